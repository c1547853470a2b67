/*
 * Serves account lists from CacheService, keeping one entry per purpose and contextual identifier,
 * and falls back to the authenticated AccountsApi call. Every key it builds is remembered, so
 * refreshAccounts() evicts only those entries, while clear() empties the whole cache holder.
 */
package app.data

import app.banking.repository.AccountsRepository
import app.cache.CacheService
import app.network.api.AccountsApi
import io.reactivex.Maybe
import io.reactivex.Observable
import app.rx.RxErrorTransformer
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse

class DefaultAccountTokenRepository(
    private val accountsService: AccountsApi,
    private val authenticatedResponseTransformer: RxErrorTransformer,
    private val cacheHolder: CacheService
) : AccountsRepository {

    private val cacheKeys = mutableSetOf<String>()

    /**
     * A null identifier adds nothing: purpose "pay" with a null identifier gives accountsListKey
     * followed by "pay".
     */
    private fun buildCacheKey(purpose: String, contextualIdentifier: String?): String {
        return "${AccountsRepository.Keys.accountsListKey}$purpose${contextualIdentifier ?: ""}"
    }

    override fun getAccounts(purpose: String, contextualIdentifier: String?): Observable<AccountsResponse> {
        val key = buildCacheKey(purpose, contextualIdentifier)
        // The key is recorded before any fetch, so a later refresh covers it. The set is never
        // emptied, not even by clear().
        cacheKeys.add(key)
        return cacheHolder.getWithFallback(
            key,
            fetchToken(purpose, contextualIdentifier),
            AccountsResponse::class.java
        )
    }

    override fun clear() {
        cacheHolder.clear()
    }

    override fun refreshAccounts() {
        cacheHolder.remove(*cacheKeys.toTypedArray())
    }

    override fun setAccountOption(purpose: String, accountOption: String?) {
        val key = buildCacheKey(purpose, accountOption)
        // Only the entry for this purpose and option is removed; the key stays in cacheKeys.
        cacheHolder.remove(key)
    }

    private fun fetchToken(purpose: String, contextualIdentifier: String?): Maybe<AccountsResponse> {
        return accountsService.getAccountsByPurpose(
            purpose,
            contextualIdentifier
        )
            .compose(authenticatedResponseTransformer.errorTransformer())
    }
}
