/*
 * Mutable 2D float point or vector for the gesture code. Every arithmetic method changes this
 * instance in place and returns it, so calls chain without creating objects. The copy constructor
 * and copy() give an independent instance when the original must be kept. The coordinates are
 * public and may also be written directly.
 */
package tb.sccengine.annotation.component.gesture;

import android.graphics.PointF;

public final class Point2F {
    public float x = 0;
    public float y = 0;

    public Point2F() {
        this.x = 0;
        this.y = 0;
    }

    public Point2F(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the two floats, so later changes to either point do not affect the other.
     */
    public Point2F(Point2F other) {
        this.x = other.x;
        this.y = other.y;
    }

    private Point2F(PointF pointF) {
        this.x = pointF.x;
        this.y = pointF.y;
    }

    public final void copyFrom(Point2F other) {
        this.x = other.x;
        this.y = other.y;
    }

    private float length() {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y);
    }

    private Point2F copy() {
        return new Point2F(this);
    }

    /**
     * Reads the other point's coordinates into locals before updating, so p.add(p) doubles p.
     */
    public final Point2F add(Point2F other) {
        float dx = other.x;
        float dy = other.y;
        this.x += dx;
        this.y += dy;
        return this;
    }

    public final Point2F subtract(Point2F other) {
        float dx = other.x;
        float dy = other.y;
        this.x -= dx;
        this.y -= dy;
        return this;
    }

    private Point2F offsetBy(float dx, float dy) {
        this.x += dx;
        this.y += dy;
        return this;
    }

    private Point2F offsetNegative(float ox, float oy) {
        this.x -= ox;
        this.y -= oy;
        return this;
    }

    /**
     * Divides x by scale and y by ratio separately. If either is zero it returns null and leaves
     * the point untouched, so a chained call on the result must check for null.
     */
    private Point2F divideBy(final float scale, final float ratio) {
        if ((scale == 0) || (ratio == 0)) {
            return null;
        } else {
            this.x = this.x / scale;
            this.y = this.y / ratio;
            return this;
        }
    }

    public final Point2F scale(float scale) {
        this.x *= scale;
        this.y *= scale;
        return this;
    }

    private float getX() {
        return this.x;
    }

    private float getY() {
        return this.y;
    }

    private float lengthSquared() {
        return (this.x * this.x + this.y * this.y);
    }

    public final void reset() {
        this.x = 0;
        this.y = 0;
    }

    /**
     * A zero-length vector is returned unchanged instead of becoming NaN; otherwise (3,4) becomes
     * (0.6,0.8).
     */
    private Point2F normalize() {
        final float length = (float) Math.sqrt((this.x * this.x + this.y * this.y));
        if (length != 0) {
            this.x /= length;
            this.y /= length;
        }
        return this;
    }

    private Point2F negate() {
        this.x *= -1;
        this.y *= -1;
        return this;
    }

    private float dot(Point2F other) {
        return (this.x * other.x + this.y * other.y);
    }

    public final void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The result is in radians, from -π to π, measured from the positive x axis.
     */
    private float angle() {
        return (float) Math.atan2(this.y, this.x);
    }

    /**
     * Gives the direction of the vector from other to this point; this (1,1) and other (0,0) yield
     * π/4.
     */
    private float angleTo(Point2F other) {
        return (float) Math.atan2(this.y - other.y, this.x - other.x);
    }

    /**
     * Shifts the point into target-relative coordinates, rotates it there and adds the target
     * back, so the target itself stays fixed. The angle value is passed straight to Math.cos and
     * Math.sin.
     */
    private Point2F rotateAround(Point2F target, float angleDegree) {
        subtract(target);

        final double radian = angleDegree;
        final double cosTheta = Math.cos(radian);
        final double sinTheta = Math.sin(radian);

        set((float) (this.x * cosTheta - this.y * sinTheta) + target.x,
                (float) (this.x * sinTheta + this.y * cosTheta) + target.y);

        return this;
    }

    private PointF toPointF() {
        return new PointF(this.x, this.y);
    }

    /**
     * Compares exact float values, so points that differ only by rounding are unequal; null gives
     * false.
     */
    private boolean isEqualTo(Point2F other) {
        return (other != null) && (this.x == other.x) && (this.y == other.y);
    }

    private boolean isZero() {
        return (this.x == 0) && (this.y == 0);
    }

    private float distanceTo(Point2F other) {
        float dx = (this.x - other.x);
        float dy = (this.y - other.y);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float distanceSquaredTo(Point2F other) {
        float dx = (this.x - other.x);
        float dy = (this.y - other.y);
        return (dx * dx + dy * dy);
    }

    public final String toString() {
        return String.valueOf(this.x) + " " + String.valueOf(this.y);
    }

    /**
     * The int casts truncate toward zero, so 1.2 and 1.9 match, and so do -0.5 and 0.5, which both
     * give 0.
     */
    private boolean isSameIntPosition(Point2F other) {
        if (other == null) return false;
        return ((int) other.x == (int) this.x) && ((int) other.y == (int) this.y);
    }

    /**
     * The old x and y are saved first because x is overwritten before y is computed; rotating
     * (1,0) by π/2 gives about (0,1).
     */
    private Point2F rotate(float angle) {
        double radian = angle;
        float ax = (float) Math.cos(radian);
        float ay = (float) Math.sin(radian);
        float tx = this.x;
        float ty = this.y;
        this.x = (tx * ax - ty * ay);
        this.y = (tx * ay + ty * ax);
        return this;
    }
}
