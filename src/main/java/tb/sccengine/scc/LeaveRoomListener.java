/*
 * On leaving the room, whatever the code, screen share and whiteboard are marked out of the room
 * and their data cleared. The engine's own data and uid are left as they were.
 */
package tb.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

final class LeaveRoomListener implements SccEngineEvHandlerJNIImpl.ILeaveRoomListener {
    public final SccEngine owner;

    public LeaveRoomListener(SccEngine sccEngine) {
        this.owner = sccEngine;
    }

    @Override // tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl.ILeaveRoomListener
    public final void onLeaveRoom(int code) {
        SccScreenShareImpl screenShareImpl = this.owner.mSccScreenShareImpl;
        screenShareImpl.inRoom = false;
        screenShareImpl._clearData();
        WhiteBoardImpl whiteBoardImpl = this.owner.mSccWhiteBoardImpl;
        whiteBoardImpl.inRoom = false;
        whiteBoardImpl._clearData();
    }
}
