/*
 * Fronts the CMS content repository. invalidate loads content by key and posts a NamedFlagEvent
 * carrying a success flag, the content and the key. The Single and suspend getters pass straight
 * through to the repository.
 */
package app.presentation

import app.banking.repository.CmsContentRepository
import app.contract.NamedFlagEvent
import app.support.AppUtils
import cms2.CmsInteractor
import org.greenrobot.eventbus.EventBus
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Implementation of [CmsInteractor] backed by [CmsContentRepository] that posts loaded content to the [EventBus].
 */
class CmsContentPresenter(private val mCMSContentRepository: CmsContentRepository,
                          private val mEventBus: EventBus) : CmsInteractor {

    override fun invalidate(key: String) {
        mCMSContentRepository.loadContent(key, object : CmsContentRepository.ContentCallback {
            override fun onContent(content: String?) {
                // The flag comes from AppUtils.isNotBlank, and the event is posted whether or not
                // the content passes, carrying the content as received.
                val isSuccess = AppUtils.isNotBlank(content)
                mEventBus.post(NamedFlagEvent(isSuccess, content, key))
            }
        })
    }

    override fun getCmsContent(key: String): Single<String> {
        return mCMSContentRepository.getCmsContent(key)
    }

    override suspend fun fetchCmsContent(key: String): String {
        return mCMSContentRepository.fetchCmsContent(key)
    }
}
