/*
 * Drives the interest payment choice screen: it holds the InterestPaymentState passed to
 * renderInterestPaymentState, switches its selected option, and loads a terms link from CMS
 * content that arrives over the EventBus. renderInterestPaymentState must run before onResume or
 * any option callback, since paymentState is lateinit. On resume it registers the subscriber, then
 * either requests the content or republishes the cached link, and finally emits a navigation or
 * dialog event by the selected option. The subscriber, registered from resume until stop, caches a
 * non-empty result, sets the visibility and loading flags, and enables submit only for a valid
 * result.
 */
package nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.banking.repository.CmsContentRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.model.SingleLiveEvent
import alvania.OpenAlvaNiaView
import app.result.MessageResult
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.InterestPaymentState

class InterestPaymentViewModel(private val eventBus: EventBus,
                               private val cmsContentRepository: CmsContentRepository)
    : ViewModel(), OpenAlvaNiaView {

    /**
     * Link from the last successful MessageResult; null or empty means the content still has to be
     * requested.
     */
    private var termsLink: String? = null
    private val accountSelectionSubscriber = AccountSelectionSubscriber()
    override fun isVisible(): SingleLiveEvent<Boolean> = isVisible

    override fun isLoading(): SingleLiveEvent<Boolean> = isLoading

    override fun interestPaymentState(): SingleLiveEvent<InterestPaymentState> = interestPaymentState

    override fun navigationEvents(): SingleLiveEvent<Unit> = navigationEvents

    override fun dialogEvents(): SingleLiveEvent<Unit> = dialogEvents

    override fun rateText(): SingleLiveEvent<String> = rateText

    override fun submitEnabled(): SingleLiveEvent<Boolean> = submitEnabled

    override fun errorMessage(): SingleLiveEvent<String> = errorMessage

    private lateinit var paymentState: InterestPaymentState

    private val isVisible: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val isLoading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val interestPaymentState: SingleLiveEvent<InterestPaymentState> = SingleLiveEvent()
    private val navigationEvents: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val dialogEvents: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val rateText: SingleLiveEvent<String> = SingleLiveEvent()
    private val submitEnabled: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val errorMessage: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Emits a navigation event for the pay-to-this-account option, a dialog event for the
     * nominated-account option, and nothing for any other identifier.
     */
    private fun navigateByPaymentOption() {
        if (paymentState.selectedOption == InterestPaymentOption.PAY_TO_THIS_ACCOUNT.identifier) {
            navigationEvents.sendEvent()
        } else if (paymentState.selectedOption == InterestPaymentOption.PAY_TO_MY_NOMINATED_ACCOUNT.identifier) {
            dialogEvents.sendEvent()
        }
    }

    // Requests the CMS content when it is not loaded yet, otherwise publishes it.
    private fun updateTermsLinkVisibility() {
        // While no link is cached, loading goes false and visibility true before the prefetch,
        // whose result arrives later through AccountSelectionSubscriber; once cached, the link is
        // published on errorMessage.
        if (termsLink.isNullOrEmpty()) {
            isLoading.setValue(false)
            isVisible.setValue(true)
            cmsContentRepository.prefetchContent("MobileAlvaNiaImmediateWithdrawalCharge")
        } else {
            termsLink?.let { errorMessage.setValue(it) }
        }
    }

    override fun onNextClicked() {
        // Mutates the shared state object in place and re-emits it, so the caller's
        // InterestPaymentState instance changes too; onRetry does the same for the other option.
        paymentState.selectedOption = InterestPaymentOption.PAY_TO_MY_NOMINATED_ACCOUNT.identifier
        paymentState.labelResID = R.string.kb_pay_to_my_nominated_account
        interestPaymentState.setValue(paymentState)
    }

    override fun onRetry() {
        paymentState.selectedOption = InterestPaymentOption.PAY_TO_THIS_ACCOUNT.identifier
        paymentState.labelResID = R.string.kb_pay_to_this_account
        interestPaymentState.setValue(paymentState)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Resume can repeat without a stop in between, and EventBus rejects registering the same
        // subscriber twice.
        if (!eventBus.isRegistered(accountSelectionSubscriber)) {
            eventBus.register(accountSelectionSubscriber)
        }
        updateTermsLinkVisibility()
        navigateByPaymentOption()
    }

    override fun openTermsScreen() {
        paymentState.termsLink?.let {
            rateText.setValue(it)
        }
    }

    override fun renderInterestPaymentState(paymentState: InterestPaymentState) {
        this.paymentState = paymentState
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBus.unregister(accountSelectionSubscriber)
    }

    inner class AccountSelectionSubscriber {
        @Subscribe
        fun onEvent(event: MessageResult) {
            var isValid = false
            // A successful result with data caches the link and republishes it; the flags below
            // then set visibility false and loading true, and enable submit. A failure or empty
            // data keeps the old link and disables submit.
            if (event.isSuccess && !event.data.isNullOrEmpty()) {
                isValid = true
                termsLink = event.data
                updateTermsLinkVisibility()
            }

            isVisible.setValue(false)
            isLoading.setValue(true)
            submitEnabled.setValue(isValid)
        }
    }

    /**
     * identifier is the string stored in InterestPaymentState.selectedOption and compared in
     * navigateByPaymentOption.
     */
    enum class InterestPaymentOption constructor(val identifier: String) {
        PAY_TO_THIS_ACCOUNT("Pay to this account"),
        PAY_TO_MY_NOMINATED_ACCOUNT("Pay to my nominated account");
    }

    class Factory @Inject constructor(
            private val eventBus: EventBus,
            private val cmsContentRepository: CmsContentRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(InterestPaymentViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return InterestPaymentViewModel(eventBus, cmsContentRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }
}
