package app.banking.repository

import io.reactivex.Single

/**
 * The same content is reachable four ways: by callback, by observable, by suspend call, or by a
 * prefetch that returns nothing.
 */
interface CmsContentRepository : BaseView {

    /**
     * Fetches the CMS content for a [contentKey].
     */
    fun loadContent(contentKey: String, callback: ContentCallback)

    /** Returns an observable for the CMS content with the given [cmsKey]. */
    fun getCmsContent(cmsKey: String): Single<String>

    /** Prefetch CMS content, without observing changes or returning the value */
    fun prefetchContent(contentKey: String)

    /** Suspend variant of [loadContent] that returns the content string directly
     * instead of using a callback. */
    suspend fun fetchCmsContent(cmsKey: String): String

    /** Callback interface delivering the fetched CMS content as a raw string.**/
    interface ContentCallback {
        /**
         * Receives the content unparsed, as a raw string.
         */
        fun onContent(content: String?)
    }
}
