package state

import je.a_2
import caching.CacheProvider
import javax.inject.Inject

class StateProvider @Inject constructor(private val stateRepository: CacheProvider) {

    /**
     * Read through on every access; this class never keeps its own copy.
     */
    val state: a_2
        get() = stateRepository.cache

}
