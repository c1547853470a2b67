// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// maps values to pixels for one y axis (utils.Transformer).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler viewPort;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPort) {
        this.viewPort = viewPort;
    }

    /** The value window shown in the content rectangle. */
    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.xRange = xRange > 0 ? xRange : 1f;
        this.yMin = yMin;
        this.yRange = yRange > 0 ? yRange : 1f;
    }

    /** Turns (x, y) value pairs into pixel pairs, in place. */
    public void pointValuesToPixel(float[] points) {
        RectF r = viewPort.getContentRect();
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = r.left + (points[i] - xMin) / xRange * r.width();
            points[i + 1] = r.bottom - (points[i + 1] - yMin) / yRange * r.height();
        }
    }

    /** The x value at an x pixel. */
    public float xValueAt(float pixelX) {
        RectF r = viewPort.getContentRect();
        return xMin + (pixelX - r.left) / r.width() * xRange;
    }

    /** Value width of one pixel along x. */
    public float xValuePerPixel() {
        return xRange / Math.max(viewPort.getContentRect().width(), 1f);
    }
}
