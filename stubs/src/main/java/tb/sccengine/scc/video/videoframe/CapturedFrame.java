// Stand-in for the video engine's native side (tb.sccengine), not available here: one captured video frame.
package tb.sccengine.scc.video.videoframe;

public class CapturedFrame {
    public VideoFrameBuffer buffer;
    public int rotation;
    public long timestamp;

    public CapturedFrame(VideoFrameBuffer buffer, int rotation, long timestamp) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestamp = timestamp;
    }
}
