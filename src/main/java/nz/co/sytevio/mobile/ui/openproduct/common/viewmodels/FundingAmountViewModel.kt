/*
 * Wraps an AmountLimitViewModel, passing every AmountInputViewModel member to it by delegation
 * except setAmount, and adds a withinLimitData flag for whether the amount lies inside the limits.
 * setAmount and onResume go through to the wrapped model and then recompute that flag from a state
 * snapshot, while onStart and onStop are only forwarded. publishState and applyState move an
 * AmountLimitState out to stateData and back into the wrapped model.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.amountinput.AmountInputViewModel
import app.model.SingleLiveEvent
import app.td.views.TdInterestRatesRepository
import javax.inject.Inject
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.AmountLimitViewModel
import org.greenrobot.eventbus.EventBus

class FundingAmountViewModel(private val amountLimit: AmountLimitViewModel) : ViewModel(), AmountInputViewModel by amountLimit {
    class FundingAmountViewModelFactory @Inject constructor(
        private val investmentInteractor: TdInterestRatesRepository,
        private val eventBus: EventBus
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(FundingAmountViewModel::class.java)) {
                return FundingAmountViewModel(AmountLimitViewModel(investmentInteractor, eventBus)) as T
            }

            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }

    private val amountStateData = SingleLiveEvent<AmountLimitState>()
    private fun updateWithinLimit() {
        val state = amountLimit.createState()
        val data = state.amountLimitsViewModelData
        // With no limits data the flag keeps its last value; both bounds are inclusive, so with
        // minimum 100 and maximum 500 an amount of 500 gives true and 500.5 gives false.
        if (data != null) {
            val minimum = data.minimum
            val maximum = data.maximum
            withinLimitData.setValue(minimum <= state.amount && state.amount <= maximum)
        }
    }

    override fun setAmount(amount: Double) {
        amountLimit.setAmount(amount)
        updateWithinLimit()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        amountLimit.onResume()
        updateWithinLimit()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        amountLimit.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        amountLimit.onStop()
    }

    /**
     * Each read calls createState on the wrapped model again rather than returning a stored copy.
     */
    override val state: BaseState
        get() = amountLimit.createState()

    val stateData: SingleLiveEvent<AmountLimitState>
        get() = amountStateData

    val withinLimitData = MutableLiveData<Boolean>()

    fun publishState() {
        amountStateData.setValue(amountLimit.createState())
    }

    /**
     * Restoring does not recompute withinLimitData; that happens at the next setAmount or
     * onResume.
     */
    fun applyState(state: AmountLimitState) {
        amountLimit.restoreState(state)
    }
}
