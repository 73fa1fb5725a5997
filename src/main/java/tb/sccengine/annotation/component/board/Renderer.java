package tb.sccengine.annotation.component.board;

import tb.sccengine.annotation.component.gesture.Point2F;

/**
 * The view that draws a board for its Editor.
 */
public interface Renderer {

    /**
     * Asks for a frame. state is a PaintState value; with commitFirst the editor's current
     * elements are handed over before drawing.
     */
    void applyAction(ToolMode toolMode, int state, boolean redrawCache, boolean redrawSurface, boolean commitFirst);

    /**
     * Hands the editor's current elements to the drawing thread, and draws them when startRender
     * is set.
     */
    void commitElements(boolean startRender);

    void onSendOutScaleChanged(float lastScaleRate, float newScaleRate);

    void onShowDeleteMenu(Point2F point);

    void hideDeleteMenu();

    /**
     * The board has no elements left.
     */
    void onEmpty();
}
