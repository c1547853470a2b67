/*
 * Combines the credentials view and biometric view contracts without adding any members.
 */
package twofactor

import app.biometric2.BiometricView
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter

interface TwoFactorAuthView : CredentialsPresenter.CredentialsView, BiometricView
