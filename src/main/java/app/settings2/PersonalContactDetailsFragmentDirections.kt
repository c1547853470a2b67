/*
 * Builds the navigation action from the personal contact-details screen to the galtetor screen.
 * Callers get a NavDirections with a fixed action id and a bundle carrying both flags under the
 * keys isAuthenticated and isSticky.
 */
package app.settings2

import android.os.Bundle
import androidx.navigation.NavDirections
import nz.co.sytevio.mobile.R

/**
 * The private constructor blocks instances, so callers use only the companion factory.
 */
class PersonalContactDetailsFragmentDirections private constructor() {
    private data class ActionPersonalContactDetailsFragmentToGaltetorFragment(
        val isAuthenticated: Boolean = false,
        val isSticky: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_PersonalContactDetailsFragment_to_galtetorFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, and both flags are always written,
                // including false values.
                val result = Bundle()
                result.putBoolean("isAuthenticated", this.isAuthenticated)
                result.putBoolean("isSticky", this.isSticky)
                return result
            }
    }

    companion object {
        fun actionToGaltetorFragment(isAuthenticated: Boolean, isSticky: Boolean): NavDirections =
                ActionPersonalContactDetailsFragmentToGaltetorFragment(isAuthenticated, isSticky)
    }
}
