/*
 * Serves typed values from a swappable Cache, starting from a MapCache; on a miss it returns the
 * caller's Maybe as an Observable and stores the loaded value under the key.
 */
package app.cache

import io.reactivex.Observable
import io.reactivex.Maybe
import app.disposables.CompositeDisposable

/**
 * This default caching service allows for requesting an observable and with a fall-back observable provided
 * that can then store the value with a given key in the cache.
 */
class CacheManager : CacheService {

    init {
        setCache(MapCache())
    }

    private lateinit var cache: Cache<Any>
    private val disposables = CompositeDisposable()

    override fun remove(vararg keys: String) {
        // A SingleCache goes through clear(), which also clears disposables; Cache types other
        // than SingleCache and MapCache are left unchanged.
        when (cache) {
            is SingleCache<*> -> clear()
            is MapCache<*> -> (cache as? MapCache<*>)?.remove(keys = *keys)
        }
    }

    override fun clear() {
        cache.clear()
        disposables.clear()
    }

    override fun <X> getWithFallback(key: String, fallback: Maybe<X>, clazz: Class<X>): Observable<X> {
        val cacheElem = castCached(cache.get(key), clazz)
        return if (cacheElem == null) {
            // autoConnect(2) runs fallback only once both the storing subscriber below and the
            // caller have subscribed, and replay hands the value to both, so the Maybe executes
            // once.
            val loader = fallback.toObservable().replay().autoConnect(2)
            disposables.add(loader.subscribe({
                if (it != null) {
                    cache.put(it, key)
                }
            }, {}))
            loader
        } else {
            Observable.just(cacheElem)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <X> castCached(cachedValue: Any?, clazz: Class<X>): X? {
        // A stored value of another class counts as a miss, so getWithFallback reloads and
        // overwrites it.
        return if (cachedValue != null && clazz.isAssignableFrom(cachedValue::class.java)) {
            cachedValue as X
        } else {
            null
        }
    }

    override fun setCache(cache: Cache<Any>) {
        this.cache = cache
    }

    override fun <X> getCached(key: String, clazz: Class<X>): X? = castCached(cache.get(key), clazz)
}
