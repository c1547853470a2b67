/*
 * Starts card replacement requests and exposes each outcome as MutableLiveData. The value starts
 * as Resource.Loading and moves to Success or Error when the source emits. Subscriptions are not
 * kept, so a request cannot be cancelled, and each call creates a new LiveData. clear and
 * selectContact only forward to injected collaborators.
 */
package cards.replace2

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import cardmodels.ReplaceCreditCardDetailsResponse
import app.banking.repository.AccountsView as AccountBespokeRepository
import app.banking.repository.CardsRepository as CardsDetailsRepository
import app.cards.CardNameOptionsActions as CardsListInteractor
import resource.Resource
import app.address.ContactDetailsInteractor
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.features.cards.data.ReplaceReason
import openproduct.model.ReplaceCardRequest
import openproduct.model.ReplaceCardResponse
import app.cms.ReplaceDetailsService as ReplaceCreditCardRepository

class ReplaceCardViewModel @Inject constructor(
    private val cardsListInteractor: CardsListInteractor,
    private val contactDetailsInteractor: ContactDetailsInteractor,
    private val cardsDetailsRepository: CardsDetailsRepository,
    private val replaceCreditCardRepository: ReplaceCreditCardRepository,
    private val accountBespokeRepository: AccountBespokeRepository
) {

    fun clear() {
        cardsListInteractor.onCardNameCancelled()
        accountBespokeRepository.clear()
    }

    @SuppressLint("CheckResult")
    fun getReplaceDetails(replaceDetailsCMSKey: String): MutableLiveData<Resource<ReplaceCreditCardDetailsResponse>> {
        val data = MutableLiveData<Resource<ReplaceCreditCardDetailsResponse>>(Resource.Loading(null))
        // setValue requires the main thread, so the source must emit there.
        replaceCreditCardRepository.replaceDetails(replaceDetailsCMSKey)
            .subscribe({ data.setValue(Resource.Success(it)) }, { e -> data.setValue(Resource.Error(error = e)) })
        return data
    }

    @SuppressLint("CheckResult")
    fun getReplaceCard(identifier: String, replaceReason: ReplaceReason): MutableLiveData<Resource<ReplaceCardResponse>> {
        val data = MutableLiveData<Resource<ReplaceCardResponse>>(Resource.Loading(null))
        // The request carries replaceReason.type, not the enum itself.
        cardsDetailsRepository.replaceCard(ReplaceCardRequest(identifier, replaceReason = replaceReason.type))
            .subscribe({
                // only a successful and valid response counts as success
                if (it.success && it.isReplacementOrdered()) {
                    data.setValue(Resource.Success(it))
                } else {
                    // A response that arrives but fails either check yields Error(null), so
                    // observers get no throwable to tell it apart. Stream failures instead pass
                    // the exception as error.
                    data.setValue(Resource.Error(null))
                }
            }, { e -> data.setValue(Resource.Error(error = e)) })
        return data
    }

    fun selectContact(number: String?) {
        contactDetailsInteractor.showMessage(number)
    }
}
