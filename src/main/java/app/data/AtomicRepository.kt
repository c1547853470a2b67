/*
 * Serves the runtime variables list from CacheService under one fixed key, with the token refresh
 * call as the fallback source; the class keeps no state beyond its two injected services.
 */
package app.data

import app.network.api.TokenRefreshApi
import app.cache.CacheService
import io.reactivex.Maybe
import io.reactivex.Observable
import params.ParamsMappingResponse
import app.banking.repository.RuntimeVariablesRepository

class AtomicRepository(atomicService: TokenRefreshApi, cacheHolder: CacheService) :
    RuntimeVariablesRepository {
    private val atomicService = atomicService
    private val cacheHolder = cacheHolder

    private fun fetchAtomicStatus(): Maybe<ParamsMappingResponse> {
        return atomicService.refreshToken()
    }

    override fun getRuntimeVariablesList(): Observable<ParamsMappingResponse> {
        // fetchAtomicStatus is called on every call to build the fallback Maybe.
        return cacheHolder.getWithFallback(RuntimeVariablesRepository.Keys.runtimeVariablesListKey, fetchAtomicStatus(), ParamsMappingResponse::class.java)
    }
}
