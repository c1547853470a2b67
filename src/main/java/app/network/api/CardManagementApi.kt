/*
 * Declares two card-management calls, both keyed by customer id and card-management id. One emits
 * a single EncryptionKeyResponse. The other sends a set-PIN request and completes without a value.
 */
package app.network.api

import api.model.CardManagementSetPinRequest
import api.model.EncryptionKeyResponse
import io.reactivex.Completable
import io.reactivex.Single

interface CardManagementApi {

    fun getCardManagement(customerId: String, cardManagementId: String): Single<EncryptionKeyResponse>

    fun setCardPin(customerId: String, cardManagementId: String, cardManagementSetPinRequest: CardManagementSetPinRequest): Completable

}
