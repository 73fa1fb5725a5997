/*
 * Handles a disconnect from the room. It traces the event, then clears the engine's own data, then
 * marks screen share and whiteboard as out of the room and clears their data. Unlike
 * LeaveRoomListener, it also calls the engine's _clearData.
 */
package tb.sccengine.scc;

import tb.sccengine.scc.bridge.SccEngineBridge;
import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

final class DisconnectRoomListener implements SccEngineEvHandlerJNIImpl.IDisconnectRoomListener {
    public final SccEngine owner;

    public DisconnectRoomListener(SccEngine sccEngine) {
        this.owner = sccEngine;
    }

    @Override // tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl.IDisconnectRoomListener
    public final void onDisconnect(int result_Reason) {
        SccEngineBridge.trace(3, "[scc][jv]onDisconnect", false);
        this.owner._clearData();
        SccScreenShareImpl screenShareImpl = this.owner.mSccScreenShareImpl;
        // inRoom is cleared before _clearData so that each component is already out of the room
        // while its data is dropped.
        screenShareImpl.inRoom = false;
        screenShareImpl._clearData();
        WhiteBoardImpl whiteBoardImpl = this.owner.mSccWhiteBoardImpl;
        whiteBoardImpl.inRoom = false;
        whiteBoardImpl._clearData();
    }
}
