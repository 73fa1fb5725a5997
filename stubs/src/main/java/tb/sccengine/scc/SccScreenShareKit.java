// Stand-in for the video engine's native side (tb.sccengine), not available here: screen sharing and the annotation drawn over a shared screen; nothing is captured or rendered here, annotation boards draw for real.
package tb.sccengine.scc;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Screen sharing. Calls return 0 on success, 3 for an unknown canvas or bad argument and 6 while
 * not in a room.
 */
public interface SccScreenShareKit {
    int setSccScreenShareHandler(ISccScreenShareEvHandler handler);

    /**
     * Shares this device's screen with the consent result data, at a resolution level and frame
     * rate.
     */
    int startScreenShare(Intent data, int resolutionLevel, int frameRate);

    int startScreenShare(MediaProjection projection, Intent data, int resolutionLevel, int frameRate);

    int stopScreenShare();

    int subscribeScreenShare(int uid, int profile);

    /**
     * Shows member uid's shared screen in container.
     */
    int addOrUpdateCanvas(ViewGroup container, int uid, int renderMode, String backgroundColor);

    int removeCanvas(ViewGroup container);

    int zoomCenter(ViewGroup container, float scale);

    int zoom(ViewGroup container, float factor, float x, float y);

    int move(ViewGroup container, float dx, float dy);

    /**
     * Draws with a touch on the annotation board over container. Returns whether the touch was
     * used.
     */
    boolean setTouchEvent(ViewGroup container, MotionEvent event);
}
