/*
 * Contract for the BelriVia details screen presenter: it takes display strings and analytics
 * events, keeps the resident status choice in its state, and receives view and lifecycle
 * callbacks.
 */
package app.belrivia

import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsAnalyticsEvents
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsContract
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus

interface BelriViaDetailsPresenter {

    fun showStrings(strings: Map<BelriViaDetailsContract.StringResource, String>, analyticsEvents: BelriViaDetailsAnalyticsEvents, isEditMode : Boolean)

    fun selectResidentStatus(status: BelriViaResidentStatus)

    /**
     * This is the same type that restoreState accepts.
     */
    val state : BelriViaState

    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onBackPressed()

    fun setResidentStatus(status: BelriViaResidentStatus)
    fun restoreState(state: BelriViaState)
    fun attachView(view: BelriViaDetailsView)
    fun detachView()

}
