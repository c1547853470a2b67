/*
 * Forwards close account calls to the interactor and moves each result onto the scheduler
 * provider's threads. Single results go through singleTransformer and Completable steps go through
 * observeScheduler, while saveState reads the interactor's saved state directly. A close is
 * started either from an account id through requestInsurances or from saved state through
 * restoreState.
 */
package closeaccount3

import android.os.Parcelable
import io.reactivex.Completable
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.interactors.CloseAccountInteractorImpl
import app.rx.SchedulerProvider
import closeaccount.summary.CloseAccountSummary
import closeaccount.summary.Outcome
import closeaccount.summary.TransferInfo

class CloseAccountRepositoryImpl(
    private val closeAccountInteractor: CloseAccountInteractorImpl,
    private val schedulerProvider: SchedulerProvider
) : CloseAccountRepository {

    override fun observeEvents(): Single<TransferInfo> {
        return closeAccountInteractor.getBoTransferInfo()
            .compose(schedulerProvider.singleTransformer())
    }

    override fun observeMessage(): Single<Outcome> {
        return closeAccountInteractor.getCloseAccount()
            .compose(schedulerProvider.singleTransformer())
    }

    override fun observeInsurances(): Single<CloseAccountSummary> {
        return closeAccountInteractor.getCloseAccountSummary()
            .compose(schedulerProvider.singleTransformer())
    }

    /**
     * Returns whatever the interactor holds, possibly null, with no scheduler involved;
     * restoreState takes a non-null state back.
     */
    override fun saveState(): Parcelable? {
        return closeAccountInteractor.savedState
    }

    override fun restoreState(state: Parcelable): Completable {
        return closeAccountInteractor.initiateCloseAccountWithState(state)
            .compose(schedulerProvider.observeScheduler())
    }

    override fun requestInsurances(accountIdentifier: String): Completable {
        return closeAccountInteractor.initiateCloseAccount(accountIdentifier)
            .compose(schedulerProvider.observeScheduler())
    }

    /**
     * The chosen account is passed straight to setTransferToAccount, and the Completable only
     * reports when the interactor finishes with it.
     */
    override fun loadForAccount(account: Account): Completable {
        return closeAccountInteractor.setTransferToAccount(account)
            .compose(schedulerProvider.observeScheduler())
    }
}
