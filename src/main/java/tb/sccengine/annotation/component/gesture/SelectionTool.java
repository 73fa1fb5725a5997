/*
 * A selected element holds either a freehand stroke (StrokePath) or a shape (StrokeItem), and mode
 * picks which one each method uses. STROKE uses stroke, SHAPE_EDITING and SHAPE_MOVING use shape,
 * and any other mode leaves both alone. Moves, resizes and zoom changes are forwarded to the held
 * object. After that, a shape recomputes its visible rectangle against the screen rectangle passed
 * in, and a stroke rebuilds its padded outline. clear() drops both references and releases the
 * shape's cached bitmap.
 */
package tb.sccengine.annotation.component.gesture;

import android.graphics.RectF;

import tb.sccengine.annotation.component.util.BitmapCache;
import tb.sccengine.annotation.component.util.PointUtils;

/**
 * This data class is something like a container for strokes and shapes
 */
public final class SelectionTool {
    public StrokePath stroke;
    public boolean selected = false; // by default
    public boolean modified;
    private boolean locked;

    public StrokeItem shape;
    public int mode = ElementType.STROKE;
    public int index = 0;
    public long timeStamp;

    private SelectionTool() {
    }

    /**
     * Leaves shape null; the methods here act on the stroke only while mode is STROKE, since each
     * one checks both mode and the matching field.
     */
    public SelectionTool(long timeStamp, StrokePath stroke, int mode) {
        this.timeStamp = timeStamp;
        this.stroke = stroke;
        this.mode = mode;
    }

    public SelectionTool(long timeStamp, StrokeItem shape, int mode) {
        this.timeStamp = timeStamp;
        this.shape = shape;
        this.mode = mode;
    }    

    public final boolean isShapeEditing() {
        return ((this.mode == ElementType.SHAPE_EDITING) && (this.shape != null));
    }

    public final boolean isShapeMoving() {
        return ((this.mode == ElementType.SHAPE_MOVING) && (this.shape != null));
    }

    /**
     * True only in STROKE mode with a non-null stroke whose phase equals 3.
     */
    public final boolean isStrokeComplete() {
        return ((this.mode == ElementType.STROKE) && (this.stroke != null) && (this.stroke.phase == 3));
    }

    private boolean isSelected() {
        return this.selected;
    }

    private boolean isModified() {
        return this.modified;
    }

    private void markModified() {
        this.modified = true;
    }

    /**
     * In the two shape modes, the shape is asked to update its bitmap with false; strokes need no
     * work here.
     */
    private void deselect() {
        switch (this.mode) {
            case ElementType.SHAPE_EDITING:
            case ElementType.SHAPE_MOVING:
                if (this.shape != null) {
                    this.shape.updateBitmap(false);
                }
                break;
            case ElementType.STROKE:
            default:
                break;
        }
    }

    /**
     * The outline is reset first because buildOutline only draws into an empty outline; without
     * the reset the rectangle would stay at the old position. buildOutline also recomputes bounds
     * from the moved path.
     */
    private void translate(RectF screenRect, float dx, float dy) {
        if (this.mode == ElementType.STROKE) {
            if (this.stroke != null) {
                this.stroke.path.offset(dx, dy);
                this.stroke.outline.reset();
                this.stroke.buildOutline();

            }
        } else if (this.mode == ElementType.SHAPE_EDITING || this.mode == ElementType.SHAPE_MOVING) {
            if (this.shape != null) {
                this.shape.moveBy(dx, dy);
                this.shape.computeVisibleRect(screenRect);
            }
        }
    }

    private int getMode() {
        return this.mode;
    }

    private long getTimeStamp() {
        return this.timeStamp;
    }

    private StrokePath getStroke() {
        return this.stroke;
    }

    private StrokeItem getShape() {
        return this.shape;
    }

    private boolean isLocked() {
        return this.locked;
    }

    /**
     * Whichever handle is active, the shape's visible rectangle is recomputed afterwards; a handle
     * outside 0 to 8 changes nothing except that recompute.
     */
    private void resize(RectF screenRect, float dx, float dy) {
        if (this.mode == ElementType.SHAPE_EDITING || this.mode == ElementType.SHAPE_MOVING) {
            if (this.shape != null) {
                int anchor = this.shape.dragHandle;
                // Handle 0 moves the whole shape, handles 1 to 8 resize it
                switch (anchor) {
                    case 0:
                        this.shape.moveBy(dx, dy);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        this.shape.resizeByHandle(dx, dy);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        this.shape.resizeByHandle(dx, dy);
                        break;
                    default:
                        break;
                }
                this.shape.computeVisibleRect(screenRect);
            }
        }
    }

    private int getIndex() {
        return this.index;
    }

    private void setSelected(boolean flag) {
        this.selected = flag;
    }

