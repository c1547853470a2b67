/*
 * Declares the investment step of opening a term deposit, on top of AmountInputViewModel and
 * LifecycleObserver. It shows an InvestmentState or one rate item, and its getters return
 * SingleLiveEvent streams. Unit events signal interest, term or maturity options, and Boolean
 * events carry rate visibility and whether funding and auto-renew are enabled. The last two
 * streams carry rate update data and investment data.
 */
package app.td.views

import androidx.lifecycle.LifecycleObserver
import app.amountinput.AmountInputViewModel
import app.model.SingleLiveEvent
import kotlin.Unit
import nz.co.sytevio.mobile.ui.openproduct.td.states.InvestmentState
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodels.InvestmentViewModel

interface TdInvestmentView : AmountInputViewModel, LifecycleObserver {
    fun showInvestmentState(state: InvestmentState)
    fun getInterestOptions(): SingleLiveEvent<Unit>
    fun getTermOptions(): SingleLiveEvent<Unit>
    fun getMaturityOptions(): SingleLiveEvent<Unit>
    fun getRatesVisible(): SingleLiveEvent<Boolean>
    fun showRateItem(item: TDInterestRatesViewModelData.RatesItemViewModel)
    fun getFundingEnabled(): SingleLiveEvent<Boolean>
    fun getAutoRenewEnabled(): SingleLiveEvent<Boolean>
    fun getInvestmentStatus(): SingleLiveEvent<InvestmentViewModel.UpdateInterestRatesData>
    fun getInvestmentData(): SingleLiveEvent<InvestmentViewModelData>
}
