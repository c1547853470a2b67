/*
 * Contract for a key-addressed cache: Observable reads, Completable writes and removals, plus a
 * suspend read whose T, unlike the others, has no CacheableModel bound.
 */
package app.cache

import app.cache.CacheableModel
import io.reactivex.Completable
import io.reactivex.Observable

interface ReactiveCache {

    fun <T : CacheableModel> getObservable(key: String): Observable<T>

    fun <T : CacheableModel> put(item: T, key: String): Completable

    fun containsKey(key: String): Observable<Boolean>

    fun remove(key: String): Completable

    fun removeByPrefix(baseKey: String): Completable

    fun clearAll(): Completable

    suspend fun <T> getSuspend(key: String): T
}
