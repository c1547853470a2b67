/*
 * Implements the AccountAlertDetailsRepository2 contract by handing each call to
 * AccountAlertDetailsInteractorImpl. Every Single or Completable the interactor returns passes
 * through the matching SchedulerProvider transformer, so callers get streams that already carry
 * the scheduler setup. getSavedState is the one synchronous call: it returns the interactor's
 * current Parcelable state, which may be null. Passing that Parcelable to restoreState later hands
 * the same state back to the interactor, so the two calls work as a pair.
 */
package app.braremex.data

import android.os.Parcelable
import app.alerts2.AccountAlertDetails
import app.alerts2.IncomingDepositResult as IncomingDepositNotification
import app.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.AccountAlertDetailsInteractorImpl

class AccountAlertDetailsRepositoryImpl(private val accountAlertDetailsInteractor: AccountAlertDetailsInteractorImpl,
                                        private val schedulerProvider: SchedulerProvider) : AccountAlertDetailsRepository2 {
    override fun loadAccount(accountIdentifier: String): Single<app.alerts2.AccountAlertDetails> {
        return accountAlertDetailsInteractor.getAccountAlertDetails(accountIdentifier)
                .compose(schedulerProvider.applySchedulers<app.alerts2.AccountAlertDetails>())
    }

    override fun saveAccount(data: app.alerts2.AccountAlertDetails): Completable {
        return accountAlertDetailsInteractor.setAccountAlertDetailsState(data).compose(schedulerProvider.applyCompletableSchedulers())
    }

    override fun loadAccountDetails(accountIdentifier: String): Single<IncomingDepositNotification> {
        return accountAlertDetailsInteractor.getIncomingDepositNotification(accountIdentifier)
                .compose(schedulerProvider.applySchedulers<IncomingDepositNotification>())
    }

    /**
     * The identifier and the new name go to the interactor's initiate call; unlike saveAccount, no
     * details object is supplied.
     */
    override fun renameAccount(accountIdentifier: String,accountName:String): Completable {
        return accountAlertDetailsInteractor.initiateAccountAlertDetails(accountIdentifier,accountName).compose(schedulerProvider.applyCompletableSchedulers())
    }

    override fun restoreState(state: Parcelable): Completable {
        return accountAlertDetailsInteractor.initiateAccountAlertDetailsWithState(state).compose(schedulerProvider.applyCompletableSchedulers())
    }

    override fun getSavedState(): Parcelable? {
        return accountAlertDetailsInteractor.getState()
    }

}
