package app.cache

import app.banking.repository.BaseView
import io.reactivex.Observable
import io.reactivex.Maybe

/**
 * The CacheService provides access to an abstract caching service.
 */
interface CacheService : BaseView {

    /**
     * This method removes the value for the given key from the cache if the cache contains this key.
     */
    fun remove(vararg keys: String)

    /**
     * This method returns an observable for a cache get request. It will return a current value from the cache for the given
     * key if there is one or it will fallback to loading from the observable.
     */
    fun <X> getWithFallback(key: String, fallback: Maybe<X>, clazz: Class<X>): Observable<X>

    /**
     * This method sets the cache for this service implementation.
     */
    fun setCache(cache: Cache<Any>)

    /**
     * This method synchronously returns the current value in the service backing cache.
     */
    fun <X> getCached(key: String, clazz: Class<X>): X?
}
