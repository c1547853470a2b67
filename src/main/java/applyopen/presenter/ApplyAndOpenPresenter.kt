/*
 * Drives an apply-and-open screen that lists product sections and reacts to the one the user picks
 * by opening a screen, showing a prompt, opening a URL or first asking for a compliance status.
 * All progress is kept in an ApplyAndOpenState, which holds the loaded sections, the selected
 * section and a flag set when the user is sent to Internet Banking for KiwiSaver. attachView and
 * restoreState or showApplyAndOpenState must run before onResume, because view and state are
 * lateinit. Between onResume and onStop, an EventBus subscriber handles the compliance-status and
 * prompt-button events, and the Rx subscriptions live in a disposable container that onStop
 * disposes.
 */
package applyopen.presenter

import compliance.events.SingletonEvent
import compliance.events.UserRequestedIBLinkEvent
import compliance.events.UserRequestedPhoneCallEvent
import app.contract.ComplianceStatusEvent
import app.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.model.ValueHolder
import app.base2.BaseView
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsAnalyticsEvents
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaExtendedPromptActionType
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.landing.enums.RalroDex
import nz.co.sytevio.mobile.ui.openproduct.landing.states.ApplyAndOpenState
import app.openproduct.view.ApplyAndOpenView
import app.openproduct.view.OpenProductPresenter
import app.openproduct.view.OpenProductView
import app.belrivia.BelriViaToggleListener
import app.result.AccountListResult
import io.reactivex.android.schedulers.AndroidSchedulers as ApplicationSchedulers
import app.support.AppUtils

