/*
 * Keeps CacheableModel entries in an in-process map, each stamped with an absolute expiry time
 * when put. Reads compare that time with the current wall clock: a missing key fails with
 * CacheNotInitialisedException, and an expired entry is deleted and fails with
 * CacheExpiredException. Expired entries stay in the map until a read, a put on the same key or a
 * removal call reaches them.
 */
package app.cache

import app.cache.CacheableModel
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Calendar
import nz.co.sytevio.mobile.infrastructure.data.cache.CacheExpiredException
import nz.co.sytevio.mobile.infrastructure.data.cache.CacheNotInitialisedException

class MemoryCache : ReactiveCache {

    private val entries = mutableMapOf<String, CacheEntry>()

    /**
     * defer moves the lookup to each subscription, so a failed read reaches the subscriber as
     * onError instead of being thrown here.
     */
    override fun <T : CacheableModel> getObservable(key: String): Observable<T> = Observable.defer {
        Observable.just(entries[key].getValidPayload<T>(key))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> getSuspend(key: String): T {
        val cacheEntry = entries[key]
        val payload = when {
            cacheEntry == null -> throw CacheNotInitialisedException()
            // The comparison is strict: with a ttl of 60000 put at time 1000, expiry is 61000, so
            // a read at 60999 succeeds and one at 61000 expires.
            cacheEntry.expiryTime > now().timeInMillis -> with(cacheEntry) {
                this.payload ?: throw CacheNotInitialisedException()
            }
            else -> {
                entries.remove(key)
                throw CacheExpiredException()
            }
        }
        return payload as T
    }

    /**
     * The default ttl is Int.MAX_VALUE milliseconds, about 24.9 days, not an unlimited lifetime.
     */
    override fun <T : CacheableModel> put(item: T, key: String): Completable = putWithTtl(item, key, Int.MAX_VALUE.toLong())

    fun <T : CacheableModel> putWithTtl(item: T, key: String, ttlExpiryMillis: Long): Completable = Completable.defer {
        entries.put(key, CacheEntry(key, item, expiryTimeFrom(ttlExpiryMillis)))
        Completable.complete()
    }

    /**
     * Reports presence only, so an expired entry that has not yet been read still counts as
     * contained.
     */
    override fun containsKey(key: String): Observable<Boolean> = Observable.defer {
        Observable.just(entries.containsKey(key))
    }

    override fun remove(key: String): Completable = Completable.defer {
        entries.remove(key)
        Completable.complete()
    }

    override fun removeByPrefix(baseKey: String): Completable = Completable.defer {
        // Removing through the iterator allows deletion during traversal without a
        // ConcurrentModificationException.
        entries.entries.iterator().apply {
            while (hasNext()) {
                if (next().key.startsWith(baseKey)) remove()
            }
        }
        Completable.complete()
    }

    override fun clearAll(): Completable = Completable.defer {
        entries.clear()
        Completable.complete()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : CacheableModel> CacheEntry?.getValidPayload(key: String): T = when {
        this == null -> throw CacheNotInitialisedException()
        // A payload that is not a CacheableModel is treated as missing. A mismatched T fails only
        // where the value is used.
        expiryTime > now().timeInMillis -> (payload as? CacheableModel) as T? ?: throw CacheNotInitialisedException()
        else -> {
            entries.remove(key)
            throw CacheExpiredException()
        }
    }

    private fun now() = Calendar.getInstance()

    private fun expiryTimeFrom(ttlExpiryMillis: Long) = now().timeInMillis + ttlExpiryMillis
}
