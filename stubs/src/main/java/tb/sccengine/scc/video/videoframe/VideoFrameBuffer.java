// Stand-in for the video engine's native side (tb.sccengine), not available here: the pixels of a captured frame; nothing is captured here, so no buffer is ever made.
package tb.sccengine.scc.video.videoframe;

public interface VideoFrameBuffer {
    int getWidth();

    int getHeight();

    /**
     * The part (0, 0, cropWidth, cropHeight) scaled to scaleWidth x scaleHeight, as a new buffer.
     */
    VideoFrameBuffer cropAndScale(int cropWidth, int cropHeight, int scaleWidth, int scaleHeight);

    I420Planes toI420();

    void release();
}
