/*
 * Rounds a Float to the nearest Int, throwing IllegalArgumentException for NaN.
 */
package mathutil

fun Float.roundToInt(): Int {
    if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}
