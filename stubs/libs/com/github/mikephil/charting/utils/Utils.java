// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// text helpers (utils.Utils).
package com.github.mikephil.charting.utils;

import android.graphics.Paint;

public final class Utils {
    private Utils() {
    }

    /** Width in pixels of the text drawn with the paint (0 for null). */
    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }
}
