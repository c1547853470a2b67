/*
 * Drives the header and tab list for one insurance policy. After restoreState sets the policy
 * identifier, onResume or refresh asks InsuranceDetailsPresenter for the details. The summary and
 * page names become one InsuranceDetailsTabViewModelData published on tabs. Loading, error and
 * content flags are SingleLiveEvent fields. The loaded details are cached so later resumes reuse
 * them, subscriptions are cleared in onCleared, and saveState returns only the policy identifier.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.disposables.CompositeDisposable
import app.insurance.model.InsuranceDetails
import app.insurance.presenter.InsuranceDetailsPresenter
import app.model.SingleLiveEvent
import java.util.Locale
import javax.inject.Inject
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceDetailsTabViewModelData

/**
 * Contains view model for details of a single insurance policy.
 */
class InsuranceTabsViewModel(
    private val facade: InsuranceDetailsPresenter
) : ViewModel(), LifecycleObserver {

    /**
     * Creates InsuranceTabsViewModel with the injected presenter when the requested class is
     * assignable from it; other classes throw IllegalArgumentException.
     */
    class InsuranceTabsViewModelFactory @Inject constructor(
        private val facade: InsuranceDetailsPresenter
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>) = when {
            modelClass.isAssignableFrom(InsuranceTabsViewModel::class.java) ->
                InsuranceTabsViewModel(facade)
            else -> throw IllegalArgumentException("Unknown ViewModel calss: ${modelClass.name}")
        } as T
    }

    // LiveData
    val loadingVisible = SingleLiveEvent<Boolean>()
    val errorVisible = SingleLiveEvent<Boolean>()
    val contentVisible = SingleLiveEvent<Boolean>()
    val tabs = SingleLiveEvent<InsuranceDetailsTabViewModelData>()

    private val disposables = CompositeDisposable()

    private var cachedDetails: InsuranceDetails? = null

    // saved state
    private lateinit var policyIdentifier: String

    // Presenter interactions
    private fun loadDetails(identifier: String) {
        // Loading is hidden by doOnSuccess on success and by handleLoadFailed on error; the
        // disposable is kept so onCleared can dispose a request still in flight.
        val disposable = facade.getInsuranceDetails(identifier)
            .doOnSubscribe {
                handleLoadStarted()
            }
            .doOnSuccess {
                hideLoading()
            }
            .subscribe({
                handleDetailsLoaded(it)
            }, {
                handleLoadFailed()
            })

        disposables.add(disposable)
    }

    // Content visibility
    private fun handleLoadFailed() {
        loadingVisible.value = false
        errorVisible.value = true
    }

    private fun handleLoadStarted() {
        loadingVisible.value = true
        // Content stays hidden after a failure, since only handleDetailsLoaded shows it again.
        contentVisible.value = false
    }

    private fun hideLoading() {
        loadingVisible.value = false
    }

    private fun handleDetailsLoaded(details: InsuranceDetails) {
        tabs.value = buildTabData(details)
        contentVisible.value = true

        // cache details so they can be shown again on resume
        cachedDetails = details
    }

    private fun buildTabData(details: InsuranceDetails): InsuranceDetailsTabViewModelData {
        // Page names are upper-cased with Locale.ROOT so the tab text does not depend on the
        // device locale; the details screen matches its tabTitle against names upper-cased the
        // same way.
        val tabNames = details.pages.map {
            it.name.uppercase(Locale.ROOT)
        }

        return InsuranceDetailsTabViewModelData(
            details.summary.policyIdentifier,
            details.summary.policyType.identifier,
            details.summary.entityCovered,
            details.summary.policyNumber,
            ArrayList(tabNames)
        )
    }

    // API
    fun refresh() {
        errorVisible.value = false
        loadingVisible.value = true
        loadDetails(policyIdentifier)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // no details, restore from saved
        if (cachedDetails == null) {
            // policyIdentifier must be set by restoreState before the first resume, or the
            // lateinit read throws.
            loadDetails(policyIdentifier)
        }
        else { // details already loaded
            handleDetailsLoaded(cachedDetails!!)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun saveState(): InsuranceTabsViewModelState {
        return InsuranceTabsViewModelState(policyIdentifier)
    }

    fun restoreState(savedInstanceState: InsuranceTabsViewModelState) {
        policyIdentifier = savedInstanceState.policyIdentifier
    }
}
