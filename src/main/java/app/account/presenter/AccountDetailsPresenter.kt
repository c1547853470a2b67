package app.account.presenter

import app.accounts.views.AccountDetailsScreen
import app.accounts.views.AccountOverviewView
import app.accounts.views.AccountTransactionsContract
import app.banking.repository.AccountsRepository
import app.base2.BaseView
import app.base2.InstructionRow
import app.cards.CardNameOptionsActions
import app.contract.AccountSelectEvent
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import images.AccountImageHelper
import app.payments.contract.TransferView
import charts.BarChartOptions
import charts.ChartOptions
import charts.ChartState
import charts.LineChartOptions
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.close.bundles.CloseAccountBundle
import nz.co.sytevio.mobile.ui.accounts.states.AccountDetailActionType
import nz.co.sytevio.mobile.ui.accounts.states.AccountDetailsState
import nz.co.sytevio.mobile.ui.accounts.states.MessageActionType
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailItem
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsActionViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsPaymentTypeViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsSectionFooterViewModel
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsBundle
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import resources.mapping.ProfileTracker

/**
 * Presenter for the account details screen. The account comes from AccountSelectEvent, and
 * transactions come from accountDetailsInteractor.
 */
class AccountDetailsPresenter(
    private val accountDetailsInteractor: AccountTransactionsContract,
    private val cardsInteractor: CardNameOptionsActions,
    private val accountsRepository: AccountsRepository,
    private val eventBus: EventBus,
    private val accountImageHelper: AccountImageHelper,
    private val shareAccountPolicy: ProfileTracker,
    private val nonThirdPartyActivities: Collection<String>,
    private val clientSession: TransferView
) : AccountDetailsScreen {

    /**
     * These lateinit fields must be set before use. attachView sets view, showAccountDetailsState
     * sets accountIdentifier before the first onResume, and onAccountLoaded sets account.
     */
    lateinit var view: AccountOverviewView
    lateinit var account: Account
    lateinit var accountIdentifier: String
    /**
     * Set by hideLoading and cleared by refreshAfterReturn once an account is loaded.
     * view.hideLoading therefore runs once per request, even when the request comes before the
     * account arrives.
     */
    private var refreshPending = false

    private var models: List<InstructionRow>? = null
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private var selectedPosition = -1
    /**
     * A separate subscriber object ties event delivery to the onResume/onStop window.
     */
    private val subscriber = AccountEventSubscriber()

    inner class AccountEventSubscriber {
        @Subscribe
        fun onAccountReturned(event: AccountSelectEvent) {
            // When flag is true, payload must be an Account, or the cast throws
            // ClassCastException.
            if (event.flag) {
                onAccountLoaded(event.value as Account)
            } else {
                view.refresh()
            }
        }

        @Subscribe
        fun onPayMinimumAmountClicked(event: LineChartOptions) {
            // Does nothing if transactions have not loaded yet or no row has this identifier.
            findPaymentType("PayMinimumPayment")?.apply { payAmountFromData(this) }
        }

        @Subscribe
        fun onPayOverdueAmountClicked(event: BarChartOptions) {
            findPaymentType("PayOverdueAmount")?.apply { payAmountFromData(this) }
        }

        @Subscribe
        fun onContactUsDialogButtonClicked(event: ChartState.ChartStateReady) {
            view.hideError()
        }
    }

    override fun closeScreen() {
        reloadDetails()
    }

    override fun hideEmptyState() {
        // The image is only set when clientSession reports no changes.
        if (!clientSession.hasChanges()) {
            view.setEnabled(accountImageHelper.hasAccountImage(account))
        }
    }

    override fun hideErrorMessage() {
        view.showDialog(account.name, account.number, account.identifier)
    }

    override fun hideLoading() {
        refreshPending = true
    }

    override fun hideRefreshing() {
        reloadData()
    }

    override fun hideRetryPrompt() {
        view.showStatus(account.identifier)
    }

    /**
     * Both branches show the value. Components outside nonThirdPartyActivities also trigger
     * showNoActivityError first.
     */
    override fun showFieldValue(componentName: String, nextIntent: Any) {
        when (componentName) {
            in nonThirdPartyActivities -> {
                view.showValue(nextIntent)
            }
            else -> {
                showNoActivityError()
                view.showValue(nextIntent)
            }
        }
    }

    override fun showPaymentType(paymentTypeModelData: AccountDetailsPaymentTypeViewModelData) {
        // The pair is (description, title), so info is the description.
        val (info, title) = getPaymentPair(paymentTypeModelData)
        // This runs before the null check on info. An unsupported actionIdentifier therefore
        // throws even when there is no description to show.
        val dialogEvent = paymentEventClass(paymentTypeModelData)
        info?.let {
            showPaymentAlert(title, info, dialogEvent)
        }
    }

    override fun showRetryPrompt() {
        setRefreshing(true)
        reloadData()
    }

    override fun showSectionFooter(footerViewModel: AccountDetailsSectionFooterViewModel) {
        if(footerViewModel.actionIdentifier == "ChangeTermDepositMaturityDetails") {
            view.showNickname(
                account.identifier)
        }
    }

    /**
     * The details are hidden only when isRefreshing is false. Both paths reload transactions for
     * the current account, so account must already be set.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (!isRefreshing) {
            view.hideDetails()
        }
        disposables.add(accountDetailsInteractor.loadTransactions(account)
            .subscribe({
                          showModels(it)
                      }, {
                          showError()
                      }))
    }

    override fun showTransaction(model: InstructionRow) {
        if (model is AccountDetailItem) {
            showItemAlert(model)
        }
    }

    /**
     * EventBus throws if an already registered subscriber registers again. onStop and onResume
     * must stay paired.
     */
    override fun onStop() {
        disposables.clear()
        eventBus.unregister(subscriber)
    }

    override fun showBalance(balance: Double) {
        payAmount(balance)
    }

    override fun showEmptyState() {
        view.showTitle(account.number)
    }

    override fun onResume() {
        // Registering before loading ensures an AccountSelectEvent posted during the load is
        // received.
        eventBus.register(subscriber)
        reloadDetails()
        refreshAfterReturn()
    }

    private fun refreshAfterReturn() {
        // The isInitialized check keeps the flag pending until an account exists. onAccountLoaded
        // retries it.
        if (refreshPending && this::account.isInitialized) {
            view.hideLoading()
            refreshPending = false
        }
    }

    override fun showContent() {
        view.showError()
    }

    override fun showLoading() {
        view.showProgress()
    }

    override fun showActions(actionData: AccountDetailsActionViewModelData) {
        when{
            // Closing the account takes precedence. A message alert appears only when closing is
            // not allowed.
            isCloseAccountAllowed(actionData.isAvailable, actionData.actionType) -> {
                openCloseAccount()
            }
            actionData.messageActionType != MessageActionType.NONE -> {
                // Any messageActionType other than NONE requires a non-null title and body.
                // Otherwise the !! throws a NullPointerException.
                showMessageAlert(actionData.messageTitle!!,
                    actionData.messageBody!!,
                    actionData.messageActionType)
            }
        }
    }

    override fun attachView(view: BaseView) {
        // Throws ClassCastException if the view is not an AccountOverviewView.
        this.view = view as AccountOverviewView
    }

    override fun showCard(cardData: CardViewModelData) {
        view.openCardDetails(CardDetailsBundle(cardData.identifier, cardData.name))
    }

    private fun showError() {
        view.refresh()
    }

    private fun isCloseAccountAllowed(isAvailable: Boolean, type: AccountDetailActionType): Boolean {
        return isAvailable
                && type == AccountDetailActionType.CLOSE_ACCOUNT
    }

    private fun openCloseAccount() {
        view.openCloseAccount(CloseAccountBundle(account.identifier))
    }

    private fun payAmount(balance: Double) {
        view.showBalanceForAccount(balance, account)
    }

    private fun showNoActivityError() {
        view.hideProgress()
    }

    private fun payAmountFromData(data: AccountDetailsPaymentTypeViewModelData) {
        payAmount(data.amount)
    }

    private fun showMessageAlert(title: String, body: String, actionType: MessageActionType) {
        val dialogData = createMessageAlert(title, body, actionType)
        view.showFrequency(dialogData)
    }

    private fun showSimpleAlert(title: String?, description: String?) {
        val dialogData = createSimpleAlert(title, description)
        view.showFrequency(dialogData)
    }

    private fun showItemAlert(item: AccountDetailItem) {
        val (info, title) = getItemPair(item)
        info?.let {
            showSimpleAlert(title, info)
        }
    }

    private fun showPaymentAlert(
        title: String?,
        description: String?,
        payDialogEventClass: Class<out ChartOptions>
    ) {
        val dialogData = createPaymentAlert(title, description, payDialogEventClass)
        view.showFrequency(dialogData)
    }

    private fun reloadData() {
        accountDetailsInteractor.hideTransactions()
        cardsInteractor.onCardNameCancelled()
        accountsRepository.refreshAccounts()
    }

    private fun showModels(model: List<InstructionRow>) {
        this.models = model
        view.showTransactionsForAccount(model, account)
    }

    private fun reloadDetails() {
        view.showNoCards()
        loadAccountDetails()
    }

    private fun onAccountLoaded(account: Account) {
        // The account is assigned before setRefreshing, because that call reads it.
        this.account = account
        setRefreshing(false)
        view.openAccount(account)
        if (shareAccountPolicy.isShareable(account)) {
            view.showEmptyState()
        }
        // Completes a refresh requested before this account arrived.
        refreshAfterReturn()
    }

    override fun showAccountDetailsState(accountDetailsState: AccountDetailsState) {
        accountIdentifier = accountDetailsState.accountIdentifier
    }

    private fun loadAccountDetails() {
        view.hideDetails()
        accountDetailsInteractor.showMessage(accountIdentifier)
    }

    private fun createSimpleAlert(title: String?, description: String?): DialogData =
        DialogDataBuilder().title(title)
            .message(description)
            .alertButtons(listOf(AlertButton(R.string.kb_alert_dialog_ok_text,
                AlertButton.Disposition.POSITIVE)))
            .build()

    private fun createPaymentAlert(
        title: String?,
        description: String?,
        payDialogEventClass: Class<out ChartOptions>
    ): DialogData =
        DialogDataBuilder()
            .title(title)
            .message(description)
            .alertButtons(listOf(AlertButton(R.string.kb_pay_now,
                AlertButton.Disposition.POSITIVE, payDialogEventClass),
            AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE)))
        .build()

    private fun createMessageAlert(
        title: String?,
        description: String?,
        tipType: MessageActionType
    ): DialogData =
        DialogDataBuilder()
            .title(title)
            .message(description)
            .alertButtons(buildAlertButtons(tipType))
            .build()

    private fun buildAlertButtons(tipType: MessageActionType): List<AlertButton> {
        return when (tipType) {
            // ChartStateReady is the event type handled by onContactUsDialogButtonClicked, which
            // hides the error.
            MessageActionType.CONTACT_US -> listOf(AlertButton(R.string.kb_cdd_positive_button,
                AlertButton.Disposition.NEGATIVE,
                ChartState.ChartStateReady::class.java),
                AlertButton(
                    R.string.kb_alert_dialog_ok_text,
                    AlertButton.Disposition.POSITIVE
                ))
            else -> listOf(AlertButton(
                R.string.kb_alert_dialog_ok_text,
                AlertButton.Disposition.POSITIVE)
            )
        }
    }

    /**
     * Only these two identifiers are handled, matching the event types the subscriber listens for.
     * Any other identifier throws.
     */
    private fun paymentEventClass(paymentTypeModelData: AccountDetailsPaymentTypeViewModelData): Class<out ChartOptions> =
        when (paymentTypeModelData.actionIdentifier) {
            "PayOverdueAmount" -> BarChartOptions::class.java
            "PayMinimumPayment" -> LineChartOptions::class.java
            else -> throw RuntimeException("Not yet supported")
        }

    private fun getItemPair(model: AccountDetailItem): Pair<String?, String?> {
        val description = model.additionalInformation
        val title = model.title
        return Pair(description, title)
    }

    private fun getPaymentPair(paymentTypeModelData: AccountDetailsPaymentTypeViewModelData): Pair<String?, String?> {
        val description = paymentTypeModelData.additionalInformation
        val title = paymentTypeModelData.title
        return Pair(description, title)
    }

    /**
     * Returns null before models are loaded. If several rows share the identifier, the first one
     * wins.
     */
    private fun findPaymentType(actionIdentifier: String): AccountDetailsPaymentTypeViewModelData? {
        return models?.firstOrNull {
            it is AccountDetailsPaymentTypeViewModelData
                    && it.actionIdentifier == actionIdentifier
        } as? AccountDetailsPaymentTypeViewModelData
    }
}
