// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served by the registry: one pie slice (value and label).
package com.github.mikephil.charting.data;

/**
 * A slice: its value and the label drawn on it and in the legend.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label, Object data) {
        super(value, data);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
