/*
 * Supplies CMS content by key as an Rx Single or through a suspending call, and can invalidate a
 * key.
 */
package cms2

import io.reactivex.Single

interface CmsInteractor {
    fun invalidate(key: String)
    fun getCmsContent(key: String): Single<String>
    suspend fun fetchCmsContent(key: String): String
}
