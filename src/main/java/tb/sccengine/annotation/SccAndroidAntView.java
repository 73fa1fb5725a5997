package tb.sccengine.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

import tb.sccengine.annotation.component.board.Editor;
import tb.sccengine.annotation.component.board.StrokeStore;
import tb.sccengine.annotation.component.board.ToolMode;
import tb.sccengine.annotation.component.controller.SurfaceCache;
import tb.sccengine.annotation.component.gesture.ElementType;
import tb.sccengine.annotation.component.gesture.SelectionTool;
import tb.sccengine.annotation.component.paint.PaintView;
import tb.sccengine.annotation.component.util.BitmapLoader;

/**
 * An annotation board laid over a container: a PaintView filling the container, the Editor that
 * turns touches into strokes, and one StrokeStore per page. Page 0 is shown first.
 */
public class SccAndroidAntView {
    public static final int TOOL_PEN = 1;
    public static final int TOOL_HIGHLIGHTER = 2;
    public static final int TOOL_ERASER = 3;
    /** Alpha of highlighter strokes, so what lies under them stays visible. */
    public static final int HIGHLIGHT_ALPHA = 0x80;

    public final ViewGroup container;
    public final PaintView paintView;
    public final Editor editor;
    private final Map<Long, StrokeStore> pages = new LinkedHashMap<>();
    private long currentPage;
    private int toolType = TOOL_PEN;
    private int brushColor = Color.RED;

    /**
     * Lays a new board over container. A transparent board shows the container's content under
     * the strokes; an opaque one is white. ownerUid is written into the strokes drawn here.
     */
    public SccAndroidAntView(Context context, ViewGroup container, boolean transparent, int ownerUid) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
            BitmapLoader.screenWidth = metrics.widthPixels;
            BitmapLoader.screenHeight = metrics.heightPixels;
        }
        this.container = container;
        this.paintView = new PaintView(context, transparent);
        this.editor = new Editor(paintView);
        this.editor.ownerUid = ownerUid;
        this.paintView.mBoardTouchController = editor;
        this.paintView.mBitmapCache = new SurfaceCache();
        pages.put(currentPage, editor.strokeStore);
        paintView.attachToParent(container);
    }

    public long getCurrentPage() {
        return currentPage;
    }

    /**
     * Shows the strokes of page (a new page starts empty) and draws them. With resetHistory the
     * page's undo and redo history is dropped.
     */
    public void updateCurAnnotationPage(long page, boolean resetHistory) {
        StrokeStore store = pages.get(page);
        if (store == null) {
            store = new StrokeStore();
            pages.put(page, store);
        }
        if (resetHistory) {
            store.clearHistory();
        }
        currentPage = page;
        editor.setStrokeStore(store);
    }

    /**
     * Puts every page's elements in the order they were created.
     */
    public void sortPaintElementListsByCreateTime() {
        for (StrokeStore store : pages.values()) {
            store.sortByCreateTime();
        }
    }

    /**
     * Removes a page and its strokes. Removing the page on show switches to page 0.
     */
    public void removePage(long page) {
        pages.remove(page);
        if (page == currentPage) {
            updateCurAnnotationPage(0L, false);
        }
    }

    public boolean onTouch(MotionEvent event) {
        return editor.onTouch(event);
    }

    /**
     * TOOL_PEN and TOOL_HIGHLIGHTER draw, the highlighter half transparent; TOOL_ERASER erases.
     * Other values are ignored.
     */
    public void setToolType(int type) {
        switch (type) {
            case TOOL_PEN:
            case TOOL_HIGHLIGHTER:
                toolType = type;
                applyColor();
                editor.changeMode(false, ToolMode.MODE_PAINT);
                break;
            case TOOL_ERASER:
                toolType = type;
                editor.changeMode(false, ToolMode.MODE_ERASING_ELEMENT);
                break;
            default:
                break;
        }
    }

    public void setBrushColor(int color) {
        brushColor = color;
        applyColor();
    }

    /**
     * Width of the next strokes in unscaled pixels; values below 1 count as 1.
     */
    public void setBrushWidth(int width) {
        editor.lineWidth = Math.max(1, width);
    }

    /**
     * Returns 0 when a change was undone and 1 when there was nothing to undo.
     */
    public int undo() {
        if (!editor.strokeStore.undo()) {
            return 1;
        }
        editor.requestRender();
        return 0;
    }

    /**
     * Returns 0 when a change was made again and 1 when there was nothing to redo.
     */
    public int redo() {
        if (!editor.strokeStore.redo()) {
            return 1;
        }
        editor.requestRender();
        return 0;
    }

    public int getUndoCount() {
        return editor.strokeStore.undoCount();
    }

    public int getRedoCount() {
        return editor.strokeStore.redoCount();
    }

    public int getElementCount() {
        return editor.strokeStore.elements.size();
    }

    /**
     * Clears the page on show: every element when ownerUid is 0, otherwise the strokes drawn by
     * that member. Each removal can be undone.
     */
    public void clear(int ownerUid) {
        StrokeStore store = editor.strokeStore;
        for (int i = store.elements.size() - 1; i >= 0; i--) {
            SelectionTool element = store.elements.get(i);
            if (ownerUid != 0 && !drawnBy(element, ownerUid)) {
                continue;
            }
            int index = store.remove(element);
            store.recordRemoved(element, index);
        }
        editor.requestRender();
    }

    /**
     * Draws the page on show over its background into an image file at path (PNG, or JPEG for a
     * .jpg name). Returns 0 on success and 1 on failure.
     */
    public int save(String path) {
        int width = container.getWidth() > 0 ? container.getWidth() : paintView.mSaveCanvasWidth;
        int height = container.getHeight() > 0 ? container.getHeight() : paintView.mSaveCanvasHeight;
        Bitmap bitmap = paintView.mBitmapCache.createSaveBitmap(width, height, 1.0f);
        if (bitmap == null) {
            return 1;
        }
        Canvas canvas = new Canvas(bitmap);
        if (paintView.mTransparent) {
            canvas.drawColor(Color.WHITE);
        } else {
            paintView.clearCanvasBackground(canvas);
        }
        canvas.translate(editor.offset.x, editor.offset.y);
        if (editor.hasDragElement()) {
            paintView.drawBaseElement(canvas, editor.getDragElement());
        }
        for (SelectionTool element : editor.strokeStore.elements) {
            paintView.drawBaseElement(canvas, element);
        }
        int result = BitmapLoader.saveBitmap(path, bitmap);
        bitmap.recycle();
        return result;
    }

    /**
     * Takes the board off its container.
     */
    public void release() {
        paintView.setDeleteMenuHidden();
        paintView.clear();
    }

    private void applyColor() {
        if (toolType == TOOL_HIGHLIGHTER) {
            editor.color = Color.argb(HIGHLIGHT_ALPHA, Color.red(brushColor), Color.green(brushColor), Color.blue(brushColor));
        } else {
            editor.color = brushColor;
        }
    }

    private static boolean drawnBy(SelectionTool element, int ownerUid) {
        if (element.mode == ElementType.STROKE && element.stroke != null && element.stroke.stroke != null) {
            return element.stroke.stroke.uidOwner == ownerUid;
        }
        return element.shape != null && element.shape.stroke != null && element.shape.stroke.uidOwner == ownerUid;
    }
}
