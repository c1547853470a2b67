/*
 * Caches CMS strings by key and offers three ways to read them: an Rx Single, a suspend call and a
 * callback. The three paths share one map. Each path adds an entry only when the response succeeds
 * and carries a non-null message, so failures are never cached and are retried on the next call.
 * prefetchContent runs the callback path and turns its result into EventBus events, and clear()
 * empties the map.
 */
package nz.co.sytevio.mobile.infrastructure.data.repositories.impl

import app.network.api.QuickInfoApi
import app.network.errors.SimpleCallback
import org.greenrobot.eventbus.EventBus
import app.result.MessageResult
import io.reactivex.Single
import api.model.PaymentRequestBase
import app.banking.repository.CmsContentRepository
import app.support.AppUtils

class CMSContentRepositoryImpl(private val mQuickInfoService: QuickInfoApi, private val mKBEventBus: EventBus) : CmsContentRepository {

    private val mCacheMap: MutableMap<String, String> = mutableMapOf()

    override fun getCmsContent(cmsKey: String): Single<String> {
        // A cached key is answered at once, with no call to the service.
        return if (mCacheMap.containsKey(cmsKey)) {
            Single.just(mCacheMap[cmsKey])
        } else {
            fetchFromService(cmsKey)
        }
    }

    override suspend fun fetchCmsContent(cmsKey: String): String {
        val response = mQuickInfoService.fetchCmsContent(cmsKey)
        // An unsuccessful response or a null message throws instead of caching anything.
        if (response.success && response.message != null) {
            mCacheMap[cmsKey] = response.message
            return response.message
        }
        throw Exception("CMS value for key $cmsKey not found")
    }

    private fun fetchFromService(cmsKey: String): Single<String> {
        return mQuickInfoService.observeCmsContent(cmsKey)
            .flatMap { response ->
                if (response.success && response.message != null) {
                    Single.just(response)
                } else {
                    // Turning a bad response into an error skips the doOnSuccess below, so nothing
                    // is stored for the key.
                    Single.error<PaymentRequestBase>(Throwable("CMS value for key $cmsKey not found"))
                }
            }
            .doOnSuccess { response -> mCacheMap[cmsKey] = response.message }
            .map { response -> response.message }
    }

    override fun loadContent(cmsKey: String, callback: CmsContentRepository.ContentCallback) {
        if (mCacheMap.containsKey(cmsKey)) callback.onContent(mCacheMap[cmsKey])
        else {
            val simpleCallback = object : SimpleCallback<PaymentRequestBase>() {
                override fun onSuccess(response: PaymentRequestBase) {
                    if (response == null) {
                        onFailure()
                        return
                    }
                    // Both a failed response and a missing message reach the caller as null
                    // content through onFailure.
                    if (!response.success || response.message == null) {
                        onFailure()
                        return
                    }
                    mCacheMap[cmsKey] = response.message
                    callback.onContent(response.message)
                }

                override fun onFailure() {
                    callback.onContent(null)
                }
            }
            mQuickInfoService.getCmsContent(cmsKey, simpleCallback)
        }
    }

    // Loads the content and publishes a success or failure event for the key
    override fun prefetchContent(cmsKey: String) {
        loadContent(cmsKey, callbackFor(cmsKey))
    }
    override fun clear() {
        mCacheMap.clear()
    }
    /**
     * Content that fails AppUtils.isNotBlank is posted as a failure event for the key. Any other
     * content is published as a success event carrying both the content and the key.
     */
    private fun callbackFor(cmsKey: String): CmsContentRepository.ContentCallback =
        object : CmsContentRepository.ContentCallback {
            override fun onContent(content: String?) {
                if (AppUtils.isNotBlank(content)) {
                    publishEvent(content, cmsKey)
                } else {
                    mKBEventBus.post(MessageResult.failure(cmsKey))
                }
            }
        }

    private fun publishEvent(content: String?, cmsKey: String?) {
        mKBEventBus.post(MessageResult.success(content, cmsKey))
    }
}
