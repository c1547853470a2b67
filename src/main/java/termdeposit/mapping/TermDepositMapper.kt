/*
 * Converts term deposit response objects into view-model data. Interest rate options are mapped
 * through helpers that convert each option's rate list and interest frequency, and options that
 * have no rates are dropped. Amount limits are converted in a single step.
 */
package termdeposit.mapping

import app.data.response.AmountLimitsResponse
import app.data.response.InterestRatesResponse
import app.data.response.OptionsItem
import app.data.response.TermRateResponse
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData.InterestFrequencyItemViewModel
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData.OptionsItemViewModel
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData.RatesItemViewModel

object TermDepositMapper {

    private fun mapOptions(options: List<OptionsItem>): List<OptionsItemViewModel> {
        // Options whose rates are null or empty are dropped before mapping, so the !! below cannot
        // throw; for example, options with rates null, empty and one rate give a list of one item.
        return options.filter { !it.rates.isNullOrEmpty() }.map { option ->
            val rates = mapRates(option.rates!!)
            val frequency = mapFrequency(option.interestFrequency)
            OptionsItemViewModel(rates, frequency)
        }
    }

    private fun mapRates(rates: List<TermRateResponse>): List<RatesItemViewModel> {
        // Keeps the list's order and copies the rate, description and key of each entry.
        return rates.map { value -> RatesItemViewModel(value.rate, value.description, value.key) }
    }

    private fun mapFrequency(interestFrequency: OptionsItem.InterestFrequencyItem): InterestFrequencyItemViewModel {
        return InterestFrequencyItemViewModel(interestFrequency.key, interestFrequency.label)
    }

    fun mapAmountLimits(amountLimitsResponse: AmountLimitsResponse): AmountLimitsViewModelData {
        // The maximum is passed before the minimum, matching this constructor's parameter order.
        return AmountLimitsViewModelData(amountLimitsResponse.maximum, amountLimitsResponse.minimum)
    }

    fun mapInterestRates(interestRatesResponse: InterestRatesResponse): TDInterestRatesViewModelData {
        // This is the public entry point for rates; options with no rates do not appear in the
        // result.
        return TDInterestRatesViewModelData(mapOptions(interestRatesResponse.options))
    }
}
