// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served by the registry: where and how the chart draws its legend.
package com.github.mikephil.charting.components;

/**
 * Legend placement and spacing; PieChart draws one entry (colour box and label) per slice.
 */
public class Legend {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    /** Whether the legend is drawn over the chart instead of beside it. */
    public boolean drawInside = false;
    /** Gaps between entries, in dp. */
    public float xEntrySpace = 6f;
    public float yEntrySpace = 0f;
    /** Distance from the top or bottom edge, in dp. */
    public float yOffset = 3f;

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public void setDrawInside(boolean value) {
        drawInside = value;
    }

    public void setXEntrySpace(float value) {
        xEntrySpace = value;
    }

    public void setYEntrySpace(float value) {
        yEntrySpace = value;
    }

    public void setYOffset(float value) {
        yOffset = value;
    }
}
