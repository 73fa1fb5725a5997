/*
 * Plain holder pairing a user id with an ant view and its container view group, tied to the engine
 * instance that created it.
 */
package tb.sccengine.scc;

import android.view.ViewGroup;

import tb.sccengine.annotation.SccAndroidAntView;

 final class AntViewHolder {
    public int uid;
    public SccAndroidAntView antView;
    public ViewGroup container;
    public final SccEngine2 owner;

    private AntViewHolder(SccEngine2 owner) {
        this.owner = owner;
    }

    // the byte argument is ignored
    public AntViewHolder(SccEngine2 owner, byte marker) {
        this(owner);
    }
}
