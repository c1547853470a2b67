/*
 * Turns contact-detail field callbacks into address lookups and posts each outcome on an EventBus
 * instead of returning it. onFieldChanged asks the repository for suggestions that match a partial
 * address and posts a SuggestionsEvent. onFieldCleared fetches one address by identifier and posts
 * an AddressEvent. The presenter keeps no state, so each repository callback causes one post, in
 * whatever order the repository calls back.
 */
package app.address

import app.banking.repository.AddressLookupApi
import app.banking.repository.ResultCallback
import app.contactdetails.ContactDetailsCallback
import app.contract.AddressEvent
import app.contract.SuggestionsEvent
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.GetAddressResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.SuggestAddressesResponse

class AddressPresenter(val eventBus: org.greenrobot.eventbus.EventBus,
                       private val repository: AddressLookupApi) : ContactDetailsCallback {

    override fun onFieldChanged(partialAddress: String, type: String) {
        repository.suggestAddresses(partialAddress, type, object : ResultCallback<SuggestAddressesResponse> {
            override fun onFailure() {
                eventBus.post(SuggestionsEvent(null, false))
            }

            override fun onSuccess(response: SuggestAddressesResponse?) {
                // A null response still posts true with null suggestions, so subscribers must read
                // the flag rather than test for null to detect failure. AddressEvent below works
                // the same way.
                eventBus.post(SuggestionsEvent(response?.suggestions, true))
            }
        })
    }

    override fun onFieldCleared(identifier: String, type: String) {
        repository.getAddress(identifier, type, object : ResultCallback<GetAddressResponse> {
            override fun onFailure() {
                eventBus.post(AddressEvent(null, false))
            }

            override fun onSuccess(response: GetAddressResponse?) {
                eventBus.post(AddressEvent(response?.address, true))
            }
        })
    }
}
