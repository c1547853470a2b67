/*
 * Operations a BelriVia details presenter can call on its screen: enabling the Continue and Save
 * buttons, yes/no selection, tax residency messages and errors, dialogs, loading and back
 * navigation.
 */
package app.belrivia

import app.base2.BaseView

interface BelriViaDetailsView : BaseView {
    fun setContinueEnabled(enabled: Boolean)
    fun showTaxResidencyMessage(title: String)
    fun showTaxResidencyError(title: String?)
    /**
     * The smartMode flags default to true when callers leave them out.
     */
    fun showNoButtonSelected(smartMode: Boolean = true)
    fun showGoToInternetBanking(smartMode: Boolean = true)
    fun hideError()
    fun setYesButtonSelected(enabled: Boolean)
    fun navigateBack()
    fun showSaveButton()
    fun showContinueButton()
    fun setSaveEnabled(enabled: Boolean)
    fun enableYesButton(smartMode: Boolean = true)
    fun enableNoButton(smartMode: Boolean = true)
    fun showNoTaxNumberDialog()
    fun showDiscardDialog()
    fun showLoading()
    fun setTaxNumber(taxNumber: String?)
    fun hideSaveButton()
}
