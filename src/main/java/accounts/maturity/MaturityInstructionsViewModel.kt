/*
 * Runs two separate RxJava requests, one for maturity data and one for maturity details, and
 * publishes each through its own LiveData as loading, then success or error. Each subscribe call
 * replaces the earlier subscription on the same channel. Clear calls drop that subscription and
 * push null, and onCleared disposes both.
 */
package accounts.maturity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Resource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import nz.co.sytevio.mobile.ui.accounts.states.UpdateMaturityInstructionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel

class MaturityInstructionsViewModel : ViewModel() {

    private var maturitySingle: Single<MaturityViewModel>? = null
    private var maturityDisposable: Disposable? = null

    private var detailsSingle: Single<UpdateMaturityDetailsViewModel>? = null
    private var detailsDisposable: Disposable? = null

    var updateState: UpdateMaturityInstructionsState = UpdateMaturityInstructionsState()

    val maturityLiveData: MutableLiveData<Resource<MaturityViewModel>> = MutableLiveData()
    val detailsLiveData: MutableLiveData<Resource<UpdateMaturityDetailsViewModel>> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        maturityDisposable?.dispose()
        detailsDisposable?.dispose()
    }

    /**
     * Disposing first means a slower earlier request cannot later overwrite this one's result.
     * LiveData.setValue requires the main thread, and no scheduler is applied here, so the given
     * Single must emit on the main thread.
     */
    fun subscribeMaturity(single: Single<MaturityViewModel>) {
        maturityDisposable?.dispose()
        maturityDisposable = single
                .doOnSubscribe { maturityLiveData.setValue(Resource.loading()) }
                .subscribe({
                    maturityLiveData.setValue(Resource.success(it))
                }, {
                    maturityLiveData.setValue(Resource.error(it))
                })
        // Kept only so hasMaturitySubscription can report that a request was started and not yet
        // cleared.
        maturitySingle = single
    }

    fun subscribeMaturityDetails(single: Single<UpdateMaturityDetailsViewModel>) {
        detailsDisposable?.dispose()
        detailsDisposable = single
                .doOnSubscribe { detailsLiveData.setValue(Resource.loading()) }
                .subscribe({
                    detailsLiveData.setValue(Resource.success(it))
                }, {
                    detailsLiveData.setValue(Resource.error(it))
                })
        detailsSingle = single
    }

    fun clearMaturity() {
        maturityDisposable?.dispose()
        maturitySingle = null
        // Observers receive null rather than a Resource, so they must handle that case.
        maturityLiveData.setValue(null)
    }

    fun clearMaturityDetails() {
        detailsDisposable?.dispose()
        detailsSingle = null
        detailsLiveData.setValue(null)
    }

    fun hasMaturitySubscription(): Boolean = maturitySingle != null

    fun hasDetailsSubscription(): Boolean = detailsSingle != null

}
