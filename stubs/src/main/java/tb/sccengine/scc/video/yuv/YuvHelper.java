// Stand-in for the video engine's native side (tb.sccengine), not available here: copies an image plane between buffers of different row strides.
package tb.sccengine.scc.video.yuv;

import java.nio.ByteBuffer;

public final class YuvHelper {

    private YuvHelper() {
    }

    /**
     * Copies height rows of width bytes from src, whose rows are srcStride bytes apart, to dst at
     * its position, rows dstStride bytes apart. The buffers' positions are left unchanged.
     */
    public static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        ByteBuffer from = src.duplicate();
        ByteBuffer to = dst.duplicate();
        int fromStart = from.position();
        int toStart = to.position();
        byte[] row = new byte[width];
        for (int y = 0; y < height; y++) {
            from.position(fromStart + y * srcStride);
            from.get(row, 0, width);
            to.position(toStart + y * dstStride);
            to.put(row, 0, width);
        }
    }
}
