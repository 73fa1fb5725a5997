// Stand-in for WebRTC (org.webrtc:google-webrtc), not served by the registry: a video view that draws nothing (no frames without the native video engine).
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A SurfaceView for video. The frames would come from the native video engine, which is absent,
 * so nothing is drawn and the events given to init are never called.
 */
public class SurfaceViewRenderer extends SurfaceView {

    private RendererCommon.RendererEvents rendererEvents;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
    }
}
