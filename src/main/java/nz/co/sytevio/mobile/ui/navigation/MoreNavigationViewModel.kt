/*
 * Backs the More navigation screen. It receives the customer profile and organization list as
 * sticky EventBus events, passes their contents to a MoreView listener, and exposes one-shot
 * events for each menu action. The view should call setListener before register: every listener
 * call is null-safe, and sticky events arrive as soon as the object registers. On each resume it
 * loads the calculator list and banner text, or replays them from fields if they are already
 * cached, so later resumes skip the load. Each menu action sends a "More" analytics event and then
 * fires its own event.
 */
package nz.co.sytevio.mobile.ui.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.calculators.model.CalculatorScreenData
import app.calculators.CalculatorService as CalculatorsSource
import kotlin.Unit
import app.model.CustomerProfile
import app.model.SingleLiveEvent
import app.ui.more.MoreView
import more.navigation.MoreNavigation
import app.disposables.CompositeDisposable
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorActionKey
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorItem
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.unauthenticated.CalculatorDrawerViewModelData
import app.banking.repository.OrganizationView
import resources.mapping.RelationshipManagerMapper
import app.result.OrganizationsResult
import app.payments.contract.TransferView
import ui.OrganizationLayoutState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Use for providing user about more activity
 *
 * @property [repository] is used for Organization handling
 * @property [moreNavigationFacade] is used to load the banner text
 */
