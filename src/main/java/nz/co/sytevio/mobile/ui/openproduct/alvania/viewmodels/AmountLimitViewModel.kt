/*
 * Backs an amount input screen: it loads the amount limits for a product, exposes them and the
 * entered amount through LiveData, and asks the user to confirm before leaving with unsaved
 * changes. restoreState must run before onResume or createState, because both read the lateinit
 * amountLimitState. Limits are fetched from the interactor only while nothing is cached, then kept
 * in amountLimitsData and carried into the state built by createState. Discarding goes through the
 * EventBus: the dialog's discard button carries DiscardChangesEvent, which reaches the inner
 * subscriber, registered between onStart and onStop, and that subscriber fires closeEvent.
 */
package nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.amountinput.AmountInputViewModel
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import app.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.td.views.TdInterestRatesRepository as InvestmentInteractor
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.base.BaseState
import app.support.AppUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData

class AmountLimitViewModel(
        private val investmentInteractor: InvestmentInteractor,
        private val eventBus: EventBus) : ViewModel(), LifecycleObserver, AmountInputViewModel {

    /**
     * Set by restoreState; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var amountLimitState: AmountLimitState

    private val loadingStartEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val disposables = CompositeDisposable()
    /**
     * 0.0 means nothing entered, so the footer is left untouched and no unsaved-change check
     * fires. Example: restored amount 500.0 and typed 750.0 counts as unsaved, while typing 500.0
     * does not.
     */
    private var enteredAmount: Double = 0.0
    private var amountLimitsData: AmountLimitsViewModelData? = null
    private val changesDiscardedEventSubscriber = ChangesDiscardedEventSubscriber()

    override val loadingEvent: SingleLiveEvent<Unit> get() = loadingStartEvent
    override val loadedEvent: SingleLiveEvent<Boolean> get() = loadingVisible
    override val clearFocusEvent: SingleLiveEvent<Unit> get() = clearFocus
    override val footerText: MutableLiveData<String> get() = amountFooterText
    override val amountLimits: MutableLiveData<AmountLimitsViewModelData> get() = amountsLimits
    override val navigationEvent: SingleLiveEvent<DialogData> get() = dialogData
    /**
     * Each read builds a new AmountLimitState through createState, so it reflects the amount
     * entered so far.
     */
    override val state: BaseState get() = createState()

    private val loadingVisible: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val amountValue: MutableLiveData<Double> = MutableLiveData()
    private val amountsLimits: MutableLiveData<AmountLimitsViewModelData> = MutableLiveData()
    private val amountFooterText: MutableLiveData<String> = MutableLiveData()
    private val clearFocus: SingleLiveEvent<Unit> = SingleLiveEvent()
    override val errorVisibility: MutableLiveData<Boolean> = MutableLiveData()
    private val dialogData: SingleLiveEvent<DialogData> = SingleLiveEvent()
    override val closeEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    // Uses cached limits when available, otherwise fetches them for the current product.
    private fun loadAmountLimits() {
        if (amountLimitsData == null) {
            // The loading event fires on subscribe; a failure only shows the error and leaves
            // amountLimitsData null, so onTryAgain fetches again.
            disposables.add(investmentInteractor
                    .getAmountLimits(amountLimitState.productIdentifier)
                    .doOnSubscribe { _ -> loadingStartEvent.sendEvent() }
                    .subscribe({ data -> applyAmountLimitsData(data) }) { _ ->
                        errorVisibility.setValue(true)
                    })
        } else {
            applyAmountLimitsData(amountLimitsData!!)
        }
    }

    private fun applyAmountLimitsData(data: AmountLimitsViewModelData) {
        // Emits true on loadedEvent for both fetched and cached limits, presets the amount to the
        // limit's maximum and posts AmountLimitsLoadedEvent on the bus.
        loadingVisible.setValue(true)
        amountLimitsData = data
        amountValue.setValue(data.maximum)
        amountsLimits.setValue(data)
        eventBus.post(AmountLimitsLoadedEvent())
        updateAmountText()
    }

    private fun updateAmountText() {
        if (enteredAmount != 0.0) {
            amountFooterText.setValue(AppUtils.createCurrencyFormat().format(enteredAmount))
        }
    }

    override fun isValid(): Boolean {
        // Returns true on unsaved changes and then also emits the dialog; only the discard button
        // carries an event, while keeping changes just closes the dialog with no event.
        val result = hasUnsavedChanges()
        if (result) {
            val unsavedChangesAlert = DialogDataBuilder()
                    .messageResId(R.string.kb_alert_message_you_have_unsaved_changes)
                    .alertButtons(
                            listOf(AlertButton(
                                    R.string.kb_alert_text_discard_changes,
                                    AlertButton.Disposition.ALERT,
                                    DiscardChangesEvent::class.java),
                                    AlertButton(
                                            R.string.kb_alert_text_keep_my_changes,
                                            AlertButton.Disposition.NEGATIVE))
                    ).build()
            dialogData.setValue(unsavedChangesAlert)
        }

        return result
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        // Unregisters here as well so the subscriber is removed even if onStop has not run.
        eventBus.unregister(changesDiscardedEventSubscriber)
    }

    fun restoreState(state: AmountLimitState) {
        amountLimitState = state
        enteredAmount = state.amount
        amountLimitsData = state.amountLimitsViewModelData
    }

    private fun hasUnsavedChanges() = enteredAmount != 0.0 && amountLimitState.amount != enteredAmount

    override val amount: MutableLiveData<Double> get() = amountValue

    inner class ChangesDiscardedEventSubscriber {
        @Subscribe
        fun discardChanges(event: DiscardChangesEvent) {
            closeEvent.sendEvent()
        }
    }

    override fun onTryAgain() {
        loadAmountLimits()
    }

    override fun setAmount(amount: Double) {
        this.enteredAmount = amount
    }

    fun createState(): AmountLimitState {
        // Copies the restored state with the current amount and cached limits, so restoring from
        // it later skips the network fetch.
        return amountLimitState.copy(amount = enteredAmount, amountLimitsViewModelData = amountLimitsData)
    }

    fun onResume() {
        loadAmountLimits()
    }

    fun onStart() {
        eventBus.register(changesDiscardedEventSubscriber)
    }

    fun onStop() {
        eventBus.unregister(changesDiscardedEventSubscriber)
    }

    class DiscardChangesEvent
    class AmountLimitsLoadedEvent

    override fun submitAmount() {
        clearFocus.sendEvent()
    }
}
