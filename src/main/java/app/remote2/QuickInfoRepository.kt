/*
 * Serves quick-info data and CMS content from one Retrofit interface. Quick info is offered as a
 * blocking call and as a callback call, and both build the same QuickInfoRequest from the token,
 * device parameters and deviceId. CMS content is offered three ways: an enqueued Call with a
 * callback, an RxJava Single with the provider's scheduler transformer, or a coroutine. Callback
 * results are wrapped in UnauthenticatedPassThroughCallback rather than UnauthenticatedCallback.
 */
package app.remote2

import api.model.CmsKeyModel
import api.model.PaymentRequestBase
import app.device.ClientProvider
import app.network.api.QuickInfoApi
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import app.rx.SchedulerProvider
import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse
import quickinfo.QuickInfoRequest
import java.io.IOException

class QuickInfoRepository(
    private val quickInfoAPI: QuickInfoAPI,
    eventBus: org.greenrobot.eventbus.EventBus,
    deviceProperties: ClientProvider,
    private val schedulerProvider: SchedulerProvider

) : BaseService(eventBus, deviceProperties), QuickInfoApi {

    /**
     * Runs synchronously on the calling thread through execute(). A network failure throws
     * IOException. By Retrofit's rules, body() is null when the HTTP response is unsuccessful.
     */
    @Throws(IOException::class)
    override fun getQuickInfo(uuid: String, token: String?): QuickInfoResponse? {
        val request = QuickInfoRequest()
        request.token = token
        request.device = createRequestParams(uuid)
        request.appVersion = deviceId
        return quickInfoAPI.getQuickInfo(request).execute().body()
    }

    override fun getCmsContent(cmsKey: String, callback: SimpleCallback<PaymentRequestBase>) {
        val request = CmsKeyModel()
        request.cmsKey = cmsKey
        quickInfoAPI.getCmsContentCall(request).enqueue(UnauthenticatedPassThroughCallback(callback))

    }

    /**
     * Builds the same request as getQuickInfo, but enqueues it, so the caller is not blocked.
     */
    override fun getQuickInfoCallback(uuid: String, authenticationToken: String?, callback: SimpleCallback<QuickInfoResponse>) {
        val request = QuickInfoRequest()
        request.token = authenticationToken
        request.device = createRequestParams(uuid)
        request.appVersion = deviceId
        quickInfoAPI.getQuickInfo(request).enqueue(UnauthenticatedPassThroughCallback(callback))
    }

    /**
     * The three CMS methods post to the same path and differ only in how Retrofit delivers the
     * result: Single, suspend function, or Call.
     */
    interface QuickInfoAPI {
        @retrofit2.http.POST("QuickInfo/QuickInfo")
        fun getQuickInfo(@retrofit2.http.Body request: QuickInfoRequest): retrofit2.Call<QuickInfoResponse>

        @retrofit2.http.POST("QuickInfo/CMSContent")
        fun getCmsContentSingle(@retrofit2.http.Body request: CmsKeyModel): io.reactivex.Single<PaymentRequestBase>

        @retrofit2.http.POST("QuickInfo/CMSContent")
        suspend fun getCmsContentCoroutine(@retrofit2.http.Body request: CmsKeyModel): PaymentRequestBase

        @retrofit2.http.POST("QuickInfo/CMSContent")
        fun getCmsContentCall(@retrofit2.http.Body request: CmsKeyModel): retrofit2.Call<PaymentRequestBase>
    }

    /**
     * Composing singleTransformer from the scheduler provider decides the threads used for the
     * request and for delivery. The request is only sent on subscription.
     */
    override fun observeCmsContent(cmsKey: String): io.reactivex.Single<PaymentRequestBase> {
        val request = CmsKeyModel()
        request.cmsKey = cmsKey
        return quickInfoAPI
                .getCmsContentSingle(request)
                .compose(schedulerProvider.singleTransformer())
    }

    /**
     * Retrofit suspends until the response arrives. Because the return type is not a Response
     * wrapper, a non-2xx reply is thrown as an exception rather than returned.
     */
    override suspend fun fetchCmsContent(cmsKey: String?): PaymentRequestBase {
        val request = CmsKeyModel()
        request.cmsKey = cmsKey
        return quickInfoAPI.getCmsContentCoroutine(request)
    }
}
