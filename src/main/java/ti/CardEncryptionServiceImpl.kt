/*
 * Implements the card encryption service by delegating each call to a CardEncryptionProvider and
 * running the returned Rx stream through a SchedulerProvider transformer.
 */
package ti

import io.reactivex.Completable
import io.reactivex.Single
import app.rx.SchedulerProvider
import nz.co.sytevio.mobile.ui.cards.viewmodels.EncryptionViewModelData
import cards.CardEncryptionProvider

/**
 * CardEncryptionServiceImpl
 **/
class CardEncryptionServiceImpl constructor(private val cardManagementInteractor: CardEncryptionProvider,
                                            private val schedulerProvider: SchedulerProvider) : CardEncryptionService {

    /**
     * Returns the provider's encryption data for the given customer and card, passed through the
     * scheduler provider's single transformer.
     */
    override fun encryptPin(pin: String, customerId: String, cardManagementId: String): Single<EncryptionViewModelData> {
        return cardManagementInteractor.getEncryptionData(customerId, cardManagementId)
                .compose(schedulerProvider.singleTransformer())
    }

    /**
     * Hands the encrypted pin and the earlier encryption data to the provider, and applies
     * observeScheduler to the resulting Completable.
     */
    override fun submitPin(customerId: String, cardManagementId: String, encryptedPin: String, data: EncryptionViewModelData): Completable {
        return cardManagementInteractor.submitEncryptedPin(customerId, cardManagementId, encryptedPin, data)
             .compose(schedulerProvider.observeScheduler())
    }


}
