// Stand-in for the video engine's native side (tb.sccengine), not available here: the zoom and pan of a shared screen's picture; only the numbers are kept, nothing is drawn.
package tb.sccengine.scc.core.render;

/**
 * Zoom of one shared-screen canvas: a scale between MIN_SCALE and MAX_SCALE and a pan offset in
 * pixels.
 */
public class Zoomer {
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 4.0f;
    private float scale = MIN_SCALE;
    private float offsetX;
    private float offsetY;

    public Zoomer() {
    }

    public float getCurrentScale() {
        return scale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void resetScale() {
        scale = MIN_SCALE;
        offsetX = 0.0f;
        offsetY = 0.0f;
    }

    /**
     * Sets the scale about the canvas centre.
     */
    public void zoomCenter(float newScale) {
        scale = clamp(newScale);
    }

    /**
     * Multiplies the scale by factor, keeping the point (x, y) where it is on screen.
     */
    public void zoomAt(float factor, float x, float y) {
        float newScale = clamp(scale * factor);
        float applied = newScale / scale;
        offsetX = x - (x - offsetX) * applied;
        offsetY = y - (y - offsetY) * applied;
        scale = newScale;
    }

    public void move(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
    }

    private static float clamp(float value) {
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, value));
    }
}
