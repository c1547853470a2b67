/*
 * Edits a list of maturity instruction rows, shown as one flat ordered list, and tracks whether
 * the result differs from what was loaded. showInstructions seeds the state with the incoming view
 * model, a JSON deep copy of it as the baseline, and the row list. Row taps in showTransactionItem
 * open dialogs or selector screens. Their results come back through the show*Account, show*Payee
 * and key-based methods, or as EventBus term choices, and each edit replaces, inserts or removes
 * rows in that same list. The view is told the affected index, and hideLoading then recomputes
 * validity. attachView must run before any call that touches view, and the bus handler is
 * registered only between onResume and onStop.
 */
package nz.co.sytevio.mobile.ui.accounts.presenters

import nz.co.sytevio.mobile.ui.base.BaseState
import app.base2.BaseView
import app.base2.InstructionRow
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import accounts.mapping.MaturityViewModelMapper
import app.model.SelectedOption
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodySingleChoiceItemGroup
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.filters.AccountsFilterByIdentifiers
import nz.co.sytevio.mobile.ui.accounts.states.MaturityInstructionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel.Action
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel.ActionViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel.InterestFrequencyViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel.InterestViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel.PrincipalViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel.TargetViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel.TermViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel.Type
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityDetailsRow
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig
import app.accounts.views.AccountSelectorView
import app.accounts.views.MaturityInstructionsView
import app.accounts.views.MaturityRepository

