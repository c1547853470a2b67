/*
 * Saves and observes close-account state in a reactive cache under one fixed key, the simple class
 * name of CloseAccountState, so every save and every observer use the same entry.
 */
package closeaccount2

import app.cache.ReactiveCache
import javax.inject.Inject
import io.reactivex.Completable
import io.reactivex.Observable
import nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.models.CloseAccountState

/**
 * Cache for Close Account state.
 */
class CloseAccountStateCache @Inject constructor(private val cache: ReactiveCache) {
    private val key = CloseAccountState::class.java.simpleName

    fun observeState(): Observable<CloseAccountState> = cache.getObservable(key)

    fun saveState(state: CloseAccountState): Completable = cache.put(state, key)
}
