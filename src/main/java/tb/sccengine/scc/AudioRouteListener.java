/*
 * Forwards route changes to the engine's device manager as event 22 carrying the route, the same
 * event that setRoutingState posts. Nothing is posted while the engine has no device manager.
 */
package tb.sccengine.scc;

import tb.sccengine.scc.util.audio.AudioRouteManager;
import tb.sccengine.scc.util.callback.AudioRouteCallback;

final class AudioRouteListener implements AudioRouteCallback {
    public final SccEngine owner;

    public AudioRouteListener(SccEngine sccEngine) {
        this.owner = sccEngine;
    }

    @Override // tb.sccengine.scc.util.callback.AudioRouteCallback
    public final void onAudioRouteChanged(int audioRoute) {
        if (this.owner.mSccAudioDeviceMgrImpl != null) {
            AudioRouteManager audioRouteManager = this.owner.mSccAudioDeviceMgrImpl.audioRouteMgr;
            audioRouteManager.postEvent(22, audioRoute);
        }
    }
}
