/*
 * Wraps an OpenNewAccountView and adds the open-account flow on top of it. It forwards most calls
 * to the wrapped view, builds the confirmation, success and button text from that view's string
 * resources, asks the user to confirm, and reacts to results from the event bus. onResume
 * registers the inner listener and onStop unregisters it, so responses are handled only between
 * those calls. The opened account identifier is saved into OpenNewAccountState by getState and
 * read back by restoreState, so the success screen can still show it after the state is restored.
 */
package openproduct.common

import app.contract.ProductEvent
import app.openproduct.presenter.OpenNewAccountPresenter.ProductsRefreshedEvent
import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.view2.OpenNewAccountActionView
import app.openproduct.view2.OpenNewAccountNavigationView
import app.openproduct.view2.OpenNewAccountView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.contracts.OpenNewAccountContract.StringResource
import nz.co.sytevio.mobile.ui.openproduct.common.states.OpenNewAccountCommonState
import nz.co.sytevio.mobile.ui.openproduct.everyday.OpenNewAccountState
import transactions.AlertDialogHelper.AlertClickAction as AlertDialogClickAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OpenNewAccountCommonsPresenter(
        private val openNewAccountInteractor: OpenAccountRequestBuilder,
        private val eventBus: EventBus,
        private val analyticsTracker: AnalyticsTracker,
        private val openNewAccountCommonsPresenter: OpenNewAccountView) : OpenNewAccountActionView, OpenNewAccountView by openNewAccountCommonsPresenter {


    /**
     *
     * Properties and helper methods
     *
     */

    var titleResId: Int = 0
    /**
     * Identifier of the newly opened account. It is set from a successful response and shown by
     * showSuccessScreen, and stays empty until then.
     */
    var accountIdentifier: String = ""

    private fun buildConfirmationMessage(productName: String): String {
        // When the key is missing, the fallback template just joins the product name and the
        // suffix. The !! throws if the resource map itself is null. For example, product
        // "Everyday" with the suffix " (Bills)" gives "Everyday (Bills)".
        return String.format(getStringResources()!![StringResource.OPEN_ACCOUNT_CONFIRMATION_MESSAGE_TEMPLATE] ?: "%1\$s%2\$s",
                productName,
                buildAccountSuffix())
    }

    private fun buildAccountSuffix(): String {
        // A blank name (empty or whitespace) gives no suffix, so the message is only the product
        // name under the fallback template.
        return if (getAccountName().isBlank()) {
            ""
        } else {
            String.format(getStringResources()!![StringResource.OPEN_ACCOUNT_CONFIRMATION_MESSAGE_SUFFIX_TEMPLATE] ?: "%1\$s", getAccountName())
        }
    }

    private fun buildButtonText(): String {
        return String.format(getStringResources()!![StringResource.OPEN_ACCOUNT_BUTTON_STRING_TEMPLATE] ?: "%1\$s",
                getProduct()?.title)
    }

    /**
     * Follows the same pattern as buildConfirmationMessage but uses the success templates, with
     * the text from buildSuccessSuffix filling the second placeholder.
     */
    fun buildSuccessMessage(productName: String): String {
        return String.format(
                getStringResources()!![StringResource.OPEN_ACCOUNT_SUCCESS_MESSAGE_TEMPLATE] ?: "%1\$s%2\$s",
                productName,
                buildSuccessSuffix())
    }

    private fun buildSuccessSuffix(): String {
        return if (getAccountName().isBlank()) {
            ""
        } else {
            String.format(getStringResources()!![StringResource.OPEN_ACCOUNT_SUCCESS_MESSAGE_INFIX_TEMPLATE] ?: "%1\$s", getAccountName())
        }
    }

    /**
     * Refreshes the button text and enables saving only when the current product has its terms
     * accepted; with no product, saving is disabled.
     */
    private fun updateButtonState() {
        openAccountView.showTitleText(buildButtonText())
        openAccountView.setSaveEnabled(getProduct()?.termsAndConditionsAccepted ?: false)
    }

    private fun trackOpenAccount() {
        analyticsTracker.send("Personal Apply and Open",
                "Open Account",
                getProduct()?.title)
    }

    /**
     * Read from the navigator on every access. The !! and the cast throw if the navigator is null
     * or is not an OpenNewAccountNavigationView.
     */
    private val openAccountView: OpenNewAccountNavigationView
        get() = getNavigator()!! as OpenNewAccountNavigationView

    /**
     * A null state leaves everything unchanged. Any non-null state must be an OpenNewAccountState,
     * or the cast throws.
     */
    override fun restoreState(state: BaseState?) {
        if (state != null) {
            val openNewAccountState = state as OpenNewAccountState
            accountIdentifier = openNewAccountState.openedAccountIdentifier
            openNewAccountCommonsPresenter.restoreState(openNewAccountState.commonState)
        }
    }

    override fun onStop() {
        // Unregistering first stops responses from arriving while stopped. It pairs with the
        // register call in onResume.
        eventBus.unregister(eventListener)
        openNewAccountCommonsPresenter.onStop()
    }

    /**
     * Wraps the common state together with accountIdentifier so restoreState can recover both. Any
     * other state type is returned as is, without the identifier.
     */
    override fun getState(): BaseState {
        val state = openNewAccountCommonsPresenter.getState()
        if (state is OpenNewAccountCommonState) {
            return OpenNewAccountState(state, accountIdentifier)
        }
        return state
    }

    /**
     * The value is only stored here and not forwarded; setSubtitle later uses it as the
     * confirmation alert's title.
     */
    override fun showTitleResId(resId: Int) {
        titleResId = resId
    }

    /**
     * Records that the terms were viewed, then opens the product's last link. Nothing opens when
     * there is no product or the product has no links.
     */
    override fun hideLoadingIndicator() {
        analyticsTracker.send("Personal Apply and Open",
                "View Terms & Conditions",
                getProduct()?.title)
        getProduct()?.let {
            it.links.lastOrNull()?.let { link -> openAccountView.openUrl(link.url) }
        }
    }

    override fun clear() {
        openNewAccountCommonsPresenter.clear()
    }

    override fun showName(accountName: String) {
        openNewAccountCommonsPresenter.showName(accountName)
    }

    override fun setAccountTitle(value: String) {
        openNewAccountCommonsPresenter.setAccountTitle(value)
    }

    /**
     * The acceptance is stored on the product itself, where updateButtonState reads it. Without a
     * product, the save button is left unchanged.
     */
    override fun setEnabledState(newState: Boolean) {
        getProduct()?.let {
            it.termsAndConditionsAccepted = newState
            openAccountView.setSaveEnabled(newState)
        }
    }

    /**
     * The account name is not used; when a product exists, this only navigates back.
     */
    override fun setTitle(accountName: String) {
        getProduct()?.let {
            openAccountView.navigateBack()
        }
    }

    /**
     * Stores the name as the account title, then shows the confirmation alert. Its positive button
     * carries PositiveAlertAction, the event type that OpenNewAccountPresenter's listener
     * subscribes to in order to create the account.
     */
    override fun setSubtitle(accountName: String) {
        getProduct() ?: return

        setAccountTitle(accountName)
        // Ask the user to confirm before the account is opened
        getProduct()?.let {
            getNavigator()!!.showAlert(titleResId,
                    buildConfirmationMessage(it.title),
                    AlertDialogClickAction(OpenAccountAction::class.java),
                    AlertButton(R.string.kb_open,
                            AlertButton.Disposition.POSITIVE,
                            PositiveAlertAction::class.java),
                    AlertButton(android.R.string.cancel,
                            AlertButton.Disposition.NEGATIVE))
        }
    }

    override fun getProduct(): ProductViewModel? {
        return openNewAccountCommonsPresenter.getProduct()
    }

    /**
     * Resets the form for a new product: terms are unchecked and saving stays disabled until
     * setEnabledState turns it on.
     */
    override fun setProduct(product: ProductViewModel) {
        openNewAccountCommonsPresenter.setProduct(product)
        openAccountView.showTitleText(buildButtonText())
        openAccountView.setAcceptedTerms(false)
        openAccountView.setSaveEnabled(false)
    }

    /**
     * Marker classes used both as alert action types and as event types. SuccessAction is
     * subscribed below, and PositiveAlertAction is subscribed in OpenNewAccountPresenter.
     */
    class PositiveAlertAction

    class SuccessAction

    class OpenAccountAction


    override fun onResume() {
        eventBus.register(eventListener)
        openNewAccountCommonsPresenter.onResume()

        // The button is refreshed only when the wrapped view reports a valid state.
        if (openNewAccountCommonsPresenter.isValid()) {
            updateButtonState()
        }
    }

    /**
     * Event listeners
     */

    private val eventListener:ResponseEventListener = ResponseEventListener()

    /**
     * An inner class, so its handlers can reach the presenter's fields and navigator. Only the
     * instance registered in onResume receives events.
     */
    inner class ResponseEventListener {
        @Subscribe
        fun onGetProductsResponseEvent(event: ProductsRefreshedEvent) {
            updateButtonState()
        }


        @Subscribe
        fun onOpenAccountResponseEvent(event: ProductEvent) {
            // The dialog is dismissed whatever the outcome.
            getNavigator()!!.dismissDialog()

            // Both the event flag and the response's success must be true. In any other case,
            // showTermsLink is called.
            if (event.flag && event.value.success) {
                openNewAccountInteractor.cancelOpenAccount()
                // A null identifier is stored as an empty string.
                accountIdentifier = event.value.accountIdentifier ?: ""
                getNavigator()!!.showAlert(R.string.kb_success_alert_title,
                        buildSuccessMessage(getProduct()?.title ?: ""),
                        AlertDialogClickAction(SuccessAction::class.java),
                        AlertButton(android.R.string.ok,
                                AlertButton.Disposition.POSITIVE,
                                SuccessAction::class.java))

                trackOpenAccount()

            } else {
                openAccountView.showTermsLink()
            }
        }


        // Handles SuccessAction, the action type on the success alert's OK button, and moves on to
        // the success screen.
        @Subscribe
        fun openAccountSuccessEvent(event: SuccessAction) {
            showSuccessScreen()
        }
    }

    fun showSuccessScreen() {
        openAccountView.showPayeeMessage(accountIdentifier)
        openAccountView.showAccountSaved()
    }

}
