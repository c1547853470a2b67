/*
 * Supplies term deposit data as RxJava Single results. Interest rates depend on both a product
 * identifier and an amount, while amount limits depend only on the identifier.
 */
package app.td.views

import io.reactivex.Single
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData

interface TdInterestRatesRepository {
    fun getInterestRates(productIdentifier: String, amount: Double): Single<TDInterestRatesViewModelData>
    fun getAmountLimits(productIdentifier: String): Single<AmountLimitsViewModelData>
}
