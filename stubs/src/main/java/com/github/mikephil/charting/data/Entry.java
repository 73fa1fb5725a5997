// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served by the registry: one value of a chart.
package com.github.mikephil.charting.data;

/**
 * A chart value with optional attached data.
 */
public class Entry {

    private final float y;
    private final Object data;

    public Entry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
