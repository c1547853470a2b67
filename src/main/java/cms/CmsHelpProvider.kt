/*
 * Contract for fetching a CMS value by key, defaulting to MobileHelpLink, and for refreshing.
 */
package cms

import io.reactivex.Single

interface CmsHelpProvider {
    fun getCmsValue(cmsKey: String = "MobileHelpLink"): Single<String>
    fun refresh()
}
