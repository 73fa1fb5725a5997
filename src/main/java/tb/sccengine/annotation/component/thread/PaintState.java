/*
 * Integer codes for paint requests. STATE_REFRESH (1) forces a redraw pass; STATE_DRAW (2) also
 * runs the per-mode action. getAllStates returns a copy.
 */
package tb.sccengine.annotation.component.thread;

public final class PaintState {
    public static final int STATE_DRAW;
    public static final int STATE_REFRESH = 1;
    private static final int[] allStates;

    static {
        STATE_DRAW = 2;
        allStates = new int[]{STATE_REFRESH, STATE_DRAW};
    }

    private PaintState() {
    }

    private static int[] getAllStates() {
        return allStates.clone();
    }
}
