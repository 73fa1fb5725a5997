/*
 * Java side of a native external video capturer. The native object is created as the instance is
 * constructed, and its handle is kept in nativeHandle. PutVideoData and SetExternalFormat forward
 * to native code only while ready is true and the handle is non-zero; otherwise they return 6.
 * ready starts false and is changed only through setReady. destroy frees the native object and
 * zeroes the handle, so later calls return 6.
 */
package tb.sccengine.scc;

import tb.sccengine.scc.capture.ISccVideoExtCapturer;
import tb.sccengine.scc.dataformat.SccVideoFormat;

final class SccVideoExtCapturerImpl implements ISccVideoExtCapturer {
    public boolean ready = false;
    /**
     * Field initializers run before the constructor body, so the native object exists as soon as
     * the instance does.
     */
    public long nativeHandle = nativecreateVideoExternalCapturer();

    public SccVideoExtCapturerImpl() {
    }

    private void setReady(boolean ready) {
        this.ready = ready;
    }

    private long getNativeHandle() {
        return this.nativeHandle;
    }

    @Override // tb.sccengine.scc.capture.ISccVideoExtCapturer
    public final int PutVideoData(byte[] data, int offset, SccVideoFormat srcFrameFormat) {
        if (!this.ready) {
            return 6;
        }
        long handle = this.nativeHandle;
        if (0 == handle) {
            return 6;
        }
        return nativeputVideoData(handle, data, offset, srcFrameFormat);
    }

    @Override // tb.sccengine.scc.capture.ISccVideoExtCapturer
    public final int SetExternalFormat(int width, int height, int frameRate) {
        if (!this.ready) {
            return 6;
        }
        long handle = this.nativeHandle;
        if (0 == handle) {
            return 6;
        }
        return nativesetExternalFormat(handle, width, height, frameRate);
    }

    public final void destroy() {
        nativedestroyVideoExternalCapturer(this.nativeHandle);
        // Zeroing the handle makes the guards in PutVideoData and SetExternalFormat refuse later
        // calls.
        this.nativeHandle = 0;
    }

    public final native long nativecreateVideoExternalCapturer();

    public final native int nativeputVideoData(long handle, byte[] data, int offset, SccVideoFormat format);

    public final native int nativesetExternalFormat(long handle, int width, int height, int frameRate);

    public final native int nativedestroyVideoExternalCapturer(long handle);
}
