/*
 * Represents one image placed on an annotation canvas as a rectangle, `bounds`, in scaled screen
 * pixels. It also keeps `drawnRect`, the part of that rectangle covered by the decoded bitmap, and
 * a rectangular outline `path`. A touch first picks a handle with getHandleUnderPoint; onDrag then
 * sends the drag deltas to moveBy or resizeByHandle, which adjust both rectangles and rebuild the
 * outline. moveBy also writes the rectangle back into the stroke as two unscaled points. For
 * drawing, computeVisibleRect must run before checkBitmapOnCanvas: the first sets visibleRect and
 * a pending keep/remove state from the viewport, and the second acts on them by dropping,
 * region-loading or fully reloading the bitmap. Bitmaps are held only in the shared BitmapCache
 * under cacheKey, so the item keeps the key and not the bitmap.
 */
package tb.sccengine.annotation.component.gesture;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

import arith.FloatArith;
import tb.sccengine.annotation.component.util.BitmapCache;
import tb.sccengine.annotation.component.util.BitmapLoader;
import tb.sccengine.annotation.component.util.PointUtils;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

public class StrokeItem {
    private static final String TAG = "d";
    /**
     * Share of the hidden part of the image that computeVisibleRect keeps past the viewport edge.
     * For example, a left edge 200 px off screen keeps 120 px beyond the viewport's left edge.
     */
    public static final float INSET_RATIO = 0.6f;
    /**
     * Smallest width or height, before multiplying by scale, that resizeByHandle allows.
     */
    public static final int MIN_RESIZE_SIZE = 100;
    /**
     * Same value as the literal 100 that pendingState and imageState use for an item that keeps
     * its bitmap.
     */
    public static final int STATE_KEEP = 100;
    /**
     * Same value as the literal 101 that computeVisibleRect sets when bounds lie wholly outside
     * the viewport.
     */
    public static final int STATE_REMOVE = 101;
    public static final boolean useCache = true;
    public static final boolean forceRedraw = false;
    public static final boolean traceEnabled = false;
    private static final boolean cacheEnabled = true;
    /**
     * Multiplied by scale, this is the margin from the right and bottom screen edges used when
     * placing the image, and from all four edges in translate.
     */
    public static final int HANDLE_SIZE = 44;
    /**
     * Half the side of the square hit area around each handle in getHandleUnderPoint, in screen
     * pixels and not multiplied by scale.
     */
    public static final int HIT_RADIUS = 50;
    /**
     * Multiplied by scale, this is how much of the rectangle moveBy and resizeByHandle keep on the
     * scaled screen. At scale 1 it is 300 px.
     */
    public static final int MIN_SIZE = 300;
    /**
     * Images wider than this are placed at this width, with the height reduced in the same
     * proportion.
     */
    public static final int MAX_WIDTH = 1700;
    public static final int TOOLBAR_SIZE = HANDLE_SIZE;
    public static final int EDGE_MARGIN = HANDLE_SIZE;
    /**
     * Zero, so the outline path and the four corner points sit exactly on bounds.
     */
    private static final int PATH_INSET = 0;
    /**
     * Values for dragHandle: getHandleUnderPoint sets them and onDrag dispatches on them. NONE
     * means no drag, MOVE means the interior, 1 to 4 are corners clockwise from top-left, and 5 to
     * 8 are edge midpoints clockwise from the top.
     */
    private static final int HANDLE_NONE = -1;
    private static final int HANDLE_MOVE = 0;
    private static final int HANDLE_TOP_LEFT = 1;
    private static final int HANDLE_TOP_RIGHT = 2;
    private static final int HANDLE_BOTTOM_RIGHT = 3;
    private static final int HANDLE_BOTTOM_LEFT = 4;
    private static final int HANDLE_EDGE_TOP = 5;
    private static final int HANDLE_EDGE_RIGHT = 6;
    private static final int HANDLE_EDGE_BOTTOM = 7;
    private static final int HANDLE_EDGE_LEFT = 8;
    /**
     * Copied from pendingState at the start of each checkBitmapOnCanvas call.
     */
    public int imageState = 100;
    /**
     * The result of the last computeVisibleRect call: 100 to keep the bitmap, 101 when the image
     * is off screen.
     */
    private int pendingState;
    /**
     * Screen area that the currently decoded bitmap covers. It lies inside bounds and moves with
     * bounds on drags. updateBitmap maps it back to source pixels.
     */
    public RectF drawnRect;
    /**
     * Target for the next bitmap: bounds, cut to the viewport plus an INSET_RATIO margin.
     */
    private RectF visibleRect;
    public RectF bounds;
    /**
     * The viewport last passed to computeVisibleRect. checkBitmapOnCanvas uses it to tell whether
     * the cut-off sides lie outside the screen.
     */
    private RectF viewportRect;
    public int dragHandle;
    /**
     * Factor between stroke point units and screen pixels. Points are divided by it when written
     * back to the stroke.
     */
    public float scale;
    /**
     * Built lazily by buildPath only while it is empty, so any change to bounds must reset it
     * first.
     */
    public Path path;
    public int imageWidth;
    public int imageHeight;
    public String sourcePath;
    public SccStroke stroke;
    /**
     * True while no bitmap is expected in the cache. It starts true, so the first
     * checkBitmapOnCanvas with the keep state loads the bitmap.
     */
    public boolean bitmapRecycled;
    /**
     * Records whether the last updateBitmap call loaded the whole image or a region.
     */
    private boolean fullBitmap;
    /**
     * Key of this item's bitmap in BitmapCache. The creation time is part of the key so that two
     * items from one file get separate cache entries.
     */
    public String cacheKey;
    /**
     * Set by the first constructor. It makes rescale size bounds to the whole image at the new
     * scale from the origin, instead of transforming them about the pinch point.
     */
    public boolean fresh;
    /**
     * Lets the first rescale call run even when the new scale equals the current one. rescale
     * clears it.
     */
    public boolean scaleApplied;
    private long createTime;


