/*
 * Keeps the details of one account at a time under a single fixed cache key. getAccountDetails()
 * first drops the cache when it holds a different account, then returns the cached response or
 * fetches one. updateAccountDetails() edits the cached items in place.
 */
package app.data

import app.banking.repository.AccountDetailsRepository
import app.cache.CacheService
import app.cache.SingleCache
import app.network.api.AccountsApi
import io.reactivex.Observable
import app.rx.RxErrorTransformer
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountSectionItem

class DefaultAccountsRepository(
    private val accountsService: AccountsApi,
    private val authenticatedResponseTransformer: RxErrorTransformer,
    private val cacheHolder: CacheService
) : AccountDetailsRepository {

    init {
        // The SingleCache is installed on the injected holder at construction, before any read or
        // fetch made here.
        cacheHolder.setCache(SingleCache())
    }

    private fun clearIfAccountChanged(accountIdentifier: String) {
        val cachedAccount = getCachedAccount()
        if (cachedAccount != null && cachedAccount.accountIdentifier != accountIdentifier) {
            clear()
        }
    }

    override fun clear() {
        cacheHolder.clear()
    }

    private fun fetchAccount(accountIdentifier: String) = accountsService.getAccount(accountIdentifier)
        .compose(authenticatedResponseTransformer.errorTransformer())
        .map({ accountsResponse ->
            accountsResponse.accountIdentifier = accountIdentifier
            accountsResponse
        })

    override fun getAccountDetails(accountIdentifier: String): Observable<AccountDetailsResponse> {
        // This must run before the lookup. Every account shares one key, so without it account "B"
        // would get the cached details of account "A".
        clearIfAccountChanged(accountIdentifier)
        return cacheHolder.getWithFallback(
            AccountDetailsRepository.Keys.accountDetailsKey,
            fetchAccount(accountIdentifier),
            AccountDetailsResponse::class.java
        )
    }

    private fun getCachedAccount() =
        cacheHolder.getCached(AccountDetailsRepository.Keys.accountDetailsKey, AccountDetailsResponse::class.java)

    override fun updateAccountDetails(what: String, value: String) {
        val details = getCachedAccount()
        details?.sections?.let { sections ->
            val items = mutableListOf<AccountSectionItem>()
            sections.forEach { section -> items.addAll(section.items) }

            items.forEach { item ->
                if (what.equals(item.actionIdentifier, ignoreCase = true)) {
                    // No cache write or network call follows, so the change exists only on the
                    // objects that getCached() returned.
                    item.bodyText = value
                }
            }
        }
    }
}