class MoreNavigationViewModel(
    private val eventBus: EventBus,
    private val repository: OrganizationView,
    private val moreNavigationFacade: MoreNavigation,
    private val calculatorsFacade: CalculatorsSource,
    private val relationshipManagerPolicy: RelationshipManagerMapper,
    private val analyticsTracker: AnalyticsTracker,
    private val clientSession: TransferView
) : ViewModel(), LifecycleObserver {

    /**
     * Cached calculator data. It is null until the first successful load; after that, onResume
     * replays it instead of fetching again.
     */
    private var selreLix: CalculatorScreenData? = null
    /**
     * Cached banner text. An empty string is still non-null, so later resumes reuse it rather than
     * load again.
     */
    private var bannerText: String? = null
    private var listener: MoreView? = null
    /**
     * Set to true on every resume and flipped by toggleOtherUsers. When it is true, the next
     * toggle refreshes the organization list.
     */
    private var otherUsersExpanded = false
    /**
     * Holds the calculator and banner subscriptions so that onCleared can clear them.
     */
    private val disposables = CompositeDisposable()
    val hasMessage = SingleLiveEvent<Boolean>()
    val loggedOut = SingleLiveEvent<Boolean>()
    val calculatorDrawerData = SingleLiveEvent<CalculatorDrawerViewModelData>()
    val calculatorDrawerClosed = SingleLiveEvent<Unit>()
    val calculatorActionLabel = SingleLiveEvent<String>()
    val logoutEvent = SingleLiveEvent<Unit>()
    val helpPage = SingleLiveEvent<String>()
    val ratesFeesEvent = SingleLiveEvent<Unit>()
    val analyticsEvent = SingleLiveEvent<Unit>()
    val findBranchEvent = SingleLiveEvent<Unit>()
    val privacyPolicyEvent = SingleLiveEvent<Unit>()
    val renleFenEvent = SingleLiveEvent<Unit>()
    val applyAndOpenEvent = SingleLiveEvent<Unit>()
    val personalDetailsEvent = SingleLiveEvent<Unit>()
    val businessDetailsEvent = SingleLiveEvent<Unit>()
    val insuranceEvent = SingleLiveEvent<Unit>()
    val settingsEvent = SingleLiveEvent<Unit>()
    val contactEvent = SingleLiveEvent<Unit>()
    val selectedOrganization = SingleLiveEvent<Organization>()

    /**
     * Sticky event received from the event bus.
     *
     * @param [event] which contains the current organization state
     */
    @Subscribe(sticky = true)
    fun onEvent(event: CustomerProfile) {
        // A verified profile navigates back; any other profile triggers the view's back-press
        // handling.
        when {
            event.isVerified -> listener?.navigateBack()
            else -> listener?.onBackPressed()
        }

        // Only a profile with an organization updates the dialog, organization and relationship
        // manager views. When it is null, these steps are skipped and handleOrganization shows
        // loading.
        event.organization?.let {
            listener?.showDialog(it.name, event.summary)
            listener?.showOrganization(it)
            val relationshipManager = relationshipManagerPolicy.toRelationshipManager(event.title, event.subtitle, it.retail)
            listener?.showRelationshipManager(relationshipManager)
        }

        // A positive unread count goes to the view (shown on the secure mail row). Zero or a
        // negative count refreshes instead.
        if (event.count > 0) listener?.selectTab(event.count) else listener?.refreshScreen()
        listener?.setProgressVisible(event.isApproved)
        // A temporary profile shows the no-connection state; otherwise the contact details are
        // shown.
        showAuthState(event.isTemporary)
        handleOrganization(event.organization, event.isActive)
    }

    /**
     * Sticky event received from the event bus.
     *
     * @param [event] which contains the organizations result
     */
    @Subscribe(sticky = true)
    fun onEvent(event: OrganizationsResult) {
        // Removing the sticky copy means this result is handled once and is not redelivered when
        // the object registers again.
        eventBus.removeStickyEvent(event)
        listener?.showState(OrganizationLayoutState.Builder.newBuilder().withSuccess(event.isFlag).withOrganizations(event.organizations).build())
    }

    private fun updateBanner(text: String?) {
        bannerText = text

        // Null and empty text both count as no message. For example, "" sets hasMessage to false.
        if (text.isNullOrEmpty()) {
            setHasMessage(false)
        } else {
            setHasMessage(true)
        }
    }

    private fun setHasMessage(value: Boolean) = hasMessage.setValue(value)

    private fun showAuthState(show: Boolean) {
        when (show) {
            true -> listener?.showNoConnection()
            false -> listener?.showContactDetails()
        }
    }

    private fun handleCalculators(screenData: CalculatorScreenData) {
        // For example, three items show the go-next drawer (display true, isLink false), and one
        // Link item shows a link drawer (display true, isLink true). One item with any key other
        // than Link or GoToNext hides the drawer.
        when (screenData.calculatorItems.size) {
            0 -> hideCalculators()
            1 -> handleCalculatorAction(screenData.calculatorItems.first())
            else -> showCalculatorsGoNext()
        }
    }

    private fun onCalculatorsLoaded(screenData: CalculatorScreenData) {
        // The data is cached before it is handled so that onResume and onCalculatorsClicked can
        // reuse it.
        selreLix = screenData
        handleCalculators(screenData)
    }

    private fun handleCalculatorAction(calculator: CalculatorItem) {
        when (calculator.action.key) {
            CalculatorActionKey.Link -> showCalculatorsLink()
            CalculatorActionKey.GoToNext -> showCalculatorsGoNext()
            else -> hideCalculators()
        }
    }

    private fun hideCalculators() {
        calculatorDrawerData.value = CalculatorDrawerViewModelData(display = false, isLink = false)
    }

    private fun handleOrganization(organization: Organization?, isSelected: Boolean) {
        when {
            // Because && binds tighter than ||, this reads as null OR (business AND not selected).
            // For example, a business organization that is not selected shows loading, a selected
            // business organization takes the next branch, and a retail one only dismisses the
            // dialog.
            organization == null || !organization.retail && !isSelected ->
                listener?.showLoading()
            !organization.retail && isSelected -> {
                // The business details row shows before the dialog is dismissed.
                listener?.openRenleFen()
                listener?.dismissDialog()
            }
            else -> listener?.dismissDialog()
        }
    }

    /**
     * Every action is sent under the category "More", and the label defaults to null.
     */
    private fun trackEvent(analyticsAction: String, analyticsLabel: String? = null) {
        analyticsTracker.send("More", analyticsAction, analyticsLabel)
    }

    private fun updateLoggedOut() {
        // loggedOut is true exactly when the session reports no changes.
        loggedOut.value = !clientSession.hasChanges()
    }

    private fun showCalculatorsGoNext() {
        calculatorDrawerData.value = CalculatorDrawerViewModelData(display = true, isLink = false)
    }

    private fun showCalculatorsLink() {
        calculatorDrawerData.value = CalculatorDrawerViewModelData(display = true, isLink = true)
    }

    private fun loadCalculators() {
        // On error the calculator drawer is hidden and nothing is cached, so the next resume tries
        // the load again.
        val disposable = calculatorsFacade.getSelreLix()
            .subscribe({ onCalculatorsLoaded(it) }, {
                hideCalculators()
            })
        disposables.add(disposable)
    }

    private fun loadBanner() {
        // On error hasMessage is set to false and bannerText stays null, so the next resume loads
        // the banner again.
        val disposable = moreNavigationFacade.getCmsValue()
            .subscribe({
                updateBanner(it)
            }, {
                setHasMessage(false)
            })
        disposables.add(disposable)
    }

    /**
     * Clears the subscriptions when the view model is destroyed.
     */
    override fun onCleared() {
        // The subscriptions are cleared first, then the calculator facade is cleared and the
        // navigation facade refreshed.
        super.onCleared()
        disposables.clear()
        calculatorsFacade.clear()
        moreNavigationFacade.refresh()
    }

    /**
     * Registers this view model on the event bus.
     */
    fun register() {
        // Registering delivers any sticky CustomerProfile or OrganizationsResult at once, so the
        // listener should already be set.
        eventBus.register(this)
    }

    /**
     * @param [listener] is a callback to the more view.
     */
    fun setListener(listener: MoreView) {
        this.listener = listener
    }

    /**
     * Unregisters this view model from the event bus.
     */
    fun unregister() {
        eventBus.unregister(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Reset on every resume, so the first toggle afterwards refreshes the list.
        otherUsersExpanded = true

        when (selreLix) {
            null -> loadCalculators()
            else -> onCalculatorsLoaded(selreLix!!)
        }

        when (bannerText) {
            null -> loadBanner()
            else -> updateBanner(bannerText)
        }

        // Recomputed on every resume from the session's current state.
        updateLoggedOut()
    }

    fun logout() {
        trackEvent("Logout")
        logoutEvent.sendEvent()
    }

    fun help() {
        trackEvent("Help")
        // The help page receives the cached banner text, which is null if the banner has not
        // loaded yet.
        helpPage.setValue(bannerText)
    }

    fun insurance() {
        trackEvent("Insurance")
        insuranceEvent.sendEvent()
    }

    fun settings() {
        trackEvent("Settings")
        settingsEvent.sendEvent()
    }

    fun contactUs() {
        trackEvent("Contact Us")
        contactEvent.sendEvent()
    }

    fun onCalculatorsClicked(calculatorDrawerViewModelData: CalculatorDrawerViewModelData) {
        trackEvent("Calculators")

        // Clicks before the calculators have loaded are tracked for analytics but otherwise
        // ignored.
        when (selreLix) {
            null -> return
            else -> when (calculatorDrawerViewModelData.isLink) {
                // Within this class, a drawer with isLink true is only produced for a single item
                // with a Link action. The first item's action value is therefore used as the
                // label.
                true -> calculatorActionLabel.value = selreLix!!.calculatorItems.first().action.value
                false -> calculatorDrawerClosed.sendEvent()
            }
        }
    }

    fun onOrganizationSelected(organization: Organization) {
        // Retail organizations are tracked as personal users and all others as business users.
        val actionLabel = if (organization.retail) {
            "Personal User Selected"
        } else {
            "Business User Selected"
        }
        trackEvent(actionLabel)
        selectedOrganization.value = organization
    }

    fun toggleOtherUsers() {
        // For example, after a resume the flag is true, so the first toggle shows loading,
        // refreshes and sets the flag to false. The next toggle shows the business details and
        // sets it back to true.
        when (otherUsersExpanded) {
            true -> {
                trackEvent("Expand Other Users")
                listener?.showState(OrganizationLayoutState.Builder.newBuilder().withLoading(true).build())
                repository.refreshOrganizations()
            }
            false -> {
                listener?.showBusinessDetails()
            }
        }
        otherUsersExpanded = !otherUsersExpanded
    }

    fun refresh() {
        // This is the same loading-and-refresh step as in toggleOtherUsers, but with no analytics
        // call and no change to the flag.
        listener?.showState(OrganizationLayoutState.Builder.newBuilder().withLoading(true).build())
        repository.refreshOrganizations()
    }

    fun personalDetails() {
        trackEvent("Personal Details")
        personalDetailsEvent.sendEvent()
    }

    fun businessDetails() {
        trackEvent("Business Details")
        businessDetailsEvent.sendEvent()
    }

    fun findBranchOrAtm() {
        trackEvent("Find a branch or ATM")
        findBranchEvent.sendEvent()
    }

    fun privacyPolicy() {
        trackEvent("Privacy Policy")
        privacyPolicyEvent.sendEvent()
    }

    fun ratesAndFees() {
        trackEvent("Rates and Fees")
        ratesFeesEvent.sendEvent()
    }

    fun applyAndOpen() {
        trackEvent("Apply and Open")
        applyAndOpenEvent.sendEvent()
    }

    fun renleFen() {
        // The secure mail action is tracked under "Secure Mail" and fires renleFenEvent.
        trackEvent("Secure Mail")
        renleFenEvent.sendEvent()
    }

    fun trackAnalytics(analyticsAction: String, analyticsLabel: String) {
        // The caller's action and label are tracked before analyticsEvent fires.
        trackEvent(analyticsAction, analyticsLabel)
        analyticsEvent.sendEvent()
    }
}