    /**
     * Creates an item whose bounds cover the whole scaled screen from the origin. drawnRect stays
     * empty, and fresh is set so that rescale later sizes the item to the image.
     */
    public StrokeItem(float scale, int imageW, int imageH, String sourcePath, SccStroke stroke) {
        pendingState = 100;
        drawnRect = new RectF(0, 0, 0, 0);
        visibleRect = new RectF(0, 0, 0, 0);
        bounds = new RectF(0, 0, 0, 0);
        viewportRect = new RectF(0, 0, 0, 0);
        dragHandle = HANDLE_NONE;
        this.scale = 1.0f;
        bitmapRecycled = true;
        fullBitmap = false;
        fresh = false;
        scaleApplied = true;
        createTime = System.currentTimeMillis();
        this.scale = scale;
        path = new Path();
        imageWidth = imageW;
        imageHeight = imageH;
        this.sourcePath = sourcePath;
        this.stroke = stroke;
        cacheKey = this.sourcePath + "_" + createTime;
        fresh = true;
        // Screen size in scaled units. For example, a 1080x1920 screen at scale 2 gives bounds
        // 2160x3840.
        int width = (int) (BitmapLoader.screenWidth * this.scale);
        int height = (int) (BitmapLoader.screenHeight * this.scale);
        this.bounds.left = 0f;
        this.bounds.top = 0f;
        this.bounds.right = width;
        this.bounds.bottom = height;
    }

    /**
     * Places a new image at touchPoint when the stroke has no points yet. Otherwise it rebuilds
     * bounds from the stroke's first two points. fresh stays false, so rescale transforms this
     * item about the pinch point.
     */
    public StrokeItem(float scale, Point2F touchPoint, int imageW, int imageH, String sourcePath,
                      SccStroke stroke) {
        pendingState = 100;
        drawnRect = new RectF(0, 0, 0, 0);
        visibleRect = new RectF(0, 0, 0, 0);
        bounds = new RectF(0, 0, 0, 0);
        viewportRect = new RectF(0, 0, 0, 0);
        dragHandle = HANDLE_NONE;
        this.scale = 1.0f;
        bitmapRecycled = true;
        fullBitmap = false;
        fresh = false;
        scaleApplied = true;
        createTime = System.currentTimeMillis();
        this.scale = scale;
        path = new Path();
        imageWidth = imageW;
        imageHeight = imageH;
        this.sourcePath = sourcePath;
        this.stroke = stroke;
        cacheKey = this.sourcePath + "_" + createTime;
        // A null or empty point list means a new placement at the touch point.
        if (this.stroke.points == null || this.stroke.points.isEmpty()) {
            int screenW = (int) (BitmapLoader.screenWidth * this.scale);
            int screenH = (int) (BitmapLoader.screenHeight * this.scale);
            this.bounds.left = touchPoint.x;
            this.bounds.top = touchPoint.y;
            // Integer math keeps the aspect ratio. For example, a 3400x2000 image gives adjH =
            // 2000*1700/3400 = 1000, so bounds become 1700x1000 times scale, starting at the touch
            // point.
            if (imageWidth > MAX_WIDTH) {
                int adjH = (imageHeight * MAX_WIDTH) / imageWidth;
                this.bounds.right = touchPoint.x + (MAX_WIDTH * this.scale);
                this.bounds.bottom = touchPoint.y + (adjH * this.scale);
            } else {
                this.bounds.right = touchPoint.x + (imageWidth * this.scale);
                this.bounds.bottom = touchPoint.y + (imageHeight * this.scale);
            }
            // Keeps a handle-sized gap from the right and bottom screen edges so that the corner
            // handles stay reachable.
            int padding = (int) (HANDLE_SIZE * this.scale);
            // The height is multiplied by the width ratio, keeping top in place. For example, left
            // 100 and right 1300 with a limit of 1000 give ratio 900/1200 = 0.75, so height 800
            // becomes 600.
            if (this.bounds.right > screenW - padding) {
                float prevW = this.bounds.width();
                this.bounds.right = screenW - padding;
                float newW = this.bounds.width();
                this.bounds.bottom = this.bounds.top + this.bounds.height() * (newW / prevW);
            }
            // Runs after the width clamp, so it sees the already reduced bottom. The width is
            // scaled the same way, keeping left in place.
            if (this.bounds.bottom > screenH - padding) {
                float prevH = this.bounds.height();
                this.bounds.bottom = screenH - padding;
                float newH = this.bounds.height();
                this.bounds.right = this.bounds.left + this.bounds.width() * (newH / prevH);
            }
        } else {
            // Needs at least two points. The size comes from the absolute coordinate difference,
            // so the rectangle always extends right and down from the first point. Point values
            // are used as they are here and are not multiplied by scale.
            ArrayList<SccPointTrack> points = this.stroke.points;
            int offsetX = Math.abs(points.get(1).x - points.get(0).x);
            int offsetY = Math.abs(points.get(1).y - points.get(0).y);
            this.bounds.left = points.get(0).x;
            this.bounds.top = points.get(0).y;
            this.bounds.right = this.bounds.left + offsetX;
            this.bounds.bottom = this.bounds.top + offsetY;
        }
    }

    /**
     * Same rule as the constructor's stored-points branch: the first point is the top-left corner,
     * and the absolute differences to the second point give the size.
     */
    private void setBoundsFromPoints(ArrayList<SccPointTrack> points) {
        int offsetX = Math.abs(points.get(1).x - points.get(0).x);
        int offsetY = Math.abs(points.get(1).y - points.get(0).y);
        this.bounds.left = points.get(0).x;
        this.bounds.top = points.get(0).y;
        this.bounds.right = this.bounds.left + offsetX;
        this.bounds.bottom = this.bounds.top + offsetY;
    }

    private void setStroke(SccStroke stroke) {
        this.stroke = stroke;
    }

