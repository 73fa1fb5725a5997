// Stand-in for WebRTC (org.webrtc:google-webrtc), not served by the registry: where audio-record errors are reported (no recording without the native engine).
package org.webrtc.voiceengine;

/**
 * Audio recording of the native voice engine, which is absent: nothing records, so the error
 * callback is kept and never called.
 */
public class WebRtcAudioRecord {

    public interface WebRtcAudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage, int resultCode);

        void onWebRtcAudioRecordStartError(String errorMessage, int resultCode);

        void onWebRtcAudioRecordError(String errorMessage, int resultCode);
    }

    private static WebRtcAudioRecordErrorCallback errorCallback;

    public static void setErrorCallback(WebRtcAudioRecordErrorCallback callback) {
        errorCallback = callback;
    }
}
