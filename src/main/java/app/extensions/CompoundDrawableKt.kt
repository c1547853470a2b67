/*
 * Sets all four compound drawables of a TextView from vector resource IDs, where an ID of zero
 * means no drawable.
 */
@file:JvmName("CompoundDrawableKt")

package app.extensions

import android.widget.TextView
import androidx.annotation.DrawableRes

fun TextView.setCompoundDrawablesIcons(
    @DrawableRes iconIdStart: Int = 0,
    @DrawableRes iconIdTop: Int = 0,
    @DrawableRes iconIdEnd: Int = 0,
    @DrawableRes iconIdBottom: Int = 0
) {
    // A nonzero ID that fails to load throws IOException before any drawable is set; the loaded
    // ones keep their intrinsic bounds.
    setCompoundDrawablesWithIntrinsicBounds(
        if (iconIdStart != 0) context.loadVectorDrawable(iconIdStart) else null,
        if (iconIdTop != 0) context.loadVectorDrawable(iconIdTop) else null,
        if (iconIdEnd != 0) context.loadVectorDrawable(iconIdEnd) else null,
        if (iconIdBottom != 0) context.loadVectorDrawable(iconIdBottom) else null
    )
}
