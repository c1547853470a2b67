/*
 * Drives a yes/no/not-set status screen from three copies of the choice. currentChoice is the
 * pending pick, lastUpdatedChoice the last loaded or chosen status, and initialChoice the baseline
 * for analytics; consentShown sits alongside them, and updateViewForChoice redraws the view's
 * buttons from these fields. showStrings must run before anything reads the lazy strings or calls
 * trackChoice, because both rest on lateinit fields. attachView registers BusEventListener and
 * invalidates a CMS entry, and the replies arrive as bus events that load the status, show prompts
 * or navigate back.
 */
package nz.co.sytevio.mobile.ui.compliance.presenters

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.contract.ComplianceStatusEvent
import app.contract.ComplianceUpdateEvent
import app.contract.NamedFlagEvent
import app.contract.ToggleEvent
import app.belrivia.BelriViaDetailsPresenter as BelriViaDetailsPresenter2
import app.belrivia.BelriViaDetailsView
import app.belrivia.BelriViaState
import app.belrivia.BelriViaToggleListener
import app.tax3.BelriViaDetailsState
import cms2.CmsInteractor
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsAnalyticsEvents
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsContract.StringResource
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus.NO
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus.NOT_SET
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus.YES

class BelriViaDetailsPresenter(
    val complianceInteractor: BelriViaToggleListener,
    private val cmsInteractor: CmsInteractor,
    private val eventBus: EventBus,
    private val analyticsTracker: AnalyticsTracker
) : BelriViaDetailsPresenter2 {

    /**
     * Computed once on first read and then cached, so a later showStrings call does not change it.
     * Reading it before showStrings throws because stringResources is lateinit, and it is null
     * when the map lacks the key.
     */
    private val moreInformationUrl by lazy {
        stringResources[StringResource.OVERSEAS_TAX_DETAILS_AEOI_URL]
    }

    private val internetBankingUrl by lazy {
        stringResources[StringResource.OVERSEAS_TAX_DETAILS_IB_URL]
    }

    private val continueButtonTextWhenUpdating by lazy {
        stringResources[StringResource.CONTINUE_BUTTON_TEXT_WHEN_UPDATING]
    }

    /**
     * Null before attachView and after onBackPressed, so every view call uses a safe call.
     */
    private var view: BelriViaDetailsView? = null
    /**
     * Set only by showStrings.
     */
    private lateinit var stringResources: Map<StringResource, String>
    private lateinit var analyticsEvents: BelriViaDetailsAnalyticsEvents
    private var currentChoice: BelriViaResidentStatus = NOT_SET
    private var lastUpdatedChoice: BelriViaResidentStatus = NOT_SET
    private var initialChoice: BelriViaResidentStatus = NOT_SET
    private var consentShown = false
    /**
     * Stays true until showStrings passes another value. It decides whether attachView pushes the
     * updating text and what setCmsLinkVisible receives.
     */
    private var firstLoad = true

    private val busEventListener = BusEventListener()

    /**
     * A snapshot of the four fields. restoreState reads them back through the BelriViaState
     * properties.
     */
    override val state: BelriViaState
        get() = BelriViaDetailsState(
            currentChoice,
            initialChoice,
            lastUpdatedChoice,
            consentShown
        )

    override fun restoreState(state: BelriViaState) {
        lastUpdatedChoice = state.selectedStatus
        // A null original or pending status falls back to NOT_SET.
        initialChoice = state.originalStatus ?: NOT_SET
        currentChoice = state.pendingStatus ?: NOT_SET
        consentShown = state.isConfirmed
        updateViewForChoice(currentChoice, lastUpdatedChoice)
    }

    override fun attachView(view: BelriViaDetailsView) {
        this.view = view
        // EventBus rejects a second registration of the same subscriber, so attachView must not
        // run again before onBackPressed unregisters it.
        eventBus.register(busEventListener)
        view.showLoading()
        // The reply to this invalidation arrives as a NamedFlagEvent in onCMSReturned.
        cmsInteractor.invalidate("MobileBelriViaComplianceCertificationInfo")
        updateViewForChoice(currentChoice, lastUpdatedChoice)

        if (firstLoad.not()) {
            // This reads a lazy field, so showStrings must already have run.
            view.setTaxNumber(continueButtonTextWhenUpdating)
        }

        setCmsLinkVisible(firstLoad)

        // A consent flag restored through restoreState triggers onConfirm again when the view is
        // attached.
        if (consentShown) {
            complianceInteractor.onConfirm()
        }
    }

    private fun setCmsLinkVisible(visible: Boolean) {
        view?.setSaveEnabled(visible)
    }

    /**
     * The bus listener stays registered here; only onBackPressed unregisters it and drops the
     * view.
     */
    override fun detachView() {
        view?.showLoading()
        complianceInteractor.setYesChecked(true)
    }

    override fun onResume() {
        view?.showTaxResidencyError(moreInformationUrl)
    }

    /**
     * Example: initial YES and last YES sends the notSet label, while initial NO and last YES
     * sends the yes label.
     */
    override fun onPause() {
        // An unchanged choice is reported as not set
        trackChoice(if (initialChoice == lastUpdatedChoice) NOT_SET else lastUpdatedChoice)
    }

    override fun onBackPressed() {
        eventBus.unregister(busEventListener)
        view = null
    }

    override fun showStrings(
        stringResources: Map<StringResource, String>,
        analyticsEvents: BelriViaDetailsAnalyticsEvents,
        firstLoad: Boolean
    ) {
        this.stringResources = stringResources
        this.analyticsEvents = analyticsEvents
        this.firstLoad = firstLoad
    }

    /**
     * Repeats the CMS invalidation from attachView, so onCMSReturned can fire again.
     */
    override fun onStart() {
        view?.showLoading()
        cmsInteractor.invalidate("MobileBelriViaComplianceCertificationInfo")
    }

    /**
     * All three fields become equal. commitChoice then tracks nothing, and onPause reports NOT_SET
     * until a loaded status changes lastUpdatedChoice.
     */
    override fun selectResidentStatus(choice: BelriViaResidentStatus) {
        lastUpdatedChoice = choice
        initialChoice = choice
        currentChoice = choice
    }

    /**
     * Example: current NO with last YES calls setNoChecked(false) and skips the commit, while
     * current NO with last NO commits.
     */
    override fun onStop() {
        if (currentChoice == NO && currentChoice != lastUpdatedChoice) {
            complianceInteractor.setNoChecked(false)
        } else {
            commitChoice()
        }
    }

    /**
     * Only the pending pick changes, so the view compares it against the unchanged
     * lastUpdatedChoice. Example: current YES with last NO opens the no-tax-number dialog.
     */
    override fun setResidentStatus(choice: BelriViaResidentStatus) {
        currentChoice = choice

        updateViewForChoice(
            currentChoice,
            lastUpdatedChoice
        )

        if (isNewYesChoice(currentChoice, lastUpdatedChoice)) {
            view?.showNoTaxNumberDialog()
        }
    }

    /**
     * Reached when a ToggleEvent reports false. It drops only the pending pick and keeps
     * lastUpdatedChoice.
     */
    private fun clearChoice() {
        currentChoice = NOT_SET
        updateViewForChoice(
            currentChoice,
            lastUpdatedChoice
        )

        view?.showContinueButton()
        view?.showDiscardDialog()
    }

    /**
     * Every caller passes currentChoice, and YES, NO and any other value each pick one of three
     * layouts.
     */
    private fun updateViewForChoice(choice: BelriViaResidentStatus, lastUpdated: BelriViaResidentStatus) {
        when (choice) {
            YES -> showYesState(lastUpdated)
            NO -> showNoChoiceState()
            else -> showNotSetState()
        }
    }

    private fun showNotSetState() {
        view?.run {
            enableNoButton()
            enableYesButton()
            showNoButtonSelected(false)
            setContinueEnabled(false)
            setYesButtonSelected(false)
            showGoToInternetBanking(false)

        }
    }

    private fun showYesState(lastUpdatedChoice: BelriViaResidentStatus) {
        view?.run {
            enableNoButton()
            enableYesButton(false)
            setContinueEnabled(true)
            showNoButtonSelected(false)
            // The Yes button shows as selected only when the saved choice already equals the
            // currentChoice field.
            setYesButtonSelected(lastUpdatedChoice == currentChoice)

            // Example: last NOT_SET with current YES shows the banking link, and last YES hides
            // it. The middle branch leaves the link as it already is.
            when {
                isNotYes(lastUpdatedChoice) && isNewYesChoice(currentChoice, lastUpdatedChoice) -> showGoToInternetBanking()
                isNotYes(lastUpdatedChoice) -> Unit
                else -> showGoToInternetBanking(false)
            }
        }
    }

    private fun isNotYes(lastChoice: BelriViaResidentStatus) =
        lastChoice != YES

    /**
     * The No button is disabled and shown selected, so it cannot be pressed again, and continuing
     * stays off.
     */
    private fun showNoChoiceState() {
        view?.run {
            enableNoButton(false)
            enableYesButton()
            showNoButtonSelected()
            setContinueEnabled(false)
            setYesButtonSelected(true)
            showGoToInternetBanking(false)
        }
    }

    // True when the user switches to YES from an unset or NO choice
    private fun isNewYesChoice(
        currentChoice: BelriViaResidentStatus,
        lastUpdatedChoice: BelriViaResidentStatus
    ) =
        currentChoice != NOT_SET && currentChoice == YES && (lastUpdatedChoice == NOT_SET || lastUpdatedChoice == NO)

    /**
     * A choice that matches the baseline sends no analytics. The error is hidden either way.
     */
    private fun commitChoice() {
        if (lastUpdatedChoice != initialChoice) {
            trackChoice(lastUpdatedChoice)
        }

        view?.hideError()
    }

    /**
     * Needs analyticsEvents from showStrings. Any value other than YES or NO, including NOT_SET,
     * uses the notSet label.
     */
    private fun trackChoice(choice: BelriViaResidentStatus) {
        val label = when (choice) {
            YES -> analyticsEvents.yes
            NO -> analyticsEvents.no
            else -> analyticsEvents.notSet
        }

        analyticsTracker.send(analyticsEvents.category, analyticsEvents.action, label)
    }

    /**
     * Commits only a loaded NO, and only while consentShown is false.
     */
    private fun handleNoChoice(choice: BelriViaResidentStatus) {
        if (!consentShown) {
            when (choice) {
                NO -> commitChoice()
                else -> Unit
            }
        }
    }

    private fun showInternetBankingPrompt() {
        view?.showContinueButton()
        view?.showTaxResidencyError(internetBankingUrl)
        // When consentShown is true, a later attachView calls onConfirm again.
        consentShown = true
    }

    private fun onCustomerStatusLoaded(event: ComplianceStatusEvent) {
        // A missing value or view model counts as NOT_SET. Only the current and last choices are
        // overwritten; initialChoice is kept.
        val choice = event.value?.belriViaViewModel?.belriViaResidentStatus ?: NOT_SET

        currentChoice = choice
        lastUpdatedChoice = choice

        updateViewForChoice(currentChoice, lastUpdatedChoice)
        handleNoChoice(choice)
    }

    private fun onCustomerStatusUnavailable() {
        currentChoice = NOT_SET
        view?.navigateBack()
    }

    inner class BusEventListener {

        @Subscribe
        fun onGetCustomerComplianceStatusResponseEvent(event: ComplianceStatusEvent) {
            when {
                // The handler runs before consentShown is reset below, so handleNoChoice still
                // sees the old flag.
                event.flag -> onCustomerStatusLoaded(event)
                event.flag.not() -> onCustomerStatusUnavailable()
                else -> Unit
            }

            // The flag is cleared after success and after failure alike.
            consentShown = false
        }

        @Subscribe
        fun onIndicateCustomerComplianceStatusResponseEvent(event: ToggleEvent) {
            when {
                // True sets consentShown through the banking prompt. False clears the pending pick
                // and shows the discard dialog.
                event.flag -> showInternetBankingPrompt()
                event.flag.not() -> clearChoice()
                else -> Unit
            }
        }

        @Subscribe
        fun onUpdateCustomerComplianceStatusResponseEvent(event: ComplianceUpdateEvent) =
            if (event.flag.not()) {
                view?.showSaveButton()
            } else {
                complianceInteractor.onConfirm()
            }

        @Subscribe
        fun onCMSReturned(result: NamedFlagEvent) {
            // Only replies for the entry invalidated in attachView and onStart are handled; all
            // others are ignored.
            if ("MobileBelriViaComplianceCertificationInfo".contentEquals(result.name)) {
                when {
                    result.flag -> {
                        view?.showTaxResidencyMessage(result.text)
                        view?.showContinueButton()
                    }
                    else -> {
                        view?.hideSaveButton()
                    }
                }
            }
        }
    }
}
