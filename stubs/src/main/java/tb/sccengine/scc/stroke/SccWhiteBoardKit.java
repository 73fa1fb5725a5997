// Stand-in for the video engine's native side (tb.sccengine), not available here: the whiteboard pages of a room; here pages live on this device only, each an annotation board that draws for real.
package tb.sccengine.scc.stroke;

import android.view.ViewGroup;

/**
 * Whiteboard pages. Calls return 0 on success, 3 for an unknown page or bad argument and 6 while
 * not in a room.
 */
public interface SccWhiteBoardKit {
    /**
     * Adds a page and returns its id, above 0, or 0 when none could be added.
     */
    long addWhiteboard(String name, boolean shared);

    int removeWhiteboard(long whiteboardId);

    /**
     * Shows page whiteboardId in container, on a board of the given background colour.
     */
    int setCanvasWhiteborad(ViewGroup container, long whiteboardId, String backgroundColor);
}
