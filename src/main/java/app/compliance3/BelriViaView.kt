/*
 * Declares the screen contract for showing a resident status, loading and error states, alerts
 * with buttons, an enabled flag, dismissal, and refresh or continue actions.
 */
package app.compliance3

import app.base2.BaseView
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus

interface BelriViaView : BaseView {

    fun showResidentStatus(status: BelriViaResidentStatus)

    fun onRefresh()

    fun showLoading()

    fun hideLoading()

    fun showError(message: String)

    fun showAlert(title: String, message: String, vararg alertButtons: AlertButton)

    fun setEnabled(isEnabled: Boolean)

    fun dismiss()

    fun onContinue()
}
