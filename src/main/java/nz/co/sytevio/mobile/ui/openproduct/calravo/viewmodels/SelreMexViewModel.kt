/*
 * Loads a list of card design entries from a data source through an Rx stream and publishes it,
 * together with busy and enabled flags, through observable events. A load starts on resume and on
 * reset. When the subscription starts, isSaving is set true and isEnabled false. Success publishes
 * the list and clears isSaving, while an error re-enables input and clears isSaving. state
 * snapshots the list and the default design so that renderState can put them back, and all
 * subscriptions are disposed when the model is cleared.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.calravo.contracts.CardDesignDataSource
import app.calravo.contracts.CalraVoView
import javax.inject.Inject
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.SelreMexState
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

/**
 * Exposes the card design list and loading flags as SingleLiveEvent streams. The list is fetched
 * only while selreMexStream holds no value.
 */
class SelreMexViewModel (private val interactor: CardDesignDataSource) : ViewModel(), CalraVoView {

    /**
     * Holds the last loaded list, and its null check in ensureSelreMexLoaded decides whether a
     * fetch runs at all.
     */
    override val selreMexStream = SingleLiveEvent<List<SelreMexViewModelData>>()
    override val isLoading = SingleLiveEvent<Boolean>()
    override val isSaving = SingleLiveEvent<Boolean>()
    override val isEnabled = SingleLiveEvent<Boolean>()
    override val selectedCardDesign = SingleLiveEvent<SelreMexViewModelData>()
    override val defaultCardDesign = SingleLiveEvent<SelreMexViewModelData>()
    /**
     * Collects each subscription made by loadSelreMex so that onCleared can drop all of them
     * together.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Rebuilt on every read from the current event values, so a field is null until its stream has
     * been set.
     */
    override val state: SelreMexState
        get() = SelreMexState(selreMexStream.value,defaultCardDesign.value)

    override fun onCardDesignClicked(selreMexViewModelData: SelreMexViewModelData) {
        // Builds a new data object from the clicked item's resource and name instead of passing
        // the clicked instance on.
        selectedCardDesign.value = SelreMexViewModelData(selreMexViewModelData.getCardDesignResource(),selreMexViewModelData.getCardDesign())
    }

    /**
     * Reached only from onSelreMexError, and the thrown error is not passed on.
     */
    private fun showError() {
        isEnabled.value = true
        isSaving.value = false
    }

    private fun showCardDesignList(visibleItems: List<SelreMexViewModelData>) {
        selreMexStream.value = visibleItems
        isSaving.value = false
    }

    private fun loadSelreMex() {
        // doOnSubscribe runs onLoadingStarted before any result arrives, so the busy flags are set
        // before onSelreMexLoaded or onSelreMexError can clear them.
        val disposable = interactor.getSelreMex()
                .doOnSubscribe(this::onLoadingStarted).subscribe(this::onSelreMexLoaded, this::onSelreMexError)
        disposables.add(disposable)
    }

    private fun onLoadingStarted(subscription: io.reactivex.disposables.Disposable) {
        isSaving.value = true
        isEnabled.value = false
    }

    private fun ensureSelreMexLoaded() {
        // For example, the first resume with no list triggers a fetch, and a later resume after
        // the list is set only sets isLoading to true.
        if (selreMexStream.value == null) {
            loadSelreMex()
        } else {
            isLoading.value = true
        }
    }

    override fun renderState(state: SelreMexState) {
        // A null field in the given state leaves the matching stream untouched, so a partial state
        // keeps the values already held.
        state?.selreMexList?.let { selreMexStream.value = it }
        state?.previousSelectedDesign?.let { defaultCardDesign.value = it }

    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the subscriptions here stops load callbacks from writing into a cleared model.
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // This runs only when the model is registered as a lifecycle observer. Any previous design
        // found in the snapshot is posted to defaultCardDesign again before the list check.
        state?.previousSelectedDesign?.let { defaultCardDesign.value = it }
        ensureSelreMexLoaded()
    }

    override fun reset() {
        // Input is disabled first, and then the same load-or-skip check as onResume runs.
        isEnabled.setValue(false)
        ensureSelreMexLoaded()
    }

    private fun onSelreMexLoaded(selreMex: List<SelreMexViewModelData>) {
        showCardDesignList(selreMex)
    }

    private fun onSelreMexError(throwable: Throwable) {
        showError()
    }

    /**
     * Created through injection, it passes the same data source into each model it builds.
     */
    class Factory @Inject constructor(private val selreMexInteractor: CardDesignDataSource) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only SelreMexViewModel is built. The cast holds because of this check, and any
            // other class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(SelreMexViewModel::class.java)) {
                return SelreMexViewModel(selreMexInteractor) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }

}
