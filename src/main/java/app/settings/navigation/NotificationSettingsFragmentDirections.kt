/*
 * Declares the two navigation actions out of the notification settings screen. Each returns an a_2
 * built from only its action id, so neither destination receives arguments from here.
 */
package app.settings.navigation

import nz.co.sytevio.mobile.R
import app.navigation.a_2
import app.navigation.m_2

class NotificationSettingsFragmentDirections private constructor() {
    companion object NotificationSettingsActions {
        fun toPendingAuthNotifications(): m_2 =
                a_2(R.id.action_NotificationSettingsFragment_to_PendingAuthNotificationsFragment)
        fun toBrareMex(): m_2 =
                a_2(R.id.action_NotificationSettingsFragment_to_BrareMexFragment)
    }
}
