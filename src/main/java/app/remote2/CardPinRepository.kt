/*
 * Sets a card PIN as two steps of CardManagementApi, each forwarded to the Retrofit interface
 * CardPinApi and passed through a SchedulerProvider transformer. getCardManagement posts to
 * pin-encryptors and returns an EncryptionKeyResponse. setCardPin puts a
 * CardManagementSetPinRequest to the pin endpoint of the same customer and card path.
 */
package app.remote2

import api.model.CardManagementSetPinRequest
import api.model.EncryptionKeyResponse
import app.network.api.CardManagementApi
import app.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.POST

class CardPinRepository(private val api: CardPinApi, private val schedulerProvider: SchedulerProvider) : CardManagementApi {

    // Each call sends a new random id in the x-fapi-interaction-id header.
    override fun getCardManagement(customerId: String, cardManagementId: String): Single<EncryptionKeyResponse> {
        // The id is drawn once when this method runs, not per subscription, so resubscribing the
        // returned Single, as a retry would, sends the same id again.
        return api.createPinEncryptor(customerId, cardManagementId, UUID.randomUUID().toString()).compose(schedulerProvider.singleTransformer())
    }

    /**
     * As a Completable, the result carries no response body: it completes on a successful HTTP
     * response and errors otherwise.
     */
    override fun setCardPin(customerId: String, cardManagementId: String, cardManagementSetPinRequest: CardManagementSetPinRequest): Completable {
        return api.setPin(customerId, cardManagementId, UUID.randomUUID().toString(), cardManagementSetPinRequest).compose(schedulerProvider.completableTransformer<Unit>())
    }

    interface CardPinApi {
        /**
         * Retrofit URL-encodes path values, so a customer or card id cannot add extra path
         * segments.
         */
        @POST("api/v1/customers/{customer_id}/cards/{card_management_id}/pin-encryptors")
        fun createPinEncryptor(@Path("customer_id") customerId: String, @Path("card_management_id") cardManagementId: String, @Header("x-fapi-interaction-id") interactionId: String): Single<EncryptionKeyResponse>

        @PUT("api/v1/customers/{customer_id}/cards/{card_management_id}/pin")
        fun setPin(@Path("customer_id") customerId: String, @Path("card_management_id") cardManagementId: String, @Header("x-fapi-interaction-id") interactionId: String, @Body cardManagementSetPinRequest: CardManagementSetPinRequest): Completable
    }
}
