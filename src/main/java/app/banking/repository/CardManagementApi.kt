package app.banking.repository

import api.model.CardManagementSetPinRequest
import api.model.EncryptionKeyResponse
import io.reactivex.Completable
import io.reactivex.Single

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
    ): Completable

    /**
     * Get card management settings.
     *
     * @return retrieved settings
     */
    fun getCardManagementSettings(customerId: String, cardManagementId: String): Single<EncryptionKeyResponse>
}
