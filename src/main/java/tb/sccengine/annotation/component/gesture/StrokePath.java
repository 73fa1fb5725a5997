/*
 * Builds a stroke from pointer moves: the unsnapped input goes into rawPath and the possibly
 * snapped coordinates into path. From path it derives a bounding box and a rectangle padded by
 * PADDING on every side, used for hit testing and selection. Callers start with moveTo, then call
 * lineTo for each further point, and lineTo keeps bounds current. buildOutline draws only once
 * both a start and an end point exist. scale and translate change path, then reset and rebuild the
 * outline.
 */
package tb.sccengine.annotation.component.gesture;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import tb.sccengine.annotation.component.util.PointUtils;
import tb.sccengine.annotation.model.SccStroke;

public final class StrokePath {
    /**
     * Margin in path units added to each side of bounds, both for the outline and for the
     * getOutline corner points.
     */
    private final static int PADDING = 20;

    /**
     * Incremented once per moveTo and per lineTo call; nothing in this class resets it.
     */
    public int segmentCount = 0;
    private Path rawPath = new Path(); // Raw input path

    public Path path = new Path(); // Display path, possibly snapped
    public Path outline = new Path(); // The padded rectangle that covers the path

    private Point2F startPoint;
    public Point2F endPoint;
    public RectF bounds = new RectF();
    public boolean drawn;
    public SccStroke stroke;

    public int lineWidth;
    /**
     * SelectionTool.isStrokeComplete compares this value with 3.
     */
    public int phase;
    public int color;

    private Matrix mMatrix = new Matrix();

    public StrokePath() {
    }

    /**
     * Returns null until both start and end points exist, and draws only into an empty outline, so
     * callers reset it after moving the path. It also refreshes bounds. With bounds
     * (100,50,200,80) the rectangle runs from (80,30) to (220,100).
     */
    public final Path buildOutline() {
        if ((this.startPoint == null) || (this.endPoint == null))
            return null;
        if (this.outline.isEmpty()) {
            path.computeBounds(bounds, true);
            outline.moveTo(
                    bounds.left - PADDING,
                    bounds.top - PADDING);
            outline.lineTo(
                    bounds.right + PADDING,
                    bounds.top - PADDING);
            outline.lineTo(
                    bounds.right + PADDING,
                    bounds.bottom + PADDING);
            outline.lineTo(
                    bounds.left - PADDING,
                    bounds.bottom + PADDING);
            outline.lineTo(
                    bounds.left - PADDING,
                    bounds.top - PADDING);
        }
        return this.outline;
    }

    /**
     * Built from the current bounds, so these corners lag behind the path if it changed without
     * lineTo or buildOutline recomputing bounds.
     */
    public final Point2F getOutlineTopLeft() {
        return new Point2F(bounds.left - PADDING, bounds.top - PADDING);
    }

    public final Point2F getOutlineTopRight() {
        return new Point2F(bounds.right + PADDING, bounds.top - PADDING);
    }

    public final Point2F getOutlineBottomRight() {
        return new Point2F(bounds.right + PADDING, bounds.bottom + PADDING);
    }

    public final Point2F getOutlineBottomLeft() {
        return new Point2F(bounds.left - PADDING, bounds.bottom + PADDING);
    }

    /**
     * Tests the unpadded bounds, edges included. It fails before the first lineTo sets drawn,
     * since a lone moveTo has no extent.
     */
    public final boolean contains(Point2F point) {
        if (this.drawn) {
            if (point.x >= bounds.left) {
                if (point.x <= bounds.right) {
                    if (point.y >= bounds.top) {
                        return (point.y <= bounds.bottom);
                    }
                }
            }
        }
        return false;
    }

    /**
     * The matrix scales about the origin by toScale/fromScale, so going from 2 to 1 halves every
     * coordinate. rawPath is not transformed and keeps the old scale.
     */
    public final void scale(float fromScale, float toScale) {
        mMatrix.reset();
        mMatrix.setScale(toScale / fromScale, toScale / fromScale, 0.0f, 0.0f);
        this.path.transform(mMatrix);
        this.outline.reset();
        this.buildOutline();
    }

