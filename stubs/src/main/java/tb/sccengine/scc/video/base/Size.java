// Stand-in for the video engine's native side (tb.sccengine), not available here: a width and height in pixels.
package tb.sccengine.scc.video.base;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
