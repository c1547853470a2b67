package cms2

import je.o_2

/**
 * getCmsContent returns a stream; fetchCmsContent suspends and returns the string directly.
 */
interface CmsInteractor {
    fun invalidate(key: String)
    fun getCmsContent(key: String): o_2<String>
    suspend fun fetchCmsContent(key: String): String
}
