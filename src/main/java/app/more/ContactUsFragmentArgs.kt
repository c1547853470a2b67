/*
 * Reads the isAuthenticated navigation argument from a Bundle and falls back to false when the key
 * is absent.
 */
package app.more

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContactUsFragmentArgs(val isAuthenticated: Boolean = false) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactUsFragmentArgs {
            // Assigns this class's loader to the Bundle before any value is read from it.
            bundle.classLoader = ContactUsFragmentArgs::class.java.classLoader
            return ContactUsFragmentArgs(
                if (bundle.containsKey("isAuthenticated")) {
                    bundle.getBoolean("isAuthenticated")
                } else {
                    false
                }
            )
        }
    }
}
