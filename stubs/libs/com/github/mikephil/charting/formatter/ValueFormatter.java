// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// turns an axis value into its label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,###,##0.##");

    /** The label for an axis value, e.g. 2025.0 gives "2,025". */
    public String getAxisLabel(float value, AxisBase axis) {
        return format.format(value);
    }
}
