package tb.sccengine.annotation.component.board;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

import tb.sccengine.annotation.component.gesture.ElementType;
import tb.sccengine.annotation.component.gesture.Point2F;
import tb.sccengine.annotation.component.gesture.PointerTrack;
import tb.sccengine.annotation.component.gesture.SelectionTool;
import tb.sccengine.annotation.component.gesture.StrokePath;
import tb.sccengine.annotation.component.thread.PaintState;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

/**
 * Turns touches on a board into elements of its StrokeStore and asks the Renderer to draw them.
 * In MODE_PAINT a finger draws a stroke in the current colour and width; in MODE_ERASING_ELEMENT
 * it removes the strokes it passes over. Element coordinates are board pixels at the current
 * scale, shifted by offset on screen; a stroke's SccStroke keeps its points unscaled.
 */
public class Editor {
    /** Extra reach, in pixels, of the eraser around a stroke's line. */
    public static final float ERASE_TOLERANCE = 20.0f;

    /**
     * The part of the board on screen, in board coordinates.
     */
    public static final class Viewport {
        public final RectF viewportRect = new RectF();
    }

    public Renderer renderer;
    public StrokeStore strokeStore = new StrokeStore();
    public StrokeRemovedListener strokeRemovedListener;
    public ToolMode toolMode = ToolMode.MODE_PAINT;
    public ToolMode previousMode = ToolMode.MODE_PAINT;

    public SelectionTool selectedElement;
    public SelectionTool pendingElement;
    /** A background image lying under every other element; none unless one is placed. */
    public SelectionTool dragElement;
    /** A shape being moved or resized with its handles. */
    public SelectionTool transformElement;

    public Point2F offset = new Point2F();
    public Point2F dragStart = new Point2F();
    public Point2F dragOffset = new Point2F();
    public Point2F anchorOffset = new Point2F();
    public boolean bringToFront;
    public boolean flushPending;
    public boolean hideOutline;
    /** Frames drawn since the edit caches were last rebuilt; 0 means rebuild. */
    public int editStep;

    public float paintScale = 1.0f;
    public float paintBase = 1.0f;
    public int paintStyle;
    public float scale = 1.0f;
    public Viewport viewportItem = new Viewport();
    public int surfaceWidth;
    public int surfaceHeight;
    public int canvasWidth;
    public int canvasHeight;

    /** Colour and width, in unscaled pixels, of the next stroke. */
    public int color = Color.RED;
    public int lineWidth = 4;
    /** uid of the member drawing on this board, written into new strokes. */
    public int ownerUid;
    private int nextStrokeId = 1;

    public Editor(Renderer renderer) {
        this.renderer = renderer;
    }

    public final boolean hasDragElement() {
        return dragElement != null;
    }

    public final SelectionTool getDragElement() {
        return dragElement;
    }

    public final boolean hasTransformElement() {
        return transformElement != null;
    }

    public final int elementCount() {
        return strokeStore.elements.size();
    }

    public final SelectionTool getElement(int index) {
        return strokeStore.elements.get(index);
    }

    /**
     * Moves the selected element on top of the others, once.
     */
    public final void updateStacking() {
        SelectionTool selected = selectedElement;
        if (selected != null) {
            strokeStore.elements.remove(selected);
            strokeStore.elements.add(selected);
        }
        bringToFront = false;
    }

    /**
     * Marks one more frame drawn over the edit caches, so the next frame reuses them.
     */
    public final void startOverlay() {
        editStep++;
    }

    /**
     * Moves the selected element by the drag offset drawn so far and starts a new drag from
     * there.
     */
    public final void flushTransform() {
        SelectionTool selected = selectedElement;
        if (selected != null) {
            moveElement(selected, dragOffset.x, dragOffset.y);
            movePoints(selected, dragOffset.x, dragOffset.y);
        }
        dragOffset.set(0.0f, 0.0f);
        flushPending = false;
        editStep = 0;
    }