    /**
     * Clears both paths, the outline, the end points and drawn, but leaves segmentCount, bounds
     * and the style fields as they were.
     */
    private void reset() {
        this.rawPath.reset();
        this.path.reset();
        this.outline.reset();
        this.startPoint = null;
        this.endPoint = null;
        this.drawn = false;
    }

    private int getLineWidth() {
        return this.lineWidth;
    }

    private int getPhase() {
        return this.phase;
    }

    private boolean isDrawn() {
        return this.drawn;
    }

    /**
     * Two strokes match only when both id and uidOwner are equal; null on either side gives false.
     */
    private boolean isSameStroke(SccStroke stroke) {
        return (this.stroke != null) && (stroke != null) &&
                (this.stroke.id == stroke.id) &&
                (this.stroke.uidOwner == stroke.uidOwner);
    }

    private Path getRawPath() {
        return this.rawPath;
    }

    private Path getPath() {
        return this.path;
    }

    private Point2F getStartPoint() {
        return this.startPoint;
    }

    private Point2F getEndPoint() {
        return this.endPoint;
    }

    private RectF getBounds() {
        return this.bounds;
    }

    private SccStroke getStroke() {
        return this.stroke;
    }

    private int getSegmentCount() {
        return this.segmentCount;
    }

    private void setPhase(int phase) {
        this.phase = phase;
    }

    private int getColor() {
        return this.color;
    }

    private void setStroke(SccStroke stroke) {
        this.stroke = stroke;
    }

    private void setColor(int color) {
        this.color = color;
    }

    private void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    private void setRawPath(Path rawPath) {
        this.rawPath = rawPath;
    }

    private void setPath(Path path) {
        this.path = path;
    }

    private void translate(float dx, float dy) {
        this.path.offset(dx, dy);
        this.outline.reset();
        this.buildOutline();
    }

    /**
     * rawPath always gets the input coordinate. When snap is set, path and startPoint instead get
     * the point PointUtils.addPoint returns for the input and tracePoint.
     */
    public final void moveTo(boolean snap, float newX, float newY, Point2F tracePoint) {
        this.segmentCount++;
        this.rawPath.moveTo(newX, newY);

        Point2F aPoint = new Point2F(newX, newY);
        if (snap) {
            aPoint = PointUtils.addPoint(newX, newY, tracePoint);
        }
        this.path.moveTo(aPoint.x, aPoint.y);
        this.startPoint = new Point2F(aPoint.x, aPoint.y);
    }

    private void setStartPoint(float x, float y) {
        this.startPoint = new Point2F(x, y);
    }

    /**
     * Sets drawn and recomputes bounds from path after every point, so contains and the outline
     * corners follow the stroke as it grows.
     */
    public final void lineTo(boolean snap, float newX, float newY, Point2F tracePoint) {
        this.segmentCount++;
        this.drawn = true;
        this.rawPath.lineTo(newX, newY);

        Point2F aPoint = new Point2F(newX, newY);
        if (snap) {
            aPoint = PointUtils.addPoint(newX, newY, tracePoint);
        }

        this.path.lineTo(aPoint.x, aPoint.y);
        this.path.computeBounds(bounds, true);

        // endPoint keeps the unsnapped input, unlike startPoint. It is reused rather than
        // replaced, so a caller holding it sees its coordinates change.
        if (this.endPoint == null) {
            this.endPoint = new Point2F(newX, newY);
        } else {
            this.endPoint.set(newX, newY);
        }
    }

    private void setEndPoint(float x, float y) {
        if (this.endPoint == null) {
            this.endPoint = new Point2F(x, y);
        } else {
            this.endPoint.set(x, y);
        }
    }

    private static void initialize() {
    }
}
