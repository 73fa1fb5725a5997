// Stand-in for the video engine's native side (tb.sccengine), not available here: the calls into the native engine for renders and captured frames; renders draw nothing and frames are dropped.
package tb.sccengine.scc.bridge;

import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * The native engine's render and capture entry points. Render handles are counted up from 1 so
 * that 0 keeps meaning "no render"; nothing is drawn on their surfaces.
 */
public class SccEngineBridge {
    private static final String TAG = "SccEngineBridge";
    private long nextRender = 1;

    public SccEngineBridge() {
    }

    /**
     * Writes message to logcat at level 2 (verbose) to 6 (error), as the native trace does;
     * toNative has no effect here.
     */
    public static void trace(int level, String message, boolean toNative) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ERROR, level)), TAG, message);
    }

    public synchronized long createRender(Surface surface) {
        return surface == null ? 0 : nextRender++;
    }

    public int addOrUpdateCanvas(long render, int uid, int renderMode, String backgroundColor) {
        return render == 0 ? 3 : 0;
    }

    public int removeCanvas(long render) {
        return 0;
    }

    public int nativeSetExternalFormat(long captureHandle, int width, int height, int pixelFormat) {
        return 0;
    }

    public int nativeOnFrameCaptured(long captureHandle, ByteBuffer frame, int width, int height, int rotation, long timestamp) {
        return 0;
    }
}
