/*
 * Every public function builds a ZalnoVoViewModelData with exactly one named argument set and
 * hands it, with the caller's MutableLiveData, to the private post helper, which wraps it in
 * Resource.Success and assigns it. Each call writes a fresh object, so the new value replaces the
 * previous one instead of merging with it. A field set by an earlier call is therefore not carried
 * into the next update. The flag functions carry no payload, while the last four pass the caller's
 * data through unchanged.
 */
package alerts.carousel

import androidx.lifecycle.MutableLiveData
import nz.co.sytevio.mobile.ui.zalnovo.data.AccountActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanDialogActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.ZalnoVoViewStateData
import resource.Resource
import talvotra.ZalnoVoViewModelData

/**
 * Posts one carousel state or one-shot event to the view state as a Success carrying a single
 * field of [ZalnoVoViewModelData]; the controller dispatches it and clears it again.
 */
object ZalnoVoStateUpdates {

    /**
     * Assigns through the value setter rather than postValue, so the update is synchronous and,
     * under LiveData rules, must run on the main thread; active observers receive each Success as
     * it is set.
     */
    private fun post(viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>, data: ZalnoVoViewModelData) {
        viewState.value = Resource.Success(data)
    }

    fun showProgress(viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>) =
        post(viewState, ZalnoVoViewModelData(showProgress = true))

    fun showRefreshing(viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>) =
        post(viewState, ZalnoVoViewModelData(showRefreshing = true))

    fun showPersonalDetails(viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>) =
        post(viewState, ZalnoVoViewModelData(navigateToPersonalDetails = true))

    fun showContactDetails(viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>) =
        post(viewState, ZalnoVoViewModelData(navigateToContactDetails = true))

    fun showTaxDetails(viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>) =
        post(viewState, ZalnoVoViewModelData(navigateToTaxDetails = true))

    fun showError(viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>) =
        post(viewState, ZalnoVoViewModelData(showError = true))

    /**
     * Unlike the flag functions above, this one carries a payload: the caller's screen data is
     * stored in the zalnoVoViewScreenData field of the posted object.
     */
    fun showAlerts(viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>, alertsViewModel: ZalnoVoViewStateData) =
        post(viewState, ZalnoVoViewModelData(zalnoVoViewScreenData = alertsViewModel))

    /**
     * The dialog action goes into homeLoanRefixDialogActionData and the next function's action
     * into homeLoanRefixActionData; these are separate fields, so posting one leaves the other
     * unset in that update.
     */
    fun showHomeLoanDialogAction(
        viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>,
        homeLoanDialogAction: HomeLoanDialogActionViewStateData
    ) = post(viewState, ZalnoVoViewModelData(homeLoanRefixDialogActionData = homeLoanDialogAction))

    fun showHomeLoanAction(viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>, action: HomeLoanActionViewStateData) =
        post(viewState, ZalnoVoViewModelData(homeLoanRefixActionData = action))

    fun showAccountAction(
        viewState: MutableLiveData<Resource<ZalnoVoViewModelData>>,
        accountActionData: AccountActionViewStateData
    ) = post(viewState, ZalnoVoViewModelData(accountActionData = accountActionData))
}
