// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served by the registry: which slice is highlighted.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value: its index in the data set and its value.
 */
public class Highlight {

    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Index of the entry in its data set. */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
