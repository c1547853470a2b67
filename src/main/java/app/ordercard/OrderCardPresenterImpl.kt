/*
 * Holds the order-card selections (linked cheque account, linked savings account, name on card and
 * card design) in memory and pushes them to an OrderCardEventsHandler view. State arrives in bulk
 * through showOrderCardState or restoreState, and one field at a time through onAccountChosen,
 * selectAccount, showTitle and showCardDesign. onResume then re-renders the name and both account
 * hints. attachView must run before any method that touches view, because view is lateinit.
 * getState packs the four fields back into an OrderCardState, so restoring that state reproduces
 * the same selections.
 */
package app.ordercard

import app.base2.BaseView
import app.calravo.contracts.OrderCardEventsHandler
import app.calravo.contracts.OrderCardNavigator
import app.support.StringUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.cards.states.LinkedAccountType
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardAccountOptionsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.calravo.enums.CardProductIdentifiers
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.OrderCardState
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.OrderCardLinkedAccountViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose

class OrderCardPresenterImpl : OrderCardNavigator {

    /**
     * Set only by attachView, and the cast throws ClassCastException for any other view type; a
     * call that uses view before attachView throws UninitializedPropertyAccessException.
     */
    private lateinit var view: OrderCardEventsHandler

    /**
     * All four selections start null, meaning nothing is chosen, and hideProgress clears them
     * together; the eligibility and isLoggedIn checks treat null or empty values as missing.
     */
    private var chequeAccount: OrderCardLinkedAccountViewModelData? = null
    private var savingsAccount: OrderCardLinkedAccountViewModelData? = null
    private var nameOnCard: String? = null
    private var cardDesign: SelreMexViewModelData? = null

    override fun attachView(view: BaseView) {
        this.view = view as OrderCardEventsHandler
    }

    override fun onResume() {
        refreshViews()
    }

    /**
     * Overwrites all four fields, nulls included, without rendering anything; the view catches up
     * on the next onResume.
     */
    override fun showOrderCardState(orderCardState: OrderCardState) {
        chequeAccount = orderCardState.chequeAccountLinked
        savingsAccount = orderCardState.savingsAccountLinked
        nameOnCard = orderCardState.selectedName
        cardDesign = orderCardState.cardDesignViewModelData
    }

    private fun buildAccountSelectorConfig(
        accountType: LinkedAccountType,
        purpose: AccountSelectorPurpose,
        selectedAccountId: String?
    ): AccountSelectorConfig {
        // The two branches differ only in the title resource and the label text; both share the
        // no-accounts message and pass null as the fifth argument.
        return when (accountType) {
            LinkedAccountType.CHQ -> AccountSelectorConfig(
                R.string.kb_select_cheque_title,
                R.string.kb_you_have_no_accounts_linked_to_card,
                "Select Cheque (CHQ)",
                purpose,
                null,
                selectedAccountId
            )
            LinkedAccountType.SAV -> AccountSelectorConfig(
                R.string.kb_select_savings_title,
                R.string.kb_you_have_no_accounts_linked_to_card,
                "Select Savings (SAV)",
                purpose,
                null,
                selectedAccountId
            )
        }
    }

    private fun buildAccountSelectorBundle(
        accountType: LinkedAccountType,
        purpose: AccountSelectorPurpose,
        selectedAccountId: String?
    ): CardDetailsAccountSelectorBundle {
        val config = buildAccountSelectorConfig(accountType, purpose, selectedAccountId)
        // These locals shadow the fields and keep only identifiers, so the selector receives
        // account ids rather than display names.
        val chequeAccount = chequeAccount?.getIdentifier()
        val savingsAccount = savingsAccount?.getIdentifier()
        // With no cheque account linked the cheque slot is null; in both branches the first option
        // slot is null and the last flag is false.
        return if (chequeAccount == null) {
            CardDetailsAccountSelectorBundle(
                config,
                CardAccountOptionsViewModelData(null, null, savingsAccount),
                accountType,
                false
            )
        } else {
            CardDetailsAccountSelectorBundle(
                config,
                CardAccountOptionsViewModelData(null, chequeAccount, savingsAccount),
                accountType,
                false
            )
        }
    }

    /**
     * Replaces the linked cheque account without re-rendering; its hint updates on the next
     * refreshViews.
     */
    override fun onAccountChosen(chqAccount: Account) {
        chequeAccount = OrderCardLinkedAccountViewModelData(chqAccount.name, chqAccount.identifier)
    }

    /**
     * Renders the name and the two account hints only; the card design is rendered separately,
     * through showMessage.
     */
    private fun refreshViews() {
        showNameOnCard()
        updateHints()
    }

    private fun updateHints() {
        updateChequeHint()
        updateSavingsHint()
    }

    private fun showCardDesign() {
        when {
            // With no design, the empty state is hidden and then shown, so it ends up visible.
            cardDesign == null -> {
                view.hideEmptyState()
                view.showEmptyState()
            }
            else -> view.submitCardDesign(cardDesign!!)
        }
    }

    private fun updateChequeHint() {
        view.showResourceMessage(R.string.kb_required_text, chequeAccount?.getAccountName())
    }

