// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// a point (x, y) in pixels (utils.MPPointF), with a small pool of reusable instances.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

public class MPPointF {
    private static final ArrayDeque<MPPointF> POOL = new ArrayDeque<>();

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** A point from the pool (or a new one) set to (x, y). */
    public static synchronized MPPointF getInstance(float x, float y) {
        MPPointF point = POOL.poll();
        if (point == null) {
            return new MPPointF(x, y);
        }
        point.x = x;
        point.y = y;
        return point;
    }

    /** Gives a point from getInstance(x, y) back to the pool. */
    public static synchronized void recycleInstance(MPPointF point) {
        if (point != null && POOL.size() < 16) {
            POOL.push(point);
        }
    }
}
