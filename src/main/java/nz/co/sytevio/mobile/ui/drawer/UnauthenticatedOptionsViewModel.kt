/*
 * Backs the options drawer shown while no user is logged in. Each click records an analytics event
 * under the "More" category, then either emits a one-shot event for the screen or posts a
 * navigation object on the EventBus. On resume it fills in two cached values: the calculator
 * configuration from the calculator service and the help link from the CMS value stream. It maps
 * the calculator configuration to a CalculatorDrawerViewModelData that tells the screen whether
 * and how to show the calculators entry. onCleared drops the CMS subscription and calls refresh on
 * both sources.
 */
package nz.co.sytevio.mobile.ui.drawer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.calculators.CalculatorService as CalculatorsSource
import app.calculators.model.CalculatorScreenData
import app.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import app.model.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import more.navigation.MoreNavigation
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorActionKey
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorItem
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginHelpState
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.unauthenticated.CalculatorDrawerViewModelData
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedOptionsFragment

class UnauthenticatedOptionsViewModel(
    private val moreNavigationFacade: MoreNavigation,
    private val calculatorsFacade: CalculatorsSource,
    private val analyticsTracker: AnalyticsTracker,
    private val eventBus: EventBus,
) : ViewModel(), LifecycleObserver {

    /**
     * Null until the calculator service returns a non-null result; onCalculatorsClicked does
     * nothing while it is null.
     */
    private var calculatorLinks: CalculatorScreenData? = null
    /**
     * Help link from the CMS stream; while it is null, each resume subscribes again.
     */
    private var link: String? = null

    private val disposables = CompositeDisposable()

    private val calculatorDrawerState = SingleLiveEvent<CalculatorDrawerViewModelData>()
    private val calculatorDrawerClosed = SingleLiveEvent<Unit>()

    private val calculatorLinkUrl = SingleLiveEvent<String>()
    private val linkVisible = SingleLiveEvent<Boolean>()

    private val helpLink = SingleLiveEvent<String>()

    private val visitWebsiteEvent = SingleLiveEvent<Unit>()
    private val ratesAndFeesEvent = SingleLiveEvent<Unit>()
    private val analyticsEvent = SingleLiveEvent<Unit>()
    private val privacyPolicyEvent = SingleLiveEvent<Unit>()
    private val branchLocatorEvent = SingleLiveEvent<Unit>()
    private val contactUsEvent = SingleLiveEvent<Unit>()
    private val whatsNewEvent = SingleLiveEvent<Unit>()

    private val navigationComplete = SingleLiveEvent<Unit>()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // When already cached, the configuration is reapplied so the one-shot drawer state is
        // emitted again for the resumed screen.
        if (calculatorLinks == null) {
            loadCalculatorLinks()
        } else {
            calculatorLinks?.also(::applyCalculatorLinks)
        }

        if (link == null) {
            observeCalculatorLinks()
        } else {
            updateLink(link)
        }
    }

    private fun loadCalculatorLinks() {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        // applyCalculatorLinks returns Unit, not null, so the elvis branch runs only when
        // getSelreLix returns null.
        viewModelScope.launch {
            // A null result leaves calculatorLinks null, so the next resume tries the load again.
            calculatorsFacade.getCalculators()?.also(::applyCalculatorLinks)
                ?: hideCalculators()
        }
    }

    /**
     * On error the link is hidden but not stored, so link stays null and the next resume
     * subscribes again.
     */
    private fun observeCalculatorLinks() {
        disposables.add(
            moreNavigationFacade.getCmsValue()
                .subscribe({ updateLink(it) }, { setLinkVisible(false) })
        )
    }

    /**
     * Stores the configuration before emitting state, so a click handled after the emit finds
     * calculatorLinks set.
     */
    private fun applyCalculatorLinks(calculatorScreenData: CalculatorScreenData) {
        calculatorLinks = calculatorScreenData

        handleCalculatorLinks(calculatorScreenData)
    }

    /**
     * An empty string is stored as non-null, so no new subscription is made on resume, but the
     * link stays hidden. Example: "" stores "" and emits false; null emits false and keeps
     * retrying.
     */
    private fun updateLink(link: String?) {
        this.link = link
        setLinkVisible(link != null && link.isNotEmpty())
    }

    private fun handleCalculatorLinks(calculatorScreenData: CalculatorScreenData) {

        // Example: 0 items emits (false, false); 3 items emits (true, false); 1 item depends on
        // its action key.
        when (calculatorScreenData.calculatorItems.size) {
            0 -> {
                // Hide Calculators
                hideCalculators()
            }
            1 -> {
                // Handle single calculator link
                handleSingleCalculator(calculatorScreenData.calculatorItems.first())
            }
            else -> {
                // Show calculators
                showCalculatorsMulti()
            }
        }
    }

    private fun handleSingleCalculator(calculatorItem: CalculatorItem) {
        // Link emits (true, true), GoToNext emits the same state as several items, and any other
        // key hides the calculators entry.
        when (calculatorItem.action.key) {
            CalculatorActionKey.Link -> showCalculatorsLink()
            CalculatorActionKey.GoToNext -> showCalculatorsMulti()
            else -> hideCalculators()
        }
    }

    /**
     * The login-related actions share one order: track the click, post a navigation object, then
     * send navigationComplete.
     */
    fun onForgotPasswordClicked() {
        trackMoreEvent("Forgot password", null)
        navigate(LoginHelpState.ResetPasswordEvent())
        navigationComplete.sendEvent()
    }

    fun onHelpClicked() {
        trackMoreEvent("Help", null)
        // Emits the current link even when it is still null because the CMS value has not arrived.
        helpLink.setValue(link)
    }

    fun onLoginAsDifferentUserClicked() {
        trackMoreEvent("Login as a different user", null)
        navigate(UnauthenticatedOptionsFragment.NewUserEvent())
        navigationComplete.sendEvent()
    }

    fun onLoginAsGuestClicked() {
        trackMoreEvent("Login as guest", null)
        navigate(UnauthenticatedOptionsFragment.GuestUserEvent())
        navigationComplete.sendEvent()
    }

    /**
     * Unlike the other login actions, this one records no analytics event.
     */
    fun onLoginClicked() {
        navigate(UnauthenticatedActivity.MoveToPreLoginEvent())
        navigationComplete.sendEvent()
    }

    fun onCalculatorsClicked(calculatorDrawerViewModelData: CalculatorDrawerViewModelData) {
        trackMoreEvent("Calculators unauth", null)
        // In link mode the URL comes from the first calculator item's action value. Otherwise
        // calculatorDrawerClosed is sent.
        calculatorLinks?.also {
            if (calculatorDrawerViewModelData.isLink) {
                calculatorLinkUrl.setValue(it.calculatorItems.first().action.value)
            } else if (!calculatorDrawerViewModelData.isLink) {
                calculatorDrawerClosed.sendEvent()
            }
        }
    }

    fun onPrivacyPolicyClicked() {
        trackMoreEvent("Privacy Policy unauth", null)
        privacyPolicyEvent.sendEvent()
    }

    fun onRatesAndFeesClicked() {
        trackMoreEvent("Rates and Fees unauth", null)
        ratesAndFeesEvent.sendEvent()
    }

    /**
     * Action and label come from the caller, so the screen decides what is recorded.
     */
    fun onAnalyticsClicked(analyticsAction: String, analyticsLabel: String) {
        trackMoreEvent(analyticsAction, analyticsLabel)
        analyticsEvent.sendEvent()
    }

    fun onVisitWebsiteClicked() {
        trackMoreEvent("Visit Website unauth", null)
        visitWebsiteEvent.sendEvent()
    }

    fun onWhatsNewClicked() {
        trackMoreEvent("Whats new", null)
        whatsNewEvent.sendEvent()
    }

    /**
     * Every tracked click in this view model is sent with the category "More".
     */
    private fun trackMoreEvent(action: String, label: String?) {
        analyticsTracker.send("More", action, label)
    }

    fun onContactUsClicked() {
        trackMoreEvent("Contact Us unauth", null)
        contactUsEvent.sendEvent()
    }

    fun onFindBranchClicked() {
        trackMoreEvent("Find a branch or ATM unauth", null)
        branchLocatorEvent.sendEvent()
    }

    /**
     * These three helpers differ only in the two booleans passed to CalculatorDrawerViewModelData.
     */
    private fun showCalculatorsMulti() {
        calculatorDrawerState.setValue(CalculatorDrawerViewModelData(true, false))
    }

    private fun showCalculatorsLink() {
        calculatorDrawerState.setValue(CalculatorDrawerViewModelData(true, true))
    }

    private fun hideCalculators() {
        calculatorDrawerState.setValue(CalculatorDrawerViewModelData(false, false))
    }

    /**
     * Navigation is indirect: the destination object is posted on the EventBus for whichever
     * subscriber handles it.
     */
    private fun navigate(destination: Any) {
        eventBus.post(destination)
    }

    /**
     * Clearing the disposables stops CMS callbacks from reaching this view model once it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        calculatorsFacade.refresh()
        moreNavigationFacade.refresh()
    }

    private fun setLinkVisible(visible: Boolean) {
        linkVisible.setValue(visible)
    }

    fun getCalculatorLinkUrl() = calculatorLinkUrl
    fun getHelpLink() = helpLink
    fun getPrivacyPolicyEvent() = privacyPolicyEvent
    fun getRatesAndFeesEvent() = ratesAndFeesEvent
    fun getAnalyticsEvent() = analyticsEvent
    fun getVisitWebsiteEvent() = visitWebsiteEvent
    fun getCalculatorDrawerState() = calculatorDrawerState
    fun getNavigationComplete() = navigationComplete
    fun getLinkVisible() = linkVisible
    fun getCalculatorDrawerClosed() = calculatorDrawerClosed
    fun getContactUsEvent() = contactUsEvent
    fun getBranchLocatorEvent() = branchLocatorEvent
    fun getWhatsNewEvent() = whatsNewEvent

    /**
     * Builds the view model from injected dependencies; any other requested class throws
     * IllegalArgumentException.
     */
    class UnauthenticatedOptionsViewModelFactory @Inject constructor(
        private val moreNavigationFacade: MoreNavigation,
        private val calculatorsFacade: CalculatorsSource,
        private val analyticsTracker: AnalyticsTracker,
        private val eventBus: EventBus,
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(UnauthenticatedOptionsViewModel::class.java)) {
                return UnauthenticatedOptionsViewModel(moreNavigationFacade, calculatorsFacade, analyticsTracker, eventBus) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