    private fun showNameOnCard() {
        view.showFieldError(R.string.kb_select_text, nameOnCard)
    }

    private fun updateSavingsHint() {
        view.showTitleResource(R.string.kb_optional_text, savingsAccount?.getAccountName())
    }

    override fun isProductAvailable(productIdentifier: String?): Boolean {
        // For example, a name and a cheque id give true for a product where isVisaDebit is false;
        // for the product where it holds, the same inputs give false until cardDesign carries a
        // non-empty design string.
        var eligible = StringUtils.isNotEmpty(nameOnCard) && StringUtils.isNotEmpty(chequeAccount?.getIdentifier())
        if(isVisaDebit(productIdentifier)) {
            eligible = eligible && StringUtils.isNotEmpty(cardDesign?.getCardDesign())
        }
        return eligible
    }

    override fun openAccountSelector(purpose: AccountSelectorPurpose, selectedAccountId: String?) {
        // Always opens the selector for the cheque type, passing along the caller's purpose and
        // preselected id.
        view.returnCardDetailsSelection(buildAccountSelectorBundle(LinkedAccountType.CHQ, purpose, selectedAccountId))
    }

    override fun selectAccount(savAccount: Account) {
        this.savingsAccount =
            OrderCardLinkedAccountViewModelData(savAccount.name, savAccount.identifier)
    }

    override fun isLoggedIn(): Boolean {
        // True as soon as any one selection is non-empty, so a savings account alone is enough;
        // false only when all four are null or empty.
        return StringUtils.isNotEmpty(nameOnCard)
                || StringUtils.isNotEmpty(cardDesign?.getCardDesign())
                || StringUtils.isNotEmpty(chequeAccount?.getIdentifier())
                || StringUtils.isNotEmpty(savingsAccount?.getIdentifier())
    }

    override fun getState(): BaseState =
        OrderCardState(
            chequeAccount,
            savingsAccount,
            nameOnCard,
            cardDesign
        )

    override fun navigateBack() {
        // Clears only the name, leaving the accounts and the design, and at once re-renders the
        // name field with null.
        nameOnCard = null
        showNameOnCard()
    }

    override fun returnAccountSelection(purpose: AccountSelectorPurpose, selectedAccountId: String?) {
        // Same bundle as openAccountSelector but for the savings type, sent through
        // openCardDetailsSelector instead.
        view.openCardDetailsSelector(buildAccountSelectorBundle(LinkedAccountType.SAV, purpose, selectedAccountId))
    }

    override fun showCardDesign(cardDesignData: SelreMexViewModelData) {
        this.cardDesign = cardDesignData
    }

    override fun showTitle(nameOnCard: String) {
        // Unlike the account setters and showCardDesign, this renders the new value straight away.
        this.nameOnCard = nameOnCard
        view.showFieldError(R.string.kb_select_text, nameOnCard)
    }

    override fun showProgress() {
        when {
            // Without a chosen design a placeholder value is built here, so the view always
            // receives a non-null preview.
            cardDesign == null -> view.showDesignPreview(SelreMexViewModelData(0, ""))
            else -> view.showDesignPreview(cardDesign!!)
        }
    }

    fun isVisaDebit(productIdentifier: String?): Boolean {
        // Exact string equality against the identifier of CardProductIdentifiers.VISA_DEBIT_CARD.
        return productIdentifier == CardProductIdentifiers.VISA_DEBIT_CARD.identifier
    }

    override fun resolveProductIdentifier(selectedProductIdentifier: String?): String? {
        return when {
            // When isVisaDebit holds, cardDesign must already be set or the !! throws
            // NullPointerException; any other product gets the design string or null.
            isVisaDebit(selectedProductIdentifier) -> cardDesign!!.getCardDesign()
            else -> cardDesign?.getCardDesign()
        }
    }

    override fun showError(displayableAddress: String) {
        // first line on its own, the rest kept together
        val splitBranchAddress = displayableAddress.split("\n", limit = 2)
        // For example, "a\nb\nc" gives ["a", "b\nc"], and a string with no newline gives a
        // one-element list.
        view.showOptions(splitBranchAddress)
    }

    override fun showMessage(productIdentifier: String?) {
        // Only when isVisaDebit holds is the dialog dismissed and the card design rendered; any
        // other identifier, null included, clears the form.
        if (isVisaDebit(productIdentifier)) {
            view.dismissDialog()
            showCardDesign()
        } else {
            view.clearForm()
        }
    }

    override fun showAccountList(list: List<String>?) {
        // A null list is ignored and leaves the view unchanged, while an empty list is still
        // passed on.
        if (list != null) {
            view.showBranchList(list)
        }
    }

    override fun hideProgress() {
        // clear all selections and refresh views
        chequeAccount = null
        savingsAccount = null
        nameOnCard = null
        cardDesign = null
        refreshViews()
    }

    override fun onStop() {

    }

    override fun onCreate() {
    }

    /**
     * Any state that is null or not an OrderCardState is ignored, and nothing is rendered here.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? OrderCardState)?.let { showOrderCardState(it) }
    }
}
