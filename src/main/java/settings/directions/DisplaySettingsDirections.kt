package settings.directions

import app.navigation.ActionOnly
import app.navigation.NavDirections
import nz.co.sytevio.mobile.R

class DisplaySettingsDirections {

    companion object {

        /**
         * These actions carry only the destination id; neither route passes arguments to the
         * target fragment.
         */
        fun toAppearanceFragment(): NavDirections {
            return ActionOnly(R.id.action_DisplaySettingsFragment_to_AppearanceFragment)
        }

        fun toAccountListOrderFragment(): NavDirections {
            return ActionOnly(R.id.action_DisplaySettingsFragment_to_AccountListOrderFragment)
        }
    }
}
