/*
 * Drives a term-deposit investment screen: it reuses an AmountLimitViewModel for amount entry and
 * limits, and loads interest rates for the entered amount. Amount changes are debounced through
 * the TaskScheduler and checked against the amount limits. Amounts that pass are fetched from
 * TdInterestRatesRepository, and the results and progress go out as SingleLiveEvents. The event
 * bus subscriber is registered from onStart to onStop. It starts a load once amount limits arrive,
 * and turns a NavigationEvent into a discard event. showInvestmentState must run before any fetch,
 * since it sets the lateinit product identifier and restores the earlier selection.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.amountinput.AmountInputViewModel
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import app.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.model.SingleLiveEvent
import app.support.TaskScheduler
import app.td.views.TdInvestmentView
import app.td.views.TdInterestRatesRepository
import extensions.unsavedChangesDialog
import javax.inject.Inject
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.AmountLimitViewModel
import nz.co.sytevio.mobile.ui.openproduct.td.states.InvestmentState
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData.InterestFrequencyItemViewModel
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData.RatesItemViewModel

/**
 * Most amount-related members forward to amountLimitViewModel, while the rate list and the chosen
 * rate are kept here in interestRates and viewModelData.
 */
class InvestmentViewModel(
        private val investmentInteractor: TdInterestRatesRepository,
        private val amountLimitViewModel: AmountLimitViewModel,
        private val mHandler: TaskScheduler,
        private val eventBus: EventBus)
    : ViewModel(), TdInvestmentView, AmountInputViewModel {

    private val busSubscriber = BusSubscriber()
    lateinit var investmentState: InvestmentState
    lateinit var productIdentifier: String
    /**
     * Last rate list known for the current amount; null means none is loaded or the amount went
     * out of range, which is what allows scheduleLoad to fetch.
     */
    private var interestRates: TDInterestRatesViewModelData? = null
    /**
     * Holds the chosen interest rate used to restore the selection after each fetch; replaced as a
     * whole by preChosenInvestmentData in showInvestmentState.
     */
    private var viewModelData = InvestmentViewModelData()
    /**
     * Its class is handed to the unsaved-changes dialog in isValid, and a NavigationEvent arriving
     * on the event bus is turned into a discard event by BusSubscriber.
     */
    class NavigationEvent

    /**
     * Callers read these events through getters whose names differ from the fields: loading via
     * getRatesVisible, buttonEnabled via getFundingEnabled, errorEvent via getTermOptions,
     * validAmount via getAutoRenewEnabled, amountErrorEvent via getInterestOptions, discardEvent
     * via getMaturityOptions and ratesUpdate via getInvestmentStatus.
     */
    private val investmentDataLive = SingleLiveEvent<InvestmentViewModelData>()
    override fun getInvestmentData(): SingleLiveEvent<InvestmentViewModelData> = investmentDataLive
    private val loading = SingleLiveEvent<Boolean>()
    override fun getRatesVisible(): SingleLiveEvent<Boolean> = loading
    private val buttonEnabled = SingleLiveEvent<Boolean>()
    override fun getFundingEnabled(): SingleLiveEvent<Boolean> = buttonEnabled
    private val errorEvent = SingleLiveEvent<Unit>()
    override fun getTermOptions(): SingleLiveEvent<Unit> = errorEvent
    private val validAmount = SingleLiveEvent<Boolean>()
    override fun getAutoRenewEnabled(): SingleLiveEvent<Boolean> = validAmount
    private val amountErrorEvent = SingleLiveEvent<Unit>()
    override fun getInterestOptions(): SingleLiveEvent<Unit> = amountErrorEvent
    private val discardEvent = SingleLiveEvent<Unit>()
    override fun getMaturityOptions(): SingleLiveEvent<Unit> = discardEvent
    private val ratesUpdate = SingleLiveEvent<UpdateInterestRatesData>()
    override fun getInvestmentStatus(): SingleLiveEvent<UpdateInterestRatesData> = ratesUpdate

    /**
     * Builds a new state snapshot from amountLimitViewModel on every read.
     */
    override val state: BaseState
        get() = amountLimitViewModel.createState()

    private val disposables = CompositeDisposable()
    /**
     * Debounces typing: an amount equal to the current one is ignored, and each new amount cancels
     * pending scheduler work and queues validation 700 later, so only the last amount in a burst
     * is validated and fetched.
     */
    override fun setAmount(amount: Double) {
        if (amount != amountLimitViewModel.createState().amount) {
            amountLimitViewModel.setAmount(amount)
            mHandler.cancelAll()
            mHandler.postDelayed(validateRunnable, 700)
        }
    }

    private val validateRunnable = Runnable { validateAmountAndLoad() }

    /**
     * Reads the amount when the runnable fires rather than capturing it, so the value checked is
     * whatever was set last.
     */
    private fun validateAmountAndLoad() {
        val amount = amountLimitViewModel.createState().amount
        if (isAmountInRange(amount)) {
            fetchRates(amount)
        } else {
            // Dropping the rates leaves hasSelectionChanged and findFrequencyFor with no list, and
            // lets scheduleLoad fetch again later.
            interestRates = null
            validAmount.setValue(false)
            amountErrorEvent.sendEvent()
        }
    }

    /**
     * Both bounds are inclusive; with no limits loaded both fall back to 0.0, so only an amount of
     * 0.0 passes. Example: limits 1000 to 500000 reject 250 and accept 1000.
     */
    private fun isAmountInRange(amount: Double): Boolean = amount >= (amountLimitViewModel.createState().amountLimitsViewModelData?.minimum ?: 0.0) && amount <= (amountLimitViewModel.createState().amountLimitsViewModelData?.maximum ?: 0.0)

    private fun fetchRates(amount: Double) {
        // doOnSubscribe raises the loading state as the request is subscribed; the disposable is
        // kept so onCleared can dispose a fetch still in flight.
        val disposable = investmentInteractor.getInterestRates(productIdentifier, amount)
                .doOnSubscribe { ratesFetchStarted() }
                .subscribe({ onRatesFetched(it) }, { onRatesFetchFailed() })
        disposables.add(disposable)
    }

    private fun onRatesFetched(data: TDInterestRatesViewModelData) {
        // Reapplies the earlier choice to the new list before emitting, so the view receives the
        // index of the option that holds it.
        var selectedIndex = indexOfSelectedRate(data, viewModelData.chosenInterestRate)
        ratesUpdate.setValue(UpdateInterestRatesData(data, selectedIndex))
        onSelectionResult(selectedIndex)
        // Stored only after the update and the selection result have been emitted.
        interestRates = data
    }

    // Marks the previously chosen rate as selected and returns the index of the option holding it, or -1.
    private fun indexOfSelectedRate(interestRateViewModelData: TDInterestRatesViewModelData, prevSelectedRate: RatesItemViewModel?): Int {
        // Rates are matched by equality, and the matching item's isSelected is set as a side
        // effect. Example: options [A with r1, r2; B with r3] and a previous choice equal to r3
        // mark r3 selected and return 1; with no previous choice or no match the result stays -1.
        var selectedIndex = -1
        if (prevSelectedRate != null) {
            val selectedOption = interestRateViewModelData.options.firstOrNull {
                it.rates.firstOrNull {
                    val found = prevSelectedRate == it
                    if (found) it.isSelected = true
                    return@firstOrNull found
                } != null
            }
            selectedIndex = interestRateViewModelData.options.indexOfFirst {
                it == selectedOption
            }
        }
        return selectedIndex
    }

    private fun onSelectionResult(selectedIndex: Int) {
        // -1 means the earlier choice is absent from the new rates, so it is forgotten; the button
        // is enabled either way.
        if (selectedIndex == -1) viewModelData.chosenInterestRate = null
        loading.setValue(false)
        buttonEnabled.setValue(true)
    }

    /**
     * Clears the loading flag but leaves the button disabled as ratesFetchStarted set it, and
     * keeps interestRates unchanged.
     */
    private fun onRatesFetchFailed() {
        loading.setValue(false)
        errorEvent.sendEvent()
    }

    private fun ratesFetchStarted() {
        loading.setValue(true)
        buttonEnabled.setValue(false)
    }

    override val footerText: MutableLiveData<String> get() = amountLimitViewModel.footerText

    override val amount: MutableLiveData<Double> get() = amountLimitViewModel.amount

    override val amountLimits: MutableLiveData<AmountLimitsViewModelData> get() = amountLimitViewModel.amountLimits

    override fun onTryAgain() = amountLimitViewModel.onTryAgain()

    override val loadedEvent: SingleLiveEvent<Boolean> get() = amountLimitViewModel.loadedEvent

    override val closeEvent: SingleLiveEvent<Unit> get() = amountLimitViewModel.closeEvent

    override val clearFocusEvent: SingleLiveEvent<Unit> get() = amountLimitViewModel.clearFocusEvent

    override val loadingEvent: SingleLiveEvent<Unit> get() = amountLimitViewModel.loadingEvent

    override val navigationEvent: SingleLiveEvent<DialogData> get() = amountLimitViewModel.navigationEvent

    override val errorVisibility: MutableLiveData<Boolean> get() = amountLimitViewModel.errorVisibility

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() = amountLimitViewModel.onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Registering before amountLimitViewModel.onStart puts the subscriber in place before the
        // amount view model starts.
        eventBus.register(busSubscriber)
        amountLimitViewModel.onStart()
    }

    override fun onCleared() {
        super.onCleared()
        // Keeps a queued validation from firing and disposes pending rate fetches once the view
        // model is cleared.
        mHandler.cancelAll()
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Events posted while stopped, such as a limits load, are not received; onStart registers
        // again.
        eventBus.unregister(busSubscriber)
        amountLimitViewModel.onStop()
    }

    inner class BusSubscriber {
        @Subscribe
        fun onAmountLimitsFetched(fetchedEvent: AmountLimitViewModel.AmountLimitsLoadedEvent) {
            // Once limits are known, a restored non-zero amount without rates is validated and
            // fetched straight away.
            scheduleLoad()
        }

        @Subscribe
        fun onDiscardChanges(discardEvent: NavigationEvent) {
            this@InvestmentViewModel.discardEvent.sendEvent()
        }
    }

    /**
     * Returns true when the amount is valid. Otherwise, if the chosen rate differs from the one
     * marked selected, it posts an unsaved-changes dialog and still returns true. The result is
     * false only when the amount is invalid and the selection is unchanged.
     */
    override fun isValid(): Boolean {
        val amountValid = amountLimitViewModel.isValid()
        if (amountValid) {
            return true
        } else if (hasSelectionChanged()) {
            val dialogData = DialogDataBuilder().unsavedChangesDialog(NavigationEvent::class.java)
            navigationEvent.setValue(dialogData)
            return true
        }
        return amountValid
    }

    private fun hasSelectionChanged(): Boolean {
        // Compares by key; both null, as with nothing chosen and nothing marked, counts as
        // unchanged.
        return viewModelData.chosenInterestRate?.key != findSelectedRate()?.key
    }

    private fun findSelectedRate(): RatesItemViewModel? {
        // Takes the first rate flagged isSelected across all options, or null when no rates are
        // held.
        return interestRates?.options?.flatMap { it.rates }?.firstOrNull { it.isSelected }
    }

    /**
     * Sets the lateinit productIdentifier that fetchRates needs; viewModelData is replaced only
     * when a pre-chosen investment exists.
     */
    override fun showInvestmentState(investmentState: InvestmentState) {
        this.investmentState = investmentState
        interestRates = investmentState.interestRatesViewModelData
        investmentState.preChosenInvestmentData?.let {
            viewModelData = it
        }
        productIdentifier = investmentState.productIdentifier

        val amount = investmentState.preChosenInvestmentData?.amount ?: 0.0
        // Without a saved AmountLimitState, a fresh one starts from the pre-chosen amount or 0.0;
        // with 0.0, scheduleLoad does not fetch when limits arrive.
        amountLimitViewModel.restoreState(investmentState.amountLimitState
                ?: AmountLimitState(investmentState.productIdentifier, amount))
    }

    override fun submitAmount() {
        amountLimitViewModel.submitAmount()
        // Re-emits the held rates with the current selection index, without refetching and without
        // touching the loading or button events.
        interestRates?.let { postRatesUpdate(it) }
    }

    private fun postRatesUpdate(data: TDInterestRatesViewModelData) {
        var selectedIndex = indexOfSelectedRate(data, viewModelData.chosenInterestRate)
        ratesUpdate.setValue(UpdateInterestRatesData(data, selectedIndex))
    }

    override fun showRateItem(selectedRate: RatesItemViewModel) {
        val interestFrequency = findFrequencyFor(selectedRate)
        // The amount is read from the amount state when the rate is picked; the frequency is null
        // when the rate is not in the held options.
        val data = InvestmentViewModelData(amountLimitViewModel.createState().amount, interestFrequency, selectedRate)
        investmentDataLive.setValue(data)
    }

    private fun findFrequencyFor(selectedRate: RatesItemViewModel): InterestFrequencyItemViewModel? {
        return interestRates?.options?.firstOrNull { it.rates.any { it == selectedRate } }?.interestFrequency
    }

    private fun scheduleLoad() {
        // Loads only for a non-zero amount with no rates held, so a restored rate list is not
        // fetched again; the zero delay still goes through the scheduler and replaces any pending
        // validation.
        if (amountLimitViewModel.createState().amount != 0.0 && interestRates == null) {
            mHandler.cancelAll()
            mHandler.postDelayed(validateRunnable, 0)
        }
    }

    class Factory @Inject constructor(
            private val investmentInteractor: TdInterestRatesRepository,
            private val handler: TaskScheduler,
            private val eventBus: EventBus)
        : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only InvestmentViewModel or its supertypes are accepted; each instance gets its own
            // AmountLimitViewModel sharing the repository and the event bus.
            if (!modelClass.isAssignableFrom(InvestmentViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
            }
            return InvestmentViewModel(investmentInteractor, AmountLimitViewModel(investmentInteractor, eventBus), handler, eventBus) as T
        }
    }

    /**
     * selectedIndex is the index of the option that holds the previously chosen rate, or -1 when
     * there is none.
     */
    data class UpdateInterestRatesData(val interestRatesViewModelData: TDInterestRatesViewModelData, val selectedIndex: Int)
}
