/*
 * Supplies the two navigation actions out of the personal-details options screen. One goes to the
 * contact-details screen and carries no arguments. The other goes to the tax-details screen and
 * puts launchFullScreen in its bundle. Callers see only NavDirections, never the concrete
 * direction types.
 */
package app.settings2

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nz.co.sytevio.mobile.R

class PersonalDetailsOptionsFragmentDirections private constructor() {
    private data class ActionPersonalDetailsOptionsFragmentToViewTaxDetailsFragment(
        val launchFullScreen: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_PersonalDetailsOptionsFragment_to_ViewTaxDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("launchFullScreen", this.launchFullScreen)
                return result
            }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries just the action id, with an empty argument bundle.
         */
        fun actionToPersonalContactDetailsFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_PersonalDetailsOptionsFragment_to_PersonalContactDetailsFragment)

        /**
         * Omitting the argument gives launchFullScreen false, which is written into the bundle
         * explicitly.
         */
        fun actionToViewTaxDetailsFragment(launchFullScreen: Boolean = false): NavDirections =
                ActionPersonalDetailsOptionsFragmentToViewTaxDetailsFragment(launchFullScreen)
    }
}
