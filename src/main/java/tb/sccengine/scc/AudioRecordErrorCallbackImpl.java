/*
 * Registered with WebRtcAudioRecord by SccAudioDeviceMgrImpl.initialize. The WebRTC recorder
 * reports init, start and runtime failures through three callbacks. Each one logs its own message
 * and result code, then reports the single code 505 to the handler set on the owning manager. The
 * original resultCode therefore reaches only the log, and errors arriving while no handler is set
 * are only logged.
 */
package tb.sccengine.scc;

import org.webrtc.voiceengine.WebRtcAudioRecord;

import tb.sccengine.scc.util.SccLogger;

final class AudioRecordErrorCallbackImpl implements WebRtcAudioRecord.WebRtcAudioRecordErrorCallback {
    public final SccAudioDeviceMgrImpl owner;

    public AudioRecordErrorCallbackImpl(SccAudioDeviceMgrImpl sccAudioDeviceMgr) {
        this.owner = sccAudioDeviceMgr;
    }

    @Override
    public final void onWebRtcAudioRecordInitError(String errorMessage, int resultCode) {
        SccLogger.info("onWebRtcAudioRecordInitError,call onAudioRecordDeviceError,code=" + resultCode + ",msg=" + errorMessage);
        if (SccAudioDeviceMgrImpl.getHandler(this.owner) != null) {
            // The same code is sent for all three kinds of failure, so the handler cannot tell
            // them apart.
            SccAudioDeviceMgrImpl.getHandler(this.owner).onAudioRecordDeviceError(505);
        }
    }

    @Override
    public final void onWebRtcAudioRecordStartError(String errorMessage, int resultCode) {
        SccLogger.info("onWebRtcAudioRecordStartError,call onAudioRecordDeviceError,code=" + resultCode + ",msg=" + errorMessage);
        if (SccAudioDeviceMgrImpl.getHandler(this.owner) != null) {
            SccAudioDeviceMgrImpl.getHandler(this.owner).onAudioRecordDeviceError(505);
        }
    }

    @Override
    public final void onWebRtcAudioRecordError(String errorMessage, int resultCode) {
        SccLogger.info("onWebRtcAudioRecordError,call onAudioRecordDeviceError,code=" + resultCode + ",msg=" + errorMessage);
        if (SccAudioDeviceMgrImpl.getHandler(this.owner) != null) {
            SccAudioDeviceMgrImpl.getHandler(this.owner).onAudioRecordDeviceError(505);
        }
    }
}
