/*
 * Applies a join result. Only code 0 changes state: audio monitoring starts if enabled, then the
 * uid and the in-room flag are copied into the engine, screen share and whiteboard. Any other code
 * leaves everything as it was.
 */
package tb.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

final class JoinRoomListener implements SccEngineEvHandlerJNIImpl.IJoinRoomListener {
    public final SccEngine owner;

    public JoinRoomListener(SccEngine sccEngine) {
        this.owner = sccEngine;
    }

    @Override // tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl.IJoinRoomListener
    public final void onJoinRoom(int uid, int code) {
        if (code == 0) {
            if (this.owner.mbMonitorAudioRouting) {
                // If monitoring is already on, start only logs an error and returns, so
                // RoomReadyListener calling it as well does no harm.
                this.owner.mSccAudioDeviceMgrImpl.start();
            }
            this.owner.mSelfUid = uid;
            SccScreenShareImpl screenShareImpl = this.owner.mSccScreenShareImpl;
            screenShareImpl.inRoom = true;
            screenShareImpl.mSelfUid = uid;
            WhiteBoardImpl whiteBoardImpl = this.owner.mSccWhiteBoardImpl;
            whiteBoardImpl.inRoom = true;
            whiteBoardImpl.mSelfUid = uid;
        }
    }
}
