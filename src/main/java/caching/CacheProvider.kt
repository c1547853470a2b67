/*
 * Wraps an injected ReactiveCache so callers can clear all of it through one Completable-returning
 * method.
 */
package caching

import app.cache.ReactiveCache
import io.reactivex.Completable
import javax.inject.Inject

class CacheProvider
@Inject
constructor(cacheV2: ReactiveCache) {

    private val cache: ReactiveCache

    init {
        this.cache = cacheV2
    }

    // Clears everything held in the cache
    fun getCache(): Completable {
        return cache.clearAll()
    }
}
