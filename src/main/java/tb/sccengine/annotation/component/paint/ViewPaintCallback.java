/*
 * Connects the paint thread to a PaintSurfaceView. Only dragging cycles draw, through
 * drawOnSurface; every other callback does nothing.
 */
package tb.sccengine.annotation.component.paint;

import java.util.ArrayList;

import tb.sccengine.annotation.component.board.ToolMode;
import tb.sccengine.annotation.component.gesture.SelectionTool;
import tb.sccengine.annotation.component.thread.PaintCallback;

final class ViewPaintCallback implements PaintCallback {
    public final PaintSurfaceView view;

    public ViewPaintCallback(PaintSurfaceView view) {
        this.view = view;
    }

    @Override
    public final void onDragElements(ToolMode mode, ArrayList<SelectionTool> items) {
        PaintSurfaceView.drawOnSurface(view);
    }

    @Override
    public final void onDrawAction(ToolMode mode) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onRedraw(ToolMode mode, ArrayList<SelectionTool> elements) {
    }

    @Override
    public final boolean tryDraw() {
        // Always true, so PaintRunnable runs a cycle for every pending request with nothing to
        // prepare first.
        return true;
    }
}
