/*
 * Builds the navigation actions that leave the display settings screen. Each one wraps a
 * navigation-graph action id in an ActionOnlyNavDirections, so no arguments travel with it.
 */
package settings.directions

import androidx.navigation.ActionOnlyNavDirections as ActionOnly
import androidx.navigation.NavDirections
import nz.co.sytevio.mobile.R

class DisplaySettingsDirections {

    companion object {

        fun toAppearanceFragment(): NavDirections {
            return ActionOnly(R.id.action_DisplaySettingsFragment_to_AppearanceFragment)
        }

        fun toAccountListOrderFragment(): NavDirections {
            return ActionOnly(R.id.action_DisplaySettingsFragment_to_AccountListOrderFragment)
        }
    }
}
