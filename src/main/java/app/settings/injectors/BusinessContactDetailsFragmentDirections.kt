/*
 * Builds the navigation action from the business contact details screen to the galtetor fragment,
 * carrying two Boolean flags that default to false. Callers get a NavDirections from the companion
 * factory. The private data class holds the flags and packs them into a Bundle.
 */
package app.settings.injectors

import android.os.Bundle
import androidx.navigation.NavDirections
import nz.co.sytevio.mobile.R

class BusinessContactDetailsFragmentDirections private constructor() {
    private data class ActionBusinessContactDetailsFragmentToGaltetorFragment(
        val isAuthenticated: Boolean = false,
        val isSticky: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_BusinessContactDetailsFragment_to_galtetorFragment

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on each read, so changes a caller makes to it never
                // reach this object's flags.
                val result = Bundle()
                result.putBoolean("isAuthenticated", this.isAuthenticated)
                result.putBoolean("isSticky", this.isSticky)
                return result
            }
    }

    companion object {
        fun actionBusinessContactDetailsFragmentToGaltetorFragment(
            isAuthenticated: Boolean = false,
            isSticky: Boolean = false
        ): NavDirections =
                ActionBusinessContactDetailsFragmentToGaltetorFragment(isAuthenticated, isSticky)
    }
}
