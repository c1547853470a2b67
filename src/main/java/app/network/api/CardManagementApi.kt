package app.network.api

import api.model.CardManagementSetPinRequest
import api.model.EncryptionKeyResponse
import je.a_2
import je.o_2

interface CardManagementApi {

    fun getCardManagement(customerId: String, cardManagementId: String): o_2<EncryptionKeyResponse>

    /**
     * Returns a_2, while getCardManagement emits an EncryptionKeyResponse.
     */
    fun setCardPin(customerId: String, cardManagementId: String, cardManagementSetPinRequest: CardManagementSetPinRequest): a_2

}
