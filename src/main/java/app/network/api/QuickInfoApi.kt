/*
 * Offers quick-info and CMS lookups in several styles: a direct call that may throw IOException or
 * return null, callbacks, an Rx Single and a suspend function.
 */
package app.network.api

import api.model.PaymentRequestBase
import app.network.errors.SimpleCallback
import java.io.IOException
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse

interface QuickInfoApi {

    /**
     * Returns its result directly to the caller, who must handle both the IOException and a null
     * result.
     */
    @Throws(IOException::class)
    fun getQuickInfo(uuid: String, token: String?): QuickInfoResponse?

    fun getCmsContent(cmsKey: String, callback: SimpleCallback<PaymentRequestBase>)

    fun getQuickInfoCallback(customerIdentifier: String, uuid: String?, callback: SimpleCallback<QuickInfoResponse>)

    fun observeCmsContent(cmsKey: String): Single<PaymentRequestBase>

    /**
     * cmsKey may be null here, but not in getCmsContent or observeCmsContent.
     */
    suspend fun fetchCmsContent(cmsKey: String?): PaymentRequestBase
}
