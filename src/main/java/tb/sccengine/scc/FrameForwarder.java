/*
 * Receives captured frames, shrinks them to fit a resolution cap, packs the three I420 planes back
 * to back into a direct buffer, and hands that buffer to the native engine. Each frame's size is
 * compared with the previous one; on a change fitSize picks a new crop size and, if that differs,
 * the native external format is updated before frames at that size are sent. The packing buffers
 * live on the owning SccEngine2 and are reached through its static accessors; they are created on
 * first use and dropped in onCapturerStopped, which also resets the size state so the next frame
 * sends the format again.
 */
package tb.sccengine.scc;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import tb.sccengine.scc.util.SccLogger;
import tb.sccengine.scc.video.base.Size;
import tb.sccengine.scc.video.capture.CapturerObserver;
import tb.sccengine.scc.video.videoframe.CapturedFrame;
import tb.sccengine.scc.video.videoframe.I420Planes;
import tb.sccengine.scc.video.videoframe.VideoFrameBuffer;
import tb.sccengine.scc.video.yuv.YuvHelper;

final class FrameForwarder implements CapturerObserver {
    public final SccEngine2 owner;
    /**
     * Size frames are sent at; zero until the first frame, so the first computed crop always
     * differs and triggers a format update.
     */
    private int cropWidth = 0;
    private int cropHeight = 0;

    private int lastWidth = 0;
    private int lastHeight = 0;
    private int resolutionLevel;
    private int pixelFormat;
    public FrameForwarder(SccEngine2 owner, int resolutionLevel, int nPixelInfo) {
        this.owner = owner;
        this.resolutionLevel = resolutionLevel;
        this.pixelFormat = nPixelInfo;
    }

    @Override
    public void onFrameCaptured(CapturedFrame frame) {
        int width = frame.buffer.getWidth();
        int height = frame.buffer.getHeight();
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            Size crop = fitSize(width, height, resolutionLevel);
            if(cropWidth != crop.width || cropHeight != crop.height){
                cropWidth = crop.width;
                cropHeight = crop.height;

                SccLogger.info("onFrameCaptured,crop," + cropWidth + "x" + cropHeight);

                // Sent before the frame below so the native side already expects the new
                // dimensions.
                SccEngine2.getEngineBridge(owner).nativeSetExternalFormat(SccEngine2.getCaptureHandle(owner), cropWidth, cropHeight, pixelFormat);
            }

        }
        VideoFrameBuffer buf = frame.buffer;
        // A frame not already at the crop size is scaled into a new buffer and the captured buffer
        // is released at once.
        if (width != cropWidth || height != cropHeight) {
            buf = frame.buffer.cropAndScale(width, height, cropWidth, cropHeight);
            frame.buffer.release();
        }

        I420Planes planes = buf.toI420();

        // The frame buffer is cleared on every frame so puts start at offset zero and the planes
        // land in order: Y, then U, then V.
        if (SccEngine2.getFrameBuffer(owner) == null) {
            // room for one 1920x1080 I420 frame
            SccEngine2.setFrameBuffer(owner, ByteBuffer.allocateDirect(3110400));
        }
        ((Buffer) SccEngine2.getFrameBuffer(owner)).clear();
        if (SccEngine2.getPlaneBuffer(owner) == null) {
            SccEngine2.setPlaneBuffer(owner,ByteBuffer.allocateDirect(2073600));
        }
        int srcStride = planes.getWidth();
        int srcSliceHeight = planes.getHeight();

        // copy Y plane
        int dstStride = planes.getStrideY();
        // When the row stride equals the width the plane has no padding and is appended directly;
        // otherwise its rows are first packed into the plane buffer at the width.
        if (dstStride == srcStride) {
            SccEngine2.getFrameBuffer(owner).put(planes.getDataY());
        } else {
            ((Buffer) SccEngine2.getPlaneBuffer(owner)).flip();
            ((Buffer) SccEngine2.getPlaneBuffer(owner)).limit(cropWidth * cropHeight);

            // flip then limit leaves the plane buffer at position zero with room for exactly one
            // packed plane: width times height for Y, a quarter of that for each chroma plane.
            int dstSliceHeight = srcSliceHeight;
            YuvHelper.copyPlane(planes.getDataY(), dstStride,
                    SccEngine2.getPlaneBuffer(owner), srcStride,
                    srcStride, dstSliceHeight);
            SccEngine2.getFrameBuffer(owner).put(SccEngine2.getPlaneBuffer(owner));
        }

