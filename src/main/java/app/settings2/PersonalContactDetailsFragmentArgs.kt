/*
 * Holds the single navigation argument for the personal contact-details screen and rebuilds it
 * from a Bundle. launchFullScreen falls back to false when its key is absent.
 */
package app.settings2

import android.os.Bundle
import androidx.navigation.NavArgs

data class PersonalContactDetailsFragmentArgs(
    val launchFullScreen: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalContactDetailsFragmentArgs {
            // The class loader is set before any value is read, so the bundle can unparcel its
            // contents with this class's loader.
            bundle.classLoader = PersonalContactDetailsFragmentArgs::class.java.classLoader
            val __launchFullScreen : Boolean
            if (bundle.containsKey("launchFullScreen")) {
                __launchFullScreen = bundle.getBoolean("launchFullScreen")
            } else {
                __launchFullScreen = false
            }
            return PersonalContactDetailsFragmentArgs(__launchFullScreen)
        }
    }
}
