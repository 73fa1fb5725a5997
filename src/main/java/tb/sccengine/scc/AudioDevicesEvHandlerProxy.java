/*
 * Receives audio routing events from the AudioRouteManager that SccAudioDeviceMgrImpl creates with
 * it. Passes each event on to the handler currently set on that manager and drops it when none is
 * set.
 */
package tb.sccengine.scc;

final class AudioDevicesEvHandlerProxy extends ISccAudioDevicesEvHandler {
    public final SccAudioDeviceMgrImpl owner;

    public AudioDevicesEvHandlerProxy(SccAudioDeviceMgrImpl owner) {
        this.owner = owner;
    }

    @Override // tb.sccengine.scc.ISccAudioDevicesEvHandler
    public final void onAudioRoutingChanged(int routing) {
        if (SccAudioDeviceMgrImpl.getHandler(this.owner) != null) {
            SccAudioDeviceMgrImpl.getHandler(this.owner).onAudioRoutingChanged(routing);
        }
    }

    @Override // tb.sccengine.scc.ISccAudioDevicesEvHandler
    public final void onAudioRoutingError(int error) {
        if (SccAudioDeviceMgrImpl.getHandler(this.owner) != null) {
            SccAudioDeviceMgrImpl.getHandler(this.owner).onAudioRoutingError(error);
        }
    }
}
