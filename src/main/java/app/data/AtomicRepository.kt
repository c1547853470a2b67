package app.data

import app.network.api.TokenRefreshApi
import app.cache.CacheService
import je.f_2
import je.j_2
import params.ParamsMappingResponse
import app.banking.repository.RuntimeVariablesRepository

class AtomicRepository(atomicService: TokenRefreshApi, cacheHolder: CacheService) :
    RuntimeVariablesRepository {
    private val atomicService = atomicService
    private val cacheHolder = cacheHolder

    private fun fetchAtomicStatus(): f_2<ParamsMappingResponse> {
        return atomicService.refreshToken()
    }

    override fun getRuntimeVariablesList(): j_2<ParamsMappingResponse> {
        // One fixed key, so every call shares a single cached response. The refresh request is
        // still built on each call.
        return cacheHolder.getWithFallback(RuntimeVariablesRepository.Keys.cacheKey(), fetchAtomicStatus(), ParamsMappingResponse::class.java)
    }
}
