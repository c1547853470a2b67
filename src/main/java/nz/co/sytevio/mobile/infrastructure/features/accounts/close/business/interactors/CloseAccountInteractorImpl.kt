/*
 * Drives an account-closing flow whose progress is a CloseAccountState, kept in a cache through
 * stateRepository and mirrored in memory. initiateCloseAccount or initiateCloseAccountWithState
 * seeds that state, and setTransferToAccount later adds a destination account. getBoTransferInfo,
 * getCloseAccountSummary and getCloseAccount read the state back through observeState and build a
 * summary, transfer details or the close result from it. All inner subscriptions are kept in one
 * disposable bag. Most failures reach callers as one generic Throwable, but summary request errors
 * are passed on unchanged.
 */
package nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.interactors

import app.accounts.views.AccountListView
import android.os.Parcelable
import app.cards.CardNameOptionsActions
import app.closeaccount.AccountClosingSummaryResponse
import app.closeaccount.CloseAccountRequest
import closeaccount2.CloseAccountByIdentifierUseCase
import closeaccount2.CloseAccountStateCache
import closeaccount2.CloseAccountUseCase
import app.disposables.CompositeDisposable as DisposableBag
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.models.AccountClosingTransferAccountState
import nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.models.CloseAccountState
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose
import app.payment2.PaymentController
import io.reactivex.Completable
import io.reactivex.Single
import closeaccount.summary.BOTransferInfo
import closeaccount.summary.Outcome as CloseAccount
import closeaccount.summary.CloseAccountSummary
import closeaccount.summary.SuccessOutcome
import closeaccount.summary.CloseAccountSummarySectionGeneralItem as SummarySectionGeneralItem
import closeaccount.summary.CloseAccountSummarySectionItem as SummarySectionItem
import closeaccount.summary.CloseAccountSummaryTransferToSectionItem as SummarySectionTransferToItem
/**
 * Each public method returns a Subject at once and completes it later from its inner
 * subscriptions. Callers must subscribe to the returned Single or Completable to get the outcome.
 */
