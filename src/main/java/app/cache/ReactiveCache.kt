package app.cache

import app.cache.CacheableModel as BaseFragment
import io.reactivex.Completable
import io.reactivex.Observable

interface ReactiveCache {

    fun <T : BaseFragment> getObservable(key: String): Observable<T>

    fun <T : BaseFragment> put(item: T, key: String): Completable

    fun containsKey(key: String): Observable<Boolean>

    fun remove(key: String): Completable

    fun removeByPrefix(baseKey: String): Completable

    fun clearAll(): Completable

    /**
     * Unlike the other accessors, T is unbounded, so the caller picks the result type without a
     * check.
     */
    suspend fun <T> getSuspend(key: String): T
}