    private void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Moves by whole pixels. Each axis is cancelled on its own if it would bring any edge within
     * the handle margin of the screen edge. For example, at scale 1 with margin 44, left 50 and dx
     * -10 give 40 < 44, so deltaX becomes 0 while deltaY may still apply.
     */
    private void translate(float dx, float dy) {
        int width = (int) (BitmapLoader.screenWidth * this.scale);
        int height = (int) (BitmapLoader.screenHeight * this.scale);
        // The cast truncates toward zero, so drags of under one pixel per call are lost.
        int deltaX = (int) dx;
        int deltaY = (int) dy;
        int padding = (int) (HANDLE_SIZE * this.scale);
        if (this.bounds.left + deltaX < padding) {
            deltaX = 0;
        }
        if (this.bounds.top + deltaY < padding) {
            deltaY = 0;
        }
        if (this.bounds.right + deltaX > width - padding) {
            deltaX = 0;
        }
        if (this.bounds.bottom + deltaY > height - padding) {
            deltaY = 0;
        }
        this.bounds.left += deltaX;
        this.bounds.top += deltaY;
        this.bounds.right += deltaX;
        this.bounds.bottom += deltaY;
        // drawnRect moves by the same amount, so the loaded region stays aligned with the image.
        this.drawnRect.left += deltaX;
        this.drawnRect.top += deltaY;
        this.drawnRect.right += deltaX;
        this.drawnRect.bottom += deltaY;
        // Reset first because buildPath redraws only an empty path.
        this.path.reset();
        // Writes the moved rectangle back into the stroke, in units divided by scale.
        this.syncStrokePoints();
        buildPath();
    }

    /**
     * Unlike translate, this lets the image go partly off screen. Only a strip of MIN_SIZE times
     * scale must stay visible, and only the edge in the direction of motion is checked, so an item
     * beyond the limit can still be dragged back. For example, right 320, margin 300 and dx -30
     * give 290, which is blocked, while dx +30 passes.
     */
    public final void moveBy(float dx, float dy) {
        int width = (int) (BitmapLoader.screenWidth * this.scale);
        int height = (int) (BitmapLoader.screenHeight * this.scale);
        int deltaX = (int) dx;
        int deltaY = (int) dy;
        int padding = (int) (MIN_SIZE * this.scale);
        if (this.bounds.right + deltaX < padding && deltaX < 0) {
            deltaX = 0;
        }
        if (this.bounds.left + deltaX > width - padding && deltaX > 0) {
            deltaX = 0;
        }
        if (this.bounds.bottom + deltaY < padding && deltaY < 0) {
            deltaY = 0;
        }
        if (this.bounds.top + deltaY > height - padding && deltaY > 0) {
            deltaY = 0;
        }
        this.bounds.left += deltaX;
        this.bounds.top += deltaY;
        this.bounds.right += deltaX;
        this.bounds.bottom += deltaY;
        this.drawnRect.left += deltaX;
        this.drawnRect.top += deltaY;
        this.drawnRect.right += deltaX;
        this.drawnRect.bottom += deltaY;
        this.path.reset();
        this.syncStrokePoints();
        buildPath();
    }

