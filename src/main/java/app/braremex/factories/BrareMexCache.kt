/*
 * Saves BrareMexState into the reactive cache under one fixed key, the state class's simple name,
 * so every call in this class uses that same entry.
 */
package app.braremex.factories

import javax.inject.Inject
import io.reactivex.Completable
import app.cache.ReactiveCache
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.BrareMexState

/**
 * Cache for [BrareMexState].
 */
class BrareMexCache @Inject constructor(private val cache: ReactiveCache) {

  private val key = BrareMexState::class.java.simpleName

  fun getAlerts(): Completable =
      cache.remove(key)

  fun saveAlerts(state: BrareMexState): Completable =
      cache.put(state, key)
}
