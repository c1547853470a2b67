/*
 * Fetches the key data needed for a card PIN change and then submits the encrypted PIN.
 * getEncryptionData maps the card management settings response into EncryptionViewModelData.
 * submitEncryptedPin expects that same data back, because the temporary account number and
 * transaction id it puts into the set-PIN request come from it.
 */
package cards

import api.model.CardManagementSetPinRequest as CardPinRequest
import api.model.EncryptionKeyResponse
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import nz.co.sytevio.mobile.ui.cards.viewmodels.EncryptionViewModelData
import app.banking.repository.CardManagementApi

class CardEncryptionProvider @Inject constructor(private val cardManagementRepository: CardManagementApi) {

    fun getEncryptionData(customerId: String, cardManagementId: String): Single<EncryptionViewModelData> =
        cardManagementRepository.getCardManagementSettings(customerId, cardManagementId)
            .map { mapEncryptionResponse(it) }

    /**
     * Copies the four fields from the response's data block unchanged; no checks or conversions
     * are applied.
     */
    private fun toEncryptionViewModel(dataModel: EncryptionKeyResponse): EncryptionViewModelData =
        EncryptionViewModelData(
            keyExponent = dataModel.data.keyExponent,
            publicKeyModulus = dataModel.data.publicKeyModulus,
            temporaryAccountNumber = dataModel.data.temporaryAccountNumber,
            transactionId = dataModel.data.transactionId
        )

    private fun mapEncryptionResponse(response: EncryptionKeyResponse): EncryptionViewModelData {
        return toEncryptionViewModel(response)
    }

    /**
     * The PIN must already be encrypted. This method only puts it into the request with the
     * temporary account number and transaction id from data, and completes when setPin completes.
     */
    fun submitEncryptedPin(customerId: String, cardManagementId: String, encryptedPin: String,
                           data: EncryptionViewModelData): Completable =
        cardManagementRepository.setPin(customerId, cardManagementId,
            CardPinRequest(encryptedPin,
                data.temporaryAccountNumber,
                data.transactionId))
}
