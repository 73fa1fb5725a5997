// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served by the registry: whether the chart's description is shown.
package com.github.mikephil.charting.components;

/**
 * The chart's description. This stand-in has no description text, so nothing is drawn either way.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
