package app.banking.repository

import api.model.CardManagementSetPinRequest
import api.model.EncryptionKeyResponse
import je.a_2
import je.o_2

/**
 * setPin returns a_2, which carries no payload. The settings call returns an
 * EncryptionKeyResponse. Both calls need the customer id and the card management id.
 */
interface CardManagementApi {
    /**
     * Set pin.
     *
     * @param customerId id of customer making the change
     * @param cardManagementId card management id of the card
     * @param cardManagementSetPinRequest contains request data
     */
    fun setPin(
        customerId: String,
        cardManagementId: String,
        cardManagementSetPinRequest: CardManagementSetPinRequest,
    ): a_2

    /**
     * Get card management settings.
     *
     * @return retrieved settings
     */
    fun getCardManagementSettings(customerId: String, cardManagementId: String): o_2<EncryptionKeyResponse>
}
