/*
 * Reads float values from dimension resources by letting Resources.getValue fill this TypedValue
 * and then returning its float; the alpha helpers pass fixed resources.
 */
package app.ui.extensions

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DimenRes
import nz.co.sytevio.mobile.R

internal fun TypedValue.getAlphaHalf(resources: Resources): Float =
    getFloatFromDimen(resources, R.dimen.alpha_0_5)

internal fun TypedValue.getFloatFromDimen(resources: Resources, @DimenRes dimenRes: Int): Float {
    resources.getValue(dimenRes, this, true)
    return float
}

internal fun TypedValue.getAlphaNone(resources: Resources): Float =
    getFloatFromDimen(resources, R.dimen.alpha_none)
