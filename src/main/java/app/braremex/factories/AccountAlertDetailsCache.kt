/*
 * Saves, observes and removes AccountAlertDetailsState values in the reactive cache, keeping one
 * entry per account identifier.
 */
package app.braremex.factories

import javax.inject.Inject
import io.reactivex.Completable
import io.reactivex.Observable
import app.cache.ReactiveCache
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.AccountAlertDetailsState

/**
 * Cache for [AccountAlertDetailsState].
 */
class AccountAlertDetailsCache @Inject constructor(private val cache: ReactiveCache) {

  /**
   * This prefix is joined directly to the account identifier, so for account "42" the key is
   * "AccountAlertDetailsState42" in all three methods.
   */
  private val key = AccountAlertDetailsState::class.java.simpleName

  fun removeDetails(accountIdentifier: String): Completable =
      cache.remove(key + accountIdentifier)

  fun saveDetails(state: AccountAlertDetailsState): Completable =
      cache.put(state, key + state.accountIdentifier)

  fun observeDetails(accountIdentifier: String): Observable<AccountAlertDetailsState> =
      cache.getObservable(key + accountIdentifier)
}
