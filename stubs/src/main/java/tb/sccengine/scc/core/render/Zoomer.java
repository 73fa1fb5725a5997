// Stand-in for the video engine's native side (tb.sccengine), not available here: the zoom of a shared screen's picture; only the scale is kept (the app reads it back), nothing is drawn.
package tb.sccengine.scc.core.render;

/**
 * Zoom of one shared-screen canvas: a scale between MIN_SCALE and MAX_SCALE.
 */
public class Zoomer {
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 4.0f;
    private float scale = MIN_SCALE;

    public Zoomer() {
    }

    public float getCurrentScale() {
        return scale;
    }

    public void resetScale() {
        scale = MIN_SCALE;
    }

    /**
     * Sets the scale about the canvas centre.
     */
    public void zoomCenter(float newScale) {
        scale = clamp(newScale);
    }

    /**
     * Multiplies the scale by factor.
     */
    public void zoomAt(float factor) {
        scale = clamp(scale * factor);
    }

    private static float clamp(float value) {
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, value));
    }
}
