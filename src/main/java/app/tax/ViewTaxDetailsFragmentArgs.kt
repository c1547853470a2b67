/*
 * Reads the launchFullScreen navigation argument from a Bundle and falls back to false when the
 * key is missing.
 */
package app.tax

import android.os.Bundle
import androidx.navigation.NavArgs

data class ViewTaxDetailsFragmentArgs(val launchFullScreen: Boolean = false) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewTaxDetailsFragmentArgs {
            // Sets this class's loader on the Bundle before reading, in the same way as
            // ContactUsFragmentArgs.fromBundle.
            bundle.classLoader = ViewTaxDetailsFragmentArgs::class.java.classLoader
            return ViewTaxDetailsFragmentArgs(
                if (bundle.containsKey("launchFullScreen")) {
                    bundle.getBoolean("launchFullScreen")
                } else {
                    false
                }
            )
        }
    }
}
