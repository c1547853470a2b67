/*
 * Holds the replace-credit-card screen's state: the details response, the bundle data and the
 * updated view state list. All three are optional and default to null, so any subset can be set or
 * copied.
 */
package ui.cards.replace

import cardmodels.ReplaceCreditCardDetailsResponse
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceCreditCardBundle
import nz.co.sytevio.mobile.ui.cards.data.ReplaceCreditCardViewStateData

data class ReplaceCreditCardViewModelData(
    val creditCardScreenData: ReplaceCreditCardDetailsResponse? = null,
    val creditCardBundleData: ReplaceCreditCardBundle? = null,
    val updatedViewStateData: List<ReplaceCreditCardViewStateData>? = null
)
