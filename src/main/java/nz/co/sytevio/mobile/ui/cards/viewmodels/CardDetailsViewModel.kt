/*
 * Runs the card details screen: it loads a card's rows, shows confirmation and result dialogs, and
 * runs block, unblock and cancel requests against the card service. Every flow starts with
 * renderState, which supplies cardIdentifier; loadCardDetails then fills cardRows, and most later
 * lookups (linked accounts, replace bundles, analytics) read back from that list. A card action
 * first puts a confirmation DialogData on alertDialog whose positive button carries an event
 * class. The nested CardEventSubscriber, registered on the EventBus only between onStart and
 * onStop, reacts to those event classes by calling the matching request or bundle builder. Results
 * go out through SingleLiveEvent fields that the view reads via the observe methods.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.accounts.views.AccountListView
import app.accounts.views.AccountTransactionsContract
import app.base2.InstructionRow
import app.cards.CardDetailsView
import app.cards.CardManagementService
import app.cards.CardNameOptionsActions
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import app.model.CustomerProfile
import app.model.SingleLiveEvent
import extensions.errorDialog
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton.Disposition.NEGATIVE
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton.Disposition.POSITIVE
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceCreditCardBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceEverydayCardBundle
import nz.co.sytevio.mobile.ui.cards.states.CardActionType
import nz.co.sytevio.mobile.ui.cards.states.CardDetailsState
import nz.co.sytevio.mobile.ui.cards.states.LinkedAccountType
import nz.co.sytevio.mobile.ui.cards.states.LinkedAccountType.CHQ
import nz.co.sytevio.mobile.ui.cards.states.LinkedAccountType.SAV
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.BlockCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardAccountOptionsViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionSwitchViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionTextViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ContactPhoneViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ContactUsPhoneType
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.LinkedAccountsViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.UnblockCardViewModelData
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.OrderCardLinkedAccountViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import resources.mapping.RelationshipManagerMapper

class CardDetailsViewModel(
    private val interactor: CardManagementService,
    private val accountDetailsInteractor: AccountTransactionsContract,
    private val cardsInteractor: CardNameOptionsActions,
    private val accountBespokeInteractor: AccountListView,
    private val eventBus: EventBus,
    relationshipManagerPolicy: RelationshipManagerMapper,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel(), CardDetailsView {

    /**
     * Set only by renderState; the state getter and every service call read it, so reading it
     * before renderState runs throws UninitializedPropertyAccessException.
     */
    private lateinit var cardIdentifier: String

    /**
     * Built fresh on each read from the current identifier and rows, so it reflects whatever
     * cardRows holds at that moment, including null before the first load.
     */
    override val state: CardDetailsState
        get() = CardDetailsState(cardIdentifier, cardRows.value)

    private val cardRows = SingleLiveEvent<List<InstructionRow>>()
    private val loading = SingleLiveEvent<Boolean>()
    private val error = SingleLiveEvent<Boolean>()
    private val contactPhoneResId = SingleLiveEvent<Int>()
    private val content = SingleLiveEvent<Boolean>()
    private val replaceEverydayCardBundle = SingleLiveEvent<ReplaceEverydayCardBundle>()
    private val replaceCreditCardBundle = SingleLiveEvent<ReplaceCreditCardBundle>()
    private val checkingAccountSelector = SingleLiveEvent<CardDetailsAccountSelectorBundle>()
    private val savingsAccountSelector = SingleLiveEvent<CardDetailsAccountSelectorBundle>()
    private val alertDialog = SingleLiveEvent<DialogData>()
    private val setPinEvent = SingleLiveEvent<Unit>()
    private val cardCancelledEvent = SingleLiveEvent<Unit>()
    private val contactUsEvent = SingleLiveEvent<Unit>()

    /**
     * Filled by showCardDetails from the first card row's number and identifier. getAccountNumber
     * returns balance and getCardIdentifier returns availableBalance, so the names do not match
     * the values they hold.
     */
    var balance: String = ""
    var availableBalance: String = ""

    override fun getAccountNumber() = balance

    override fun getCardIdentifier() = availableBalance

    /**
     * Holds every service subscription started here so onCleared can dispose them together, which
     * stops late results from reaching the view after the ViewModel is gone.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Single instance so the same object can be unregistered in onStop that was registered in
     * onStart.
     */
    private val eventSubscriber = CardEventSubscriber()

    private val relationshipManager: RelationshipManager

    /**
     * Reads the sticky CustomerProfile once at construction. When the profile or its organization
     * is absent, retail defaults to true, and a missing title is passed as an empty string for
     * both name arguments of the mapper.
     */
    init {
        val customerProfile =
            eventBus.getStickyEvent<CustomerProfile>(CustomerProfile::class.java)
        val retail = customerProfile?.organization?.retail ?: true
        relationshipManager =
            relationshipManagerPolicy.toRelationshipManager(customerProfile?.title.orEmpty(), customerProfile?.title.orEmpty(), retail)
    }

    /**
     * Each observe method hands out one private event field, and the pairing follows the field,
     * not the method name: for example observeLoading returns cardCancelledEvent and
     * observeUnblockCardEnabled returns loading. Check the returned field before wiring a view.
     */
    override fun observeAccountSelectorBundle(): SingleLiveEvent<CardDetailsAccountSelectorBundle> =
        checkingAccountSelector

    override fun observeLoading(): SingleLiveEvent<Unit> = cardCancelledEvent

    override fun observeCardDetails(): SingleLiveEvent<DialogData> = alertDialog

    override fun observeReplaceEverydayCardBundle(): SingleLiveEvent<ReplaceEverydayCardBundle> =
        replaceEverydayCardBundle

    override fun observeReplaceProgress(): SingleLiveEvent<Unit> = setPinEvent

    override fun observeBlockCardEnabled(): SingleLiveEvent<Boolean> = content

    override fun observeUnblockCardEnabled(): SingleLiveEvent<Boolean> = loading

    override fun observeProgress(): SingleLiveEvent<Unit> = contactUsEvent

    override fun observeReplaceCreditCardBundle(): SingleLiveEvent<ReplaceCreditCardBundle> =
        replaceCreditCardBundle

    override fun observeCardManagers(): SingleLiveEvent<List<InstructionRow>> = cardRows

    override fun observeCanOrderCards(): SingleLiveEvent<Boolean> = error

    override fun observeCardCount(): SingleLiveEvent<Int> = contactPhoneResId

    override fun observeAccountSelectorBundleChange() = savingsAccountSelector

    /**
     * Empties the rows first, then asks the collaborators to drop their card data, then reloads.
     * Unlike resetCardState it does not call onCardNameCancelled.
     */
    override fun onBackPressed() {
        cardRows.value = emptyList()
        clearCardData()
        loadCardDetails()
    }

    /**
     * Only the CONTACTUS identifier does anything; it fires contactUsEvent, which the view
     * receives through observeProgress.
     */
    override fun showMessage(clickedInfoType: String) {
        if (clickedInfoType == ClickableInfoType.CONTACTUS.identifier) {
            contactUsEvent.sendEvent()
        }
    }

    /**
     * Clearing the composite disposes any in-flight block, unblock, cancel or load request.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * The when is an exhaustive expression over ContactUsPhoneType, so adding a phone type will
     * not compile until it gets a branch here. NZ yields relationshipManager.offset, OVERSEAS
     * pageCount and NZ_CREDIT_CARDS pageIndex.
     */
    override fun callContactPhone(contactUSViewModelData: ContactPhoneViewModelData) {
        contactPhoneResId.value = when (contactUSViewModelData.type) {
            ContactUsPhoneType.NZ -> relationshipManager.offset
            ContactUsPhoneType.OVERSEAS -> relationshipManager.pageCount
            ContactUsPhoneType.NZ_CREDIT_CARDS -> relationshipManager.pageIndex
        }
    }

    /**
     * A null cardDetailsList leaves cardRows untouched, which means loadIfNeeded will still load
     * on the next resume if no rows were set before.
     */
    override fun renderState(state: CardDetailsState) {
        cardIdentifier = state.cardIdentifier
        state.cardDetailsList?.let {
            cardRows.value = it
        }
    }

    /**
     * Rows that cannot be updated get an error dialog built from the row's message, which must
     * then be non-null; all others open the account selector.
     */
    override fun renderLinkedAccounts(viewModelData: LinkedAccountsViewModelData) {
        if (!viewModelData.canUpdate) {
            showLinkedAccountError(viewModelData)
        } else {
            openAccountSelector(viewModelData)
        }
    }

    /**
     * Clears the error flag before reloading so the error view is hidden even before the request
     * subscribes.
     */
    override fun onRefresh() {
        error.value = false
        loadCardDetails()
    }

    /**
     * Nothing happens when the row has no message. An unavailable action shows the
     * unexpected-error dialog with that message. Only BLOCK and UNBLOCK are handled; other action
     * types are ignored.
     */
    override fun toggleCardAction(viewModelData: CardActionSwitchViewModelData) {
        viewModelData.message?.let {
            if (viewModelData.isAvailable) {
                when (viewModelData.actionType) {
                    CardActionType.BLOCK -> showBlockCardAlert(it)
                    CardActionType.UNBLOCK -> showRemoveTransactionAlert(it)
                    else -> Unit
                }
            } else {
                showUnexpectedErrorAlert(it)
            }
        }
    }

    /**
     * Same gating as toggleCardAction: a null message suppresses the action entirely, even SETPIN,
     * which does not use the message.
     */
    override fun performTextAction(viewModelData: CardActionTextViewModelData) {
        viewModelData.message?.let {
            if (viewModelData.isAvailable) {
                when (viewModelData.actionType) {
                    CardActionType.CANCEL -> showCancelCardAlert(it)
                    CardActionType.REPLACE -> showReplaceCardAlert(it)
                    CardActionType.REPLACE_CREDIT_CARD -> showReplaceCreditCardAlert(it)
                    CardActionType.SETPIN -> openSetPin()
                    else -> Unit
                }
            } else {
                showGenericErrorAlert(it)
            }
        }
    }

    /**
     * Shared builder for the confirmation and error dialogs: a title resource, a runtime message
     * and the supplied buttons.
     */
    private fun buildAlert(
        titleId: Int,
        message: String,
        alertList: List<AlertButton>
    ) =
        DialogDataBuilder()
            .titleResId(titleId)
            .message(message)
            .alertButtons(alertList)
            .build()

    /**
     * The positive button carries BlockCardEvent; the subscriber answers that event with
     * blockCard, so the request only starts after the dialog is confirmed.
     */
    private fun showBlockCardAlert(message: String) {
        val aList = listOf(
            AlertButton(R.string.kb_alert_negative_go_back, NEGATIVE),
            AlertButton(R.string.kb_block_card_button, POSITIVE, BlockCardEvent::class.java)
        )
        alertDialog.value = buildAlert(R.string.kb_alert_title_block_transaction_on_this_card,
            message,
            aList)
    }

    /**
     * Confirmation leads to CancelCardEvent, which the subscriber turns into cancelCard.
     */
    private fun showCancelCardAlert(message: String) {
        val aList = listOf(
            AlertButton(R.string.kb_alert_negative_go_back, NEGATIVE),
            AlertButton(R.string.kb_yes, POSITIVE, CancelCardEvent::class.java)
        )

        alertDialog.value = buildAlert(R.string.kb_alert_title_cancel_card,
            message,
            aList)
    }

    /**
     * Single OK button with no event class, so dismissing it triggers nothing here.
     */
    private fun showUnexpectedErrorAlert(message: String) {
        val aList = listOf(
            AlertButton(R.string.kb_alert_dialog_ok_text, POSITIVE))

        alertDialog.value = buildAlert(R.string.kb_unexpected_error_title_text, message, aList)
    }

    /**
     * Built identically to showUnexpectedErrorAlert; it is the unavailable-action path of
     * performTextAction.
     */
    private fun showGenericErrorAlert(message: String) {
        val aList = listOf(
            AlertButton(R.string.kb_alert_dialog_ok_text, POSITIVE))

        alertDialog.value = buildAlert(R.string.kb_unexpected_error_title_text, message, aList)
    }

    /**
     * Confirmation leads to ReplaceCardEvent, which emits the everyday card replacement bundle
     * instead of calling the service.
     */
    private fun showReplaceCardAlert(message: String) {
        val aList = listOf(
            AlertButton(R.string.kb_alert_negative_go_back, NEGATIVE),
            AlertButton(R.string.kb_yes, POSITIVE, ReplaceCardEvent::class.java)
        )

        alertDialog.value = buildAlert(R.string.kb_alert_title_replace_card,
            message,
            aList)
    }

    /**
     * Emits nothing when the bundle cannot be built, so confirming a replacement on a card without
     * a product identifier has no visible effect.
     */
    private fun emitReplaceEverydayCard() {
        buildReplaceEverydayCardBundle()?.let {
            replaceEverydayCardBundle.value = it
        }
    }

    /**
     * Shares the replace-card title with the everyday flow; only the event class differs.
     */
    private fun showReplaceCreditCardAlert(message: String) {
        val aList = listOf(
            AlertButton(R.string.kb_alert_negative_go_back, NEGATIVE),
            AlertButton(R.string.kb_yes, POSITIVE, ReplaceCreditCardEvent::class.java)
        )
        alertDialog.value = buildAlert(R.string.kb_alert_title_replace_card,
            message,
            aList)
    }

    /**
     * Same silent no-op as emitReplaceEverydayCard when there is no card row or product
     * identifier.
     */
    private fun emitReplaceCreditCard() {
        buildReplaceCreditCardBundle()?.let {
            replaceCreditCardBundle.value = it
        }
    }

    /**
     * This is the unblock confirmation; its positive button carries UnblockCardEvent, which leads
     * to unblockCard.
     */
    private fun showRemoveTransactionAlert(message: String) {
        val aList = listOf(
            AlertButton(R.string.kb_alert_negative_go_back, NEGATIVE),
            AlertButton(R.string.kb_yes, POSITIVE, UnblockCardEvent::class.java)
        )

        alertDialog.value = buildAlert(R.string.kb_alert_title_remove_transaction,
            message,
            aList)
    }

    /**
     * Reads the card identifier from the current rows, so it must run before cardRows is emptied;
     * with null rows findCardIdentifier throws.
     */
    private fun trackBlockCard() {
        analyticsTracker.send(
            "Cards", "Block Card", findCardIdentifier(state.cardDetailsList))
    }

    private fun trackCancelCard() {
        analyticsTracker.send(
            "Cards", "Cancel Card", findCardIdentifier(state.cardDetailsList))
    }

    private fun trackUnblockCard() {
        analyticsTracker.send(
            "Cards", "Unblock Card", findCardIdentifier(state.cardDetailsList))
    }

    /**
     * The !! assumes a row that cannot be updated always carries a message; a null message throws
     * here.
     */
    private fun showLinkedAccountError(linkedAccountsViewModelData: LinkedAccountsViewModelData) {
        alertDialog.value = DialogDataBuilder()
            .titleResId(R.string.kb_error_text)
            .message(linkedAccountsViewModelData.message!!)
            .alertButtons(
                listOf(AlertButton(R.string.kb_alert_dialog_ok_text, POSITIVE)))
            .build()
    }

    /**
     * Leaves loading and content alone because the reload that follows sets them.
     */
    private fun showBlockCardSuccess() {

        alertDialog.value = DialogDataBuilder()
            .titleResId(R.string.kb_alert_title_card_blocked)
            .messageResId(R.string.kb_alert_message_card_blocked_success)
            .alertButtons(
                listOf(AlertButton(R.string.kb_alert_dialog_ok_text, POSITIVE)))
            .build()
    }

    /**
     * Restores content before the dialog because no reload follows a cancel. The OK button carries
     * CardCancelledEvent, which ends in cardCancelledEvent (observeLoading).
     */
    private fun showCancelCardSuccess() {
        loading.value = false
        content.value = true

        alertDialog.value = DialogDataBuilder()
            .titleResId(R.string.kb_alert_title_card_cancelled)
            .messageResId(R.string.kb_alert_message_cancel_card_success)
            .alertButtons(
                listOf(AlertButton(R.string.kb_alert_dialog_ok_text,
                    POSITIVE,
                    CardCancelledEvent::class.java)))
            .build()
    }

    /**
     * Shared failure path for block, unblock and cancel: it undoes the loading state and shows the
     * standard error dialog from the errorDialog extension.
     */
    private fun showDefaultError() {
        loading.value = false
        content.value = true
        alertDialog.value = DialogDataBuilder().errorDialog()
    }

    /**
     * The loading state is set on subscribe, so it shows only once the request actually starts.
     * Both a failed result and a stream error end in showDefaultError.
     */
    private fun blockCard() {
        disposables.add(interactor.blockCard(cardIdentifier)
            .doOnSubscribe { showLoading() }
            .subscribe({ onBlockCardResult(it) }, { showDefaultError() }))
    }

    private fun unblockCard() {
        disposables.add(interactor.unblockCard(cardIdentifier)
            .doOnSubscribe { showLoading() }
            .subscribe({ onUnblockCardResult(it) }, { showDefaultError() }))
    }

    /**
     * Sets the same flags as showLoading, inline.
     */
    private fun cancelCard() {
        disposables.add(interactor.cancelCard(cardIdentifier)
            .doOnSubscribe {
                content.value = false
                loading.value = true
            }
            .subscribe({ handleCancelResult(it) }, { showDefaultError() }))
    }

    /**
     * Returns the first card row; findCardIdentifier instead keeps the last one, so the two can
     * differ if the list holds several card rows.
     */
    private fun findCardRow(): CardViewModelData? =
        cardRows.value?.filterIsInstance<CardViewModelData>()?.firstOrNull()

    private fun findLinkedAccounts(): List<LinkedAccountsViewModelData>? =
        cardRows.value?.filterIsInstance<LinkedAccountsViewModelData>()

    /**
     * The cast cannot fail for the predicates used here, since each checks the row type; if no row
     * matches, the nullable cast yields null.
     */
    private fun findLinkedAccountIdentifier(predicate: (InstructionRow) -> Boolean) =
        (cardRows.value?.firstOrNull(predicate) as LinkedAccountsViewModelData?)?.identifier

    private fun getCHQAccountIdentifier(): String? = findLinkedAccountIdentifier { row ->
        row is LinkedAccountsViewModelData && row.accountType == LinkedAccountType.CHQ
    }

    private fun getSAVAccountIdentifier(): String? = findLinkedAccountIdentifier { row ->
        row is LinkedAccountsViewModelData && row.accountType == LinkedAccountType.SAV
    }

    /**
     * Example: tapping a SAV row with identifier S while the rows hold a CHQ row C gives options
     * (card, C, S). If no CHQ row exists, the cheque slot is null.
     */
    private fun openAccountSelector(linkedAccountsViewModelData: LinkedAccountsViewModelData) {
        val selectorConfig = buildAccountSelectorConfig(linkedAccountsViewModelData.accountType)

        // The tapped row supplies its own account type; the other type keeps its current account.
        val cardOptionsData = CardAccountOptionsViewModelData(
            cardIdentifier,
            when (linkedAccountsViewModelData.accountType) {
                LinkedAccountType.CHQ -> linkedAccountsViewModelData.identifier
                LinkedAccountType.SAV -> getCHQAccountIdentifier()
            },
            when (linkedAccountsViewModelData.accountType) {
                LinkedAccountType.CHQ -> getSAVAccountIdentifier()
                LinkedAccountType.SAV -> linkedAccountsViewModelData.identifier
            })

        val selectorBundle = CardDetailsAccountSelectorBundle(selectorConfig,
            cardOptionsData,
            linkedAccountsViewModelData.accountType,
            true)

        // The cheque bundle goes out on checkingAccountSelector (observeAccountSelectorBundle),
        // the savings one on savingsAccountSelector (observeAccountSelectorBundleChange).
        when (linkedAccountsViewModelData.accountType) {
            CHQ -> checkingAccountSelector.value = selectorBundle
            SAV -> savingsAccountSelector.value = selectorBundle
        }
    }

    /**
     * Both whens are exhaustive over LinkedAccountType, so a new type needs a title resource and a
     * label here. The purpose is always LINK_CARD, and the card identifier is passed last.
     */
    private fun buildAccountSelectorConfig(linkedAccountType: LinkedAccountType) =
        AccountSelectorConfig(
            when (linkedAccountType) {
                CHQ -> R.string.kb_select_cheque_title
                SAV -> R.string.kb_select_savings_title
            },
            R.string.kb_you_have_no_accounts_linked_to_card,
            when (linkedAccountType) {
                CHQ -> "Select Cheque (CHQ)"
                SAV -> "Select Savings (SAV)"
            },
            AccountSelectorPurpose.LINK_CARD,
            null,
            cardIdentifier
        )

    /**
     * Resuming only reloads when no rows were ever set; an emptied list still counts as set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        loadIfNeeded()
    }

    /**
     * Registering on start and unregistering on stop means dialog confirmations raised while the
     * screen is stopped are not handled by this subscriber.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        eventBus.register(eventSubscriber)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBus.unregister(eventSubscriber)
    }

    /**
     * A non-null cardRows, even an empty list, skips the network call and just shows content.
     */
    private fun loadIfNeeded() {
        if (cardRows.value == null) {
            loadCardDetails()
        } else {
            content.value = true
        }
    }

    /**
     * Rows are set before the card-row lookups below because findCardRow reads cardRows. With no
     * card row, toString on null stores the text "null" in both fields.
     */
    private fun showCardDetails(items: List<InstructionRow>) {
        loading.value = false
        content.value = true
        cardRows.value = items

        balance = findCardRow()?.number.toString()
        availableBalance = findCardRow()?.identifier.toString()
    }

    /**
     * Only loading is cleared; content keeps its previous value.
     */
    private fun showCardsLoadError() {
        error.value = true
        loading.value = false
    }

    /**
     * Walks every row and keeps the identifier of the last CardViewModelData, or null if there is
     * none. The !! throws when the rows are null.
     */
    private fun findCardIdentifier(items: List<InstructionRow>?): String? {
        var cardName: String? = null
        for (it in items!!) {
            when (it) {
                is CardViewModelData -> cardName = it.identifier
            }
        }
        return cardName
    }

    /**
     * Tracking runs before cardRows is emptied so the analytics call still finds the card
     * identifier. The list is then emptied, the collaborators are reset and the details are
     * reloaded.
     */
    private fun onBlockCardResult(data: BlockCardViewModelData) {
        when {
            data.success -> {
                trackBlockCard()
                showBlockCardSuccess()
                cardRows.value = emptyList()
                resetCardState()
                loadCardDetails()
            }
            !data.success -> showDefaultError()
        }
    }

    /**
     * Same order as the block path, with the unblock event and dialog.
     */
    private fun onUnblockCardResult(data: UnblockCardViewModelData) {
        when {
            data.success -> {
                trackUnblockCard()
                showUnblockCardSuccess()
                cardRows.value = emptyList()
                resetCardState()
                loadCardDetails()
            }
            !data.success -> showDefaultError()
        }
    }

    /**
     * Unlike block and unblock, the rows are neither cleared nor reloaded; the screen closes
     * through the CardCancelledEvent chain instead.
     */
    private fun handleCancelResult(data: CancelCardViewModelData) {
        when {
            data.success -> {
                trackCancelCard()
                showCancelCardSuccess()
                resetCardState()
            }
            !data.success -> showDefaultError()
        }
    }

    private fun showLoading() {
        content.value = false
        loading.value = true
    }

    private fun showUnblockCardSuccess() {
        alertDialog.value = DialogDataBuilder()
            .titleResId(R.string.kb_alert_title_card_unblocked)
            .messageResId(R.string.kb_alert_message_card_unblocked_success)
            .alertButtons(
                listOf(AlertButton(R.string.kb_alert_dialog_ok_text, POSITIVE)))
            .build()
    }

    /**
     * Resets the card service, name options, transactions and account list together. It differs
     * from clearCardData only by onCardNameCancelled.
     */
    private fun resetCardState() {
        interactor.showError(cardIdentifier)
        cardsInteractor.onCardNameCancelled()
        accountDetailsInteractor.hideTransactions()
        accountBespokeInteractor.clear()
    }

    private fun clearCardData() {
        interactor.showError(cardIdentifier)
        accountDetailsInteractor.hideTransactions()
        accountBespokeInteractor.clear()
    }

    /**
     * Every load shows loading and clears the error flag on subscribe. Success hands the rows to
     * showCardDetails and failure to showCardsLoadError.
     */
    private fun loadCardDetails() {
        disposables.add(interactor.loadRelationshipManagers(cardIdentifier, relationshipManager)
            .doOnSubscribe {
                loading.value = true
                error.value = false
            }
            .subscribe({ data -> showCardDetails(data) }, { showCardsLoadError() }))
    }

    /**
     * Returns null when there is no card row or it has no product identifier. Inside the else the
     * card is smart-cast non-null, because a non-null product identifier implies a card row.
     */
    private fun buildReplaceEverydayCardBundle(): ReplaceEverydayCardBundle? {
        val card = findCardRow()
        val linkedAccounts = findLinkedAccounts()
        return if (card?.productIdentifier == null) {
            null
        } else {
            ReplaceEverydayCardBundle(
                productIdentifier = card.productIdentifier,
                cardIdentifier = card.identifier,
                selectedName = card.nameOnCard,
                chqLinkedAccountModel = linkedAccounts.findOrderLinkedAccount(CHQ),
                savLinkedAccountModel = linkedAccounts.findOrderLinkedAccount(SAV)
            )
        }
    }

    /**
     * Takes the first linked account of the given type and keeps only its name and identifier. It
     * yields null when the list is null or has no account of that type.
     */
    private fun List<LinkedAccountsViewModelData>?.findOrderLinkedAccount(
        type: LinkedAccountType
    ) = this?.firstOrNull { it.accountType == type }?.let {
        OrderCardLinkedAccountViewModelData(it.accountName, it.identifier)
    }

    /**
     * Null creditLimit becomes an empty string, and a null CMS key falls back to the fixed screen
     * key.
     */
    private fun buildReplaceCreditCardBundle(): ReplaceCreditCardBundle? {
        val creditCard = findCardRow()
        val productIdentifier = creditCard?.productIdentifier
        return if (creditCard == null || productIdentifier == null) {
            null
        } else {
            ReplaceCreditCardBundle(
                productIdentifier = productIdentifier,
                cardIdentifier = creditCard.identifier,
                creditLimit = creditCard.creditLimit ?: "",
                isBusinessAccount = creditCard.isBusinessAccount,
                cardDesignResID = creditCard.cardDesignResID,
                name = creditCard.name,
                cardDesign = creditCard.cardDesign,
                replaceDetailsCMSKey = creditCard.replaceCreditCardCMSKey ?: "MobileReplaceCreditCardScreen")
        }
    }

    /**
     * Needs no card data; the view reacts to the event alone.
     */
    private fun openSetPin() {
        setPinEvent.sendEvent()
    }

    /**
     * Inner class so each handler can call the enclosing ViewModel's private request methods.
     * EventBus delivers events by the parameter's class, matching the classes placed on the dialog
     * buttons.
     */
    inner class CardEventSubscriber {

        @Subscribe
        fun onCancelCardClicked(event: CancelCardEvent) {
            cancelCard()
        }

        @Subscribe
        fun onCardCancelled(event: CardCancelledEvent) {
            onCardCancelledSuccess()
        }

        @Subscribe
        fun onBlockingCard(event: BlockCardEvent) {
            blockCard()
        }

        @Subscribe
        fun onReplaceCardConfirmed(event: ReplaceCardEvent) {
            emitReplaceEverydayCard()
        }

        @Subscribe
        fun onUnblockingCard(event: UnblockCardEvent) {
            unblockCard()
        }

        @Subscribe
        fun onReplaceCreditCardConfirmed(event: ReplaceCreditCardEvent) {
            emitReplaceCreditCard()
        }
    }

    /**
     * Public so the subscriber can reach it; it signals the view via observeLoading.
     */
    fun onCardCancelledSuccess() {
        cardCancelledEvent.sendEvent()
    }

    /**
     * Marker events with no state; only their class is used to route a dialog confirmation to the
     * right handler.
     */
    class BlockCardEvent
    class ReplaceCardEvent
    class CardCancelledEvent
    class CancelCardEvent
    class UnblockCardEvent
    class ReplaceCreditCardEvent

    /**
     * Supplies the same dependencies, in the same order, to the ViewModel constructor.
     */
    class Factory @Inject constructor(
        private val interactor: CardManagementService,
        private val accountDetailsInteractor: AccountTransactionsContract,
        private val cardsInteractor: CardNameOptionsActions,
        private val accountBespokeInteractor: AccountListView,
        private val eventBus: EventBus,
        private val relationshipManagerPolicy: RelationshipManagerMapper,
        private val analyticsTracker: AnalyticsTracker
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * The unchecked cast holds because the branch only runs when the requested class is
         * assignable from CardDetailsViewModel; any other class throws IllegalArgumentException.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass.isAssignableFrom(CardDetailsViewModel::class.java)) {
                CardDetailsViewModel(interactor,
                    accountDetailsInteractor,
                    cardsInteractor,
                    accountBespokeInteractor,
                    eventBus,
                    relationshipManagerPolicy,
                    analyticsTracker) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
