// Stand-in for the video engine's native side (tb.sccengine), not available here: an image placed on a live stream; nothing is streamed here.
package tb.sccengine.scc.live;

public class SccImage {
    public SccImage() {
    }
}