    /**
     * Corner handles keep the aspect ratio: the new height follows the new width. Edge handles
     * change one side only. Any failed limit (minimum size, or the MIN_SIZE strip kept on screen)
     * returns before anything is changed. Needs a non-zero height for the ratio. The path is
     * rebuilt, but the stroke points are not synced here.
     */
    public final void resizeByHandle(float dx, float dy) {
        float screenW = BitmapLoader.screenWidth * this.scale;
        float screenH = BitmapLoader.screenHeight * this.scale;
        float minSize = MIN_RESIZE_SIZE * this.scale;
        float padding = MIN_SIZE * this.scale;
        float width = this.bounds.right - this.bounds.left;
        float height = this.bounds.bottom - this.bounds.top;
        float ratio = width / height;
        if (this.dragHandle == HANDLE_TOP_LEFT) {
            // candidateH is the height lost, which is how far top moves down. For example, 400x200
            // (ratio 2) with dx 40 gives a new width of 360, and 200 - 180 = 20, so top moves down
            // 20.
            float candidateH = height - ((width - dx) / ratio);
            // Only the width is checked against minSize. The height shrinks with it through the
            // ratio.
            if (this.bounds.right - (this.bounds.left + dx) < minSize) {
                return;
            }
            if (dx > 0f && this.bounds.left + dx > ((int) screenW) - padding) {
                return;
            }
            if (candidateH > 0f && this.bounds.top + candidateH > ((int) screenH) - padding) {
                return;
            }
            this.bounds.left += dx;
            this.bounds.top += candidateH;
            this.drawnRect.left += dx;
            this.drawnRect.top += candidateH;
            // The far edge of drawnRect moves by the delta times the share of bounds that
            // drawnRect does not cover. When drawnRect equals bounds, the share is 0 and only the
            // dragged edge moves.
            float adjustY =
                    (candidateH * (this.bounds.height() - this.drawnRect.height())) / this.bounds.height();
            this.drawnRect.bottom += adjustY;
            float adjustX = (dx * (this.bounds.width() - this.drawnRect.width())) / this.bounds.width();
            this.drawnRect.right += adjustX;
        } else if (this.dragHandle == HANDLE_TOP_RIGHT) {
            // The width grows with dx on the right side. For example, 400x200 with dx -40 gives
            // candidateH 20, so top moves down 20.
            float candidateH = height - ((width + dx) / ratio);
            if (this.bounds.right + dx - this.bounds.left < minSize) {
                return;
            }
            if (candidateH > 0f && this.bounds.top + candidateH > ((int) screenH) - padding) {
                return;
            }
            if (dx < 0f && this.bounds.right + dx < padding) {
                return;
            }
            this.bounds.right += dx;
            this.bounds.top += candidateH;
            this.drawnRect.right += dx;
            this.drawnRect.top += candidateH;
            float adjustY =
                    (candidateH * (this.bounds.height() - this.drawnRect.height())) / this.bounds.height();
            this.drawnRect.bottom += adjustY;
            float adjustX = (dx * (this.bounds.width() - this.drawnRect.width())) / this.bounds.width();
            this.drawnRect.left += adjustX;
        } else if (this.dragHandle == HANDLE_BOTTOM_RIGHT) {
            // bottom -= candidateH. For example, 400x200 with dx +40 gives candidateH = 200 - 220
            // = -20, so bottom moves down by 20.
            float candidateH = height - ((width + dx) / ratio);
            if (this.bounds.right + dx - this.bounds.left < minSize) {
                return;
            }
            if (dx < 0f && this.bounds.right + dx < padding) {
                return;
            }
            // When shrinking, keeps the bottom at least the MIN_SIZE strip below the top of the
            // screen.
            if (candidateH > 0f && this.bounds.bottom - candidateH < padding) {
                return;
            }
            this.bounds.right += dx;
            this.bounds.bottom -= candidateH;
            this.drawnRect.right += dx;
            this.drawnRect.bottom -= candidateH;
            float adjustY =
                    (candidateH * (this.bounds.height() - this.drawnRect.height())) / this.bounds.height();
            this.drawnRect.top -= adjustY;
            float adjustX = (dx * (this.bounds.width() - this.drawnRect.width())) / this.bounds.width();
            this.drawnRect.left += adjustX;
        } else if (this.dragHandle == HANDLE_BOTTOM_LEFT) {
            // Same as top-left, but the height change is applied at the bottom edge.
            float candidateH = height - ((width - dx) / ratio);
            if (this.bounds.right - (this.bounds.left + dx) < minSize) {
                return;
            }
            if (dx > 0f && this.bounds.left + dx > ((int) screenW) - padding) {
                return;
            }
            if (candidateH > 0f && this.bounds.bottom - candidateH < padding) {
                return;
            }
            this.bounds.left += dx;
            this.bounds.bottom -= candidateH;
            this.drawnRect.left += dx;
            this.drawnRect.bottom -= candidateH;
            float adjustY =
                    (candidateH * (this.bounds.height() - this.drawnRect.height())) / this.bounds.height();
            this.drawnRect.top -= adjustY;
            float adjustX = (dx * (this.bounds.width() - this.drawnRect.width())) / this.bounds.width();
            this.drawnRect.right += adjustX;
        } else if (this.dragHandle == HANDLE_EDGE_TOP) {
            // Edge handles use only the delta along their own axis and ignore the other one.
            if (this.bounds.bottom - (this.bounds.top + dy) < minSize) {
                return;
            }
            if (dy > 0f && this.bounds.top + dy > ((int) screenH) - padding) {
                return;
            }
            this.bounds.top += dy;
            this.drawnRect.top += dy;
            this.drawnRect.bottom +=
                    (dy * (this.bounds.height() - this.drawnRect.height())) / this.bounds.height();
        } else if (this.dragHandle == HANDLE_EDGE_RIGHT) {
            if (this.bounds.right + dx - this.bounds.left < minSize) {
                return;
            }
            if (dx < 0f && this.bounds.right + dx < padding) {
                return;
            }
            this.bounds.right += dx;
            this.drawnRect.right += dx;
            this.drawnRect.left +=
                    (dx * (this.bounds.width() - this.drawnRect.width())) / this.bounds.width();
        } else if (this.dragHandle == HANDLE_EDGE_BOTTOM) {
            if (this.bounds.bottom + dy - this.bounds.top < minSize) {
                return;
            }
            if (dy < 0f && this.bounds.bottom + dy < padding) {
                return;
            }
            this.bounds.bottom += dy;
            this.drawnRect.bottom += dy;
            this.drawnRect.top +=
                    (dy * (this.bounds.height() - this.drawnRect.height())) / this.bounds.height();
        } else if (this.dragHandle == HANDLE_EDGE_LEFT) {
            if (this.bounds.right - (this.bounds.left + dx) < minSize) {
                return;
            }
            if (dx > 0f && this.bounds.left + dx > ((int) screenW) - padding) {
                return;
            }
            this.bounds.left += dx;
            this.drawnRect.left += dx;
            this.drawnRect.right +=
                    (dx * (this.bounds.width() - this.drawnRect.width())) / this.bounds.width();
        }
        // Reset so that buildPath redraws the outline from the new bounds.
        this.path.reset();
        buildPath();
    }

    /**
     * Same placement and clamping as the no-points branch of the second constructor, applied to an
     * existing item.
     */
    private void placeAt(Point2F touchPoint) {
        int width = (int) (BitmapLoader.screenWidth * this.scale);
        int height = (int) (BitmapLoader.screenHeight * this.scale);
        this.bounds.left = touchPoint.x;
        this.bounds.top = touchPoint.y;
        if (imageWidth > MAX_WIDTH) {
            int adjH = (imageHeight * MAX_WIDTH) / imageWidth;
            this.bounds.right = touchPoint.x + (MAX_WIDTH * this.scale);
            this.bounds.bottom = touchPoint.y + (adjH * this.scale);
        } else {
            this.bounds.right = touchPoint.x + (imageWidth * this.scale);
            this.bounds.bottom = touchPoint.y + (imageHeight * this.scale);
        }
        int padding = (int) (HANDLE_SIZE * this.scale);
        if (this.bounds.right > width - padding) {
            float prevW = this.bounds.width();
            this.bounds.right = width - padding;
            float newW = this.bounds.width();
            this.bounds.bottom = this.bounds.top + this.bounds.height() * (newW / prevW);
        }
        if (this.bounds.bottom > height - padding) {
            float prevH = this.bounds.height();
            this.bounds.bottom = height - padding;
            float newH = this.bounds.height();
            this.bounds.right = this.bounds.left + this.bounds.width() * (newH / prevH);
        }
    }

    /**
     * Takes both stored points as corners, multiplies them by scale and truncates, and treats the
     * whole image as drawn. Unlike the constructor, the second point is used directly as the
     * bottom-right corner.
     */
    private void applyStroke(SccStroke newStroke) {
        SccPointTrack pointStart = newStroke.points.get(0);
        SccPointTrack pointEnd = newStroke.points.get(1);
        this.bounds.left = (int) (pointStart.x * this.scale);
        this.bounds.top = (int) (pointStart.y * this.scale);
        this.bounds.right = (int) (pointEnd.x * this.scale);
        this.bounds.bottom = (int) (pointEnd.y * this.scale);
        this.drawnRect.left = this.bounds.left;
        this.drawnRect.top = this.bounds.top;
        this.drawnRect.right = this.bounds.right;
        this.drawnRect.bottom = this.bounds.bottom;
        this.path.reset();
        this.stroke = newStroke;
        buildPath();
    }

