/*
 * Declares the presenter contract for insurances: state is saved as a nullable Parcelable and
 * restored as a Completable, loading starts from an Account or an identifier string, and results
 * come back through three Single streams.
 */
package app.insurance.contract

import android.os.Parcelable
import closeaccount.summary.CloseAccountSummary
import closeaccount.summary.Outcome
import closeaccount.summary.TransferInfo
import io.reactivex.Completable
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

interface InsurancePresenter {
    fun saveState(): Parcelable?
    fun restoreState(state: Parcelable): Completable

    fun loadForAccount(account: Account): Completable
    fun requestInsurances(accountIdentifier: String): Completable

    fun observeInsurances(): Single<CloseAccountSummary>
    fun observeMessage(): Single<Outcome>
    fun observeEvents(): Single<TransferInfo>
}
