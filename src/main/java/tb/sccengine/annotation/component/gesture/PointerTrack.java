/*
 * Snapshot of pointer positions for one gesture step, built from an Android MotionEvent or from
 * the points of an SccStroke. Coordinates are copied into new Point2F objects, so later changes to
 * the source do not alter the track. getX and getY report the first point, which is the usual
 * reference for single-finger handling.
 */
package tb.sccengine.annotation.component.gesture;

import android.view.MotionEvent;

import java.util.ArrayList;

import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

public final class PointerTrack {
    public ArrayList<Point2F> points = new ArrayList<>();
    public int pointerCount = 0;
    public int action = -1;
    public boolean fromStroke;
    public SccStroke sourceStroke;

    /**
     * Stores one point per pointer in pointer-index order, so points.get(0) is the first pointer.
     * action keeps the raw getAction() value, including any pointer-index bits.
     */
    public PointerTrack(MotionEvent event) {
        this.action = event.getAction();
        this.pointerCount = event.getPointerCount();
        for (int i = 0; i < this.pointerCount; i++) {
            this.points.add(new Point2F(event.getX(i), event.getY(i)));
        }
    }

    /**
     * Here pointerCount is the number of stroke points rather than a count of fingers.
     */
    private PointerTrack(int action, boolean fromStroke, SccStroke stroke) {
        this.action = action;
        this.fromStroke = fromStroke;
        this.sourceStroke = stroke;

        for (SccPointTrack i : stroke.points) {
            this.points.add(new Point2F(i.x, i.y));
        }
        this.pointerCount = points.size();
    }

    /**
     * The given list is stored as is, not copied, so the caller and this track share it;
     * pointerCount is not checked against its size.
     */
    private PointerTrack(int action, int pointerCount, ArrayList<Point2F> points) {
        this.action = action;
        this.pointerCount = pointerCount;
        this.points = points;
    }

    public final float getX() {
        // Returns -1 when the track holds no points; otherwise it returns the first point's x.
        float x = -1;
        if (this.points.size() > 0) {
            x = this.points.get(0).x;
        }
        return x;
    }

    public final float getY() {
        float y = -1;
        if (this.points.size() > 0) {
            y = this.points.get(0).y;
        }
        return y;
    }

    /**
     * No range check is made, so an index outside the list throws IndexOutOfBoundsException.
     */
    private float getX(int index) {
        return this.points.get(index).x;
    }

    private float getY(int index) {
        return this.points.get(index).y;
    }

    /**
     * True only when a source stroke is attached and it holds at least one point.
     */
    private boolean hasSourcePoints() {
        return ((this.sourceStroke != null) && (this.sourceStroke.points.size() > 0));
    }

    private ArrayList<Point2F> getPoints() {
        return this.points;
    }

    private boolean isFromStroke() {
        return this.fromStroke;
    }

    private SccStroke getSourceStroke() {
        return this.sourceStroke;
    }

    private int getAction() {
        return action;
    }

    private int getPointerCount() {
        return pointerCount;
    }

    private void setSourceStroke(SccStroke sourceStroke) {
        this.sourceStroke = sourceStroke;
    }

    private void setFromStroke(boolean fromStroke) {
        this.fromStroke = fromStroke;
    }

    private void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    private void setAction(int action) {
        this.action = action;
    }
}
