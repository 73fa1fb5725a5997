/*
 * Calls the paint thread makes into a view. tryDraw gates each cycle; the other calls draw per
 * mode, redraw from a stroke snapshot, or clean up when the loop ends.
 */
package tb.sccengine.annotation.component.thread;

import java.util.ArrayList;

import tb.sccengine.annotation.component.board.ToolMode;
import tb.sccengine.annotation.component.gesture.SelectionTool;

public interface PaintCallback {

    void onDrawAction(ToolMode mode);

    void onDragElements(ToolMode mode, ArrayList<SelectionTool> elements);

    void onRedraw(ToolMode mode, ArrayList<SelectionTool> elements);

    void onStart();

    void onStop();

    boolean tryDraw();
}
