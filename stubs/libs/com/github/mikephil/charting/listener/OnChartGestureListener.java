// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// told about touch gestures on the chart. LineChart reports a (gesture start), f (drag) and
// h (single tap) and e (gesture end); it does not fling, zoom,
// long-press or double-tap, so it never calls b, c, d or g.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    /** A touch gesture started. */
    void a(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** A fling. */
    void b(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** A long press. */
    void c(MotionEvent me);

    /** A zoom by the given factors. */
    void d(MotionEvent me, float scaleX, float scaleY);

    /** A touch gesture ended. */
    void e(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** A drag by the given pixels. */
    void f(MotionEvent me, float dX, float dY);

    /** A double tap. */
    void g(MotionEvent me);

    /** A single tap. */
    void h(MotionEvent me);
}
