// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// helpers (the name the app imports).
package chartutils;

import android.os.Build;

public final class ChartUtils {
    private ChartUtils() {
    }

    /** The device's Android API level. */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
