/*
 * Exposes a private MemoryCache through the ReactiveCache contract and passes each Rx stream
 * through a transformer from the injected SchedulerProvider. The store lives inside this instance,
 * so callers share entries only when they are given the same injected instance.
 */
package app.cache

import app.cache.CacheableModel
import app.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SchedulingCache @Inject constructor(private val schedulerProvider: SchedulerProvider) : ReactiveCache {

    private val memoryCache = MemoryCache()

    override fun <T : CacheableModel> getObservable(key: String): Observable<T> = memoryCache
        .getObservable<T>(key)
        .compose(schedulerProvider.maybeTransformer())

    override fun <T : CacheableModel> put(item: T, key: String): Completable = memoryCache
        .put(item, key)
        .compose(schedulerProvider.completableTransformer<Unit>())

    override fun containsKey(key: String): Observable<Boolean> = memoryCache
        .containsKey(key)
        .compose(schedulerProvider.maybeTransformer())

    override fun remove(key: String): Completable = memoryCache
        .remove(key)
        .compose(schedulerProvider.completableTransformer<Unit>())

    override fun removeByPrefix(baseKey: String): Completable = memoryCache
        .removeByPrefix(baseKey)
        .compose(schedulerProvider.completableTransformer<Unit>())

    override fun clearAll(): Completable = memoryCache
        .clearAll()
        .compose(schedulerProvider.completableTransformer<Unit>())

    /**
     * The suspend read bypasses schedulerProvider, runs in the caller's coroutine context and
     * throws the MemoryCache exceptions directly.
     */
    override suspend fun <T> getSuspend(key: String): T = memoryCache.getSuspend(key)

}
