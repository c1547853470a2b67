package app.braremex.factories

import javax.inject.Inject
import je.a_2
import je.j_2
import app.cache.ReactiveCache
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.AccountAlertDetailsState

/**
 * Cache for [AccountAlertDetailsState].
 */
class AccountAlertDetailsCache @Inject constructor(private val cache: ReactiveCache) {

  /**
   * The key prefix is the class's simple name, and each account's key appends its identifier.
   * Removing, saving and observing must all build the same composite key.
   */
  private val key = AccountAlertDetailsState::class.java.simpleName

  /**
   * Removes the cached entry for this account instead of reading it back.
   */
  fun getDetails(accountIdentifier: String): a_2 =
      cache.remove(key + accountIdentifier)

  fun saveDetails(state: AccountAlertDetailsState): a_2 =
      cache.put(state, key + state.accountIdentifier)

  fun observeDetails(accountIdentifier: String): j_2<AccountAlertDetailsState> =
      cache.getObservable(key + accountIdentifier)
}
