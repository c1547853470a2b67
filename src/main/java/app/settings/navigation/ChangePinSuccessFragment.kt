package app.settings.navigation

import nz.co.sytevio.mobile.ui.authentication.fragments.SetPinFragment

/**
 * Shown by the change-PIN screen once the current PIN is confirmed, and by the enable-PIN screen once the security
 * question is answered: the new PIN typed twice and set at the bank; the host screen closes when it is set.
 */
class ChangePinSuccessFragment : SetPinFragment()
