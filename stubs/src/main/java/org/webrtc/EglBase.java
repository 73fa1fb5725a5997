// Stand-in for WebRTC (org.webrtc:google-webrtc), not served by the registry: the shared EGL context type renderers take.
package org.webrtc;

/**
 * An EGL base. Video frames come from the video engine's native side, which is absent, so there
 * is no EGL here; the types exist for the renderers' signatures.
 */
public interface EglBase {

    interface Context {
    }
}
