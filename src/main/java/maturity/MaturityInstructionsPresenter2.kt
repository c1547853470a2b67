/*
 * Wraps a MaturityInstructionsView, held as presenter, and forwards most view and state calls to
 * it. It adds loading of new maturity instructions from MaturityRepository.
 * showMaturityInstructions must run before onResume, onClose or getBaseState, because they all
 * read the lateinit addMaturityState. onResume creates the CompositeDisposable that loads add to
 * and that onStop clears. getBaseState writes the current MaturityInstructionsState back into the
 * add-maturity state it returns.
 */
package maturity

import app.base2.BaseView
import app.base2.InstructionRow
import app.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import accounts.mapping.MaturityViewModelMapper
import app.accounts.views.AccountSelectorView
import app.accounts.views.MaturityInstructionsView
import app.accounts.views.MaturityRepository
import app.td.views.InstructionsListener
import app.td.views.TdMaturityInstructionsView

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.accounts.states.MaturityInstructionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.NewMaturityDetailsViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.states.AddMaturityInstructionsState

import java.util.ArrayList

class MaturityInstructionsPresenter2
    (
    private val interactor: MaturityRepository,
    private val presenter: MaturityInstructionsView
) : TdMaturityInstructionsView, MaturityInstructionsView {

    // A load started before the first onResume would throw, because this lateinit is only assigned
    // there.
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var addMaturityState: AddMaturityInstructionsState
    // The selector view is cast on every read, and the cast throws ClassCastException if the view
    // is not an InstructionsListener.
    private val maturityView: InstructionsListener
        get() = getSelectorView() as InstructionsListener

    private fun loadMaturityInstructions(productIdentifier: String?, amount: Double?, ratesKey: String?) {
        // If any argument is missing, nothing is loaded and the current display stays as it is.
        if (productIdentifier == null || ratesKey == null || amount == null) {
            return
        }

        // Progress is shown on subscribe. On error, showLoading(false) hides progress and shows
        // the empty state. On success, the destructured lambda takes component1 of
        // NewMaturityDetailsViewModel as the instructions model.
        val disposable: Disposable = interactor.getNewMaturityDetails(productIdentifier, amount, ratesKey)
            .doOnSubscribe { showLoading(true) }
            .subscribe({ (instructionsViewModel): NewMaturityDetailsViewModel -> showInstructions(instructionsViewModel) }, { showLoading(false) })
        compositeDisposable.add(disposable)
    }

    // Used both for fetched results and for preselected instructions. Loading ends through the
    // wrapped view's hideLoading, not through showLoading(false).
    private fun showInstructions(model: InstructionsViewModel) {
        val transactions = MaturityViewModelMapper.buildInstructionRows(model)
        presenter.showInstructions(model, transactions)
        hideLoading()
    }

    // Closing starts a fresh load from the stored product identifier, amount and rates key.
    override fun onClose() {
        loadMaturityInstructions(
            addMaturityState.productIdentifier, addMaturityState.amount, addMaturityState.ratesKey)
    }

    override fun onRetry() {
        // Does nothing when the wrapped view has no view model. Otherwise the model is handed to
        // the selector view as an InstructionsListener.
        getViewModel()?.let { maturityView.onInstructionsSelected(it) }
    }

    override fun showMaturityInstructions(addMaturityState: AddMaturityInstructionsState) {
        this.addMaturityState = addMaturityState
        // Also replaces the wrapped view's state with the maturity details state nested in the new
        // add-maturity state.
        presenter.setState(addMaturityState.maturityDetailsState)
    }

    override fun getState(): MaturityInstructionsState = presenter.getState()

    override fun setState(state: MaturityInstructionsState) = presenter.setState(state)

    override fun getViewModel(): InstructionsViewModel? = presenter.getViewModel()

    override fun onCreate() = presenter.onCreate()

    override fun restoreState(savedInstanceState: BaseState?) = presenter.restoreState(savedInstanceState)

    override fun getSelectorView(): AccountSelectorView {
        return presenter.getSelectorView()
    }


    override fun hideLoading() {
        presenter.hideLoading()

    }

    // Unlike the private showLoading(Boolean), this only forwards to the wrapped view and does not
    // touch the selector view.
    override fun showLoading() {
        presenter.showLoading()
    }


    override fun isValid(): Boolean = presenter.isValid()

    override fun isEditable(): Boolean = presenter.isEditable()


    // Stops the wrapped view first, then clears the tracked loads.
    override fun onStop() {
        presenter.onStop()
        compositeDisposable.clear()
    }

    fun getBaseState(): BaseState {
        // Stores the current maturity state in the add-maturity state before returning it
        addMaturityState.maturityDetailsState = getState()
        return addMaturityState
    }

    override fun onResume() {
        presenter.onResume()
        // A new container on every resume, so loads started after this point are the ones cleared
        // by the next onStop.
        compositeDisposable = CompositeDisposable()
        val existingTransactions = getState().displayableFlatViewModelsData
        val preSelectedInstructions = addMaturityState.preSelectedMaturityInstructions

        // Rows already in the state are shown first. Failing that, preselected instructions are
        // shown. Only when both are null does a load start.
        if (existingTransactions == null) {
            if (preSelectedInstructions == null) {
                loadMaturityInstructions(
                    addMaturityState.productIdentifier, addMaturityState.amount, addMaturityState.ratesKey)
            } else {
                showInstructions(preSelectedInstructions)
            }
        } else {
            getSelectorView().showTransactions(existingTransactions)
        }

    }

    override fun showSourceAccount(account: Account) {
        presenter.showSourceAccount(account)
    }

    override fun showInstructionsError(selectedActionKey: String) {
        presenter.showInstructionsError(selectedActionKey)
    }

    override fun showInstructions(instructionsViewModel: InstructionsViewModel, flatViewModelsData: ArrayList<InstructionRow>) {
        presenter.showInstructions(instructionsViewModel, flatViewModelsData)
    }


    override fun showTransactionItem(row: InstructionRow) {
        presenter.showTransactionItem(row)
    }

    override fun showInvalidValue(selectedFrequencyKey: String) {
        presenter.showInvalidValue(selectedFrequencyKey)
    }

    override fun showPayee(anotherAccount: PayeeViewModelData) {
        presenter.showPayee(anotherAccount)
    }

    override fun showNewPayee(anotherAccount: PayeeViewModelData) {
        presenter.showNewPayee(anotherAccount)
    }

    override fun showAccountName(selectedActionKey: String) {
        presenter.showAccountName(selectedActionKey)
    }

    override fun showAccount(account: Account) {
        presenter.showAccount(account)
    }

    override fun attachView(view: BaseView) {
        presenter.attachView(view)
    }

    // With true, progress shows, the selector content hides and the keyboard closes. With false,
    // progress hides, the content shows and the empty state is displayed.
    private fun showLoading(isShow: Boolean) {
        getSelectorView().showProgress(isShow)
        getSelectorView().setVisible(!isShow)
        if (isShow) {
            getSelectorView().hideKeyboard()
        } else {
            getSelectorView().showEmptyState()
        }
    }
}
