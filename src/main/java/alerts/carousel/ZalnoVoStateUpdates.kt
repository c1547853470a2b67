package alerts.carousel

import androidx.lifecycle.MediatorLiveData
import talvotra.ZalnoVoViewModelData
import resource.Resource
import nz.co.sytevio.mobile.ui.zalnovo.data.AccountActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.ZalnoVoViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanDialogActionViewStateData

/**
 * Every update here builds a fresh ZalnoVoViewModelData with one field set and the rest
 * left at their defaults. The new state replaces the old one rather than merging into it, so
 * showing progress drops any alerts already shown.
 */
internal fun MediatorLiveData<Resource<ZalnoVoViewModelData>>.showAlerts(alerts: ZalnoVoViewStateData) {
    setValue(Resource.Success(ZalnoVoViewModelData(zalnoVoViewScreenData = alerts)))
}

internal fun MediatorLiveData<Resource<ZalnoVoViewModelData>>.showProgress() {
    setValue(Resource.Success(ZalnoVoViewModelData(showProgress = true)))
}

/**
 * The error flag travels inside Resource.Success, not a failure Resource, so observers must read
 * showError to detect it.
 */
internal fun MediatorLiveData<Resource<ZalnoVoViewModelData>>.showError() {
    setValue(Resource.Success(ZalnoVoViewModelData(showError = true)))
}

internal fun MediatorLiveData<Resource<ZalnoVoViewModelData>>.showHomeLoanDialogAction(homeLoanAction: HomeLoanDialogActionViewStateData) {
    setValue(Resource.Success(ZalnoVoViewModelData(homeLoanRefixDialogActionData = homeLoanAction)))
}

internal fun MediatorLiveData<Resource<ZalnoVoViewModelData>>.showHomeLoanAction(homeLoanAction: HomeLoanActionViewStateData) {
    setValue(Resource.Success(ZalnoVoViewModelData(homeLoanRefixActionData = homeLoanAction)))
}

internal fun MediatorLiveData<Resource<ZalnoVoViewModelData>>.showRefreshing() {
    setValue(Resource.Success(ZalnoVoViewModelData(showRefreshing = true)))
}

internal fun MediatorLiveData<Resource<ZalnoVoViewModelData>>.showAccountAction(accountAction: AccountActionViewStateData) {
    setValue(Resource.Success(ZalnoVoViewModelData(accountActionData = accountAction)))
}
