// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the kinds of touch gesture the chart reports.
package com.github.mikephil.charting.listener;

public final class ChartTouchListener {
    private ChartTouchListener() {
    }

    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}
