// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// what both axes share: range, which of line/grid/labels are drawn, label positions and formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /** Label and grid positions (axis values) for the current drawing, set by the chart. */
    public float[] mEntries = new float[0];

    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private final ValueFormatter formatter = new ValueFormatter();

    /** Fixes the top of the axis. */
    public void setAxisMaximum(float max) { axisMaximum = max; }

    /** Fixes the bottom of the axis. */
    public void setAxisMinimum(float min) { axisMinimum = min; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public ValueFormatter getValueFormatter() { return formatter; }

    /** Whether labels are centred between the positions in mEntries (never, in this stand-in). */
    public boolean isCenterAxisLabelsEnabled() { return false; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    /** The fixed minimum, or the given data minimum when none is fixed. */
    public float minOr(float dataMin) { return Float.isNaN(axisMinimum) ? dataMin : axisMinimum; }

    /** The fixed maximum, or the given data maximum when none is fixed. */
    public float maxOr(float dataMax) { return Float.isNaN(axisMaximum) ? dataMax : axisMaximum; }

    /** Puts round-numbered positions between min and max into mEntries, about count of them. */
    public void computeEntries(float min, float max, int count) {
        double range = max - min;
        if (!(range > 0) || count <= 0) {
            mEntries = new float[] {min};
            return;
        }
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude;
        for (double factor : new double[] {1, 2, 5, 10}) {
            step = factor * magnitude;
            if (step >= raw) {
                break;
            }
        }
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step) + 1;
        mEntries = new float[Math.max(n, 0)];
        for (int i = 0; i < mEntries.length; i++) {
            mEntries[i] = (float) (first + i * step);
        }
    }
}
