// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served by the registry: writes chart values with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Formats a value with grouping and the given number of decimal places, e.g. 1234.5 with 0
 * digits gives "1,235".
 */
public class DefaultValueFormatter {

    private final DecimalFormat format;

    public DefaultValueFormatter(int digits) {
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        format = new DecimalFormat(pattern.toString());
    }

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
