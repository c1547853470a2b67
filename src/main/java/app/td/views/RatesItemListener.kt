/*
 * Callback that receives the single interest rate row the user selected.
 */
package app.td.views

import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData

interface RatesItemListener {
    fun onRateItemSelected(item: TDInterestRatesViewModelData.RatesItemViewModel)
}
