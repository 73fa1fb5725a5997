// Stand-in for the video engine's native side (tb.sccengine), not available here: audio-route and audio-device events; no audio device is driven here, so none are sent.
package tb.sccengine.scc;

/**
 * Audio-device events. Every method does nothing here.
 */
public abstract class ISccAudioDevicesEvHandler {

    public void onAudioRoutingChanged(int routing) {
    }

    public void onAudioRoutingError(int errCode) {
    }

    public void onAudioRecordDeviceError(int errCode) {
    }
}