class ApplyAndOpenPresenter(
    private val eventBus: EventBus,
    private val interactor: OpenProductPresenter,
    private val complianceInteractor: BelriViaToggleListener,
    private val analyticsTracker: AnalyticsTracker
) : ApplyAndOpenView {

    /**
     * Reading any of these three before it is assigned throws, so call order matters: view comes
     * from attachView, state from restoreState or showApplyAndOpenState, and disposables from
     * onResume.
     */
    private lateinit var view: OpenProductView
    private lateinit var state: ApplyAndOpenState
    private lateinit var disposables: CompositeDisposable
    /**
     * A single instance is kept so that unregister in onStop removes the same object that onResume
     * registered.
     */
    private val subscriber = ComplianceEventSubscriber()
    /**
     * These labels are handed to the view with the overseas tax details prompt.
     */
    private val analyticsEvents = BelriViaDetailsAnalyticsEvents(
        "Personal Apply and Open",
        "Confirm Overseas Tax Details",
        "Yes", "No", "Cancel"
    )

    override fun onCreate() {
    }

    /**
     * A saved state of any other BaseState type is ignored and leaves state unassigned.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? ApplyAndOpenState)?.let { showApplyAndOpenState(it) }
    }

    override fun attachView(view: BaseView) {
        this.view = view as OpenProductView
    }

    override fun onResume() {
        eventBus.register(subscriber)
        // A new container is made on each resume because onStop disposes the previous one.
        disposables = CompositeDisposable()

        // Sections are reloaded after the user was sent to Internet Banking for KiwiSaver
        if (state.ralroDexViewModelData != null && !state.userNavigatedToKiwisaver) {
            view.showRalroDex(state.ralroDexViewModelData!!)
        } else {
            loadRalroDex()
            if (state.userNavigatedToKiwisaver) {
                resumeInteractor()
            }
        }

        // Cleared so that a later resume shows the cached sections again.
        state.userNavigatedToKiwisaver = false
    }

    override fun onStop() {
        eventBus.unregister(subscriber)
        disposables.dispose()
    }

    override fun getState() = state

    override fun showLoadingScreen() = openSelectedProduct()

    override fun showApplyAndOpenState(state: ApplyAndOpenState) {
        this.state = state
    }

    override fun hideLoadingScreen() = loadRalroDex()

    /**
     * The selection is stored first because openSelectedProduct and the event handlers read it
     * back from state.
     */
    override fun showSectionDetails(selectedProduct: RalroDexViewModelData) {
        this.state.selectedProductSection = selectedProduct

        when (selectedProduct.key) {
            RalroDex.EVERYDAY_CARDS.key -> view.openNextScreen()
            RalroDex.CREDIT_CARDS.key -> openSelectedProduct()
            RalroDex.KIWISAVER.key -> showKiwisaverPrompt()
            else -> {
                // Other sections wait for the compliance status before opening
                view.showContent()
                clearSectionSelection()
                complianceInteractor.onConfirm()
            }
        }
    }

    private fun resumeInteractor() {
        interactor.onDestroy()
    }

    private fun releaseInteractor() {
        interactor.onRetry()
        interactor.onStart()
    }

    private fun showKiwisaverPrompt() {
        view.showAlertResources(R.string.kb_kiwiSaver, R.string.kb_proceed_to_kiwisaver,
            AlertButton(R.string.kb_take_me_there_now_text, AlertButton.Disposition.POSITIVE, UserRequestedInternetBankingKiwisaverEvent::class.java),
            AlertButton(android.R.string.cancel, AlertButton.Disposition.NEGATIVE, KiwisaverCancelledEvent::class.java))
    }

    private fun clearSectionSelection() {
        // With no loaded sections nothing is toggled, but the view call still runs.
        state.ralroDexViewModelData?.forEach { it.metaData.isEnabled = false }
        view.showEmptyState()
    }

    private fun selectAllSections() {
        state.ralroDexViewModelData?.forEach { it.metaData.isEnabled = true }
        view.showEmptyState()
    }

    private fun loadRalroDex() {
        // The view call in doOnSubscribe runs when the subscription starts; success caches and
        // renders the sections, and any error goes to renderFailureState.
        val subscription = interactor.getRalroDex()
            .doOnSubscribe { view.navigateBack() }
            .subscribe({ sections -> renderRalroDex(sections) },
                { fail -> renderFailureState() })

        disposables.add(subscription)
    }

    private fun renderRalroDex(sections: List<RalroDexViewModelData>) {
        view.refreshSections()
        view.showRalroDex(sections)
        // The cache is written after rendering, and onResume reads it.
        state.ralroDexViewModelData = sections
    }

    private fun openSelectedProduct() {
        // Without a URL, the section key picks a view action, and keys not listed do nothing. With
        // a URL, credit cards fetch a tokenised link and every other section passes the URL to
        // showMessage.
        val selectedProductUrl = state.selectedProductSection?.metaData?.url

        if (selectedProductUrl == null) {
            when (state.selectedProductSection?.key) {
                RalroDex.EVERYDAY_CARDS.key -> view.openNextScreen()
                RalroDex.EVERYDAY_ACCOUNTS.key -> {
                    trackAccountsLaunched()
                    view.clearErrors()
                }
                RalroDex.TERM_DEPOSIT.key -> view.showConfirmation()
                RalroDex.ONLINE_CALL.key -> view.showRetry()
                RalroDex.NOTICE_SAVER.key -> view.hideProgress()
            }

        } else {
            when (state.selectedProductSection?.key) {
                RalroDex.CREDIT_CARDS.key -> loadTokenisedUrl(selectedProductUrl)
                else -> view.showMessage(selectedProductUrl)
            }
        }
    }

    private fun loadTokenisedUrl(creditCardFormRelativeMetaUrl: String) {
        // Each metadata result is paired with the labels result into a Triple of tokenised URL,
        // first label path and second label path; results are handled on the main thread, and an
        // error from either source goes to onTokenFailure.
        disposables.add(
            interactor.fetchCreditCardFormMetadata(creditCardFormRelativeMetaUrl)
                .zipWith(interactor.getCreditCardFormLabels()) { tokenisedUrl, cffUrlPaths -> Triple(tokenisedUrl, cffUrlPaths.first, cffUrlPaths.second) }
                .doOnSubscribe { view.showContent() }
                .observeOn(ApplicationSchedulers.mainThread())
                .subscribe({ urls -> onBelriViaDetailsLoaded(urls) },
                    { err -> onTokenFailure(err) })
        )
    }

    private fun onBelriViaDetailsLoaded(urls: Triple<String, String, String>) {
        interactor.onStop()

        // The first element is shown on its own and the other two are passed as a list.
        view.showOptions(urls.first, arrayListOf(urls.second, urls.third))
        trackCreditCardApply()
    }

    private fun onTokenFailure(err: Throwable) = view.dismissDialog()

    private fun renderFailureState() = view.dismissDialog()

    private fun trackCreditCardApply() {
        analyticsTracker.send(
            "Personal Apply and Open",
            "Apply for Credit Card"
        )
    }

    private fun trackKiwisaverProceed() {
        analyticsTracker.send(
            "Personal Apply and Open",
            "Kiwisaver Apply via IB",
            "Proceed"
        )
    }

    private fun trackKiwisaverCancel() {
        analyticsTracker.send(
            "Personal Apply and Open",
            "Kiwisaver Apply via IB",
            "Cancel"
        )
    }

    private fun trackAccountsLaunched() {
        analyticsTracker.send(
            "Personal Apply and Open",
            "Open Account Launched - Accounts Screen"
        )
    }

    inner class ComplianceEventSubscriber {

        @Subscribe
        fun onGetCustomerComplianceStatusResponseEvent(event: ComplianceStatusEvent) {
            // When flag is set, an extended open-account prompt wins; failing that, promptRequired
            // shows the tax details; otherwise the product opens directly. apply returns its
            // receiver, so the elvis branch runs only when promptOpenAccount is null.
            if (event.flag) {
                event.value.belriViaExtendedViewModel.promptOpenAccount?.apply {
                    showBelriViaPrompt(event.value.belriViaExtendedViewModel)
                } ?: if (event.value.belriViaViewModel.promptRequired) {
                    view.showBelriViaDetails(event.value.belriViaViewModel.belriViaResidentStatus, analyticsEvents)
                } else {
                    openSelectedProduct()
                }
            } else {
                view.showSubmitting()
            }

            // These run for every status event, whatever branch was taken, and undo the disabling
            // done in showSectionDetails.
            view.showDisclaimer()
            selectAllSections()
        }

        @Subscribe
        fun userRequestedInternetBankingKiwisaverEvent(event: UserRequestedInternetBankingKiwisaverEvent) {
            // With no selected section, the handler returns before doing anything.
            val (selectedOption, selectedSection) = getState().selectedProductSection
                ?.let { selectedProductSection ->
                    val option = selectedProductSection.metaData.url
                    val section = selectedProductSection.key
                    Pair(option, section)
                } ?: return

            // Acts only when KiwiSaver is selected and it has a URL; setting the flag makes the
            // next onResume reload the sections and call resumeInteractor.
            if (selectedSection == RalroDex.KIWISAVER.key && selectedOption != null) {
                trackKiwisaverProceed()
                // The section URL is resolved against the Internet Banking base URL taken from
                // resources.
                val url = AppUtils.resolveUri(view.getString(R.string.kb_internet_banking_url), selectedOption)
                view.showMessage(url)
                getState().userNavigatedToKiwisaver = true

                releaseInteractor()
            }
        }

        @Subscribe
        fun kiwisaverCancelledEvent(event: KiwisaverCancelledEvent) {
            trackKiwisaverCancel()
        }

        @Subscribe(sticky = true)
        fun onEvent(event: AccountListResult) {
            // The sticky event is removed on delivery so that it is not handed over again the next
            // time the subscriber registers.
            eventBus.removeStickyEvent(event)
        }

        @Subscribe
        fun userRequestedInternetBankingWithLinkOnBelriViaDetailsPopup(event: UserRequestedIBLinkEvent) {
            openPromptAction(event.payload)
        }

        @Subscribe
        fun userRequestedPhoneCallWithNumberOnBelriViaDetailsPopup(event: UserRequestedPhoneCallEvent) {
            openPromptAction(event.payload)
        }
    }

    private fun showBelriViaPrompt(model: ComplianceStatusViewModel.BelriViaExtendedViewModel) {
        model.promptOpenAccount?.apply {
            val buttonStyles = arrayOf(AlertButton.Disposition.POSITIVE, AlertButton.Disposition.NEGATIVE, AlertButton.Disposition.NEUTRAL)
            // Every action gets a button, and action styles alternate POSITIVE and NEGATIVE by
            // index. createPromptCommand runs for each action, including those past the second, so
            // any action type other than PHONE or LINK throws.
            val buttons = this.actions.mapIndexed { index, action -> AlertButton(action.title, buttonStyles[index % 2], createPromptCommand(action)) }
            // At most two actions are shown, followed by a cancel button
            buttons.subList(0, Math.min(actions.size, 2))
                .let { it.plus(AlertButton(android.R.string.cancel, buttonStyles[it.size], SingletonEvent::class.java)) }
                .also { view.showAlert(title, message, *it.toTypedArray()) }
        }
    }

    private fun openPromptAction(model: ComplianceStatusViewModel.BelriViaExtendedViewModel.PromptViewModel.ActionViewModel) {
        val actionValue = when (model.type) {
            // Phone actions become a tel: URI, so a value of 0800 turns into tel:0800; every other
            // type is passed through unchanged.
            BelriViaExtendedPromptActionType.PHONE -> "tel:${model.value}"
            else -> model.value
        }

        view.showMessage(actionValue)
    }

    /**
     * The action is wrapped in the event type that the matching subscriber handler accepts, and
     * that handler passes the payload on to openPromptAction.
     */
    private fun createPromptCommand(action: ComplianceStatusViewModel.BelriViaExtendedViewModel.PromptViewModel.ActionViewModel): ValueHolder<ComplianceStatusViewModel.BelriViaExtendedViewModel.PromptViewModel.ActionViewModel> {
        return when (action.type) {
            BelriViaExtendedPromptActionType.PHONE -> UserRequestedPhoneCallEvent(action)
            BelriViaExtendedPromptActionType.LINK -> UserRequestedIBLinkEvent(action)
            else -> throw RuntimeException("Not expecting this")
        }
    }

    // Events
    class UserRequestedInternetBankingKiwisaverEvent
    /**
     * Class given to the cancel button of the KiwiSaver prompt and handled by
     * kiwisaverCancelledEvent, which only sends the cancel analytics.
     */
    class KiwisaverCancelledEvent
}