    /**
     * Moves both rectangles for a pinch from prevScale to newScale. Each corner goes through
     * PointUtils.transformPoint with the pinch point and the scale ratio. The scale field itself
     * is not changed here, and the path is only reset, so the next buildPath redraws it.
     */
    private void rescale(float pinchX, float pinchY, float prevScale, float newScale) {
        if (this.scaleApplied || this.scale != newScale) {
            this.scaleApplied = false;
            // For example, a pinch from 1.0 to 1.5 gives ratio 1.5.
            float ratio = newScale / prevScale;
            Point2F topLeft =
                    PointUtils.transformPoint(this.bounds.left, this.bounds.top, pinchX, pinchY, ratio);
            Point2F bottomRight =
                    PointUtils.transformPoint(this.bounds.right, this.bounds.bottom, pinchX, pinchY, ratio);
            // A fresh item ignores the transformed corners and is sized to the whole image at the
            // new scale. drawnRect is still transformed below.
            if (this.fresh) {
                this.bounds.left = 0f;
                this.bounds.top = 0f;
                this.bounds.right = this.imageWidth * newScale;
                this.bounds.bottom = this.imageHeight * newScale;
            } else {
                this.bounds.left = topLeft.x;
                this.bounds.top = topLeft.y;
                this.bounds.right = bottomRight.x;
                this.bounds.bottom = bottomRight.y;
            }
            Point2F drawnLeftTop = PointUtils.transformPoint(this.drawnRect.left, this.drawnRect.top,
                    pinchX, pinchY, ratio);
            Point2F drawnRightBottom = PointUtils.transformPoint(this.drawnRect.right,
                    this.drawnRect.bottom, pinchX, pinchY, ratio);
            this.drawnRect.left = drawnLeftTop.x;
            this.drawnRect.top = drawnLeftTop.y;
            this.drawnRect.right = drawnRightBottom.x;
            this.drawnRect.bottom = drawnRightBottom.y;
            this.path.reset();
        }
    }

    /**
     * Height of the cached bitmap, not of bounds or the source image. It is 0 when the cache holds
     * nothing under cacheKey.
     */
    public final int getHeight() {
        Bitmap bmp = getBitmap();
        if (null == bmp) return 0;
        return bmp.getHeight();
    }

    public final int getWidth() {
        Bitmap bmp = getBitmap();
        if (null == bmp) return 0;
        return bmp.getWidth();
    }

    /**
     * Looks the bitmap up in the shared cache on every call. The result may be null after the
     * cache drops it.
     */
    public final Bitmap getBitmap() {
        BitmapCache cache = BitmapCache.getInstance();
        return cache.getBitmap(this.cacheKey);
    }

    /**
     * Decodes with the second loader argument false, where updateBitmap's full load passes true,
     * within the cache's available memory, and stores the result under cacheKey.
     */
    private Bitmap loadAndCacheBitmap() {
        BitmapCache cache = BitmapCache.getInstance();
        Bitmap bmp = BitmapLoader.loadBitmap(this.sourcePath, false, cache.getAvailableMemory(),
                this.imageWidth, this.imageHeight);
        cache.addBitmapToMemory(this.cacheKey, bmp, false);
        return bmp;
    }

    private float getBitmapSize() {
        BitmapCache cache = BitmapCache.getInstance();
        return cache.getBitmapSizeMB(this.cacheKey);
    }

    private float getBoundsLeft() {
        return this.bounds.left;
    }

    private float getBoundsTop() {
        return this.bounds.top;
    }

    private float getBoundsRight() {
        return this.bounds.right;
    }

    private float getBoundsBottom() {
        return this.bounds.bottom;
    }

    private boolean isBitmapRecycled() {
        return bitmapRecycled;
    }

    /**
     * Removes the cache entry and marks the bitmap as gone, so the next checkBitmapOnCanvas in the
     * keep state reloads it.
     */
    private void recycleBitmap() {
        BitmapCache cache = BitmapCache.getInstance();
        cache.removeBitmap(this.cacheKey);
        bitmapRecycled = true;
    }

    private RectF getDrawnRect() {
        return drawnRect;
    }

    private RectF getBounds() {
        return bounds;
    }

    private boolean isFullBitmap() {
        return fullBitmap;
    }

    // Picks the resize handle (or move) under the touch point and stores it in dragHandle.
    private boolean getHandleUnderPoint(Point2F touchPoint) {
        // Hit areas are squares with side 2*HIT_RADIUS = 100 px. The checks run in order (corners,
        // then edge midpoints, then the interior) and the first match wins. On a rectangle 80 px
        // wide, a touch at the top centre also falls in the top-left zone, so the corner is
        // chosen.
        float touchX = touchPoint.x;
        float touchY = touchPoint.y;
        int hitRadius = HIT_RADIUS;
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        if (touchX >= left - hitRadius && touchX <= left + hitRadius && touchY >= top - hitRadius && touchY <= top + hitRadius) {
            this.dragHandle = HANDLE_TOP_LEFT;
            return true;
        }
        if (touchX >= right - hitRadius && touchX <= right + hitRadius && touchY >= top - hitRadius && touchY <= top + hitRadius) {
            this.dragHandle = HANDLE_TOP_RIGHT;
            return true;
        }
        if (touchX >= right - hitRadius && touchX <= right + hitRadius && touchY >= bottom - hitRadius && touchY <= bottom + hitRadius) {
            this.dragHandle = HANDLE_BOTTOM_RIGHT;
            return true;
        }
        if (touchX >= left - hitRadius && touchX <= left + hitRadius && touchY >= bottom - hitRadius && touchY <= bottom + hitRadius) {
            this.dragHandle = HANDLE_BOTTOM_LEFT;
            return true;
        }
        if (touchX >= centerX - hitRadius && touchX <= centerX + hitRadius && touchY >= top - hitRadius && touchY <= top + hitRadius) {
            this.dragHandle = HANDLE_EDGE_TOP;
            return true;
        }
        if (touchX >= right - hitRadius && touchX <= right + hitRadius && touchY >= centerY - hitRadius && touchY <= centerY + hitRadius) {
            this.dragHandle = HANDLE_EDGE_RIGHT;
            return true;
        }
        if (touchX >= centerX - hitRadius && touchX <= centerX + hitRadius && touchY >= bottom - hitRadius && touchY <= bottom + hitRadius) {
            this.dragHandle = HANDLE_EDGE_BOTTOM;
            return true;
        }
        if (touchX >= left - hitRadius && touchX <= left + hitRadius && touchY >= centerY - hitRadius && touchY <= centerY + hitRadius) {
            this.dragHandle = HANDLE_EDGE_LEFT;
            return true;
        }
        // Only touches inside bounds and away from every handle start a move.
        if (containsPoint(touchPoint)) {
            this.dragHandle = HANDLE_MOVE;
            return true;
        }
        // Cleared on a miss so that a handle from an earlier gesture is not reused.
        this.dragHandle = HANDLE_NONE;
        return false;
    }

