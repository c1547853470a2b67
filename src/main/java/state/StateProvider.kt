/*
 * Exposes the cache provider's getCache Completable as state and calls getCache again on every
 * read.
 */
package state

import io.reactivex.Completable
import caching.CacheProvider
import javax.inject.Inject

class StateProvider @Inject constructor(private val stateRepository: CacheProvider) {

    val state: Completable
        get() = stateRepository.getCache()

}
