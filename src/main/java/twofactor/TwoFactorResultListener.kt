/*
 * Callback that delivers the two-factor outcome together with the authentication data it applies
 * to, in a single call.
 */
package twofactor

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.TwoFactorAuthenticationData
import nz.co.sytevio.mobile.ui.authentication.viewmodel.TwoFactorAuthenticationViewModel

interface TwoFactorResultListener {
    fun onTwoFactorResult(twoFactorResult: TwoFactorAuthenticationViewModel.TwoFactorResult,
                          authenticationData: TwoFactorAuthenticationData)
}
