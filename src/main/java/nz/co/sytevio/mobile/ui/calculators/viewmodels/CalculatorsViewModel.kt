/*
 * Drives the top-level calculators screen. It fetches screen data from the calculator source,
 * filters and maps its items into main rows, and publishes list, title, loading and error signals
 * for the view to observe. Fetched data is cached, so resuming reapplies it rather than fetching
 * again. Clicking a row either opens a link in a custom tab or publishes detailsState with a value
 * for the detail screen. A nested factory builds the ViewModel from its three dependencies.
 */
package nz.co.sytevio.mobile.ui.calculators.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base2.InstructionRow
import app.calculators.CalculatorService as CalculatorsSource
import app.calculators.model.CalculatorScreenData
import app.device.ExternalNavigator
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorActionKey
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.calculators.bundles.CalculatorDetails
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorActionViewModelData
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsMainViewModelData
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsViewModelData
import javax.inject.Inject

class CalculatorsViewModel(
    private val calculatorsFacade: CalculatorsSource,
    private val mExternalUrlHandler: ExternalNavigator,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel(), LifecycleObserver {

    private val loadingState = SingleLiveEvent<Boolean>()
    private val errorState = SingleLiveEvent<Boolean>()
    val firstState = SingleLiveEvent<Unit>()
    val titleState = SingleLiveEvent<String>()
    val calculatorsList = SingleLiveEvent<List<InstructionRow>>()
    val detailsState = SingleLiveEvent<CalculatorDetails>()
    val emptyState = SingleLiveEvent<Unit>()
    val primaryState = SingleLiveEvent<Unit>()
    private val hasContent = SingleLiveEvent<Boolean>()

    /**
     * Null until the first successful fetch. After that, onResume reapplies it without fetching.
     */
    private var calculatorLinks: CalculatorScreenData? = null

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    fun reload() {
        // Clears the error flag and shows loading at once, before the subscription starts;
        // doOnSubscribe then sets loading again.
        errorState.value = false
        loadingState.value = true

        loadCalculators()
    }

    fun loadCalculators() {
        // doFinally runs after success, error or disposal, so loading is switched off in each
        // outcome. An error leaves the cache as it was.
        disposables.add(
            calculatorsFacade
                .getSelreLix()
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe(::applyLinks, { showError() }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing pending subscriptions keeps results from reaching a cleared ViewModel.
        disposables.clear()
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Reuses the cached data when present; otherwise it starts a fetch.
        calculatorLinks
            ?.let { applyLinks(it) }
            ?: loadCalculators()
    }

    fun applyLinks(calculatorlinks: CalculatorScreenData) {
        buildMainItems(calculatorlinks)
            .run {
                // The data is cached even when every item is filtered out, so later resumes
                // reapply the empty result instead of fetching.
                calculatorLinks = calculatorlinks

                when {
                    // An empty or fully filtered item list fires primaryState only, without
                    // setting the list, the title or the analytics event.
                    isEmpty() -> showEmpty()
                    else -> {
                        showCalculators(this)
                        publishTitle(calculatorlinks)
                        trackGroupSelection()
                    }
                }
            }
    }

    fun onItemClicked(viewModelData: CalculatorsViewModelData) {
        with(viewModelData) {
            // Only Link is handled for these rows; GoToNext and any other key do nothing.
            when (action.key) {
                CalculatorActionKey.Link ->
                    mExternalUrlHandler.openCustomTab(action.value)
                else -> {
                    // Unsupported state
                }
            }
        }
    }

    fun onMainItemClicked(viewModelData: CalculatorsMainViewModelData) {
        with(viewModelData) {
            // Compares the inner key values. Because when is used as a statement here, a key that
            // matches none of the three branches is ignored.
            when (action.key.key) {
                CalculatorActionKey.Link.key ->
                    mExternalUrlHandler.openCustomTab(action.value)

                // GoToNext wraps its value in CalculatorDetails and publishes it on detailsState
                // for observers.
                CalculatorActionKey.GoToNext.key ->
                    openDetails(action.value)

                // Rows built by buildMainItems have Unknown removed, so this branch is reached
                // only with data built some other way.
                CalculatorActionKey.Unknown.key ->
                    throw IllegalArgumentException("not supported action")
            }
        }
    }

    private fun publishTitle(calculatorlinks: CalculatorScreenData) {
        titleState.value = calculatorlinks.screenTitle
    }

    private fun showEmpty() =
        primaryState.sendEvent()

    private fun showLoading() {
        loadingState.value = true
        hasContent.value = false
    }

    private fun hideLoading() {
        loadingState.value = false
    }

    private fun showError() {
        errorState.value = true
        firstState.sendEvent()
    }

    private fun showCalculators(list: List<InstructionRow>) {
        calculatorsList.value = list
        hasContent.value = true
        primaryState.sendEvent()
    }

    private fun openDetails(value: String) {
        detailsState.value = CalculatorDetails(value)
    }

    private fun trackGroupSelection() =
        analyticsTracker.send(
            "Calculators",
            "Select Calculator Group",
            "Select Calculator Group")

    /**
     * Main rows carry only a title and an action, with no body or icon. Example: Link and GoToNext
     * items are kept and Unknown items are dropped, so three items keyed Link, Unknown and
     * GoToNext yield two rows.
     */
    private fun buildMainItems(calculatorlinks: CalculatorScreenData): List<InstructionRow> =
        calculatorlinks.calculatorItems
            .filter { it.action.key != CalculatorActionKey.Unknown }
            .map {
                CalculatorsMainViewModelData(
                    title = it.title,
                    action = CalculatorActionViewModelData(
                        key = it.action.key,
                        value = it.action.value))
            }

    /**
     * Returns Unit without touching any state.
     */
    fun onViewReady() = Unit

    class CalculatorsViewModelFactory @Inject constructor(
        private val mCalculatorFacade: CalculatorsSource,
        private val mExternalUrlHandler: ExternalNavigator,
        private val analyticsTracker: AnalyticsTracker
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a supertype such as ViewModel, and in that case the
            // unchecked cast to T still holds.
            if (modelClass.isAssignableFrom(CalculatorsViewModel::class.java)) {
                return CalculatorsViewModel(
                    calculatorsFacade = mCalculatorFacade,
                    mExternalUrlHandler = mExternalUrlHandler,
                    analyticsTracker = analyticsTracker
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