class CloseAccountInteractorImpl @Inject constructor(
    private val closeAccountSummaryRepo: CloseAccountByIdentifierUseCase,
    private val closeAccountRepo: CloseAccountUseCase,
    private val stateRepository: CloseAccountStateCache,
    private val accountsBespokeInteractor: AccountListView,
    private val accountMatrixInteractor: PaymentController,
    private val cardsInteractor: CardNameOptionsActions,
    private val brareMexInteractor: BrareMexInteractorImpl

) {
    /**
     * Set as soon as storeState is called, before the cache save finishes, so savedState holds the
     * new state even if that save fails.
     */
    private var currentState: CloseAccountState? = null
    private val disposables = DisposableBag()
    /**
     * Null until a state has been stored; initiateCloseAccountWithState accepts this value back.
     */
    val savedState: Parcelable?
        get() = currentState

    /**
     * Every state the cache emits starts a summary load into the same subject. A SingleSubject
     * delivers only its first result, so later emissions never change what the caller gets.
     */
    fun getCloseAccountSummary(): Single<CloseAccountSummary> {
        val subject = SingleSubject.create<CloseAccountSummary>()
        disposables.add(
            stateRepository.observeState().subscribe(
                { loadCloseAccountSummary(it, subject) },
                { subject.onError(createFailure()) }
            )
        )
        return subject
    }

    /**
     * Pairs the stored account identifier with the CLOSE_ACCOUNT purpose, for choosing where the
     * remaining funds go.
     */
    fun getBoTransferInfo(): Single<BOTransferInfo> {
        val subject = SingleSubject.create<BOTransferInfo>()
        disposables.add(
            stateRepository.observeState().subscribe(
                { subject.onSuccess(it.toBoTransferInfo()) },
                { subject.onError(createFailure()) }
            )
        )
        return subject
    }

    fun getCloseAccount(): Single<CloseAccount> {
        val subject = SingleSubject.create<CloseAccount>()
        disposables.add(
            stateRepository.observeState().subscribe(
                {
                    // The other interactors are reset before the close request is sent, whatever
                    // that request's outcome turns out to be.
                    clearAll()
                    fetchCloseAccount(it, subject)
                },
                { subject.onError(createFailure()) }
            )
        )
        return subject
    }

    fun initiateCloseAccount(accountIdentifier: String): Completable {
        val subject = CompletableSubject.create()
        // The returned Completable completes only after the cache save succeeds.
        storeState(CloseAccountState(accountIdentifier), { subject.onComplete() }, { subject.onError(createFailure()) })
        return subject
    }

    fun initiateCloseAccountWithState(state: Parcelable): Completable {
        val subject = CompletableSubject.create()
        // Created up front so both error paths share one failure instance.
        val failure = createFailure()

        // A Parcelable that is not a CloseAccountState fails immediately, and neither the cache
        // nor currentState is touched.
        if (state is CloseAccountState) {
            storeState(state, { subject.onComplete() }, { subject.onError(failure) })
        } else {
            subject.onError(failure)
        }
        return subject
    }

    fun setTransferToAccount(account: Account): Completable {
        val subject = CompletableSubject.create()
        // Replaces only the transfer-to account in the stored state and saves the copy; the
        // emitted state object is left unchanged.
        disposables.add(
            stateRepository.observeState().subscribe(
                { state ->
                    storeState(
                        state.withTransferAccount(account),
                        { subject.onComplete() },
                        { subject.onError(createFailure()) }
                    )
                },
                { subject.onError(createFailure()) }
            )
        )
        return subject
    }

    private fun loadCloseAccountSummary(
        accountState: CloseAccountState,
        subject: SingleSubject<CloseAccountSummary>
    ) {
        // Unlike the other paths, errors from getClosingSummary reach the caller as they are, not
        // replaced by createFailure().
        disposables.add(
            closeAccountSummaryRepo.getClosingSummary(accountState.accountIdentifier)
                .map { it.buildSummary(accountState) }
                .subscribe({ subject.onSuccess(it) }, { subject.onError(it) })
        )
    }

    /**
     * Searches only the first section whose type is "Summary". When there is none the result is
     * null, and both balance checks then return false.
     */
    private fun CloseAccountSummary.getSummaryItems(): ArrayList<SummarySectionItem>? =
        sections.firstOrNull { it.type == SUMMARY_TEXT }?.items

    private fun CloseAccountSummary.hasPositiveClosingBalance(): Boolean =
        getSummaryItems()?.any { it.isPositiveClosingBalance() } ?: false

    private fun CloseAccountSummary.hasZeroClosingBalance(): Boolean =
        getSummaryItems()?.any { it.isZeroClosingBalance() } ?: false

    /**
     * Only general items count; an item of any other kind is never treated as a balance marker,
     * even with this type string.
     */
    private fun SummarySectionItem.isPositiveClosingBalance(): Boolean =
        this is SummarySectionGeneralItem && this.type == POSITIVE_CLOSING_BALANCE_TEXT

    private fun SummarySectionItem.isZeroClosingBalance(): Boolean =
        this is SummarySectionGeneralItem && this.type == ZERO_CLOSING_BALANCE_TEXT

    private fun CloseAccountState.withTransferAccount(account: Account): CloseAccountState {
        val identifier = account.identifier
        val name = account.name
        return copy(
            accountClosingTransferToAccountState = AccountClosingTransferAccountState(identifier, name)
        )
    }

    /**
     * The success and failure callbacks run from the save's subscription, not from the assignment
     * to currentState.
     */
    private fun storeState(state: CloseAccountState, success: () -> Unit, failure: () -> Unit) {
        currentState = state
        disposables.add(
            stateRepository.saveState(state).subscribe({ success.invoke() }, { failure.invoke() })
        )
    }

    /**
     * Closing is allowed only once a transfer account has been chosen. The transfer-to row is
     * appended to the Summary section's items, or skipped when that section is absent. Analytics
     * are retagged only if they already exist.
     */
    private fun CloseAccountSummary.showTransferSelection(accountState: CloseAccountState) {
        val summaryItems = getSummaryItems()
        areConditionsSatisfiedToCloseAccount = accountState.hasTransferAccount()
        isAccountEligibleForClosure = true
        summaryItems?.add(accountState.createTransferToItem())
        transferAndCloseAnalytics = transferAndCloseAnalytics?.copy(action = SELECT_TRANSFER_AND_CLOSE_TEXT)
    }

    /**
     * Used for a zero closing balance: closing is allowed at once, and the action name and button
     * title become the close-account strings.
     */
    private fun CloseAccountSummary.showCloseButton() {
        areConditionsSatisfiedToCloseAccount = true
        isAccountEligibleForClosure = true
        closeAccountActionName = R.string.kb_close_account
        message?.actionTitleResID = R.string.kb_close_account_button_title
        transferAndCloseAnalytics = transferAndCloseAnalytics?.copy(action = SELECT_CLOSE_TEXT)
    }

    private fun clearAll() {
        accountsBespokeInteractor.clear()
        accountMatrixInteractor.reset()
        cardsInteractor.onCardNameCancelled()
        brareMexInteractor.clearBrareMex()
    }

    /**
     * The request is built from the whole state, including any transfer account. A success is
     * wrapped in SuccessOutcome, and any error becomes the generic failure.
     */
    private fun fetchCloseAccount(state: CloseAccountState, subject: SingleSubject<CloseAccount>) {
        disposables.add(
            closeAccountRepo.closeAccount(CloseAccountRequest(state))
                .subscribe(
                    { subject.onSuccess(SuccessOutcome(it)) },
                    { subject.onError(createFailure()) }
                )
        )
    }

    private fun AccountClosingSummaryResponse.buildSummary(accountState: CloseAccountState): CloseAccountSummary {
        return CloseAccountSummary(this).apply {
            // Order matters: a summary holding both a positive and a zero balance item takes the
            // transfer path. With neither, only the analytics are cleared, and the eligibility
            // flags keep the values CloseAccountSummary(this) gave them.
            when {
                hasPositiveClosingBalance() -> showTransferSelection(accountState)
                hasZeroClosingBalance() -> showCloseButton()
                else -> clearButton()
            }
        }
    }

    /**
     * accountName stays null until setTransferToAccount has stored an account, so the row first
     * shows no account name.
     */
    private fun CloseAccountState.createTransferToItem(): SummarySectionTransferToItem {
        val state = accountClosingTransferToAccountState
        val accountName = state?.name
        return SummarySectionTransferToItem(
            R.string.kb_transfer_to, R.string.kb_select_account, TRANSFER_TO_TEXT, accountName
        )
    }

    private fun CloseAccountState.hasTransferAccount(): Boolean =
        accountClosingTransferToAccountState != null

    private fun CloseAccountState.toBoTransferInfo(): BOTransferInfo =
        BOTransferInfo(accountIdentifier, AccountSelectorPurpose.CLOSE_ACCOUNT)

    private fun CloseAccountSummary.clearButton() {
        transferAndCloseAnalytics = null
    }

    /**
     * Each call builds a new Throwable carrying the same message, so callers cannot tell failure
     * causes apart from it.
     */
    private fun createFailure(): Throwable = Throwable(FAILURE_TEXT)

    /**
     * Type strings compared with the response's sections and items, along with analytics action
     * labels and the failure message.
     */
    companion object {
        private const val POSITIVE_CLOSING_BALANCE_TEXT = "PositiveClosingBalance"
        private const val ZERO_CLOSING_BALANCE_TEXT = "ZeroClosingBalance"
        private const val TRANSFER_TO_TEXT = "TransferTo"
        private const val SUMMARY_TEXT = "Summary"
        private const val SELECT_TRANSFER_AND_CLOSE_TEXT = "Select Transfer and Close"
        private const val SELECT_CLOSE_TEXT = "Select Close"
        private const val FAILURE_TEXT = "Failure"
    }
}
