/*
 * Mutable holder that pairs a user's uid and channel id with its view group, video container,
 * rendering flag and timestamp, tied to one engine.
 */
package tb.sccengine.scc;

import android.view.ViewGroup;

import tb.sccengine.scc.core.render.SccVideoContainer;

final class UserViewHolder {
    private UserViewHolder(SccEngine engine) {
        this.engine = engine;
    }

    public UserViewHolder(SccEngine engine, byte unused) {
        this(engine);
    }

    public String channelId;
    public final SccEngine engine;
    public ViewGroup view;
    public SccVideoContainer container;
    public boolean rendering;
    public int uid;
    public long timestamp;
}
