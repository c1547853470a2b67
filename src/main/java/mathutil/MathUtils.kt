package mathutil

import kotlin.math.roundToInt

/**
 * Number helpers for view measurements.
 */
object MathUtils {

    /** A length in (fractional) pixels, rounded to the nearest whole pixel. */
    @JvmStatic
    fun roundToPx(px: Float): Int = px.roundToInt()
}
