// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// text helpers, under the short name the app's compiled code uses.
package q5;

import android.graphics.Paint;

public final class h_2 {
    private h_2() {
    }

    /** Width in pixels of the text drawn with the paint (0 for null). */
    public static int d(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }
}
