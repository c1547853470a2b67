/*
 * Presents and saves maturity instructions for a term deposit. Kotlin delegation forwards every
 * MaturityInstructionsView member to maturityInstructionsPresenter, and that is where the
 * unqualified getSelectorView and showInstructions calls go. onResume shows cached rows or asks
 * the repository for maturity data. Results come back through showMaturityResult for loading and
 * showMaturityDetailsResult for saving, with each Resource status mapped to a view action. A
 * loaded model is kept in state next to a JSON deep copy as the original, and getUpdateState and
 * setUpdateState carry the delegate's own nested state inside this one.
 */
package app.account.presenter

import accounts.mapping.MaturityViewModelMapper
import app.accounts.views.MaturityDetailsView
import app.accounts.views.MaturityInstructionsView
import app.accounts.views.MaturityRepository
import app.accounts.views.UpdateMaturityInstructionsView
import app.model2.Resource
import accounts.maturity.UpdateMaturityDetailsViewModel
import com.google.gson.Gson
import app.disposables.CompositeDisposable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.others.Status
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.states.UpdateMaturityInstructionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

/**
 * fetch maturity data and show on update screen
 * save data to model and push to server
 * display maturity details list
 */
class UpdateMaturityInstructionsPresenterImpl(private val interactor: MaturityRepository, private val mAnalyticsTracker: AnalyticsTracker, private val maturityInstructionsPresenter: MaturityInstructionsView, private val gson: Gson) : UpdateMaturityInstructionsView, MaturityInstructionsView by maturityInstructionsPresenter {
    /**
     * onStop clears this container.
     */
    private val disposables = CompositeDisposable()
    /**
     * This object is replaced whole by applyViewModel and setUpdateState, and changed in place by
     * clearInstructions and getUpdateState.
     */
    private var state = UpdateMaturityInstructionsState()

    override fun onResume() {
        maturityInstructionsPresenter.onResume()
        val displayableData = getState().displayableFlatViewModelsData
        // Non-null cached rows skip the fetch entirely, so a resume after recreation reuses what
        // was already shown.
        if (displayableData == null) {
            loadMaturityData(state.accountIdentifier)
        } else {
            view.showTransactions(displayableData)
        }
    }

    private fun loadMaturityData(identifier: String?) {
        // With no account identifier, nothing is requested.
        identifier ?: return
        // A fetch happens only while the view is not editable.
        if (!view.isEditable()) {
            view.showMaturity(interactor.getMaturity(identifier))
        }
    }

    override fun showMaturityResult(liveDataResponse: Resource<MaturityViewModel>) {
        when (liveDataResponse.status) {
            // SUCCESS with null data is ignored.
            Status.SUCCESS -> liveDataResponse.data?.let {
                applyViewModel(it)
                view.showRefreshing()
            }
            // ERROR without an error object is ignored. Otherwise both the current and original
            // models are dropped.
            Status.ERROR -> if (liveDataResponse.error != null) {
                clearInstructions()
                view.showRefreshing()
            }
            // Progress goes to the selector view directly, without the cast used by the view
            // property.
            Status.LOADING -> getSelectorView().showProgress()
            else -> {
            }
        }
    }

    override fun showMaturityDetailsResult(liveDataResponse: Resource<UpdateMaturityDetailsViewModel>) {
        when (liveDataResponse.status) {
            // A SUCCESS with null data does not count as a save.
            Status.SUCCESS -> if (liveDataResponse.data != null) {
                onSaveSuccess()
            }
            Status.ERROR -> if (liveDataResponse.error != null) {
                showLoadError()
            }
            Status.LOADING ->
                setLoading(true)
            else -> {
            }
        }
    }

    private fun clearInstructions() {
        maturityInstructionsPresenter.showLoading()
        state.viewModel = null
        state.originalViewModel = null
    }

    private fun applyViewModel(maturityViewModel: MaturityViewModel) {
        val tableRows = MaturityViewModelMapper.buildMaturityRows(maturityViewModel)
        maturityInstructionsPresenter.showInstructions(maturityViewModel.instructions, tableRows)
        // Fields not passed here take their constructor defaults. The nested state is snapshotted
        // from getState at this point.
        state = UpdateMaturityInstructionsState(
                accountIdentifier = state.accountIdentifier,
                viewModel = maturityViewModel,
                originalViewModel = copyViewModel(maturityViewModel),
                maturityInstructionsState = getState()
        )
    }

    // deep copy through a JSON round trip
    private fun copyViewModel(original: MaturityViewModel): MaturityViewModel {
        // Because the copy is rebuilt from JSON, edits to viewModel never reach originalViewModel;
        // only fields that Gson serialises survive the copy.
        return gson.fromJson(gson.toJson(original), MaturityViewModel::class.java)
    }

    private fun showLoadError() {
        setLoading(false)
        view.showAlert(
                R.string.kb_unexpected_error_title_text,
                R.string.kb_unexpected_error_message,
                AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
        )
        // The alert is shown first, then the details screen is closed.
        view.closeMaturityDetails()
    }


    override fun hideSaveConfirm() {
        when {
            // In edit mode, the model is pushed only when the view reports no pending changes;
            // with pending changes nothing happens. Outside edit mode the selector closes.
            isEditable() -> {
                state.viewModel?.run {
                    if (!view.hasPendingChanges()) {
                        // Inside apply, this is whatever updateMaturity returns, not the view
                        // model.
                        interactor.updateMaturity(this).apply { view.showMaturityDetails(this) }
                    }
                }
            }
            else -> view.closeSelector()
        }
    }

    override fun showSaveConfirm() {
        // Confirming reloads through loadMaturityData, so it still does nothing without an
        // identifier or while the view is editable.
        loadMaturityData(state.accountIdentifier)
    }

    /**
     * Example: true shows progress, hides the content and the keyboard; false hides progress,
     * shows the content and the empty state.
     */
    private fun setLoading(isLoading: Boolean) {
        view.showProgress(isLoading)
        view.setVisible(!isLoading)
        when (isLoading) {
            true -> view.hideKeyboard()
            else -> view.showEmptyState()
        }
    }

    private fun onSaveSuccess() {
        view.hideLoading()
        trackSave()
    }

    private fun trackSave() {
        mAnalyticsTracker.send("TD Maturity Instructions", "Save TD Maturity Instructions")
    }

    override fun onStop() {
        maturityInstructionsPresenter.onStop()
        disposables.clear()
    }

    override fun setUpdateState(state: UpdateMaturityInstructionsState) {
        this.state = state
        // The nested state is pushed into the delegate so its own screen state is restored
        // together with this one.
        maturityInstructionsPresenter.setState(state.maturityInstructionsState)
    }

    override fun getUpdateState(): BaseState {
        // The nested snapshot is refreshed before returning, so the saved state matches the
        // delegate's current state.
        state.maturityInstructionsState = getState()
        return state
    }

    /**
     * The selector view must implement MaturityDetailsView. Otherwise every access throws
     * ClassCastException.
     */
    private val view: MaturityDetailsView
        get() = getSelectorView() as MaturityDetailsView
}
