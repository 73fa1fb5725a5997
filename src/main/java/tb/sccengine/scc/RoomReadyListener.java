/*
 * Runs when the room becomes ready. Starts audio monitoring if enabled. Re-sorts the paint element
 * lists of every annotation view, in screen share and in the whiteboard, by creation time. Then
 * asks the current view of each to update its current annotation page. Sorting runs before the
 * page updates, so each update sees lists that are already ordered.
 */
package tb.sccengine.scc;

import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Map;

import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

final class RoomReadyListener implements SccEngineEvHandlerJNIImpl.IOnRoomReadyListener {
    public final SccEngine owner;

    public RoomReadyListener(SccEngine sccEngine) {
        this.owner = sccEngine;
    }

    @Override // tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl.IOnRoomReadyListener
    public final void onRoomReady() {
        if (this.owner.mbMonitorAudioRouting) {
            this.owner.mSccAudioDeviceMgrImpl.start();
        }
        SccScreenShareImpl screenShareImpl = this.owner.mSccScreenShareImpl;
        // Screen share keeps its views in holders, while the whiteboard keeps them in a map keyed
        // by container view.
        Iterator<AntViewHolder> it = screenShareImpl.antViewHolders.iterator();
        while (it.hasNext()) {
            SccAndroidAntView view = it.next().antView;
            view.sortPaintElementListsByCreateTime();
        }
        SccAndroidAntView sccAndroidAntView = screenShareImpl.curAntView;
        if (sccAndroidAntView != null) {
            SccAndroidAntView curAntView = sccAndroidAntView;
            // The page stays the same, so this refreshes the view in place rather than moving to
            // another page; a null current view is skipped.
            curAntView.updateCurAnnotationPage(curAntView.getCurrentPage(), false);
        }
        WhiteBoardImpl whiteBoardImpl = this.owner.mSccWhiteBoardImpl;
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : whiteBoardImpl.antViewMap.entrySet()) {
            SccAndroidAntView boardView = entry.getValue();
            boardView.sortPaintElementListsByCreateTime();
        }
        SccAndroidAntView boardCurAntView = whiteBoardImpl.curAntView;
        if (boardCurAntView != null) {
            SccAndroidAntView curBoardAntView = boardCurAntView;
            curBoardAntView.updateCurAnnotationPage(curBoardAntView.getCurrentPage(), false);
        }
    }
}
