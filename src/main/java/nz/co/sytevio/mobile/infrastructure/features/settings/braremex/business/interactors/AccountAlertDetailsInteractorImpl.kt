/*
 * Keeps an account's alert details state in memory and persists it through the details cache,
 * reporting results as RxJava Completable or Single values backed by subjects. The work starts
 * when a method is called, not when the caller subscribes. The initiate and set methods route
 * through storeState, which saves the state and then completes or fails the returned subject. The
 * incoming deposit call reads the first cached state, resets caches and hidden transactions, and
 * sends an update built from that state's last incoming deposit alert. Every inner subscription is
 * collected in one CompositeDisposable.
 */
package nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors

import android.os.Parcelable
import app.accounts.views.AccountTransactionsContract
import app.braremex.factories.AccountAlertDetailsCache
import app.alerts2.AlertTitled as AccountAlert
import app.alerts2.AccountAlertDetails
import app.alerts2.IncomingDepositAlert
import app.alerts2.IncomingDepositResult
import app.alerts2.BOIncomingDepositNotification
import braremex.IncomingDepositNotification
import io.reactivex.Completable
import io.reactivex.Single
import app.disposables.CompositeDisposable
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.AccountAlertDetailsState
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.IncomingDepositAlertState
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories.AccountAlertDetailsRepository
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories.BrareMexRepository

class AccountAlertDetailsInteractorImpl @Inject constructor(
        private val accountAlertDetailsRepo: AccountAlertDetailsRepository,
        private val stateRepository: AccountAlertDetailsCache,
        private val brareMexRepo: BrareMexRepository,
        private val accountDetailsInteractor: AccountTransactionsContract) {


    /**
     * Assigned before the save finishes, so getState returns it even if the save fails;
     * clearStoredState resets it to null.
     */
    private var state: AccountAlertDetailsState? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    fun initiateAccountAlertDetails(accountIdentifier: String, accountName: String): Completable {
        // The subject is returned before the save ends, and a CompletableSubject replays its
        // terminal event, so a caller that subscribes late still sees the result.
        val completableSubject = CompletableSubject.create()
        storeState(AccountAlertDetailsState(accountIdentifier, accountName), { completableSubject.onComplete() }, { completableSubject.onError(createError("Failure")) })
        return completableSubject
    }

    fun initiateAccountAlertDetailsWithState(state: Parcelable): Completable {
        val completableSubject = CompletableSubject.create()
        val failure = createError("Failure")
        // Only an AccountAlertDetailsState is accepted; any other Parcelable fails at once with
        // "Failure" and leaves the stored state unchanged.
        if (state is AccountAlertDetailsState) {
            storeState(state, { completableSubject.onComplete() }, { completableSubject.onError(failure) })
        } else {
            completableSubject.onError(failure)
        }

        return completableSubject
    }

    fun setAccountAlertDetailsState(details: AccountAlertDetails): Completable {
        val completableSubject = CompletableSubject.create()

        // mapToState keeps only incoming deposit alerts, so any other alert kind is not carried
        // into the stored state.
        storeState(mapToState(details), { completableSubject.onComplete() }, { completableSubject.onError(createError("Failure")) })
        return completableSubject
    }

    fun getState(): Parcelable? {
        return state
    }

    fun getIncomingDepositNotification(accountIdentifier: String): Single<IncomingDepositResult> {
        val subject: SingleSubject<IncomingDepositResult> = SingleSubject.create()

        // take(1) means only the first cached state for the account triggers the reset and the
        // update. A failure here is replaced by a generic "Failure" error.
        val disposable = stateRepository.observeDetails(accountIdentifier).take(1).subscribe({ state ->
            resetAlerts(accountIdentifier)
            val incomingDepositAlert = findIncomingDepositAlert(state)
            fetchIncomingDeposit(accountIdentifier, incomingDepositAlert, subject)
        }, { subject.onError(createError("Failure")) })

        disposables.add(disposable)

        return subject
    }

    fun getAccountAlertDetails(accountIdentifier: String): Single<AccountAlertDetails> {
        val subject: SingleSubject<AccountAlertDetails> = SingleSubject.create()

        val disposable = accountAlertDetailsRepo.getDetails(accountIdentifier)
                .map<AccountAlertDetails> { AccountAlertDetails(it) }
                .subscribe({ subject.onSuccess(it) }, { subject.onError(it) })

        disposables.add(disposable)

        return subject
    }

    fun createError(message: String = "Failure"): Throwable {
        return Throwable(message)
    }

    // The last incoming deposit alert in the state is used, if there is one
    private fun findIncomingDepositAlert(state: AccountAlertDetailsState): IncomingDepositAlertState? {
        // Returns null when alerts is null or holds no incoming deposit alert, and
        // fetchIncomingDeposit then fails the subject.
        return state.alerts?.filterIsInstance<IncomingDepositAlertState>()?.lastOrNull()
    }

    private fun mapToState(details: AccountAlertDetails): AccountAlertDetailsState {

        val states = mutableListOf<AccountAlert>()

        // For alerts [deposit A, other, deposit B], the result holds states for A and B in that
        // order. Null alerts give an empty list.
        details.alerts?.forEach { alert ->
            if (alert is IncomingDepositAlert) {
                states.add(IncomingDepositAlertState(alert.title, alert.amount, alert.isActive, alert.note))
            }
        }

        return AccountAlertDetailsState(details.accountIdentifier, details.accountName, states)
    }


    private fun fetchIncomingDeposit(accountIdentifier: String,
                                     depositAlertState: IncomingDepositAlertState?,
                                     incomingDepositSubject: SingleSubject<IncomingDepositResult>): Single<IncomingDepositResult> {

        if (depositAlertState != null) {
            // The repository reply is wrapped as a BOIncomingDepositNotification and completes the
            // caller's subject; an error is forwarded unchanged.
            disposables.add(accountAlertDetailsRepo.updateDetails(IncomingDepositNotification(accountIdentifier, depositAlertState))
                    .map { BOIncomingDepositNotification(it) }
                    .subscribe({ incomingDepositSubject.onSuccess(it) }, { incomingDepositSubject.onError(it) }))
        } else {
            incomingDepositSubject.onError(createError("Failure - Incoming Deposit was null"))
        }

        return incomingDepositSubject
    }

    private fun storeState(state: AccountAlertDetailsState, success: () -> Unit, failure: () -> Unit) {
        this.state = state
        disposables.add(stateRepository.saveDetails(state)
                .subscribe({ success() }, { failure() }))
    }

    private fun deleteAccountAlertDetails(accountIdentifier: String): Completable {
        val completableSubject: CompletableSubject = CompletableSubject.create()

        // The stored state is removed only after the repository cache clear succeeds; if the clear
        // fails, the removal never runs.
        val disposable = accountAlertDetailsRepo.clearCache(accountIdentifier)
                .subscribe({ clearStoredState(accountIdentifier, completableSubject) },
                        { e -> completableSubject.onError(e) })

        disposables.add(disposable)

        return completableSubject
    }

    private fun resetAlerts(accountIdentifier: String) {
        deleteAccountAlertDetails(accountIdentifier)
        brareMexRepo.clearCache()
        accountDetailsInteractor.hideTransactions()
    }

    private fun clearStoredState(accountIdentifier: String, subject: CompletableSubject) {
        val disposable = stateRepository.removeDetails(accountIdentifier)
                .subscribe({ subject.onComplete() }, { subject.onError(createError("Failure")) })

        // Cleared as soon as removal is subscribed, without waiting for it to complete.
        state = null
        disposables.add(disposable)
    }
}