    /**
     * Routes a drag delta by the handle chosen at touch-down. With HANDLE_NONE it does nothing.
     */
    private void onDrag(float dx, float dy) {
        switch (this.dragHandle) {
            case HANDLE_MOVE:
                moveBy(dx, dy);
                break;
            case HANDLE_TOP_LEFT:
            case HANDLE_TOP_RIGHT:
            case HANDLE_BOTTOM_RIGHT:
            case HANDLE_BOTTOM_LEFT:
            case HANDLE_EDGE_TOP:
            case HANDLE_EDGE_RIGHT:
            case HANDLE_EDGE_BOTTOM:
            case HANDLE_EDGE_LEFT:
                resizeByHandle(dx, dy);
                break;
            default:
                break;
        }
    }

    /**
     * Edges are inclusive, so a touch exactly on bounds counts as inside.
     */
    public final boolean containsPoint(Point2F touchPoint) {
        if (touchPoint.x >= bounds.left && touchPoint.x <= bounds.right && touchPoint.y >= bounds.top && touchPoint.y <= bounds.bottom) {
            return true;
        }
        return false;
    }

    /**
     * A stroke matches only when both its id and its owner uid match. A null stroke never matches.
     */
    private boolean isSameStrokeIds(int strokeId, int ownerId) {
        return this.stroke != null && this.stroke.id == strokeId && this.stroke.uidOwner == ownerId;
    }

    private boolean isSameStroke(SccStroke otherStroke) {
        return this.stroke != null && otherStroke != null && this.stroke.id == otherStroke.id && this.stroke.uidOwner == otherStroke.uidOwner;
    }

    /**
     * Turns bounds into two unscaled points (top-left, then bottom-right), truncating each value.
     * For example, at scale 2, left 301 gives x 150.
     */
    private ArrayList<SccPointTrack> buildPoints() {
        ArrayList<SccPointTrack> points = new ArrayList<>();
        SccPointTrack start = new SccPointTrack();
        start.x = (int) ((this.bounds.left * 1.0f) / this.scale);
        start.y = (int) ((this.bounds.top * 1.0f) / this.scale);
        SccPointTrack end = new SccPointTrack();
        end.x = (int) ((this.bounds.right * 1.0f) / this.scale);
        end.y = (int) ((this.bounds.bottom * 1.0f) / this.scale);
        points.add(start);
        points.add(end);
        return points;
    }

    private long getDrawingTime() {
        return this.createTime;
    }

    private String getSourcePath() {
        return this.sourcePath;
    }

    private int getImageState() {
        return this.imageState;
    }

    private int getImageWidth() {
        return this.imageWidth;
    }

    private int getImageHeight() {
        return this.imageHeight;
    }

    private SccStroke getStroke() {
        return this.stroke;
    }

    // Maps the drawn rectangle back to pixel coordinates of the source image.
    private Rect computeSourceRect() {
        Rect srcRect;
        RectF mappedRect = new RectF(0, 0, imageWidth, imageHeight);
        // When drawnRect spans the full width, only top and bottom are cropped. For example,
        // bounds top 0 with height 1000, drawnRect top 250 and imageHeight 2000 give a source top
        // of 500.
        if (this.drawnRect.left == this.bounds.left && this.drawnRect.right == this.bounds.right) {
            if (this.drawnRect.top > this.bounds.top) {
                mappedRect.top =
                        (imageHeight * (this.drawnRect.top - this.bounds.top)) / this.bounds.height();
            }
            if (this.drawnRect.bottom < this.bounds.bottom) {
                mappedRect.bottom =
                        (imageHeight * (this.drawnRect.bottom - this.bounds.top)) / this.bounds.height();
            }
            srcRect = new Rect((int) mappedRect.left, (int) mappedRect.top, (int) mappedRect.right,
                    (int) mappedRect.bottom);
        } else {
            if (this.drawnRect.left > this.bounds.left) {
                mappedRect.left =
                        (imageWidth * (this.drawnRect.left - this.bounds.left)) / this.bounds.width();
            }
            if (this.drawnRect.right < this.bounds.right) {
                mappedRect.right =
                        (imageWidth * (this.drawnRect.right - this.bounds.left)) / this.bounds.width();
            }
            if (this.drawnRect.top > this.bounds.top) {
                mappedRect.top =
                        (imageHeight * (this.drawnRect.top - this.bounds.top)) / this.bounds.height();
            }
            if (this.drawnRect.bottom < this.bounds.bottom) {
                mappedRect.bottom =
                        (imageHeight * (this.drawnRect.bottom - this.bounds.top)) / this.bounds.height();
            }
            srcRect = new Rect((int) mappedRect.left, (int) mappedRect.top, (int) mappedRect.right,
                    (int) mappedRect.bottom);
        }
        return srcRect;
    }

