/*
 * Top-level helpers that each overwrite the value of the screen-state MediatorLiveData with one
 * rendering update. Most wrap a single ReplaceCreditCardViewStateData item as updatedViewStateData
 * inside Resource.Success, so an observer receives only the section that changed. showInitialState
 * also carries the CMS response and the bundle, and the two failure helpers emit Resource.Error
 * instead. Because each one sets value directly, it must run on the main thread. If no observer is
 * active, only the last value set is delivered later.
 */
package replacecard.viewmodel

import androidx.lifecycle.MediatorLiveData
import cardmodels.ReplaceCreditCardDetailsResponse
import resource.Resource
import java.net.URL
import nz.co.sytevio.mobile.infrastructure.features.cards.data.ReplaceReason
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceCreditCardBundle
import nz.co.sytevio.mobile.ui.cards.data.ReplaceCreditCardViewStateData
import ui.cards.replace.ReplaceCreditCardViewModelData

/**
 * hasChanges is passed through unchanged. ReplaceCreditCardViewModel only calls this with true,
 * once a reason has been chosen.
 */
fun showNavigation(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    hasChanges: Boolean
) {
    screenState.value = Resource.Success(
        ReplaceCreditCardViewModelData(
            updatedViewStateData = listOf(ReplaceCreditCardViewStateData.NavigationViewStateData(hasChanges))
        )
    )
}

/**
 * addressLines may be null, for example when no postal address was found, and the view item
 * receives it as is. The view model builds it by splitting a suburb field into at most two lines.
 */
fun showPostalAddress(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    addressLines: List<String>?
) {
    screenState.value = Resource.Success(
        ReplaceCreditCardViewModelData(
            updatedViewStateData = listOf(ReplaceCreditCardViewStateData.OrderCardViewStateData(displayableAddress = addressLines))
        )
    )
}

/**
 * bagOfStateData is wrapped as a list in argument order, so the caller decides which sections the
 * first render holds. With no varargs, the list is empty.
 */
fun showInitialState(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    initCmsData: ReplaceCreditCardDetailsResponse?,
    initBundle: ReplaceCreditCardBundle?,
    vararg bagOfStateData: ReplaceCreditCardViewStateData
) {
    screenState.value = Resource.Success(
        ReplaceCreditCardViewModelData(
            initCmsData,
            initBundle,
            bagOfStateData.asList()
        )
    )
}

/**
 * The error has no throwable, so the view has no message to show. Compare showErrorMessage.
 */
fun showFailure(screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>) {
    screenState.value = Resource.Error(null)
}

/**
 * Only the reason's type reaches the view, not the whole ReplaceReason.
 */
fun showReplaceCardConfirmation(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    replaceReason: ReplaceReason
) {
    screenState.value = Resource.Success(
        ReplaceCreditCardViewModelData(
            updatedViewStateData = listOf(ReplaceCreditCardViewStateData.ReplaceCardConfirmationViewStateData(replaceReason.type))
        )
    )
}

/**
 * A null list is passed through, which happens when no CMS data was held while products were
 * built.
 */
fun showProductCarousel(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    products: List<ProductViewModel>?
) {
    screenState.value = Resource.Success(
        ReplaceCreditCardViewModelData(
            updatedViewStateData = listOf(
                ReplaceCreditCardViewStateData.ProductCarouselViewStateData(products)
            )
        )
    )
}

/**
 * Sets only the selected reason. showReplaceReasons sets only the list of choices, for the edit
 * flow.
 */
fun showReplaceReason(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    replaceReason: ReplaceReason
) {
    screenState.value = Resource.Success(
        ReplaceCreditCardViewModelData(
            updatedViewStateData = listOf(ReplaceCreditCardViewStateData.ReplaceReasonViewStateData(selectedReplaceReason = replaceReason))
        )
    )
}

fun showReplaceReasons(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    replaceReasons: List<ReplaceReason>
) {
    screenState.value = Resource.Success(
        ReplaceCreditCardViewModelData(
            updatedViewStateData = listOf(ReplaceCreditCardViewStateData.ReplaceReasonViewStateData(replaceReasons = replaceReasons))
        )
    )
}

/**
 * Sets only the checkbox state. showTermsUrl uses the same view item to open the terms.
 */
fun showTermsAndFinalAction(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    termsChecked: Boolean
) {
    screenState.value = Resource.Success(
        ReplaceCreditCardViewModelData(
            updatedViewStateData = listOf(ReplaceCreditCardViewStateData.TermsAndFinalActionViewStateData(termsChecked = termsChecked))
        )
    )
}

/**
 * The view flag is always true even when url is null, so the view has to cope with a missing link.
 */
fun showTermsUrl(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    url: URL?
) {
    screenState.value = Resource.Success(
        ReplaceCreditCardViewModelData(
            updatedViewStateData = listOf(ReplaceCreditCardViewStateData.TermsAndFinalActionViewStateData(viewShowTermsAndConditions = true, termsAndConditionsUrl = url))
        )
    )
}

/**
 * A null message produces Error(null), the same as showFailure. Otherwise the text is wrapped in a
 * Throwable so observers read it back through error.message.
 */
fun showErrorMessage(
    screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>>,
    message: String?
) {
    screenState.value = Resource.Error(error = message?.let { Throwable(it) })
}
