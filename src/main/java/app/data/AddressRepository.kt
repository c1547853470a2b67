/*
 * Adapts the address lookup interface onto ContactDetailsApi. Each call passes its arguments to
 * the service unchanged and wraps the caller's ResultCallback in a small observer. That observer
 * relays success with the response and failure with no details. The two nested observers are the
 * only bridge between the network SimpleCallback type and ResultCallback.
 */
package app.data

import app.network.errors.SimpleCallback
import app.network.api.ContactDetailsApi
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.GetAddressResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.SuggestAddressesResponse
import app.banking.repository.ResultCallback

class AddressRepository(private val mContactDetailsService: ContactDetailsApi) : app.banking.repository.AddressLookupApi {
    override fun getAddress(identifier: String, type: String, callback: ResultCallback<GetAddressResponse>) = mContactDetailsService.getAddress(identifier, type, GetAddressObserver(callback))
    override fun suggestAddresses(searchText: String, type: String, callback: ResultCallback<SuggestAddressesResponse>) = mContactDetailsService.suggestAddresses(searchText, type, SuggestAddressesObserver(callback))
    /**
     * onFailure takes no arguments here, so the caller learns that the lookup failed but not why.
     */
    class GetAddressObserver(private val callback: ResultCallback<GetAddressResponse>) : SimpleCallback<GetAddressResponse>() {
        override fun onFailure() = callback.onFailure()
        override fun onSuccess(response: GetAddressResponse) = callback.onSuccess(response)
    }

    class SuggestAddressesObserver(private val callback: ResultCallback<SuggestAddressesResponse>) : SimpleCallback<SuggestAddressesResponse>() {
        override fun onFailure() = callback.onFailure()
        override fun onSuccess(response: SuggestAddressesResponse) = callback.onSuccess(response)
    }
}
