/*
 * Rebuilds the launchFullScreen argument for the security settings screen from a navigation
 * Bundle. A missing key gives false, matching the constructor default.
 */
package app.settings.navigation

import android.os.Bundle
import app.navigation.e_2

data class SecuritySettingsFragmentArgs(
    val launchFullScreen: Boolean = false
) : e_2 {
    companion object SecuritySettingsFragmentArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecuritySettingsFragmentArgs {
            // Sets the class loader before any read so the Bundle can resolve the classes it
            // holds.
            bundle.setClassLoader(SecuritySettingsFragmentArgs::class.java.classLoader)
            val __launchFullScreen : Boolean
            // The key must match the one written by the action that opens this screen.
            if (bundle.containsKey("launchFullScreen")) {
                __launchFullScreen = bundle.getBoolean("launchFullScreen")
            } else {
                __launchFullScreen = false
            }
            return SecuritySettingsFragmentArgs(__launchFullScreen)
        }
    }
}
