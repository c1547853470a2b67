/*
 * Holds two navigation flags, both defaulting to false, and rebuilds them from a Bundle through
 * the static fromBundle factory.
 */
package app.auth.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthenticatedGaltetorFragmentArgs(
    val isAuthenticated: Boolean = false,
    val isSticky: Boolean = false
) : NavArgs {
    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthenticatedGaltetorFragmentArgs {
            bundle.classLoader = AuthenticatedGaltetorFragmentArgs::class.java.classLoader
            // Each flag is read only when its key is present and falls back to false otherwise, so
            // an empty bundle gives false for both flags.
            return AuthenticatedGaltetorFragmentArgs(
                isAuthenticated = if (bundle.containsKey("isAuthenticated")) bundle.getBoolean("isAuthenticated") else false,
                isSticky = if (bundle.containsKey("isSticky")) bundle.getBoolean("isSticky") else false,
            )
        }

    }
}
