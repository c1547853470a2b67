package app.banking.repository

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.GetAddressResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.SuggestAddressesResponse

/**
 * API interface for address lookup with the provider.
 *
 * Provides methods to suggest addresses based on user input and to
 * retrieve the complete address details for a selected address.
 */
interface AddressLookupApi {
    /**
     * Suggests a list of addresses based on the supplied [query].
     *
     * @param customerId The customer identifier.
     * @param query A partial address (e.g., street number and name)
     *              entered by the user in the form `123 Smith St`.
     * @param callback The callback to return the list of suggested addresses.
     */
    fun suggestAddresses(
        customerId: String,
        query: String,
        callback: ResultCallback<SuggestAddressesResponse>,
    )

    /**
     * Retrieves the address details for the supplied [addressId].
     *
     * @param addressId Address identifier produced by [suggestAddresses].
     * @param customerId The customer identifier.
     * @param callback The callback to return the result for the selected address.
     */
    fun getAddress(
        customerId: String,
        addressId: String,
        callback: ResultCallback<GetAddressResponse>,
    )

}
