/*
 * Runs an account-opening terms screen. It loads terms and conditions through the interactor,
 * flattens them into rows, tracks which mandatory terms were read and which final items were
 * checked, and then submits the open-account request. Screen state goes in through setState and
 * out through getState as an AdditionalTermsState, and all view output goes through LiveData and
 * SingleLiveEvent properties exposed under the view interface's names. The submit result arrives
 * as a ProductEvent on an EventBus listener registered in onResume. setState must run before
 * onResume, because loading terms reads the lateinit openAccountRequest.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.base2.InstructionRow

import app.disposables.CompositeDisposable

import app.contract.ProductEvent

import app.model.SingleLiveEvent

import app.openproduct.terms.TermsAndConditionsMapper

import app.openproduct.view2.OpenAccountPresenter as OpenAccountAdditionalTermsInteractor
import app.openproduct.view2.ProductSelectionView as OpenAccountAdditionalTermsView

import javax.inject.Inject

import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FinalItemViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.TermItemViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.TermsAndConditionsViewModelData

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements the view interface itself, so the overridden members below are what the view side
 * reads; ViewModelFactory supplies the constructor arguments.
 */
class OpenAccountAdditionalTermsViewModel(
    val additionalTermsInteractor: OpenAccountAdditionalTermsInteractor,
    private val eventBus: EventBus,
    val analyticsTracker: AnalyticsTracker
) : ViewModel(),
    OpenAccountAdditionalTermsView
{
    // Both are assigned only in setState; reading either earlier, for example from getState or
    // loadTerms, throws UninitializedPropertyAccessException.
    override lateinit var openAccountRequest: OpenAccountRequest
    override lateinit var selectedProduct : ProductViewModel

    // termsData holds the structured terms, and rows holds the flattened list the user edits;
    // getState rebuilds termsData from rows so read and checked flags are saved.
    private val termsData = MutableLiveData<TermsAndConditionsViewModelData>()
    private val rows = MutableLiveData<List<InstructionRow>>()

    private val accountNumber = MutableLiveData<String>()
    // Each one-shot field here is re-exposed further down under a differently named interface
    // property.
    private val termDetail = SingleLiveEvent<String>()
    private val accountName = SingleLiveEvent<String>()
    private val hasError = SingleLiveEvent<Boolean>()
    private val loading = SingleLiveEvent<Boolean>()
    private val submitDisabled = SingleLiveEvent<Boolean>()
    private val termsLoaded = SingleLiveEvent<Boolean>()
    private val errorMessage = SingleLiveEvent<String>()
    private val agreeAll = SingleLiveEvent<Boolean>()
    // True while a terms load runs and null afterwards; it is saved in state so that a resume does
    // not start a second load while one is marked pending.
    private val pendingTermsRequest = SingleLiveEvent<Boolean>()

    private val showTermsDialog = SingleLiveEvent<Unit>()
    private val navigateBack = SingleLiveEvent<Unit>()
    private val showFailure = SingleLiveEvent<Unit>()
    private val navigateNext = SingleLiveEvent<Unit>()

    private val refreshTerms = SingleLiveEvent<Unit>()
    private val disposables = CompositeDisposable()
    // A single instance is kept so that the isRegistered check and unregister both refer to the
    // same subscriber.
    private val responseListener = OpenAccountResponseListener()

    // The cast throws ClassCastException for any other BaseState. Nullable fields overwrite the
    // current values only when non-null, but accountNumber is always overwritten, even with null.
    override fun setState(state: BaseState) {
        (state as AdditionalTermsState).let {
            this.openAccountRequest = it.openAccountRequest
            this.selectedProduct = it.selectedProduct
            this.accountNumber.value = it.openedAccountIdentifier
            it.termsAndConditionsViewModelData?.let { terms ->
                termsData.value = terms
            }
            it.openingAccount?.let { openingAccount ->
                agreeAll.value = openingAccount
            }
            it.fetchingTerms?.let { fetchingTerms ->
                pendingTermsRequest.value = fetchingTerms
            }
        }
    }

    override fun getState(): BaseState {
        // Rebuilding from rows first makes the saved terms carry the user's read and checked
        // progress rather than the terms as first loaded.
        rows.value?.let { termsData.value = TermsAndConditionsMapper.buildViewModel(it) }
        return AdditionalTermsState(
            openAccountRequest = openAccountRequest,
            selectedProduct = selectedProduct,
            openingAccount = agreeAll.value,
            termsAndConditionsViewModelData = termsData.value,
            openedAccountIdentifier = accountNumber.value,
            fetchingTerms = pendingTermsRequest.value
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the subscription created in loadTerms so its callbacks stop driving this ViewModel
        // once it is cleared.
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Registers on the first resume and stays until the screen is destroyed (pause), so an
        // open response that arrives while the app is in the background is not lost.
        if (!eventBus.isRegistered(responseListener)) eventBus.register(responseListener)
        // Order matters: rows must exist before updateContinueState computes the submit flag, and
        // restoreAgreeAll runs last so that a submit in progress overrides that flag with loading
        // true and submitDisabled false.
        loadTermsIfNeeded()
        refreshTerms.sendEvent()
        updateContinueState()
        restoreAgreeAll()
    }

    private fun restoreAgreeAll() {
        // Only a saved true re-applies the busy state; false or null keeps what
        // updateContinueState just set.
        if (agreeAll.value == true) {
            toggleAgreeAll()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun pause() {
        eventBus.unregister(responseListener)
    }

    inner class OpenAccountResponseListener {

        @Subscribe
        fun onOpenAccountResponseEvent(event: ProductEvent) {
            // Setting null and toggling ends the busy state (loading false, submitDisabled true)
            // before the outcome is handled; getState then saves openingAccount as null, so a
            // restored screen does not resume the submit.
            this@OpenAccountAdditionalTermsViewModel.agreeAll.value = null
            toggleAgreeAll()
            // The flag is false: failure. The flag is true with a non-empty identifier: success.
            // The flag is true with an error message: that message is shown. Otherwise: failure.
            if (event.flag) {
                if (!event.value.accountIdentifier.isNullOrEmpty()) {
                    additionalTermsInteractor.cancel()
                    // The identifier was checked non-empty just above, so orEmpty only satisfies
                    // the non-null type.
                    accountNumber.value = event.value.accountIdentifier.orEmpty()
                    navigateBack.sendEvent()
                    analyticsTracker.send(
                        "Personal Apply and Open",
                        "Open Account",
                        selectedProduct.analyticsLabel
                    )
                } else if (event.value.errorMessage != null) {
                    errorMessage.value = event.value.errorMessage
                } else {
                    showFailure.sendEvent()
                }
            } else {
                showFailure.sendEvent()
            }
        }
    }

    // Each getter re-exposes a private field under the interface's name. For example, termsEnabled
    // emits submitDisabled, and retryEvents fires when navigateBack is sent.
    override val termsEnabled: SingleLiveEvent<Boolean> get() = submitDisabled

    override val title: SingleLiveEvent<String> get() = termDetail

    override val heading: SingleLiveEvent<String> get() = errorMessage

    override val subtitle: SingleLiveEvent<String> get() = accountName

    override val isLoading: SingleLiveEvent<Boolean> get() = loading

    override val closeEvents: SingleLiveEvent<Unit> get() = showTermsDialog

    override val infoEvents: SingleLiveEvent<Unit> get() = refreshTerms

    override val nextEnabled: SingleLiveEvent<Boolean> get() = hasError

    override val continueEnabled: SingleLiveEvent<Boolean> get() = termsLoaded

    override val refreshEvents: SingleLiveEvent<Unit> get() = showFailure

    override val retryEvents: SingleLiveEvent<Unit> get() = navigateBack

    override val backEvents: SingleLiveEvent<Unit> get() = navigateNext

    // Returns the mutable holder itself, so callers can both observe it and write to it.
    fun getAccountNumber(): MutableLiveData<String> = accountNumber

    fun getTermsData(): MutableLiveData<TermsAndConditionsViewModelData> = termsData

    override val products: MutableLiveData<List<InstructionRow>> get() = rows

    override fun showProducts() {
        showTermsDialog.sendEvent()
    }

    override fun clearSelection() {
        // Clears the flag exposed as nextEnabled and starts a fresh terms request.
        hasError.value = false
        loadTerms()
    }

    override fun selectProduct(row: InstructionRow) {
        // A term row becomes read and its url is emitted through title. A final row flips checked.
        // Any other row maps to null, which replaceRow ignores.
        val updatedRow = when (row) {
            is TermItemViewModelData -> {
                termDetail.value = row.url
                row.copy(read = true)
            }
            is FinalItemViewModelData -> row.copy(
                checked = !row.checked
            )
            else -> null
        }
        // A new list is built so rows emits a fresh instance. If rows is null nothing changes, but
        // the continue state is still recomputed.
        rows.value?.let { currentRows ->
            val updatedRows = ArrayList<InstructionRow>().apply {
                addAll(currentRows)
                replaceRow(this, row, updatedRow)
                refreshFinalItems(this)
            }
            rows.value = updatedRows
        }
        updateContinueState()
    }

    override fun showLoading() {
        // Does nothing until an account number is known; then it copies the number to subtitle and
        // fires backEvents.
        accountNumber.value?.let {
            accountName.value = it
            navigateNext.sendEvent()
        }
    }

    override fun hideLoading() {
        // Marks the submit as in progress (loading shown, submitDisabled false) before submitting.
        // getState saves this as openingAccount, and restoreAgreeAll re-applies it on resume.
        agreeAll.value = true
        toggleAgreeAll()
        additionalTermsInteractor.submitRequest(openAccountRequest)
    }

    // There are three cases. Cached terms are shown again without a request. With no terms and no
    // pending request, a load starts. With a pending request, nothing happens; Unit gives both
    // branches the same type.
    private fun loadTermsIfNeeded() = termsData.value?.let {
        showTerms(it)
    } ?: if (pendingTermsRequest.value != true) loadTerms() else Unit

    private fun showTerms(it: TermsAndConditionsViewModelData) {
        termsData.value = it
        // Rows are always rebuilt from termsData, so flags survive only because getState folds
        // them back into termsData.
        rows.value = TermsAndConditionsMapper.flattenToItems(it)
        termsLoaded.value = true
    }

    private fun loadTerms() {
        // doOnSubscribe sets the busy flags before any result arrives; doFinally resets them after
        // success, error or disposal.
        val disposable = additionalTermsInteractor.loadTerms(openAccountRequest.productIdentifier)!!
            .doOnSubscribe { onLoadStarted() }
            .doFinally { onLoadFinished() }
            .subscribe({ onTermsLoaded(it) }, { onTermsError(it) })
        disposables.add(disposable)
    }

    private fun onLoadStarted() {
        loading.value = true
        pendingTermsRequest.value = true
    }

    private fun onLoadFinished() {
        loading.value = false
        // Null rather than false is stored; loadTermsIfNeeded treats anything but true as no
        // pending request.
        pendingTermsRequest.value = null
    }

    private fun onTermsLoaded(it: TermsAndConditionsViewModelData) = showTerms(it)

    private fun onTermsError(it: Throwable) {
        // Only the error flag is set here; loading is reset by doFinally.
        hasError.value = true
    }

    // Continue is only allowed once every mandatory term is read and every final item is checked;
    // without any rows it stays disabled.
    private fun updateContinueState() {
        // Example: a mandatory unread term plus an unchecked final item gives false, and reading
        // and checking both gives true; an unread optional term does not block. A null rows value
        // gives false, while an empty list makes all() return true.
        val newState = rows.value?.let { rows ->
            rows.all {
                when (it) {
                    is TermItemViewModelData -> !it.mandatory || it.read
                    is FinalItemViewModelData -> it.checked
                    else -> true
                }
            }
        } ?: false
        submitDisabled.value = newState
    }

    // Enables the final items once no mandatory term is left unread.
    private fun refreshFinalItems(rows: ArrayList<InstructionRow>) {
        // This acts only when no mandatory unread term remains; once every mandatory term is read,
        // each final row is enabled. It never disables rows again.
        rows.filterIsInstance<TermItemViewModelData>()
            .filter {
                it.mandatory && !it.read
            }.let { mandatoryTerms ->
                rows.filterIsInstance<FinalItemViewModelData>().let { finalRows ->
                    if (mandatoryTerms.isEmpty()) {
                        // Example: an unchecked final row becomes enabled with showWarning true,
                        // and a checked one becomes enabled with showWarning false.
                        finalRows.forEach { row ->
                            replaceRow(
                                rows,
                                row,
                                row.copy(showWarning = !row.checked, isEnabled = true)
                            )
                        }
                    }
                }
            }
    }

    private fun replaceRow(rows: ArrayList<InstructionRow>, oldRow: InstructionRow, newRow: InstructionRow?) {
        // The row is found by equality, so the first equal row is replaced; an absent oldRow or a
        // null newRow leaves the list unchanged.
        rows.indexOf(oldRow).let { index ->
            if (index != -1 && newRow != null) {
                rows[index] = newRow
            }
        }
    }

    private fun toggleAgreeAll() {
        // True means busy: the spinner is shown and submitDisabled is false. False or null hides
        // the spinner and sets submitDisabled to true.
        if (agreeAll.value == true) {
            loading.value = true
            submitDisabled.value = false
        } else {
            loading.value = false
            submitDisabled.value = true
        }
    }

    class ViewModelFactory @Inject constructor(
        private val additionalTermsInteractor: OpenAccountAdditionalTermsInteractor,
        private val eventBus: EventBus,
        private val analyticsTracker: AnalyticsTracker
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts supertypes of this ViewModel; any other class throws
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(OpenAccountAdditionalTermsViewModel::class.java)) {
                return OpenAccountAdditionalTermsViewModel(additionalTermsInteractor, eventBus, analyticsTracker) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }
}
