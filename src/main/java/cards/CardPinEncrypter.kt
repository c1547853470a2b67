/*
 * Declares a two-step PIN flow: encryptPin yields encryption data for a customer's card, and
 * submitPin sends the encrypted PIN together with that same data.
 */
package cards

import io.reactivex.Completable
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.cards.viewmodels.EncryptionViewModelData

interface CardPinEncrypter {
    fun encryptPin(pin: String, customerId: String, cardManagementId: String): Single<EncryptionViewModelData>

    fun submitPin(customerId: String, cardManagementId: String, encryptedPin: String, data: EncryptionViewModelData): Completable
}
