/*
 * Turns renderer callbacks into engine events. Each callback logs the uid, video id, size and
 * rotation. It then looks up the engine event handler through the engine's JNI event handler,
 * which must be a SccEngineEvHandlerJNIImpl for the cast to succeed. A first frame becomes
 * onFirstVideoFrame and a resolution change becomes onVideoSizeChanged. Only the video id, size
 * and rotation are forwarded; the uid appears only in the log. Events are logged but go no further
 * when either the JNI handler or the engine handler is null.
 */
package tb.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;
import tb.sccengine.scc.core.render.SccVideoContainer;
import tb.sccengine.scc.util.SccLogger;

final class RendererEventsListener implements SccVideoContainer.SccRendererEvents {
    public final SccEngine owner;

    public RendererEventsListener(SccEngine sccEngine) {
        this.owner = sccEngine;
    }

    @Override // tb.sccengine.scc.core.render.SccVideoContainer.SccRendererEvents
    public final void onFirstFrameRendered(int Uid, String videoId, int width, int height, int rotationDegree) {
        StringBuilder stringBuilder = new StringBuilder("onFirstVideoFrame, uid=");
        stringBuilder.append(Uid);
        stringBuilder.append(",id=");
        stringBuilder.append(videoId);
        stringBuilder.append(",width=");
        stringBuilder.append(width);
        stringBuilder.append(",height=");
        stringBuilder.append(height);
        stringBuilder.append(",rotation=");
        stringBuilder.append(rotationDegree);
        SccLogger.info(stringBuilder.toString());
        // Before the engine has a JNI event handler, the event stops after logging.
        if (this.owner.mSccEngineJNIEvHandlerImplJNI == null) {
            return;
        }
        // The engine handler may not be set yet; that case is checked on the next line.
        ISccEngineEvHandler sccEvHandler = ((SccEngineEvHandlerJNIImpl) this.owner.mSccEngineJNIEvHandlerImplJNI).getEngineEvHandler();
        if (sccEvHandler != null) {
            sccEvHandler.onFirstVideoFrame(videoId, width, height, rotationDegree);
        }
    }

    @Override // tb.sccengine.scc.core.render.SccVideoContainer.SccRendererEvents
    public final void onFrameResolutionChanged(int Uid, String videoId, int width, int height, int rotationDegree) {
        StringBuilder stringBuilder = new StringBuilder("onVideoSizeChanged, uid=");
        stringBuilder.append(Uid);
        stringBuilder.append(",id=");
        stringBuilder.append(videoId);
        stringBuilder.append(",width=");
        stringBuilder.append(width);
        stringBuilder.append(",height=");
        stringBuilder.append(height);
        stringBuilder.append(",rotation=");
        stringBuilder.append(rotationDegree);
        SccLogger.info(stringBuilder.toString());
        if (this.owner.mSccEngineJNIEvHandlerImplJNI == null) {
            return;
        }
        // Same lookup and null checks as for the first frame, so a size change is dropped under
        // the same conditions.
        ISccEngineEvHandler sccEvHandler = ((SccEngineEvHandlerJNIImpl) this.owner.mSccEngineJNIEvHandlerImplJNI).getEngineEvHandler();
        if (sccEvHandler != null) {
            sccEvHandler.onVideoSizeChanged(videoId, width, height, rotationDegree);
        }
    }
}
