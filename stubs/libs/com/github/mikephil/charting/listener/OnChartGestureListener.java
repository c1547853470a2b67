// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// told about touch gestures on the chart. LineChart reports onChartGestureStart, onChartTranslate (drag),
// onChartSingleTapped and onChartGestureEnd; it does not fling, zoom,
// long-press or double-tap, so it never calls onChartFling, onChartScale, onChartLongPressed or onChartDoubleTapped.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    /** A touch gesture started. */
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** A fling. */
    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** A long press. */
    void onChartLongPressed(MotionEvent me);

    /** A zoom by the given factors. */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /** A touch gesture ended. */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** A drag by the given pixels. */
    void onChartTranslate(MotionEvent me, float dX, float dY);

    /** A double tap. */
    void onChartDoubleTapped(MotionEvent me);

    /** A single tap. */
    void onChartSingleTapped(MotionEvent me);
}
