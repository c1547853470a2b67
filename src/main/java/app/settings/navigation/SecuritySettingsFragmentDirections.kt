/*
 * Offers one navigation action, from security settings to device management, as an a_2 built from
 * only its action id, with no arguments.
 */
package app.settings.navigation

import nz.co.sytevio.mobile.R
import app.navigation.a_2
import app.navigation.m_2

class SecuritySettingsFragmentDirections private constructor() {
    companion object SecuritySettingsActions {
        fun toManageDevicesFragment(): m_2 =
                a_2(R.id.action_SecuritySettingsFragment_to_manageDevicesFragment)
    }
}
