/*
 * Loads account alert contacts from a repository and exposes the loading, error and content flags,
 * the alert rows and a details-navigation request as single-shot live events for the screen to
 * observe. Each load subscribes to loadContacts, shows loading on subscribe and hides it when the
 * stream ends either way. On success it maps the result to rows, saves it back to the repository
 * and caches it. On resume the cached result is shown again if there is one, otherwise a fresh
 * load starts. Opening details clears the cache, so the next resume reloads. getViewModelState and
 * restoreState carry the repository's saved state across recreation.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import app.braremex.data.BrareMexRepository2 as AccountAlertsRepository
import app.alerts2.BrareMex
import app.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.model.SingleLiveEvent

import nz.co.sytevio.mobile.ui.settings.braremex.bundles.AccountAlertDetailsBundle
import nz.co.sytevio.mobile.ui.settings.braremex.state.BrareMexViewModelState
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.BrareMexViewModelData

class BrareMexViewModel(private val facade: AccountAlertsRepository) : ViewModel(), LifecycleObserver {

    /**
     * Each event holds a single value meant for one delivery, so a flag like error is not replayed
     * as a new event.
     */
    private val loading = SingleLiveEvent<Boolean>()
    private val alertItems = SingleLiveEvent<List<BrareMexViewModelData>>()
    private val error = SingleLiveEvent<Boolean>()
    private val content = SingleLiveEvent<Boolean>()
    private val detailsBundle = SingleLiveEvent<AccountAlertDetailsBundle>()

    /**
     * Collects every load subscription so that onCleared can drop them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Last successfully loaded result; null means the next onResume must fetch.
     */
    private var brareMex: BrareMex? = null

    /**
     * Content is switched off while loading, so stale rows are hidden until the new result
     * arrives.
     */
    private fun showLoading() {
        loading.value = true
        content.value = false
    }

    private fun hideLoading() {
        loading.value = false
    }

    private fun showError() {
        error.value = true
    }

    /**
     * Also runs for the cached value on resume, which saves that value to the repository again and
     * re-emits its rows.
     */
    private fun showBrareMex(brareMex: BrareMex) {
        alertItems.value = mapToViewModelData(brareMex)
        content.value = true
        facade.saveContacts(brareMex)
        this@BrareMexViewModel.brareMex = brareMex
    }

    private fun onLoadStarted(disposable: Disposable) {
        showLoading()
    }

    private fun onLoadFinished() {
        hideLoading()
    }

    private fun onLoadSucceeded(brareMex: BrareMex) {
        showBrareMex(brareMex = brareMex)
    }

    private fun onLoadFailed(e: Throwable) {
        showError()
    }

    /**
     * doFinally runs after both success and error, so loading is always cleared; supplying an
     * error consumer routes failures to showError instead of RxJava's unhandled-error path.
     */
    private fun loadBrareMex() {
        val disposable = facade.loadContacts()
            .doOnSubscribe { disposable -> onLoadStarted(disposable) }
            .doFinally { onLoadFinished() }
            .subscribe({ brareMex -> onLoadSucceeded(brareMex) }, { e -> onLoadFailed(e) })
        disposables.add(disposable)
    }

    /**
     * A null accounts list gives an empty row list rather than null.
     */
    private fun mapToViewModelData(brareMex: BrareMex): List<BrareMexViewModelData> {
        val brareMexList = mutableListOf<BrareMexViewModelData>()
        brareMex.accounts?.forEach {
            brareMexList.add(BrareMexViewModelData(identifier = it.identifier, name = it.name, value = it.value))
        }
        return brareMexList
    }

    /**
     * Clears the error and shows loading at once; the subscription then sets loading again and
     * hides content.
     */
    fun retry() {
        error.value = false
        loading.value = true
        loadBrareMex()
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the subscriptions stops results from posting to the events after the ViewModel
        // is gone.
        disposables.clear()
    }

    // Reuses the cached alerts when present, otherwise fetches them
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The local copy lets the mutable property smart-cast to non-null.
        val localBrareMex = brareMex
        if (localBrareMex == null) {
            loadBrareMex()
        } else {
            showBrareMex(brareMex = localBrareMex)
        }
    }

    fun openAccountAlertDetails(viewModelData: BrareMexViewModelData) {
        // Drop the cache so the alerts are fetched again on return
        brareMex = null
        detailsBundle.value = AccountAlertDetailsBundle(viewModelData.identifier, viewModelData.name)
    }

    /**
     * A state without business data wipes the repository's contacts rather than restoring them.
     */
    fun restoreState(brareMexViewModelState: BrareMexViewModelState) {
        if (brareMexViewModelState.businessState == null) {
            facade.clearContacts()
        } else {
            facade.restoreState(brareMexViewModelState.businessState)
        }
    }

    class Factory @Inject constructor(
        private val brareMexFacade: AccountAlertsRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only BrareMexViewModel or its supertypes are accepted; any other class throws.
            if (modelClass.isAssignableFrom(BrareMexViewModel::class.java)) {
                return BrareMexViewModel(brareMexFacade) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }

    fun getLoading(): SingleLiveEvent<Boolean> {
        return loading
    }

    fun getAlertItems(): SingleLiveEvent<List<BrareMexViewModelData>> {
        return alertItems
    }

    fun getDetailsBundle(): SingleLiveEvent<AccountAlertDetailsBundle> {
        return detailsBundle
    }

    fun getContent(): SingleLiveEvent<Boolean> {
        return content
    }

    fun getError(): SingleLiveEvent<Boolean> {
        return error
    }

    /**
     * Wraps the repository's saved state for restoreState to hand back later.
     */
    fun getViewModelState(): BrareMexViewModelState {
        return BrareMexViewModelState(facade.getSavedState())
    }
}
