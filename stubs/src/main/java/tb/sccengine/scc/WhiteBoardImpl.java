// Stand-in for the video engine's native side (tb.sccengine), not available here: whiteboard pages live on this device only; each page is shown on a real annotation board.
package tb.sccengine.scc;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.scc.stroke.SccWhiteBoardKit;

/**
 * Whiteboard pages of one engine. A container shown a page gets an opaque annotation board; each
 * page keeps its own strokes on it.
 */
public class WhiteBoardImpl implements SccWhiteBoardKit {
    public final SccEngine engine;
    public boolean inRoom;
    public int mSelfUid;
    public final Map<ViewGroup, SccAndroidAntView> antViewMap = new HashMap<>();
    public SccAndroidAntView curAntView;
    private final Set<Long> whiteboards = new LinkedHashSet<>();
    private long nextWhiteboardId = 1;

    public WhiteBoardImpl(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public long addWhiteboard(String name, boolean shared) {
        if (!inRoom) {
            return 0;
        }
        long id = nextWhiteboardId++;
        whiteboards.add(id);
        return id;
    }

    @Override
    public int removeWhiteboard(long whiteboardId) {
        if (!inRoom) {
            return 6;
        }
        if (!whiteboards.remove(whiteboardId)) {
            return 3;
        }
        for (SccAndroidAntView antView : antViewMap.values()) {
            antView.removePage(whiteboardId);
        }
        return 0;
    }

    @Override
    public int setCanvasWhiteborad(ViewGroup container, long whiteboardId, String backgroundColor) {
        if (!inRoom) {
            return 6;
        }
        if (container == null || !whiteboards.contains(whiteboardId)) {
            return 3;
        }
        SccAndroidAntView antView = antViewMap.get(container);
        if (antView == null) {
            antView = new SccAndroidAntView(container.getContext(), container, false, mSelfUid);
            antViewMap.put(container, antView);
        }
        antView.updateCurAnnotationPage(whiteboardId, false);
        curAntView = antView;
        return 0;
    }

    /**
     * Drops every page and board, as when the room is left.
     */
    public void _clearData() {
        for (SccAndroidAntView antView : antViewMap.values()) {
            antView.release();
        }
        antViewMap.clear();
        curAntView = null;
        whiteboards.clear();
    }
}
