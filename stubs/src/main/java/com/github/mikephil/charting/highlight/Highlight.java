// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served by the registry: which slice is highlighted.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value: its index in the data set.
 */
public class Highlight {

    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    /** Index of the entry in its data set. */
    public float getX() {
        return x;
    }
}