    /**
     * Multiplies the board's scale by factor, keeping pivot in place on screen. Every element of
     * the page is rescaled, and the renderer is told the old and new scale.
     */
    public final void setScale(float factor, Point2F pivot) {
        if (factor <= 0.0f) {
            return;
        }
        float lastScale = scale;
        float newScale = scale * factor;
        rescaleStore(strokeStore, newScale);
        if (dragElement != null) {
            dragElement.transform(viewportItem.viewportRect, lastScale, newScale);
        }
        offset.set(pivot.x + (offset.x - pivot.x) * factor, pivot.y + (offset.y - pivot.y) * factor);
        scale = newScale;
        if (renderer != null) {
            renderer.onSendOutScaleChanged(lastScale, newScale);
        }
    }

    /**
     * Records the surface size and the size of the scaled board on it. Drawing starts once the
     * surface has a size.
     */
    public final void applyCanvasSize(int surfaceWidth, int surfaceHeight, int canvasWidth, int canvasHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    public final void setViewport(RectF viewport) {
        viewportItem.viewportRect.set(viewport);
        for (SelectionTool element : strokeStore.elements) {
            if (element.shape != null) {
                element.shape.computeVisibleRect(viewportItem.viewportRect);
            }
        }
    }

    public final void setPaintStyle(int paintStyle) {
        this.paintStyle = paintStyle;
    }

    /**
     * Switches the tool mode, remembering the one before. Leaving an edit drops the selection and
     * its menu; with redraw the board is drawn again.
     */
    public final void changeMode(boolean redraw, ToolMode mode) {
        if (mode == null) {
            return;
        }
        previousMode = toolMode;
        toolMode = mode;
        if (mode == ToolMode.MODE_PAINT || mode == ToolMode.MODE_ERASING_ELEMENT) {
            selectedElement = null;
            transformElement = null;
            pendingElement = null;
            if (renderer != null) {
                renderer.hideDeleteMenu();
            }
        }
        if (redraw) {
            requestRender();
        }
    }

    /**
     * Shows another page's elements, rescaled to the board's current scale.
     */
    public final void setStrokeStore(StrokeStore store) {
        rescaleStore(store, scale);
        strokeStore = store;
        selectedElement = null;
        transformElement = null;
        pendingElement = null;
        editStep = 0;
        requestRender();
    }

    /**
     * Handles one touch event in the current tool mode. Returns whether it was used.
     */
    public boolean onTouch(MotionEvent event) {
        PointerTrack track = new PointerTrack(event);
        int action = event.getActionMasked();
        float x = track.getX() - offset.x;
        float y = track.getY() - offset.y;
        switch (toolMode) {
            case MODE_PAINT:
                return paint(action, x, y);
            case MODE_ERASING_ELEMENT:
                return erase(action, x, y);
            default:
                return false;
        }
    }

    /**
     * Redraws every element of the page, once the surface has a size.
     */
    public final void requestRender() {
        if (renderer != null && surfaceWidth > 0 && surfaceHeight > 0) {
            renderer.applyAction(toolMode, PaintState.STATE_REFRESH, true, true, true);
        }
    }

    private boolean paint(int action, float x, float y) {
        StrokeStore store = strokeStore;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                StrokePath path = new StrokePath();
                path.color = color;
                path.lineWidth = lineWidth;
                path.phase = 1;
                SccStroke stroke = new SccStroke();
                stroke.id = nextStrokeId++;
                stroke.uidOwner = ownerUid;
                path.stroke = stroke;
                path.moveTo(false, x, y, null);
                addPoint(stroke, x, y);
                SelectionTool element = new SelectionTool(System.currentTimeMillis(), path, ElementType.STROKE);
                store.currentElement = element;
                store.add(element);
                requestRender();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                SelectionTool element = store.currentElement;
                if (element == null || element.stroke == null) {
                    return false;
                }
                StrokePath path = element.stroke;
                path.lineTo(false, x, y, null);
                addPoint(path.stroke, x, y);
                if (action == MotionEvent.ACTION_UP) {
                    // Phase 3 marks the stroke complete.
                    path.phase = 3;
                    store.currentElement = null;
                    store.recordAdded(element);
                } else {
                    path.phase = 2;
                }
                requestRender();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                SelectionTool element = store.currentElement;
                if (element != null) {
                    store.remove(element);
                    store.currentElement = null;
                    requestRender();
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean erase(int action, float x, float y) {
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return action == MotionEvent.ACTION_UP;
        }
        StrokeStore store = strokeStore;
        boolean removed = false;
        ArrayList<SelectionTool> elements = store.elements;
        for (int i = elements.size() - 1; i >= 0; i--) {
            SelectionTool element = elements.get(i);
            if (!hits(element, x, y)) {
                continue;
            }
            int index = store.remove(element);
            store.removedElement = element;
            store.recordRemoved(element, index);
            removed = true;
            if (strokeRemovedListener != null && element.stroke != null && element.stroke.stroke != null) {
                strokeRemovedListener.onSendOutPathStrokeRemoved(element.stroke.stroke.uidOwner, element.stroke.stroke.id);
            }
        }
        if (removed) {
            if (store.elements.isEmpty() && renderer != null) {
                renderer.onEmpty();
            }
            requestRender();
        }
        return true;
    }

    /**
     * A stroke is hit within half its width plus ERASE_TOLERANCE of its line; a shape anywhere
     * inside it.
     */
    private boolean hits(SelectionTool element, float x, float y) {
        if (element.mode == ElementType.STROKE && element.stroke != null) {
            StrokePath path = element.stroke;
            SccStroke stroke = path.stroke;
            if (stroke == null || stroke.points.isEmpty()) {
                return path.contains(new Point2F(x, y));
            }
            float reach = path.lineWidth * scale / 2.0f + ERASE_TOLERANCE;
            ArrayList<SccPointTrack> points = stroke.points;
            SccPointTrack first = points.get(0);
            float px = first.x * scale;
            float py = first.y * scale;
            if (distance(x, y, px, py, px, py) <= reach) {
                return true;
            }
            for (int i = 1; i < points.size(); i++) {
                float qx = points.get(i).x * scale;
                float qy = points.get(i).y * scale;
                if (distance(x, y, px, py, qx, qy) <= reach) {
                    return true;
                }
                px = qx;
                py = qy;
            }
            return false;
        }
        return element.shape != null && element.shape.containsPoint(new Point2F(x, y));
    }

    /**
     * Distance from (x, y) to the segment from (ax, ay) to (bx, by).
     */
    private static float distance(float x, float y, float ax, float ay, float bx, float by) {
        float dx = bx - ax;
        float dy = by - ay;
        float lengthSquared = dx * dx + dy * dy;
        float t = 0.0f;
        if (lengthSquared > 0.0f) {
            t = ((x - ax) * dx + (y - ay) * dy) / lengthSquared;
            t = Math.max(0.0f, Math.min(1.0f, t));
        }
        float cx = ax + t * dx - x;
        float cy = ay + t * dy - y;
        return (float) Math.sqrt(cx * cx + cy * cy);
    }

    private void addPoint(SccStroke stroke, float x, float y) {
        if (stroke == null) {
            return;
        }
        SccPointTrack point = new SccPointTrack();
        point.x = (int) (x / scale);
        point.y = (int) (y / scale);
        stroke.points.add(point);
    }

    private void movePoints(SelectionTool element, float dx, float dy) {
        if (element.stroke == null || element.stroke.stroke == null) {
            return;
        }
        int shiftX = Math.round(dx / scale);
        int shiftY = Math.round(dy / scale);
        for (SccPointTrack point : element.stroke.stroke.points) {
            point.x += shiftX;
            point.y += shiftY;
        }
    }

    private void rescaleStore(StrokeStore store, float newScale) {
        if (store.scale == newScale) {
            return;
        }
        for (SelectionTool element : store.elements) {
            element.transform(viewportItem.viewportRect, store.scale, newScale);
        }
        store.scale = newScale;
    }

    private static void moveElement(SelectionTool element, float dx, float dy) {
        if (element.stroke != null) {
            element.stroke.path.offset(dx, dy);
            element.stroke.outline.reset();
            element.stroke.buildOutline();
        } else if (element.shape != null) {
            element.shape.moveBy(dx, dy);
        }
    }
}
