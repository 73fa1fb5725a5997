/*
 * Media projection callback that only logs an error when the projection stops; it keeps the engine
 * reference but does not use it.
 */
package tb.sccengine.scc;

import android.media.projection.MediaProjection;

import tb.sccengine.scc.util.SccLogger;

final class ProjectionCallback extends MediaProjection.Callback {
    public final SccEngine2 owner;

    public ProjectionCallback(SccEngine2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStop() {
        SccLogger.error("User revoked permission to capture the screen.");
    }
}
