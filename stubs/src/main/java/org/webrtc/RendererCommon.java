// Stand-in for WebRTC (org.webrtc:google-webrtc), not served by the registry: renderer callbacks.
package org.webrtc;

public class RendererCommon {

    /** Told about the frames a renderer draws. */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
