// Stand-in for the video engine's native side (tb.sccengine), not available here: the layout of a video frame in a byte buffer (planes' offsets and strides).
package tb.sccengine.scc.dataformat;

/**
 * Layout of a frame: its size and, per plane (Y, U, V), where the plane starts in the buffer and
 * how many bytes a row takes.
 */
public class SccVideoFormat {
    public int width;
    public int height;
    public int[] offset = new int[3];
    public int[] stride = new int[3];

    public SccVideoFormat() {
    }
}