    /**
     * Replaces the stroke's point list with a new two-point list in unscaled units, truncated to
     * int. The stroke must not be null. translate and moveBy call it after each move.
     */
    public final void syncStrokePoints() {
        SccStroke stroke = this.stroke;
        ArrayList<SccPointTrack> points = new ArrayList();
        SccPointTrack start = new SccPointTrack();
        start.x = (int) ((this.bounds.left * 1.0f) / this.scale);
        start.y = (int) ((this.bounds.top * 1.0f) / this.scale);

        SccPointTrack end = new SccPointTrack();
        end.x = (int) ((this.bounds.right * 1.0f) / this.scale);
        end.y = (int) ((this.bounds.bottom * 1.0f) / this.scale);

        points.add(start);
        points.add(end);

        stroke.points = points;
    }

    /**
     * Sets pendingState and visibleRect from where bounds lie relative to screenRect. The
     * screenRect object is stored itself, so later changes to it by the caller show in
     * viewportRect.
     */
    public final RectF computeVisibleRect(RectF screenRect) {
        this.viewportRect = screenRect;
        // An empty viewport is treated as fully visible, so the item keeps its whole bounds.
        if (screenRect.width() <= 0f || screenRect.height() <= 0f) {
            this.pendingState = 100;
            this.visibleRect.set(this.bounds);
        } else if (this.bounds.left >= screenRect.left && this.bounds.right <= screenRect.right && this.bounds.top >= screenRect.top && this.bounds.bottom <= screenRect.bottom) {
            this.pendingState = 100;
            this.visibleRect.set(this.bounds);
        } else if (this.bounds.right < screenRect.left || this.bounds.left > screenRect.right || this.bounds.bottom < screenRect.top || this.bounds.top > screenRect.bottom) {
            this.pendingState = 101;
            this.visibleRect.set(this.bounds);
        } else {
            // Partly visible: each side that extends past the viewport keeps INSET_RATIO of its
            // hidden part. For example, bounds left -200 and viewport left 0 give 0 - 200*0.6 =
            // -120. Right and bottom come from FloatArith.diffMulAdd applied to the bound, the
            // viewport edge and INSET_RATIO.
            this.pendingState = 100;
            this.visibleRect.left =
                    this.bounds.left < screenRect.left ? screenRect.left - ((screenRect.left - this.bounds.left) * INSET_RATIO) : this.bounds.left;
            this.visibleRect.right =
                    this.bounds.right < screenRect.right ? this.bounds.right : FloatArith.diffMulAdd(this.bounds.right, screenRect.right, INSET_RATIO, screenRect.right);
            this.visibleRect.top =
                    this.bounds.top < screenRect.top ? screenRect.top - ((screenRect.top - this.bounds.top) * INSET_RATIO) : this.bounds.top;
            this.visibleRect.bottom =
                    this.bounds.bottom < screenRect.bottom ? this.bounds.bottom : FloatArith.diffMulAdd(this.bounds.bottom, screenRect.bottom, INSET_RATIO, screenRect.bottom);
        }
        Log.d(TAG,
                "computeVisibleImageRect--> 更新图片可见范围：" + this.visibleRect.left + ", " + this.visibleRect.top + ", " + this.visibleRect.right + ", " + this.visibleRect.bottom + "  isPreCompute:true");
        return this.visibleRect;
    }

    /**
     * Must run after computeVisibleRect. The branches are tried in order: off screen, no bitmap
     * yet, visible area changed, and finally a bitmap lost from the cache. At most one of them
     * runs per call.
     */
    public final void checkBitmapOnCanvas() {
        this.imageState = this.pendingState;
        if (this.imageState == 101) {
            Log.d(TAG, "checkBitmapOnCanvasThread-->:checkNeedRemoveBitmap()");

            // In the remove state, visibleRect equals bounds, so drawnRect covers the whole image
            // again.
            this.drawnRect.set(this.visibleRect);
            BitmapCache cache = BitmapCache.getInstance();
            String key = this.cacheKey;
            Log.d(BitmapCache.TAG, "checkNeedRemoveBitmap-->key:" + key);
            // Off-screen image: free its bitmap once the cache is more than 80% used
            boolean cacheExceeded = false;
            if (cache.getUsageRatio() > 0.8f) {
                cache.removeBitmap(key);
                cacheExceeded = true;
            }
            // Stays true if it was already true. When cache use is at or below 80%, the bitmap is
            // kept and the flag is unchanged.
            this.bitmapRecycled = cacheExceeded || this.bitmapRecycled;
        } else if (this.bitmapRecycled) {
            this.drawnRect.set(this.visibleRect);
            updateBitmap(false);
        } else if (this.drawnRect.left != this.visibleRect.left || this.drawnRect.right != this.visibleRect.right || this.drawnRect.top != this.visibleRect.top || this.drawnRect.bottom != this.visibleRect.bottom) {
            // No reload needed when only parts lying beyond the viewport were cut off
            if (this.bounds.left < this.drawnRect.left && this.drawnRect.left < this.viewportRect.left && this.bounds.top == this.drawnRect.top && this.bounds.right == this.drawnRect.right && this.bounds.bottom == this.drawnRect.bottom) {
                return;
            }
            if (this.bounds.top < this.drawnRect.top && this.drawnRect.top < this.viewportRect.top && this.bounds.left == this.drawnRect.left && this.bounds.right == this.drawnRect.right && this.bounds.bottom == this.drawnRect.bottom) {
                return;
            }
            if (this.bounds.right > this.drawnRect.right && this.drawnRect.right > this.viewportRect.right && this.bounds.left == this.drawnRect.left && this.bounds.top == this.drawnRect.top && this.bounds.bottom == this.drawnRect.bottom) {
                return;
            }
            if (this.bounds.bottom > this.drawnRect.bottom && this.drawnRect.bottom > this.viewportRect.bottom && this.bounds.left == this.drawnRect.left && this.bounds.top == this.drawnRect.top && this.bounds.right == this.drawnRect.right) {
                return;
            }
            // The same test for two adjacent sides both cut beyond the viewport, with the other
            // two sides still matching bounds.
            if (this.bounds.left < this.drawnRect.left && this.drawnRect.left < this.viewportRect.left && this.bounds.top < this.drawnRect.top && this.drawnRect.top < this.viewportRect.top && this.bounds.right == this.drawnRect.right && this.bounds.bottom == this.drawnRect.bottom) {
                return;
            }
            if (this.bounds.top < this.drawnRect.top && this.drawnRect.top < this.viewportRect.top && this.bounds.left == this.drawnRect.left && this.bounds.right > this.drawnRect.right && this.drawnRect.right > this.viewportRect.right && this.bounds.bottom == this.drawnRect.bottom) {
                return;
            }
            if (this.bounds.right > this.drawnRect.right && this.drawnRect.right > this.viewportRect.right && this.bounds.left == this.drawnRect.left && this.bounds.top == this.drawnRect.top && this.bounds.bottom > this.drawnRect.bottom && this.drawnRect.bottom > this.viewportRect.bottom) {
                return;
            }
            if (this.bounds.bottom > this.drawnRect.bottom && this.drawnRect.bottom > this.viewportRect.bottom && this.bounds.left < this.drawnRect.left && this.drawnRect.left < this.viewportRect.left && this.bounds.top == this.drawnRect.top && this.bounds.right == this.drawnRect.right) {
                return;
            }
            // Any other change reloads the region that matches the new visibleRect.
            this.drawnRect.set(this.visibleRect);
            updateBitmap(false);
        } else if (!this.bitmapRecycled && null == getBitmap()) {
            Log.e(TAG,
                    "checkBitmapOnCanvasThread-->检测到图片被缓冲回收 mImageKey：" + this.cacheKey);

            this.drawnRect.set(this.visibleRect);
            updateBitmap(true);
        }
    }