    private void setLocked(boolean flag) {
        this.locked = flag;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    private void setIndex(int index) {
        this.index = index;
    }

    private void setStroke(StrokePath stroke) {
        this.stroke = stroke;
    }

    private void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    private void setShape(StrokeItem shape) {
        this.shape = shape;
    }

    /**
     * A stroke scales its path about the origin by toScale/fromScale. A shape is rescaled only
     * when scaleApplied is set or its scale differs from toScale. Clearing scaleApplied means a
     * repeat call with the same toScale skips the rescale.
     */
    public final void transform(RectF screenRect, float fromScale, float toScale) {
        if (this.mode == ElementType.STROKE) {
            if (this.stroke != null) {
                this.stroke.scale(fromScale, toScale);
            }
        } else if (this.mode == ElementType.SHAPE_EDITING || this.mode == ElementType.SHAPE_MOVING) {
            if (this.shape != null) {
                final StrokeItem shape = this.shape;
                if (shape.scaleApplied || (shape.scale != toScale)) {
                    shape.scaleApplied = false;
                    RectF bounds = this.shape.bounds;
                    float l = bounds.left;
                    float t = bounds.top;

                    // Ratio of the new zoom to the old one; going from 2 to 3 gives 1.5, and
                    // fromScale must not be zero.
                    float scaling = (toScale / fromScale);
                    // Each corner is passed to PointUtils.transformPoint with origin (0,0) and
                    // this ratio, the same origin StrokePath.scale uses for strokes.
                    Point2F moveStart = PointUtils.transformPoint(
                            l, t,
                            0.0f, 0.0f, scaling);

                    bounds = this.shape.bounds;
                    float r = bounds.right;
                    float b = bounds.bottom;

                    Point2F moveEnd = PointUtils.transformPoint(
                            r, b,
                            0.0f, 0.0f, scaling);

                    final StrokeItem item = this.shape;
                    // A fresh item drops its old bounds and takes its image size at the new zoom;
                    // a 100 by 40 image at toScale 1.5 gives (0,0,150,60). Other items take the
                    // transformed corners.
                    if (item.fresh) {
                        // Adjust visual range to new scale
                        item.bounds.left = 0;
                        item.bounds.top = 0;
                        item.bounds.right = item.imageWidth * toScale;
                        item.bounds.bottom = item.imageHeight * toScale;
                    } else {
                        // Scale the previous bounds
                        item.bounds.left = moveStart.x;
                        item.bounds.top = moveStart.y;
                        item.bounds.right = moveEnd.x;
                        item.bounds.bottom = moveEnd.y;
                    }

                    // drawnRect goes through the same corner transform. The shape's path is then
                    // reset and stays empty until the shape rebuilds it.
                    bounds = this.shape.drawnRect;
                    l = bounds.left;
                    t = bounds.top;
                    moveStart = PointUtils.transformPoint(l, t, 0.0f, 0.0f, scaling);

                    bounds = this.shape.drawnRect;
                    r = bounds.right;
                    b = bounds.bottom;
                    moveEnd = PointUtils.transformPoint(r, b, 0.0f, 0.0f, scaling);

                    bounds = this.shape.drawnRect;
                    bounds.left = moveStart.x;
                    bounds.top = moveStart.y;
                    bounds.right = moveEnd.x;
                    bounds.bottom = moveEnd.y;

                    shape.path.reset();
                }

                // Runs on every call in the shape modes, even when the rescale above was skipped.
                this.shape.computeVisibleRect(screenRect);
            }
        }
    }

    /**
     * Returns a new RectF on each call. Strokes give their padded outline corners and shapes give
     * their corner points. A null element or an unknown mode gives an empty rectangle at (0,0).
     */
    public final RectF getBounds() {
        RectF bounds = new RectF();

        switch (this.mode) {
            case ElementType.STROKE:
                if (this.stroke != null) {
                    bounds.set(
                            this.stroke.getOutlineTopLeft().x,
                            this.stroke.getOutlineTopLeft().y,
                            this.stroke.getOutlineBottomRight().x,
                            this.stroke.getOutlineBottomRight().y
                    );
                }
                break;
            case ElementType.SHAPE_EDITING:
            case ElementType.SHAPE_MOVING:
                if (this.shape != null) {
                    bounds.set(
                            this.shape.getTopLeftPoint().x,
                            this.shape.getTopLeftPoint().y,
                            this.shape.getBottomRightPoint().x,
                            this.shape.getBottomRightPoint().y
                    );
                }
                break;
            default:
                break;
        }
        return bounds;
    }

    /**
     * Before the reference is dropped, the shape's bitmap is removed from BitmapCache by its
     * cacheKey and the shape is flagged bitmapRecycled, so other holders of the StrokeItem can see
     * the bitmap is gone. A stroke is only dereferenced.
     */
    public final void clear() {
        if (this.stroke != null) {
            this.stroke = null;
        }
        if (null != this.shape) {
            BitmapCache.getInstance();
            BitmapCache.removeBitmap(this.shape.cacheKey);
            this.shape.bitmapRecycled = true;
            this.shape = null;
        }
    }
}
