/*
 * Receives renderer events from SccVideoContainer, logs them and relays them to the application's
 * ISccEngineEvHandler, which sits behind the engine's JNI event handler. Both methods take the
 * same path: log, stop if the engine has no JNI handler, fetch the application handler, then
 * choose the self or per-user callback by comparing the uid with the engine's own uid.
 */
package tb.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;
import tb.sccengine.scc.core.render.SccVideoContainer;
import tb.sccengine.scc.util.SccLogger;

final class RendererEventForwarder implements SccVideoContainer.SccRendererEvents {
    public final SccEngine engine;

    public RendererEventForwarder(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onFirstFrameRendered(int uid, String id, int width, int height, int rotation) {
        SccLogger.info("onFirstVideoFrame, uid=" + uid + ",id=" + id + ",width=" + width + ",height=" + height + ",rotation=" + rotation);
        // Without a JNI event handler there is no way to reach the application, so the event is
        // only logged.
        if (engine.mSccEngineJNIEvHandlerImplJNI == null) {
            return;
        }
        // The cast requires the field to hold a SccEngineEvHandlerJNIImpl; any other type throws
        // ClassCastException.
        ISccEngineEvHandler e = ((SccEngineEvHandlerJNIImpl) this.engine.mSccEngineJNIEvHandlerImplJNI).getEngineEvHandler();
        if (e != null) {
            // The local user gets the self variant, remote users the per-user one
            if (uid == engine.mSelfUid) {
                e.onFirstVideoFrame(id, width, height, rotation);
            } else {
                e.onUserFirstVideoFrame(uid, id, width, height, rotation);
            }
        }
    }

    @Override
    public final void onFrameResolutionChanged(int uid, String id, int width, int height, int rotation) {
        SccLogger.info("onVideoSizeChanged, uid=" + uid + ",id=" + id + ",width=" + width + ",height=" + height + ",rotation=" + rotation);
        if (engine.mSccEngineJNIEvHandlerImplJNI == null) {
            return;
        }
        ISccEngineEvHandler e = ((SccEngineEvHandlerJNIImpl) this.engine.mSccEngineJNIEvHandlerImplJNI).getEngineEvHandler();
        if (e != null) {
            if (uid == engine.mSelfUid) {
                e.onVideoSizeChanged(id, width, height, rotation);
            } else {
                e.onUserVideoSizeChanged(uid, id, width, height, rotation);
            }
        }
    }
}
