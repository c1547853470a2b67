package display

import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Converts density-independent pixels to pixels for the given display.
 */
class DimensionConverter(private val displayMetrics: DisplayMetrics) {
    fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).roundToInt()

    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())
}
