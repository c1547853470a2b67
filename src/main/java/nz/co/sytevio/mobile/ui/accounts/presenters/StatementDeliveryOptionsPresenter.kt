/*
 * Drives a dialog that lists statement delivery options, keeps the selection in a state object and
 * saves a changed choice through the repository. onResume registers an event subscriber and
 * creates a disposable container, then either loads the options or redraws the model already held
 * in state; onStop undoes both, so the two calls must pair. A loaded model is stored together with
 * a Gson-made copy, and comparing the two decides whether there are unsaved changes. Alert buttons
 * are given event classes, and EventSubscriber handles those events while it is registered, to
 * save, track or close.
 */
package nz.co.sytevio.mobile.ui.accounts.presenters

import android.text.SpannableString
import app.accounts.views.DeliveryOptionsRepository
import app.accounts.views.DialogView
import app.accounts.views.StatementDeliveryOptionsView
import accounts.maturity.UpdateDeliveryViewModel
import app.base2.BaseView
import app.base2.InstructionRow
import app.support.TextValueHolder
import com.google.gson.Gson
import app.disposables.CompositeDisposable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.states.StatementDeliveryOptionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * setState (or restoreState) and attachView must run before onResume, since view and state are
 * lateinit and applyState reads state at once.
 */
class StatementDeliveryOptionsPresenter(
    private val interactor: DeliveryOptionsRepository,
    private val kbEventBus: EventBus,
    private val analyticsTracker: AnalyticsTracker,
    private val correlationIDHolder: TextValueHolder,
    private val gson: Gson
) : StatementDeliveryOptionsView {
    private lateinit var view: DialogView
    private lateinit var state: StatementDeliveryOptionsState
    /**
     * Holds the rows currently shown: every option followed by one info row. It is null until the
     * first model is displayed, and showOption does nothing while it is null.
     */
    private var items: ArrayList<InstructionRow>? = null
    private lateinit var subscriptions: EventSubscriber
    /**
     * Holds the email option filled in by showMessage; the next applyState selects it after the
     * model is displayed, then clears it.
     */
    private var pendingOption: DeliveryOptionsViewModel.Option? = null
    /**
     * Recreated on every onResume and cleared in onStop, so load and save requests are disposed
     * when the screen stops.
     */
    private lateinit var disposables: CompositeDisposable

    /**
     * Creates a new subscriber and a new container on each resume, matching the unregister and
     * clear done in onStop.
     */
    override fun onResume() {
        subscriptions = EventSubscriber()
        kbEventBus.register(subscriptions)
        disposables = CompositeDisposable()
        applyState()
    }

    /**
     * A null viewModel means nothing has been loaded yet, so the options are fetched; otherwise
     * the view is redrawn from state and any pending email option is selected.
     */
    private fun applyState() {
        val viewModel = state.viewModel
        if (viewModel == null) {
            loadDeliveryOptions()
        } else {
            displayModel(viewModel)
            pendingOption?.let {
                showOption(it)
                pendingOption = null
            }
        }
    }

    override fun onStop() {
        kbEventBus.unregister(subscriptions)
        disposables.clear()
    }

    /**
     * Marks option as selected, deselects the previously selected row and writes option's inline
     * message into the trailing info row, refreshing each changed row by index. Example: with rows
     * [Online(selected), Email, Post, Info], showOption(Post) selects row 2, deselects row 0 and
     * puts Post's message in row 3. Picking the row that is already selected does nothing. An
     * email option with subtitle "Not supplied" is not selected; only the save button is updated.
     */
    override fun showOption(option: DeliveryOptionsViewModel.Option) {
        items?.let { data ->
            val selectedItemIndex = indexOfSelectableOption(data)
            val currentItemIndex = data.indexOf(option)
            val currentItem = data[currentItemIndex] as DeliveryOptionsViewModel.Option
            if (selectedItemIndex == currentItemIndex) return
            if (currentItemIndex != -1) {
                if (currentItem.isUnsuppliedEmail) {
                    updateSaveButton()
                    return
                } else {
                    currentItem.isSelected = true
                    view.showTitleResource(currentItemIndex)
                    view.showEmptyState()
                }
            }
            if (selectedItemIndex != -1) {
                (data[selectedItemIndex] as DeliveryOptionsViewModel.Option).let {
                    it.isSelected = false
                    view.showTitleResource(selectedItemIndex)
                }
            }
            (data.last() as? InfoSpannableViewModelData)?.let {
                it.infoText = SpannableString(currentItem.inlineMessage)
                view.showTitleResource(data.lastIndex)
            }
        }
    }

    /**
     * Fills the email option with the given address and clears its empty flag, then keeps it as
     * pendingOption so that the next applyState selects it. The row is not redrawn here.
     */
    override fun showMessage(email: String) {
        (state.viewModel?.options?.firstOrNull { it.isEmail } as DeliveryOptionsViewModel.Option).apply {
            subtitle = email
            isEmptyEmail = false
            pendingOption = this
        }
    }

    /**
     * Returns true when the options differ from the loaded copy, and in that case also asks
     * whether to discard the changes.
     */
    override fun isValid(): Boolean {
        val valid = hasUnsavedChanges()
        if (valid) {
            showDiscardDialog()
        }
        return valid
    }

    /**
     * Saves the selected option right away when it has no dialogMessage, and otherwise asks for
     * confirmation first. With no selection it does nothing.
     */
    override fun hideLoading() {
        getSelectedOption()?.let {
            if (it.dialogMessage == null) {
                saveSelectedOption()
            } else {
                showConfirmChangeDialog(it)
            }
        }
    }

    /**
     * Records the answer in state, but calls hideEmptyState only when canEditEmail also holds,
     * which needs a correlation ID as well.
     */
    override fun onSaveComplete() {
        state.isGalteTorAnswered = true
        if (canEditEmail()) {
            view.hideEmptyState()
        }
    }

    /**
     * items is replaced on each call, so showOption always works on the rows last sent to the
     * view.
     */
    private fun displayModel(viewModel: DeliveryOptionsViewModel) {
        val data = buildItems(viewModel)
        view.showTransactions(data)
        items = data
        if (hasSelectedOption()) {
            view.showEmptyState()
        }
    }

    /**
     * Reads from state.viewModel rather than from items. Both hold the same option objects,
     * because buildItems adds the model's options directly, so a selection made in showOption is
     * seen here and by hasUnsavedChanges.
     */
    private fun getSelectedOption() = state.viewModel
        ?.options
        ?.firstOrNull { option -> option.isSelected }

    /**
     * Returns the index of the selected option, skipping non-option rows and any email option
     * whose subtitle is "Not supplied"; returns -1 when there is none.
     */
    private fun indexOfSelectableOption(modelData: List<InstructionRow?>): Int {
        modelData.forEachIndexed { index, data ->
            if (data is DeliveryOptionsViewModel.Option && !data.isUnsuppliedEmail && data.isSelected) {
                return index
            }
        }
        return -1
    }

    // Options followed by an info row describing the selected option
    private fun buildItems(viewModel: DeliveryOptionsViewModel): ArrayList<InstructionRow> {
        val items = ArrayList<InstructionRow>()
        items.addAll(viewModel.options)
        // The info row starts empty and stays empty when no option is selected. It is always added
        // last, which showOption relies on through data.last().
        val data = InfoSpannableViewModelData(SpannableString(""))
        viewModel.options.firstOrNull { it.isSelected }
            ?.let { data.infoText = SpannableString(it.inlineMessage) }
        items.add(data)
        return items
    }

    private fun hasSelectedOption() = getSelectedOption() != null

    private fun showLoadError() {
        view.showErrorMessage()
    }

    override fun showLoading() {
        loadDeliveryOptions()
    }

    /**
     * The view's hideLoading runs on subscribe, before any result arrives. A failure only shows
     * the error message and leaves state.viewModel null, so the next applyState loads again.
     */
    private fun loadDeliveryOptions() {
        val disposable = interactor.getDeliveryOptions(state.accountID)
            .doOnSubscribe { view.hideLoading() }
            .subscribe({ storeAndDisplayModel(it) }, { showLoadError() })
        disposables.add(disposable)
    }

    /**
     * The Gson round trip creates new objects, so later changes to isSelected, subtitle or
     * isEmptyEmail on the live options leave originalViewModel unchanged.
     */
    private fun storeAndDisplayModel(model: DeliveryOptionsViewModel) {
        state.viewModel = model
        // Deep copy of the loaded model, used to detect unsaved changes
        val json = gson.toJson(state.viewModel)
        state.originalViewModel = gson.fromJson(json, DeliveryOptionsViewModel::class.java)
        displayModel(model)
    }

    /**
     * Only true counts as success and is tracked with the selected option's name; any other value
     * shows the generic error.
     */
    private fun handleUpdateResult(result: UpdateDeliveryViewModel) {
        when (result.deliveryMethodUpdated) {
            true -> {
                trackEvent(
                    "Save Statement Method",
                    getSelectedOption()?.name
                )
                view.hideProgress()
            }
            else -> showGenericError()
        }
    }

    private fun showConfirmChangeDialog(change: DeliveryOptionsViewModel.Option) {
        view.showAlert(
            view.getString(R.string.kb_warning_title),
            change.dialogMessage.orEmpty(),
            AlertButton(R.string.kb_yes, AlertButton.Disposition.POSITIVE, ConfirmationEvent::class.java),
            AlertButton(R.string.kb_no, AlertButton.Disposition.NEGATIVE, CancelEvent::class.java)
        )
    }

    private fun showDiscardDialog() {
        view.showAlert(
            null,
            view.getString(R.string.kb_alert_message_you_have_unsaved_changes),
            AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT, DiscardChangesEvent::class.java),
            AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE)
        )
    }

    private fun showGenericError() {
        view.showAlert(
            view.getString(R.string.kb_generic_error_message_title_text),
            view.getString(R.string.kb_generic_error_message),
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
        )
    }

    /**
     * Calls the view's hideEmptyState when canEditEmail holds, and showProgress otherwise.
     */
    private fun updateSaveButton() = when (canEditEmail()) {
        true -> view.hideEmptyState()
        false -> view.showProgress()
    }

    /**
     * Sends the selected option's name for the account. Both a thrown error and an unsuccessful
     * result lead to the generic error alert.
     */
    private fun saveSelectedOption() {
        getSelectedOption()?.run {
            val disposable = interactor.updateDeliveryMethod(state.accountID, name)
                .doOnSubscribe { view.hideLoading() }
                .subscribe(
                    { handleUpdateResult(it) },
                    { showGenericError() }
                )
            disposables.add(disposable)
        }
    }

    /**
     * Returns false whenever either model is missing, such as before the first successful load.
     * Otherwise the repository decides by comparing the original copy with the live model.
     */
    private fun hasUnsavedChanges(): Boolean {
        val originalModel = state.originalViewModel
        val currentOptions = state.viewModel
        return when (originalModel != null && currentOptions != null) {
            true -> interactor.hasChanges(originalModel, currentOptions)
            else -> false
        }
    }

    /**
     * An option counts as email by its name matching "Email", not by its position in the list.
     */
    private val DeliveryOptionsViewModel.Option.isEmail
        get() = DeliveryOptions.EMAIL.title == name

    private val DeliveryOptionsViewModel.Option.isUnsuppliedEmail get() = this.isEmail && subtitle == "Not supplied"
    /**
     * Needs both a true isGalteTorAnswered flag and a non-null correlation ID value.
     */
    private fun canEditEmail() = state.isGalteTorAnswered && correlationIDHolder.value != null

    companion object {
        private const val TRACKER_LABEL = "Statement Delivery"
    }

    override fun setState(state: StatementDeliveryOptionsState) {
        this.state = state
    }

    override fun getState() = state

    override fun onCreate() = Unit

    /**
     * Anything that is not a StatementDeliveryOptionsState, including null, is ignored, and the
     * current state is kept.
     */
    override fun restoreState(savedInstanceState: nz.co.sytevio.mobile.ui.base.BaseState?) {
        (savedInstanceState as? StatementDeliveryOptionsState)?.let { setState(it) }
    }

    private fun trackEvent(action: String, label: String?) {
        analyticsTracker.send(TRACKER_LABEL, action, label)
    }

    override fun attachView(view: BaseView) {
        // The cast throws ClassCastException when the view is not a DialogView.
        this.view = view as DialogView
    }

    /**
     * Option names are compared against these titles; this class uses only EMAIL.
     */
    enum class DeliveryOptions(val title: String) {
        ONLINE("Online"),
        EMAIL("Email"),
        POST("Post");
    }

    /**
     * Inner, so its handlers reach the presenter's state and view. It is registered only between
     * onResume and onStop.
     */
    inner class EventSubscriber {
        @Subscribe
        fun onConfirmed(confirmationEvent: ConfirmationEvent) {
            when (hasUnsavedChanges()) {
                true -> saveSelectedOption()
                else -> view.hideProgress()
            }
        }

        @Subscribe
        fun onCancelled(cancelledEvent: CancelEvent) {
            // Only tracks the cancel and leaves the selection as it is.
            trackEvent("Cancel Change On Alert", getSelectedOption()?.name)
        }

        @Subscribe
        fun onDiscardEvent(discardChangesEvent: DiscardChangesEvent) {
            // Calls hideProgress without restoring the selection or the original model.
            view.hideProgress()
        }
    }

    /**
     * These marker events carry no data; each handler is chosen by the event's type alone.
     */
    class DiscardChangesEvent
    class ConfirmationEvent
    class CancelEvent
}
