/*
 * Plain holder pairing a user id with a video render view and its container view group, tied to
 * the engine instance that created it.
 */
package tb.sccengine.scc;

import android.view.ViewGroup;

import tb.sccengine.scc.core.render.SccVideoRenderView;

 final class RenderViewHolder {
    public int uid;
    public SccVideoRenderView renderView;
    public ViewGroup container;
    public final SccEngine2 owner;

    private RenderViewHolder(SccEngine2 owner) {
        this.owner = owner;
    }

    // the byte argument is ignored
    public RenderViewHolder(SccEngine2 owner, byte marker) {
        this(owner);
    }
}
