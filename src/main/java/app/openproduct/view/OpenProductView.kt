/*
 * View contract the open-product presenter drives. It covers content, empty, retry and progress
 * states, section rendering, alerts, option pickers and navigation. Alerts come in two forms:
 * showAlertResources takes string resource ids, while showAlert takes resolved text.
 */
package app.openproduct.view

import app.base2.BaseView
import java.util.ArrayList
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsAnalyticsEvents
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData

interface OpenProductView : BaseView {
    fun showContent()
    fun refreshSections()
    fun showRalroDex(sections: List<RalroDexViewModelData>)
    /**
     * title and message are string resource ids, resolved by the view.
     */
    fun showAlertResources(title: Int, message: Int, vararg alertButton: AlertButton)
    fun clearErrors()
    fun navigateBack()
    fun showAlert(title: String, message: String, vararg alertButton: AlertButton)
    fun showOptions(title: String, options: ArrayList<String>)
    fun openNextScreen()
    fun showRetry()
    fun showConfirmation()
    fun showDisclaimer()
    fun showSubmitting()
    fun hideProgress()
    fun showEmptyState()
    fun showMessage(message: String)
    fun dismissDialog()
    /**
     * Lets the presenter resolve a string resource id through the view.
     */
    fun getString(resId: Int): String
    fun showBelriViaDetails(status: BelriViaResidentStatus, analyticEvent: BelriViaDetailsAnalyticsEvents)
}
