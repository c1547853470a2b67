@file:JvmName("VectorDrawableUtilsKt")

package app.extensions

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.io.IOException

/**
 * Load a vector drawable from Context. If the drawable can't be created, an
 * IOException is thrown.
 */
fun Context.loadVectorDrawable(@DrawableRes idRes: Int): VectorDrawableCompat {
    // create returns null when the resource can't be inflated. That case is turned into an
    // IOException rather than a null result.
    return VectorDrawableCompat.create(resources, idRes, theme)
        ?: throw IOException("Invalid vector exception")
}

val Context.isNightMode: Boolean
    get() {
        // The mask strips the other uiMode bits so only the night setting is compared.
        val currentNightMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }
