/*
 * Declares asynchronous storage for account records keyed by an identifier, using RxJava
 * Completable for writes and Single for reads, plus export and restore of the store's state as a
 * Parcelable.
 */
package app.account

import android.os.Parcelable
import app.alerts2.AccountAlertDetails
import app.alerts2.IncomingDepositResult
import io.reactivex.Completable
import io.reactivex.Single

interface AccountStore {

    fun saveAccount(data: AccountAlertDetails): Completable
    fun loadAccount(accountIdentifier: String): Single<AccountAlertDetails>
    fun loadAccountDetails(accountIdentifier: String): Single<IncomingDepositResult>
    fun renameAccount(accountIdentifier: String, accountName: String): Completable

    /**
     * Null means there is no state to save; restoreState takes back a value returned here.
     */
    fun getSavedState(): Parcelable?
    fun restoreState(state: Parcelable): Completable
}
