/*
 * Ties a render view's surface lifecycle to native render objects through the engine bridge,
 * storing the render handle in the per-view render info. Start creates a render for the surface
 * and registers a canvas for the info's uid and render mode; stop removes that canvas and zeroes
 * the handle.
 */
package tb.sccengine.scc;

import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import tb.sccengine.scc.core.render.SccVideoRenderView;
import tb.sccengine.scc.core.render.Zoomer;

final class RenderPlayListener implements SccVideoRenderView.IVideoRenderPlayListener {
    public final SccEngine2 owner;
    public final Zoomer zoomer;
    public final ViewGroup viewGroup;

    public RenderPlayListener(SccEngine2 owner, Zoomer zoomer, ViewGroup viewGroup) {
        this.owner = owner;
        this.zoomer = zoomer;
        this.viewGroup = viewGroup;
    }

    @Override
    public void IVideoPlayListener_OnMediaStartPlayVideo(Surface pANativeWindow, SccVideoRenderView.SccRenderInfo param) {
        Log.d("surface","pANativeWindow--------11"+"surface"+pANativeWindow);
        param.render = SccEngine2.getEngineBridge(this.owner).createRender(pANativeWindow);
        SccEngine2.getEngineBridge(this.owner).addOrUpdateCanvas(param.render, param.uid, param.renderMode, "");
    }

    @Override
    public void IVideoPlayListener_OnMediaStopPlayVideo(Surface surface, SccVideoRenderView.SccRenderInfo param) {
        Log.d("surface","pANativeWindow--------13"+"surface"+surface);
        SccEngine2.getEngineBridge(this.owner).removeCanvas(param.render);
        param.render = 0;
    }

    @Override
    public void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface pANativeWindow, SccVideoRenderView.SccRenderInfo param) {
        Log.d("surface","pANativeWindow--------12"+"surface"+pANativeWindow);
        // A new window replaces the render: the old canvas is removed and a fresh render is
        // created for the new surface and registered again under the same uid and mode.
        SccEngine2.getEngineBridge(this.owner).removeCanvas(param.render);
        param.render = 0;
        param.render = SccEngine2.getEngineBridge(this.owner).createRender(pANativeWindow);
        SccEngine2.getEngineBridge(this.owner).addOrUpdateCanvas(param.render, param.uid, param.renderMode, "");
        // Zoom is reset for the new surface, and the event handler, if one is set, is told the
        // resulting scale along with the view group.
        zoomer.resetScale();
        if (SccEngine2.getEventHandler(owner) != null) {
            SccEngine2.getEventHandler(owner).onScreenShareScaleReset(zoomer.getCurrentScale(), viewGroup);
        }
    }
}
