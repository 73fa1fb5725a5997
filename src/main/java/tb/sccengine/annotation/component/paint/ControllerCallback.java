/*
 * Connects the shared paint thread's callbacks to a PaintView. Drag, draw and redraw events go to
 * the matching PaintView static drawing helpers. tryDraw prepares the view's bitmap cache before
 * each cycle, and onStop releases that cache when the thread's loop ends. Both lock the object
 * returned by getBitmapCache, so preparing and releasing never overlap here.
 */
package tb.sccengine.annotation.component.paint;

import java.util.ArrayList;

import tb.sccengine.annotation.component.board.ToolMode;
import tb.sccengine.annotation.component.gesture.SelectionTool;
import tb.sccengine.annotation.component.thread.PaintCallback;

final class ControllerCallback implements PaintCallback {
    public final PaintView owner;

    public ControllerCallback(PaintView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDragElements(ToolMode mode, ArrayList<SelectionTool> elements) {
        PaintView.doCanvasDrawingAllElement(this.owner, mode, elements);
    }

    @Override
    public final void onDrawAction(ToolMode mode) {
         PaintView.doCanvasDrawingSingleElement(this.owner, mode);
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onStop() {
        synchronized (PaintView.getBitmapCache(owner)) {
            PaintView.getBitmapCache(owner).release();
        }
    }

    @Override
    public final void onRedraw(ToolMode mode, ArrayList<SelectionTool> elements) {
        PaintView.doCanvasDrawingCacheToBitmap(owner, mode, elements);
    }

    @Override
    public final boolean tryDraw() {
        synchronized (PaintView.getBitmapCache(owner)) {
            // Sizes the cache from the surface size, the scaled size, the board controller and the
            // base scale rate. A false result makes PaintRunnable skip the draw cycle for that
            // request.
            boolean prepared = PaintView.getBitmapCache(owner).prepare(PaintView.getSurfaceWidth(owner), PaintView.getSurfaceHeight(owner),
                    PaintView.getScaledWidth(owner), PaintView.getScaledHeight(owner),
                    PaintView.getBoardController(owner), PaintView.getBaseScreenScaleRate(owner));
            return prepared;
        }
    }
}