class MaturityInstructionsPresenter(
    private val interactor: MaturityRepository,
    private val eventBus: org.greenrobot.eventbus.EventBus,
    mAnalyticsTracker: AnalyticsTracker,
    private val gson: Gson
) : MaturityInstructionsView {

    /**
     * Set only by attachView, which casts any BaseView to AccountSelectorView. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var view: AccountSelectorView

    private val analyticsTracker: AnalyticsTracker = mAnalyticsTracker
    /**
     * Starts empty, so lookups return null or -1 until showInstructions or setState replaces it.
     * displayableFlatViewModelsData is mutated in place by every edit helper.
     */
    private var state: MaturityInstructionsState = MaturityInstructionsState()
    /**
     * Receives term choices and discard requests from the EventBus, but only while registered
     * between onResume and onStop.
     */
    private val choiceEventHandler = ChoiceEventHandler()
    private var eventSubject: PublishSubject<Any> = PublishSubject.create()

    override fun attachView(view: BaseView) {
        this.view = view as AccountSelectorView
    }

    /**
     * Rebuilds the current view model by applying the edited row list onto state.viewModel through
     * MaturityViewModelMapper. It falls back to the stored viewModel unchanged when the row list
     * or the model is null.
     */
    override fun getViewModel(): InstructionsViewModel? {
        var updatedViewModel: InstructionsViewModel? = state.viewModel
        withViewModels { viewModels ->
            state.viewModel?.let {
                updatedViewModel = MaturityViewModelMapper.applyToViewModel(
                    viewModels, it
                )
            }
        }
        return updatedViewModel
    }

    override fun showTransactionItem(row: InstructionRow) {
        // Dispatches a tapped row by its type. A target row acts according to the action row of
        // the same type, and Url rows pass their value to the view. All other row types are
        // ignored.
        when (row) {
            is TargetViewModel -> onTargetRowClicked(row.type)

            is TermViewModel -> showReinvestmentTerms()
            is ActionViewModel -> onActionRowClicked(row)
            is InterestFrequencyViewModel -> showInterestFrequencies()
            is MaturityDetailsRow.Url ->
                view.showSelectedValue(row.value)

            else -> Unit
        }
    }

    override fun showSourceAccount(account: Account) {
        // An account picked for the interest side becomes the interest target row.
        applyAccountSelection(account, Type.INTEREST)
    }

    override fun showAccount(account: Account) {
        // An account picked for the principal side becomes the principal target row.
        applyAccountSelection(account, Type.PRINCIPAL)
    }

    override fun showNewPayee(anotherAccount: PayeeViewModelData) {
        // A payee entered for the interest side becomes the interest target row.
        applyPayee(anotherAccount, Type.INTEREST)
    }

    override fun showPayee(anotherAccount: PayeeViewModelData) {
        // A payee entered for the principal side becomes the principal target row.
        applyPayee(anotherAccount, Type.PRINCIPAL)
    }

    /**
     * Applies a principal action chosen by key. Unknown keys, or the key already selected, change
     * nothing. The principal action row is swapped first, so that applyPrincipalActionSelection
     * reads the new layout when it rewrites the dependent rows.
     */
    override fun showInstructionsError(selectedActionKey: String) {
        val maturityViewModel = InstructionsLookup.principal(state)
        val newAction: ActionViewModel? = maturityViewModel?.availableActions
            ?.firstOrNull { it.key == selectedActionKey }

        newAction ?: return

        val currentAction = InstructionsLookup.principalAction(state?.displayableFlatViewModelsData)
        if (currentAction?.key != newAction.key) {
            val index = InstructionsLookup.indexOfPrincipalAction(state?.displayableFlatViewModelsData)
            state?.displayableFlatViewModelsData?.set(index, newAction)
            view.showError(index)
            applyPrincipalActionSelection(selectedActionKey)
        }
    }

    /**
     * Interest counterpart of showInstructionsError. It also runs when a principal payout replaces
     * an interest reinvest, through handleInterestPayoutAction.
     */
    override fun showAccountName(selectedActionKey: String) {
        withViewModels { viewModels ->
            val maturityViewModel = InstructionsLookup.interest(state)

            val newAction =
                maturityViewModel?.availableActions
                    ?.firstOrNull { it.key == selectedActionKey } ?: return@withViewModels

            val currentAction = InstructionsLookup.interestAction(viewModels)
            if (currentAction?.key != newAction.key) {
                val index = InstructionsLookup.indexOfInterestAction(viewModels)
                viewModels[index] = newAction
                view.showError(index)
                applyInterestAction(selectedActionKey)
            }
        }
    }

    override fun showLoading() {
        // Hides progress and marks controls as loading. setControlsLoading then passes the
        // opposite flags to setVisible and setFieldEnabled.
        view.showProgress(false)
        setControlsLoading()
    }

    override fun hideLoading() {
        // Every edit path ends here, so the done-menu flag always reflects the latest validity of
        // the rows.
        val viewModelsValid = areAllRowsValid()
        state.isDoneMenuVisible = viewModelsValid
        refreshView()
    }

    /**
     * Looks up the frequency by key in the principal's available frequencies. It applies the
     * frequency only when it differs from the current frequency row, then refreshes validity.
     */
    override fun showInvalidValue(selectedFrequencyKey: String) {
        val maturityViewModel = InstructionsLookup.principal(state)

        val frequency: InterestFrequencyViewModel? =
            maturityViewModel?.availableFrequencies
                ?.firstOrNull { it.key == selectedFrequencyKey }

        val currentFrequency =
            InstructionsLookup.interestFrequency(state?.displayableFlatViewModelsData)

        if (frequency != null && frequency != currentFrequency) {
            applyInterestFrequency(frequency)
            hideLoading()
        }
    }

    /**
     * When there are unsaved changes, it shows an alert whose discard button carries
     * DiscardChangesEvent, which ChoiceEventHandler answers by closing the selector. It returns
     * whether changes exist.
     */
    override fun isValid(): Boolean {
        val editable = isEditable()
        if (isEditable()) {
            view.showAlert(
                -1,
                R.string.kb_alert_message_you_have_unsaved_changes,
                AlertButton(
                    R.string.kb_alert_text_discard_changes,
                    AlertButton.Disposition.ALERT,
                    DiscardChangesEvent::class.java
                ),
                AlertButton(
                    R.string.kb_alert_text_keep_my_changes,
                    AlertButton.Disposition.NEUTRAL
                )
            )
        }
        return editable
    }

    override fun showInstructions(
        instructionsViewModel: InstructionsViewModel,
        flatViewModelsData: ArrayList<InstructionRow>
    ) {
        view.showProgress(false)
        setControlsLoading(false)

        // The baseline is a separate copy, so edits to viewModel never move the reference that
        // isEditable compares against.
        state = MaturityInstructionsState(
            viewModel = instructionsViewModel,
            originalViewModel = copyViewModel(instructionsViewModel),
            displayableFlatViewModelsData = flatViewModelsData
        )

        view.showTransactions(flatViewModelsData)
    }

    override fun onStop() {
        // After onComplete the PublishSubject emits nothing more, and this class never recreates
        // it.
        eventBus.unregister(choiceEventHandler)
        eventSubject.onComplete()
    }

    override fun isEditable(): Boolean {
        // Changes are judged by interactor.hasChanges on the rebuilt model versus the baseline.
        // With either model missing, it reports no changes.
        val viewModel = getViewModel()

        val originalViewModel = state.originalViewModel
        return if (viewModel != null && originalViewModel != null) {
            interactor.hasChanges(viewModel, originalViewModel)
        } else {
            false
        }
    }

    // MARK: Edit events
    override fun onResume() {
        // Registers the handler for EventBus term and discard events, which are needed while
        // choice dialogs are open.
        eventBus.register(choiceEventHandler)
        refreshView()
    }

    fun refreshView() {
        // Uses the done-menu flag set by hideLoading to choose between the view's showEmptyState
        // and hideKeyboard.
        if (state.isDoneMenuVisible) {
            view.showEmptyState()
        } else {
            view.hideKeyboard()
        }
    }
    // END MARK: Edit events

// MARK: Private helper functions

    private fun copyViewModel(original: InstructionsViewModel): InstructionsViewModel {
        // A Gson round-trip builds a new object graph with the same serialized content, giving a
        // deep copy.
        val json = gson.toJson(original)
        return gson.fromJson(json, InstructionsViewModel::class.java)
    }

    private fun isPrincipalTarget(target: TargetViewModel): Boolean {
        // Equality against the current principal target row. applyAccountSelection uses it to skip
        // re-applying that account for either side.
        return InstructionsLookup.principalTarget(state?.displayableFlatViewModelsData) == target
    }

    private fun onTargetRowClicked(type: Type) {
        val targetAction = when (type) {
            Type.PRINCIPAL -> InstructionsLookup.principalAction(state?.displayableFlatViewModelsData)
            Type.INTEREST -> InstructionsLookup.interestAction(state?.displayableFlatViewModelsData)
        }?.key

        // The action row of the same side decides the screen. Any other key, including reinvest or
        // a missing action, does nothing.
        when (targetAction) {
            Action.PAYOUT_TO_ANOTHER_ACCOUNT.value -> {
                openExternalAccount(type)
            }

            Action.PAYOUT_TO_SYTEVIO_ACCOUNT.value -> {
                openAccountSelectorFor(type)
            }
        }
    }

    private fun applyPayee(
        data: PayeeViewModelData,
        type: Type
    ) {
        val accountNumber = data.accountNumber
        // Payees without an account number are ignored. Otherwise the target row of that side is
        // expected to already exist.
        if (accountNumber != null) {
            val position = when (type) {
                Type.PRINCIPAL -> InstructionsLookup.indexOfPrincipalTarget(state?.displayableFlatViewModelsData)
                Type.INTEREST -> InstructionsLookup.indexOfInterestTarget(state?.displayableFlatViewModelsData)
            }
            val target = TargetViewModel(
                accountNumber = accountNumber,
                name = data.accountName,
                type = type
            )

            state?.displayableFlatViewModelsData?.set(position, target)
            view.showError(position)
            // Re-evaluates row validity and the done menu after the replacement.
            hideLoading()
        }
    }

    private fun openExternalAccount(type: Type) {
        // The bundle is prefilled with the current target of that side, so the add-account screen
        // starts from the existing account number and name.
        val bundle = buildPayeeBundle(type)
        when (type) {
            Type.PRINCIPAL ->
                view.openAddExternalAccount(bundle)
            Type.INTEREST ->
                view.openExistingAccount(bundle)
        }
    }

    private fun buildPayeeBundle(type: Type): AddExternalAccountBundle {
        val payee = when (type) {
            Type.PRINCIPAL -> InstructionsLookup.principalTarget(state?.displayableFlatViewModelsData)
            Type.INTEREST -> InstructionsLookup.interestTarget(state?.displayableFlatViewModelsData)
        }
        return AddExternalAccountBundle(
            payeeViewModelData = PayeeViewModelData(payee?.accountNumber, payee?.name),
            screenName = R.string.kb_add_account,
            analyticsScreenName = "Term Deposit Add Account"
        )
    }

    private fun openAccountSelectorFor(type: Type) {
        // A null config means there are no available target accounts, and then no selector opens.
        val config = buildAccountSelectorConfig() ?: return
        when (type) {
            Type.PRINCIPAL -> view.openAccountSelector(config)
            Type.INTEREST -> view.openPayTransfer(config)
        }
    }

    private fun buildAccountSelectorConfig(): AccountSelectorPayTransferConfig? {
        val accounts = state.viewModel?.availableTargetAccounts ?: emptyList()
        val isAccountsEmpty = accounts.isEmpty()
        if (isAccountsEmpty) return null
        // The filter limits the selector to the identifiers listed in availableTargetAccounts.
        return AccountSelectorPayTransferConfig(
            R.string.kb_select_account_text,
            R.string.kb_no_accounts_transfer_to_message,
            1,
            AccountsFilterByIdentifiers(accounts)
        )
    }

    private fun applyAccountSelection(account: Account, type: Type) {
        val position = when (type) {
            Type.INTEREST -> InstructionsLookup.indexOfInterestTarget(state?.displayableFlatViewModelsData)
            Type.PRINCIPAL -> InstructionsLookup.indexOfPrincipalTarget(state?.displayableFlatViewModelsData)
        }
        // Returns when no target row of that side exists. For example, while interest is
        // reinvested there is no interest target row, so a returned account is dropped.
        if (position == -1) return

        val target = InstructionsLookup.buildTarget(account, type)
        if (isPrincipalTarget(target)) return

        state?.displayableFlatViewModelsData?.set(position, target)
        view.showError(position)
        hideLoading()
    }

    /**
     * Function to determine the correct frequencies for a selected term.
     */
    private fun updateFrequencyForTerm() {
        // The default term acts as a "no real term" marker. Only a different term triggers
        // resolving and applying the matching frequency from the principal's list.
        val term: TermViewModel? = InstructionsLookup.term(state?.displayableFlatViewModelsData)

        if (term != MaturityViewModelMapper.createDefaultTerm()) {
            val principal = InstructionsLookup.principal(state)
            if (principal != null) {
                applyInterestFrequency(MaturityViewModelMapper.resolveFrequency(principal.availableFrequencies, term))
            }
        }
    }

    private fun currentInterestTarget(): TargetViewModel? {
        // Reads the interest target from the loaded view model, not from the edited rows. It seeds
        // a newly added interest target row.
        return InstructionsLookup.interest(state)?.target
    }

    override fun setState(state: MaturityInstructionsState) {
        this.state = state
    }

    override fun getState(): MaturityInstructionsState = state

    /**
     * Input that is null or of another state type leaves the current state untouched.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? MaturityInstructionsState)?.let { setState(it) }
    }

    override fun onCreate() = Unit

    override fun getSelectorView(): AccountSelectorView = view

    inner class ChoiceEventHandler {
        @org.greenrobot.eventbus.Subscribe
        fun onTermSelected(choiceEvent: SelectedOption) {
            // selectedChoice is a position in the same termNames list shown by
            // showReinvestmentTerms. For example, with terms ["A","B"], choice 1 resolves "B",
            // while -1 or 2 is ignored.
            val terms = termNames()
            if (choiceEvent.selectedChoice in terms.indices) {
                val selectedName = terms[choiceEvent.selectedChoice]
                val maturityViewModel = InstructionsLookup.principal(state)
                // Retrieve selected term object from the original viewModel data
                val term = maturityViewModel
                    ?.availableTerms?.firstOrNull { it.label == selectedName }
                if (term != null) {
                    onReinvestmentTermSelected(term)
                }
            }
        }

        @org.greenrobot.eventbus.Subscribe
        fun onDiscardChanges(discardEvent: DiscardChangesEvent) {
            // Fired by the discard button of the unsaved-changes alert built in isValid.
            view.closeSelector()
        }
    }

    /**
     * Shows the reinvestment term choices.
     */
    private fun showReinvestmentTerms() {
        // Starts with no item checked (-1). The chosen index arrives later as a SelectedOption
        // event.
        view.showChoiceAlert(
            R.string.kb_maturity_reinvestment_term,
            AlertBodySingleChoiceItemGroup(
                termNames().toTypedArray(), -1
            ),
            AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.ALERT)
        )
    }

    private fun termNames(): List<String> {
        // Empty when there is no principal or no terms, so the term dialog would show no options.
        return InstructionsLookup.principal(state)
            ?.availableTerms?.map { it.label } ?: emptyList()
    }

    private fun onReinvestmentTermSelected(model: TermViewModel) {
        val term = InstructionsLookup.term(state?.displayableFlatViewModelsData)
        // Picking the term already shown is a no-op and does not refresh validity.
        if (term == model) {
            return
        }
        withViewModels { viewModels ->
            val index = InstructionsLookup.indexOfTermOrTarget(viewModels)
            viewModels[index] = model
            view.showError(index)
            // Runs after the term row is replaced so that the frequency is resolved for the new
            // term.
            updateFrequencyForTerm()
        }
        hideLoading()
    }

    private fun withViewModels(update: (ArrayList<InstructionRow>) -> Unit): Unit? =
        viewModels()?.let(update)

    private fun viewModels(): ArrayList<InstructionRow>? =
        state?.displayableFlatViewModelsData

    private fun applyInterestAction(choice: String) {
        // For a payout, it ensures an interest target row exists and then resets it. The row
        // therefore always ends as the default interest target. Reinvest drops the interest target
        // row instead. Any other key only refreshes validity.
        when (choice) {
            Action.PAYOUT_TO_SYTEVIO_ACCOUNT.value, Action.PAYOUT_TO_ANOTHER_ACCOUNT.value -> {
                addDefaultInterestTarget()
                resetInterestTarget()
            }

            Action.REINVEST.value -> removeInterestTarget()
        }
        hideLoading()
    }

    private fun applyPrincipalActionSelection(choice: String) {
        when (choice) {
            // Payout order: the term row becomes the principal target, and the frequency row is
            // removed. An interest reinvest is then switched to the same payout, and finally the
            // principal target is reset to the default.
            Action.PAYOUT_TO_SYTEVIO_ACCOUNT.value, Action.PAYOUT_TO_ANOTHER_ACCOUNT.value -> {
                replaceTermWithPrincipalTarget()
                removeInterestFrequency()
                handleInterestPayoutAction(choice)
                resetPrincipalTarget()
            }

            Action.REINVEST.value -> {
                // Restores the model's reinvestment term when it appears in availableTerms, and
                // otherwise uses the default term.
                val reinvestmentTerm = currentReinvestmentTerm()
                onReinvestmentTermSelected(reinvestmentTerm ?: MaturityViewModelMapper.createDefaultTerm())
            }
        }
        hideLoading()
    }

    private fun addDefaultInterestTarget() {
        val index = InstructionsLookup.indexOfInterestTarget(state?.displayableFlatViewModelsData)
        // Adds a row only when no interest target row exists. It appends at the end of the list
        // and reports the new row's index through showTitle.
        if (index == -1) {
            val candidate = currentInterestTarget()
                ?: MaturityViewModelMapper.createDefaultTarget(Type.INTEREST)
            state?.displayableFlatViewModelsData?.add(candidate)
            view.showTitle(
                InstructionsLookup.indexOfInterestTarget(state?.displayableFlatViewModelsData)
            )
        }
    }

    private fun removeInterestTarget() {
        val index = InstructionsLookup.indexOfInterestTarget(state?.displayableFlatViewModelsData)
        if (index != -1) {
            // The index passed to showMessage is the removed row's position before the removal.
            state?.displayableFlatViewModelsData?.removeAt(index)
            view.showMessage(index)
        }
    }

    private fun removeInterestFrequency() {
        val index = InstructionsLookup.indexOfInterestFrequency(state?.displayableFlatViewModelsData)
        if (index != -1) {
            state?.displayableFlatViewModelsData?.removeAt(index)
            view.showMessage(index)
        }
    }

    private fun applyInterestFrequency(frequency: InterestFrequencyViewModel) {
        val index = InstructionsLookup.indexOfInterestFrequency(state?.displayableFlatViewModelsData)
        // Replaces an existing frequency row in place, or inserts one when none exists.
        if (index == -1) {
            addInterestFrequency(frequency)
        } else {
            state?.displayableFlatViewModelsData?.set(index, frequency)
            view.showError(index)
        }
    }

    private fun addInterestFrequency(frequency: InterestFrequencyViewModel) {
        // Inserts directly after the term row. With no term row, -1 + 1 gives 0, so the frequency
        // goes to the top of the list.
        val index = InstructionsLookup.indexOfTerm(state?.displayableFlatViewModelsData) + 1
        state?.displayableFlatViewModelsData?.add(index, frequency)
        view.showTitle(index)
    }

    private fun currentReinvestmentTerm(): TermViewModel? {
        val maturityViewModel = InstructionsLookup.principal(state) ?: return null
        return maturityViewModel.availableTerms?.firstOrNull {
            // Compares the model's reinvestmentTerm with each available term by equality, so a
            // term not in the list yields null.
            it == maturityViewModel.reinvestmentTerm
        }
    }

    private fun interestActionsWithoutReinvest(): MutableList<ActionViewModel>? {
        val actions = InstructionsLookup.interest(state)
            ?.availableActions?.toMutableList()
        // Offers REINVEST for interest only while the principal action is REINVEST. For example,
        // with principal paid out, the actions [REINVEST, PAYOUT_TO_SYTEVIO_ACCOUNT] shrink to
        // [PAYOUT_TO_SYTEVIO_ACCOUNT].
        if (!InstructionsLookup.isReinvestSelected(state?.displayableFlatViewModelsData)) {
            val reinvest = actions?.firstOrNull {
                it.key == Action.REINVEST.value
            }
            // The removal affects only the copy made by toMutableList, never the model's own list.
            reinvest?.let { actions?.remove(it) }
        }
        return actions
    }

    private fun handleInterestPayoutAction(choice: String) {
        val isPayoutAction = choice == Action.PAYOUT_TO_ANOTHER_ACCOUNT.value ||
            choice == Action.PAYOUT_TO_SYTEVIO_ACCOUNT.value
        if (isPayoutAction) {
            val previousAction = InstructionsLookup.interestAction(
                state?.displayableFlatViewModelsData
            )
            // Reads the interest action row as it stands before the change. Only an interest
            // reinvest is switched, because a paid-out principal cannot keep interest reinvested.
            if (previousAction?.key == Action.REINVEST.value) {
                showAccountName(choice)
            }
        }
    }

    private fun resetPrincipalTarget() {
        val index = InstructionsLookup.indexOfPrincipalTarget(state?.displayableFlatViewModelsData)
        val actual = InstructionsLookup.principalTarget(state?.displayableFlatViewModelsData)
        val replacement =
            MaturityViewModelMapper.createDefaultTarget(Type.PRINCIPAL)

        // Writes and notifies only when the row exists and is not already the default target.
        if (index != -1 && actual != replacement) {
            state?.displayableFlatViewModelsData?.set(index, replacement)
            view.showError(index)
        }
    }

    private fun resetInterestTarget() {
        val index = InstructionsLookup.indexOfInterestTarget(state?.displayableFlatViewModelsData)
        val actual = InstructionsLookup.interestTarget(state?.displayableFlatViewModelsData)
        val replacement =
            MaturityViewModelMapper.createDefaultTarget(Type.INTEREST)

        // Writes and notifies only when the row exists and is not already the default interest
        // target.
        if (index != -1 && actual != replacement) {
            state?.displayableFlatViewModelsData?.set(index, replacement)
            view.showError(index)
        }
    }

    private fun replaceTermWithPrincipalTarget() {
        val principal = InstructionsLookup.principal(state)

        val term = InstructionsLookup.indexOfTerm(state?.displayableFlatViewModelsData)
        if (term != -1) {
            // Prefers the principal target from the loaded model over a default one when turning
            // the term row into a target.
            val replacement = principal?.target ?: MaturityViewModelMapper
                .createDefaultTarget(Type.PRINCIPAL)
            state?.displayableFlatViewModelsData?.set(term, replacement)
            view.showError(term)
        }
    }
    private fun onActionRowClicked(action: ActionViewModel) {
        when (action.type) {
            Type.INTEREST -> showInterestActions()
            Type.PRINCIPAL -> showPrincipalActions()
        }
    }

    private fun showPrincipalActions() {
        val actions = InstructionsLookup.principal(state)?.availableActions ?: return
        // The selected index passed here is the action row's position in the flat list, not in the
        // actions list, and it is -1 when absent.
        val selectedIndex = InstructionsLookup.indexOfPrincipalAction(
            state.displayableFlatViewModelsData
        )
        view.showActionsDialog(actions, selectedIndex)
    }

    private fun showInterestActions() {
        // Uses the filtered action list, so interest REINVEST appears only while the principal is
        // reinvested.
        val actions = interestActionsWithoutReinvest() ?: return
        val selectedIndex = InstructionsLookup.indexOfInterestAction(
            state.displayableFlatViewModelsData
        )
        view.showActionsList(actions, selectedIndex)
    }

    private fun showInterestFrequencies() {
        // Needs both a term row and a principal. Without either, no list is shown.
        val term = InstructionsLookup.term(
            state.displayableFlatViewModelsData
        ) ?: return
        val principal = InstructionsLookup.principal(state) ?: return

        view.showFrequencyList(
            MaturityViewModelMapper.filterFrequenciesByTerm(principal.availableFrequencies, term),
            InstructionsLookup.indexOfInterestFrequency(state.displayableFlatViewModelsData)
        )
    }

    /**
     * Marker event class that is carried by the discard button and handled by
     * ChoiceEventHandler.onDiscardChanges.
     */
    class DiscardChangesEvent

    /**
     * Row finders over the flat list. Each index helper returns the first match, or -1 both when
     * the list is null and when no row matches. The getters use getOrNull, so -1 becomes null.
     */
    companion object InstructionsLookup {
        private fun interest(state: MaturityInstructionsState): InterestViewModel? =
            state.viewModel?.interest

        private fun principal(state: MaturityInstructionsState): PrincipalViewModel? =
            state.viewModel?.principal

        fun indexOfTerm(viewModelsListData: List<InstructionRow>?): Int {
            return viewModelsListData?.indexOfFirst {
                it is TermViewModel
            } ?: -1
        }

        fun indexOfInterestAction(viewModelsListData: List<InstructionRow>?): Int {
            return viewModelsListData?.indexOfFirst {
                it is ActionViewModel && it.type == Type.INTEREST
            } ?: -1
        }

        fun indexOfTarget(viewModelsListData: List<InstructionRow>?): Int {
            return viewModelsListData?.indexOfFirst {
                it is TargetViewModel
            } ?: -1
        }

        fun indexOfTermOrTarget(viewModelsListData: List<InstructionRow>?): Int {
            // Prefers a term row, and otherwise returns the first target row of any type.
            val index = indexOfTerm(viewModelsListData)
            return if (index == -1) {
                indexOfTarget(viewModelsListData)
            } else {
                index
            }
        }

        fun indexOfPrincipalAction(viewModelsListData: List<InstructionRow>?): Int {
            return viewModelsListData?.indexOfFirst {
                it is ActionViewModel && it.type == Type.PRINCIPAL
            } ?: -1
        }

        fun indexOfPrincipalTarget(viewModelsListData: List<InstructionRow>?): Int {
            return viewModelsListData?.indexOfFirst {
                it is TargetViewModel && it.type == Type.PRINCIPAL
            } ?: -1
        }

        fun indexOfInterestTarget(viewModelsListData: List<InstructionRow>?): Int {
            return viewModelsListData?.indexOfFirst {
                it is TargetViewModel && it.type == Type.INTEREST
            } ?: -1
        }

        fun indexOfInterestFrequency(viewModelsListData: List<InstructionRow>?): Int {
            return viewModelsListData?.indexOfFirst {
                it is InterestFrequencyViewModel
            } ?: -1
        }

        fun term(viewModelsListData: List<InstructionRow>?): TermViewModel? {
            return viewModelsListData?.getOrNull(indexOfTerm(viewModelsListData)) as? TermViewModel
        }

        fun interestTarget(viewModelsListData: List<InstructionRow>?): TargetViewModel? {
            return viewModelsListData?.getOrNull(
                indexOfInterestTarget(viewModelsListData)
            ) as? TargetViewModel
        }

        fun principalTarget(viewModelsListData: List<InstructionRow>?): TargetViewModel? {
            return viewModelsListData?.getOrNull(
                indexOfPrincipalTarget(viewModelsListData)
            ) as? TargetViewModel
        }

        fun interestAction(viewModelsListData: List<InstructionRow>?): ActionViewModel? {
            return viewModelsListData?.getOrNull(
                indexOfInterestAction(viewModelsListData)
            ) as? ActionViewModel
        }

        fun interestFrequency(viewModelsListData: List<InstructionRow>?): InterestFrequencyViewModel? {
            return viewModelsListData?.getOrNull(
                indexOfInterestFrequency(viewModelsListData)
            ) as? InterestFrequencyViewModel
        }

        fun principalAction(viewModelsListData: List<InstructionRow>?): ActionViewModel? {
            return viewModelsListData?.getOrNull(
                indexOfPrincipalAction(viewModelsListData)
            ) as? ActionViewModel
        }

        fun isReinvestSelected(viewModelsListData: List<InstructionRow>?): Boolean {
            // True only when the principal action row exists and its key is REINVEST.
            val action = principalAction(viewModelsListData)?.key
            return action != null && action == Action.REINVEST.value
        }

        fun buildTarget(
            account: Account,
            type: Type
        ): TargetViewModel {
            return TargetViewModel(
                accountIdentifier = account.identifier,
                accountNumber = account.number,
                name = account.name,
                type = type
            )
        }
    }

    /**
     * Defaults to marking controls as loading. showInstructions passes false once data has
     * arrived.
     */
    private fun setControlsLoading(isLoading: Boolean = true) {
        view.setVisible(!isLoading)
        view.setFieldEnabled(isLoading)
    }

    /**
     * True for a null or empty list. Otherwise every term, frequency, action and target row must
     * have showValidationError unset, and other row types always pass.
     */
    fun areAllRowsValid(): Boolean =
        viewModels()?.all { viewModel ->
            when (viewModel) {
                is TermViewModel -> !viewModel.errorMetaData.showValidationError
                is InterestFrequencyViewModel -> !viewModel.errorMetaData.showValidationError
                is ActionViewModel -> !viewModel.errorMetaData.showValidationError
                is TargetViewModel -> !viewModel.errorMetaData.showValidationError
                else -> true
            }
        } ?: true
}