    /**
     * Loads either the whole image or only the source region under drawnRect, and stores it under
     * cacheKey. Callers must set drawnRect before a region load.
     */
    public final void updateBitmap(boolean fullLoad) {
        Bitmap bmp;
        this.fullBitmap = fullLoad;
        if (fullLoad) {
            BitmapCache cache = BitmapCache.getInstance();
            bmp = BitmapLoader.loadBitmap(this.sourcePath, true, cache.getAvailableMemory(),
                    this.imageWidth, this.imageHeight);
            cache.addBitmapToMemory(this.cacheKey, bmp, true);
            this.drawnRect.set(this.bounds);
        } else {
            // reqSize works out to the bounds width times imageHeight. For example, bounds width
            // 540 with a 1080x720 image gives 0.5*1080*720 = 388800. It is computed in float, so
            // the product does not overflow int.
            float scaleFactor = this.bounds.width() / ((float) this.imageWidth);
            int reqSize = (int) (scaleFactor * imageWidth * imageHeight);

            RectF mappedRect = new RectF(0, 0, imageWidth, imageHeight);
            // Same mapping from drawnRect to source pixels as computeSourceRect.
            if (this.drawnRect.left == this.bounds.left && this.drawnRect.right == this.bounds.right) {
                if (this.drawnRect.top > this.bounds.top) {
                    mappedRect.top =
                            (imageHeight * (this.drawnRect.top - this.bounds.top)) / this.bounds.height();
                }
                if (this.drawnRect.bottom < this.bounds.bottom) {
                    mappedRect.bottom =
                            (imageHeight * (this.drawnRect.bottom - this.bounds.top)) / this.bounds.height();
                }
            } else {
                if (this.drawnRect.left > this.bounds.left) {
                    mappedRect.left =
                            (imageWidth * (this.drawnRect.left - this.bounds.left)) / this.bounds.width();
                }
                if (this.drawnRect.right < this.bounds.right) {
                    mappedRect.right =
                            (imageWidth * (this.drawnRect.right - this.bounds.left)) / this.bounds.width();
                }
                if (this.drawnRect.top > this.bounds.top) {
                    mappedRect.top =
                            (imageHeight * (this.drawnRect.top - this.bounds.top)) / this.bounds.height();
                }
                if (this.drawnRect.bottom < this.bounds.bottom) {
                    mappedRect.bottom =
                            (imageHeight * (this.drawnRect.bottom - this.bounds.top)) / this.bounds.height();
                }
            }

            Rect srcRect = new Rect((int) mappedRect.left, (int) mappedRect.top, (int) mappedRect.right,
                    (int) mappedRect.bottom);

            BitmapCache cache = BitmapCache.getInstance();
            bmp = BitmapLoader.loadRegionBitmap(this.sourcePath, srcRect, reqSize, imageWidth,
                    imageHeight);
            cache.addBitmapToMemory(this.cacheKey, bmp, true);
        }
        // A failed decode leaves bitmapRecycled true, so the next check tries again.
        this.bitmapRecycled = (null == bmp);
    }

    /**
     * Draws the closed rectangle clockwise from the top-left only when the path is empty.
     * Otherwise it returns the existing path unchanged.
     */
    public final Path buildPath() {
        if (this.path.isEmpty()) {
            this.path.moveTo(this.bounds.left - PATH_INSET, this.bounds.top - PATH_INSET);
            this.path.lineTo(this.bounds.right + PATH_INSET, this.bounds.top - PATH_INSET);
            this.path.lineTo(this.bounds.right + PATH_INSET, this.bounds.bottom + PATH_INSET);
            this.path.lineTo(this.bounds.left - PATH_INSET, this.bounds.bottom + PATH_INSET);
            this.path.lineTo(this.bounds.left - PATH_INSET, this.bounds.top - PATH_INSET);
        }
        return this.path;
    }

    /**
     * Each corner getter returns a new point on the matching path corner, which equals the bounds
     * corner while PATH_INSET is 0.
     */
    public final Point2F getTopLeftPoint() {
        return new Point2F(this.bounds.left - PATH_INSET, this.bounds.top - PATH_INSET);
    }

    public final Point2F getTopRightPoint() {
        return new Point2F(this.bounds.right + PATH_INSET, this.bounds.top - PATH_INSET);
    }

    public final Point2F getBottomRightPoint() {
        return new Point2F(this.bounds.right + PATH_INSET, this.bounds.bottom + PATH_INSET);
    }

    public final Point2F getBottomLeftPoint() {
        return new Point2F(this.bounds.left - PATH_INSET, this.bounds.bottom + PATH_INSET);
    }


}
