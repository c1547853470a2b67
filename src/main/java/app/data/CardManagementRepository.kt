/*
 * Passes card management calls straight to CardManagementApi and returns its Single or Completable
 * untouched, with no error transformer and no cache.
 */
package app.data

import api.model.CardManagementSetPinRequest
import api.model.EncryptionKeyResponse
import io.reactivex.Completable
import io.reactivex.Single
import app.network.api.CardManagementApi

class CardManagementRepository(
    private val service: CardManagementApi
) : app.banking.repository.CardManagementApi {
    /**
     * Delegates to getCardManagement, which uses a different method name on the service.
     */
    override fun getCardManagementSettings(customerId: String, cardManagementId: String): Single<EncryptionKeyResponse> {
        return service.getCardManagement(customerId, cardManagementId)
    }

    override fun setPin(customerId: String, cardManagementId: String, cardManagementSetPinRequest: CardManagementSetPinRequest): Completable {
        return service.setCardPin(customerId, cardManagementId, cardManagementSetPinRequest)
    }
}
