package app.data

import api.CardManagementSetPinRequest
import api.model.EncryptionKeyResponse
import je.a_2
import je.o_2
import network.CardManagementApi

class CardManagementRepository(
    private val service: CardManagementApi
) : repository.CardManagementApi {
    /**
     * Both calls go straight to the API, without the error transformer that the other repositories
     * apply.
     */
    override fun getCardManagementSettings(customerId: String, cardManagementId: String): o_2<EncryptionKeyResponse> {
        return service.getCardManagement(customerId, cardManagementId)
    }

    override fun setCardPin(customerId: String, cardManagementId: String, cardManagementSetPinRequest: CardManagementSetPinRequest): a_2 {
        return service.setCardPin(customerId, cardManagementId, cardManagementSetPinRequest)
    }
}
