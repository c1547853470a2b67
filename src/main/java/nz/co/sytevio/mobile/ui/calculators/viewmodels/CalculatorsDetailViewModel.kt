/*
 * Drives a calculator detail screen. It fetches screen data for a stored identifier from the
 * calculator source and maps the items into display rows. It then publishes the list, the title,
 * loading and error signals through event holders that the view observes. Fetched data is cached
 * in calculatorLinks, so a later resume reapplies it instead of fetching again. restoreState must
 * set the identifier before the first onResume or reload, because both read it. A nested factory
 * builds the ViewModel from its three dependencies.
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
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorActionKey
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.calculators.bundles.CalculatorDetails
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorActionViewModelData
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsViewModelData
import resources.mapping.IconKeyMapper
import javax.inject.Inject

class CalculatorsDetailViewModel(
    private val calculatorsFacade: CalculatorsSource,
    private val calculatorIconPolicy: IconKeyMapper,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel(), LifecycleObserver {

    private val loadingState = SingleLiveEvent<Boolean>()
    private val errorState = SingleLiveEvent<Boolean>()
    private val hasContent = SingleLiveEvent<Boolean>()
    val firstState = SingleLiveEvent<Unit>()
    val titleState = SingleLiveEvent<String>()
    val calculatorsList = SingleLiveEvent<List<InstructionRow>>()
    val detailsState = SingleLiveEvent<CalculatorDetails>()
    val emptyState = SingleLiveEvent<Unit>()
    val primaryState = SingleLiveEvent<Unit>()

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Last successfully fetched screen data. It stays null until a fetch succeeds, and onResume
     * reuses it.
     */
    private var calculatorLinks: CalculatorScreenData? = null

    /**
     * Set only by restoreState. Reading it earlier throws UninitializedPropertyAccessException,
     * which is why currentState checks isInitialized first.
     */
    private lateinit var identifier: String

    fun restoreState(savedInstanceState: CalculatorsDetailViewModelState) {
        identifier = savedInstanceState.identifier
    }

    // Falls back to an empty identifier when no state has been restored yet
    fun currentState() = when (::identifier.isInitialized) {
        // The saved state is what restoreState later receives, so an empty identifier saved here
        // becomes the identifier passed to getSelreLix.
        true -> CalculatorsDetailViewModelState(identifier)
        false -> CalculatorsDetailViewModelState("")
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // After the first successful fetch, a resume reapplies the cached data; only reload
        // fetches again.
        calculatorLinks
            ?.let { applyLinks(it) }
            ?: loadCalculators(identifier)
    }

    /**
     * Ignores the cache and always fetches. On success the cache is replaced; on error the
     * previous cache stays.
     */
    fun reload() = loadCalculators(identifier)

    override fun onCleared() {
        super.onCleared()
        // Disposing pending subscriptions stops results from reaching a ViewModel that has been
        // cleared.
        disposables.clear()
    }

    private fun loadCalculators(identifier: String) {
        // Loading is shown when the subscription starts and hidden in doFinally, which RxJava runs
        // after success, error or disposal, so loading is switched off after an error too.
        disposables.add(
            calculatorsFacade
                .getSelreLix(identifier)
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe(::applyLinks, { showError() }))
    }

    private fun applyLinks(calculatorlinks: CalculatorScreenData) {
        buildItems(calculatorlinks)
            .run {
                // The raw data is cached even when every item is filtered out, so a resume with
                // empty data also skips the fetch.
                calculatorLinks = calculatorlinks

                when {
                    // Example: items keyed Link, Unknown and GoToNext give two rows. If every item
                    // is Unknown, the list is empty and only primaryState fires, with no list,
                    // title or analytics event.
                    isEmpty() -> primaryState.sendEvent()
                    else -> {
                        showList(this)
                        publishTitle(calculatorlinks)
                        trackSelection()
                    }
                }
            }
    }

    private fun buildItems(calculatorlinks: CalculatorScreenData): List<InstructionRow> =
        calculatorlinks.calculatorItems
            .filter { it.action.key != CalculatorActionKey.Unknown }
            .map {
                // A null iconKey gives a null icon; any other key is mapped through
                // calculatorIconPolicy.getIconRes.
                CalculatorsViewModelData(
                    title = it.title,
                    body = it.body,
                    action = CalculatorActionViewModelData(
                        key = it.action.key,
                        value = it.action.value),
                    iconKey = it.iconKey?.let(calculatorIconPolicy::getIconRes))
            }

    private fun showList(list: List<InstructionRow>) {
        calculatorsList.value = list
        hasContent.value = true
        primaryState.sendEvent()
    }

    fun publishTitle(calculatorlinks: CalculatorScreenData) {
        titleState.value = calculatorlinks.screenTitle
    }

    private fun hideLoading() {
        loadingState.value = false
    }

    private fun showLoading() {
        loadingState.value = true
        // Marks content as absent while a fetch runs; showList sets it back to true on success.
        hasContent.value = false
    }

    private fun showError() {
        errorState.value = true
        // An error sets the error flag and sends firstState; the cache and the current list are
        // left unchanged.
        firstState.sendEvent()
    }

    private fun trackSelection() =
        analyticsTracker.send("Calculators", "Select Calculator", "Select Calculator Group")

    class CalculatorsDetailViewModelFactory @Inject constructor(
        private val calculatorsFacade: CalculatorsSource,
        private val mCalculatorIconPolicy: IconKeyMapper,
        private val analyticsTracker: AnalyticsTracker
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype such as ViewModel, and in
            // that case the unchecked cast to T still holds.
            if (modelClass.isAssignableFrom(CalculatorsDetailViewModel::class.java)) {
                return CalculatorsDetailViewModel(
                    calculatorsFacade = calculatorsFacade,
                    calculatorIconPolicy = mCalculatorIconPolicy,
                    analyticsTracker = analyticsTracker
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
