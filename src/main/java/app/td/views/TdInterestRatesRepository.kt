package app.td.views

import je.o_2
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData

interface TdInterestRatesRepository {
    /**
     * Rates are looked up per product and amount; limits per product only.
     */
    fun getInterestRates(productIdentifier: String, amount: Double): o_2<TDInterestRatesViewModelData>
    fun getAmountLimits(productIdentifier: String): o_2<AmountLimitsViewModelData>
}
