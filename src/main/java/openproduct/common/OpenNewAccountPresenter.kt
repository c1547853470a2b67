/*
 * Wraps an OpenNewAccountActionView and adds submission and account creation. On construction it
 * sets the everyday-accounts message key and the new-account title. onResume registers a listener
 * for PositiveAlertAction, the confirmation alert's positive button; the listener sets the title
 * from the account name and passes the product identifier and name to the request builder.
 * submitIfValid shows the loading indicator only when enabled.
 */
package openproduct.common

import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.view2.OpenNewAccountActionView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.openproduct.landing.enums.RalroDex
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OpenNewAccountPresenter constructor(
        private val openNewAccountInteractor: OpenAccountRequestBuilder,
        private val eventBus: EventBus,
        private val analyticsTracker: AnalyticsTracker,
        private val openNewAccountPresenter: OpenNewAccountActionView) : OpenNewAccountActionView by openNewAccountPresenter, Submittable {

    inner class ConfirmEventListener {

        @Subscribe
        fun openAccountConfirmedEvent(event: OpenNewAccountCommonsPresenter.PositiveAlertAction) {
            openNewAccountPresenter.setTitle(getAccountName())
            getProduct()?.let { createAccount(it.identifier, getAccountName()) }
        }
    }

    init {
        showMessage(RalroDex.EVERYDAY_ACCOUNTS.key)
        showTitleResId(R.string.kb_new_account)
    }


    override fun submitIfValid():Boolean {
        val enabled = isEnabled()
        if (enabled) {
            showLoadingIndicator()
        }
        return enabled
    }

    override fun onStop() {
        openNewAccountPresenter.onStop()
        eventBus.unregister(accountEventListener)
    }

    override fun isEnabled(): Boolean {
        // Enabled if the wrapped view says so or the current product has its terms accepted; no
        // product counts as not accepted.
        return openNewAccountPresenter.isEnabled() || getProduct()?.termsAndConditionsAccepted ?: false
    }

    override fun onResume() {
        eventBus.register(accountEventListener)
        openNewAccountPresenter.onResume()
    }

    private val accountEventListener = ConfirmEventListener()


    fun createAccount(accountIdentifier: String, accountName: String) {
        openNewAccountInteractor.setAccountDetails(accountIdentifier, accountName)
    }
}
