// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the chart's drawing area (content rectangle inside the view; utils.ViewPortHandler).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();
    private float chartWidth;

    public void setContent(float left, float top, float right, float bottom, float width) {
        content.set(left, top, right, bottom);
        chartWidth = width;
    }

    public RectF getContentRect() { return content; }

    /** Bottom edge of the content. */
    public float contentBottom() { return content.bottom; }

    /** Right edge of the content. */
    public float contentRight() { return content.right; }

    /** Room between the content's right edge and the view's. */
    public float offsetRight() { return chartWidth - content.right; }

    /** Whether an x pixel lies within the content (one pixel of slack). */
    public boolean isInBoundsX(float x) { return x >= content.left - 1f && x <= content.right + 1f; }
}
