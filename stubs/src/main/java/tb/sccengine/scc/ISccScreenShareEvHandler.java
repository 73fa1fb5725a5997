// Stand-in for the video engine's native side (tb.sccengine), not available here: screen-share and annotation events the app hears; this stand-in sends the shares the run starts or stops and the undo/redo counts of annotation boards.
package tb.sccengine.scc;

import android.view.ViewGroup;

/**
 * Screen-share events. Every method does nothing here; the app overrides those it needs.
 */
public abstract class ISccScreenShareEvHandler {

    public void onScreenShareStart(int uid, long startTime) {
    }

    public void onScreenShareStop(int uid) {
    }

    public void onScreenShareMute(int uid) {
    }

    public void onScreenShareUnmute(int uid) {
    }

    public void onFirstVideoFrame(int uid, int width, int height) {
    }

    public void onScreenSizeChanged(int uid, int width, int height, int rotation) {
    }

    public void onStartScreenShareError(int errCode) {
    }

    public void onScreenShareScaleReset(float scale, ViewGroup container) {
    }

    public void onStartAnnotation(int uid, long annotationId) {
    }

    public void onStopAnnotation(int uid, long annotationId) {
    }

    public void onStrokeCountChange(long docId, long pageId, int undoCount, int redoCount) {
    }
}