        // copy U plane
        srcStride = planes.getWidth() / 2;
        // Chroma planes are half the width and half the height of the luma plane.
        srcSliceHeight = planes.getHeight() / 2;
        dstStride = planes.getStrideU();
        if (dstStride == srcStride) {
            SccEngine2.getFrameBuffer(owner).put(planes.getDataU());
        } else {
            ((Buffer) SccEngine2.getPlaneBuffer(owner)).flip();
            ((Buffer) SccEngine2.getPlaneBuffer(owner)).limit(cropWidth * cropHeight / 4);

            int dstSliceHeight = srcSliceHeight;
            YuvHelper.copyPlane(planes.getDataU(), dstStride,
                    SccEngine2.getPlaneBuffer(owner), srcStride,
                    srcStride, dstSliceHeight);
            SccEngine2.getFrameBuffer(owner).put(SccEngine2.getPlaneBuffer(owner));
        }

        // copy V plane
        srcStride = planes.getWidth() / 2;
        srcSliceHeight = planes.getHeight() / 2;
        dstStride = planes.getStrideV();
        if (dstStride == srcStride) {
            SccEngine2.getFrameBuffer(owner).put(planes.getDataV());
        } else {
            ((Buffer) SccEngine2.getPlaneBuffer(owner)).flip();
            ((Buffer) SccEngine2.getPlaneBuffer(owner)).limit(cropWidth * cropHeight / 4);

            int dstSliceHeight = srcSliceHeight;
            YuvHelper.copyPlane(planes.getDataV(), dstStride,
                    SccEngine2.getPlaneBuffer(owner), srcStride,
                    srcStride, dstSliceHeight);
            SccEngine2.getFrameBuffer(owner).put(SccEngine2.getPlaneBuffer(owner));
        }

        SccEngine2.getEngineBridge(owner).nativeOnFrameCaptured(SccEngine2.getCaptureHandle(owner), SccEngine2.getFrameBuffer(owner), cropWidth, cropHeight, frame.rotation, frame.timestamp);
        // Only a buffer made by cropAndScale is released here, since the captured one was released
        // right after scaling.
        if (buf != frame.buffer) {
            buf.release();
        }
    }

    /**
     * Caps the area at 1280x720 for level 3 and 1920x1080 otherwise, scales down keeping the
     * aspect ratio when the source area is larger, then rounds each side down to a multiple of 4.
     * For 2560x1440 at any other level, rate is min(1920/2560, 1080/1440) = 0.75, giving
     * 1920x1080.
     */
    private static Size fitSize(int src_width, int src_height, int resolutionLevel) {
        int dest_width;
        int dest_height;
        // maximum output size for the resolution level
        if (resolutionLevel == 3) {
            dest_width = 1280;
            dest_height = 720;
        } else {
            dest_width = 1920;
            dest_height = 1080;
        }

        if ((src_width * src_height) > (dest_width * dest_height)) {
            float rateW;
            float rateH;
            float rate;
            if (src_width > src_height) {
                rateW = dest_width / (float) src_width;
                rateH = dest_height / (float) src_height;
                rate = Math.min(rateW, rateH);
                src_width = (int) (src_width * rate);
                src_height = (int) (src_height * rate);
            } else {
                rateW = dest_width / (float) src_height;
                rateH = dest_height / (float) src_width;
                rate = Math.min(rateW, rateH);
                src_width = (int) (src_width * rate);
                src_height = (int) (src_height * rate);
            }
        }

        // Trimming happens even without scaling: 1278x718 becomes 1276x716.
        if (src_width % 4 != 0) {
            src_width -= src_width % 4;
        }
        if (src_height % 4 != 0) {
            src_height -= src_height % 4;
        }

        return new Size(src_width, src_height);
    }

    @Override
    public void onCapturerStarted(boolean success) {
        SccLogger.info("onCapturerStarted, result=" + success);
    }

    @Override
    public void onCapturerStopped() {
        SccEngine2.setFrameBuffer(owner, null);
        SccEngine2.setPlaneBuffer(owner, null);
        cropWidth = 0;
        cropHeight = 0;
        lastWidth = 0;
        lastHeight = 0;
        SccLogger.info("onCapturerStopped");
    }
}
