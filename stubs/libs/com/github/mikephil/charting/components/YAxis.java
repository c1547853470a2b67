// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// a vertical axis, on the left or on the right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() { return side; }
}
