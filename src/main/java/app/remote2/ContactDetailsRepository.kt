/*
 * Implements ContactDetailsService over Retrofit Calls for contact details, address lookup and
 * mobile-number maintenance. Each method either copies its arguments into one request object or
 * passes them straight on as body or query. It then calls one ContactDetailsApi endpoint and
 * enqueues it with the callback wrapped in UnauthenticatedCallback, so results arrive
 * asynchronously. Saving, verifying and deleting a mobile number each carry a caller-supplied
 * correlationId and active flag. Their response types are import aliases of galtetor classes.
 */
package app.remote2

import app.address.model.ContactDetailsResponse
import app.address.model.ContactUpdate
import app.address.model.GetAddressRequest
import app.address.model.SuggestAddressesRequest
import app.device.ClientProvider
import org.greenrobot.eventbus.EventBus
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import mobilenumber.DeleteMobileNumberRequest
import galtetor.ContactPreferencesResponse as DeleteMobileNumberResponse
import mobilenumber.SaveMobileNumberRequest
import galtetor.ContactEmailUpdatedResponse as SaveMobileNumberResponse
import mobilenumber.VerifyMobileAuthenticationCodeRequest
import galtetor.ContactPreferencesUpdatedResponse as VerifyMobileAuthenticationCodeResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.GetAddressResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.SuggestAddressesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.UpdateContactDetailsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import app.network.api.ContactDetailsApi as ContactDetailsService

/**
 * The event bus and client provider only reach BaseService; the API is kept as contactDetailsApi.
 */
class ContactDetailsRepository(mContactDetailsAPI: ContactDetailsApi, eventBus: EventBus, devicePropertiesProvider: ClientProvider)
    : BaseService(eventBus, devicePropertiesProvider), ContactDetailsService {
    private val contactDetailsApi = mContactDetailsAPI

    /**
     * searchText is set as the fragment and type as given, through setters, then posted to
     * SuggestAddresses; an empty searchText is sent unchanged.
     */
    override fun suggestAddresses(searchText: String, type: String, callback: SimpleCallback<SuggestAddressesResponse>) {
        val request = SuggestAddressesRequest()
        request.setFragment(searchText)
        request.setType(type)
        contactDetailsApi.suggestAddresses(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Posts DeleteMobileNumber with the correlationId and active flag; the reply type is
     * galtetor's ContactPreferencesResponse under its DeleteMobileNumberResponse alias.
     */
    override fun getContactPreferences(correlationId: String, active: Boolean, serviceCallback: SimpleCallback<DeleteMobileNumberResponse>) {
        val request = DeleteMobileNumberRequest()
        request.correlationId = correlationId
        request.active = active
        contactDetailsApi.deleteMobileNumber(request).enqueue(UnauthenticatedCallback(serviceCallback))
    }

    /**
     * Sends the code with correlationId and active to VerifyMobileAuthenticationCode; no format
     * check happens here, so an empty code reaches the server.
     */
    override fun updateContactPreferences(code: String, correlationId: String, active: Boolean, serviceCallback: SimpleCallback<VerifyMobileAuthenticationCodeResponse>) {
        val request = VerifyMobileAuthenticationCodeRequest()
        request.code = code
        request.correlationId = correlationId
        request.active = active
        contactDetailsApi.verifyMobileAuthenticationCode(request).enqueue(UnauthenticatedCallback(serviceCallback))
    }

    /**
     * Builds a SaveMobileNumberRequest and posts it to SaveMobileNumber; the response is
     * galtetor's ContactEmailUpdatedResponse via alias, and the correlationId is copied as given,
     * not generated here.
     */
    override fun updateContactEmail(mobileNumber: String, correlationId: String, active: Boolean, callback: SimpleCallback<SaveMobileNumberResponse>) {
        val request = SaveMobileNumberRequest()
        request.mobileNumber = mobileNumber
        request.correlationId = correlationId
        request.active = active

        contactDetailsApi.saveMobileNumber(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * The ContactUpdate is posted as the body exactly as the caller built it.
     */
    override fun updateContactDetails(contactDetailsRequest: ContactUpdate, callback: SimpleCallback<UpdateContactDetailsResponse>) {
        contactDetailsApi.updateContactDetails(contactDetailsRequest).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Same setter pattern as suggestAddresses: identifier and type fill a GetAddressRequest posted
     * to GetAddress.
     */
    override fun getAddress(identifier: String, type: String, callback: SimpleCallback<GetAddressResponse>) {
        val request = GetAddressRequest()
        request.setIdentifier(identifier)
        request.setType(type)
        contactDetailsApi.getAddressDetails(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Retrofit leaves a null query value out, so a null clientNumber requests GetContactDetails
     * with no clientNumber parameter, while "42" yields clientNumber=42.
     */
    override fun getContactDetails(clientNumber: String?, callback: SimpleCallback<ContactDetailsResponse>) {
        contactDetailsApi.getContactDetails(clientNumber).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Fetches the validation rules with a parameterless GET.
     */
    override fun getContactValidationRules(callback: SimpleCallback<ContactDetailsValidationRulesResponse>) {
        contactDetailsApi.getContactDetailsValidationRules().enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Reading details and rules uses GET; every change and both address lookups use POST with a
     * request body.
     */
    interface ContactDetailsApi {
        @GET("ContactDetails/GetContactDetails")
        fun getContactDetails(@Query("clientNumber") clientNumber: String?): Call<ContactDetailsResponse>

        @POST("ContactDetails/DeleteMobileNumber")
        fun deleteMobileNumber(@Body request: DeleteMobileNumberRequest): Call<DeleteMobileNumberResponse>

        @POST("ContactDetails/UpdateContactDetails")
        fun updateContactDetails(@Body request: ContactUpdate): Call<UpdateContactDetailsResponse>

        @POST("ContactDetails/SuggestAddresses")
        fun suggestAddresses(@Body request: SuggestAddressesRequest): Call<SuggestAddressesResponse>

        @POST("ContactDetails/VerifyMobileAuthenticationCode")
        fun verifyMobileAuthenticationCode(@Body request: VerifyMobileAuthenticationCodeRequest): Call<VerifyMobileAuthenticationCodeResponse>

        @GET("ContactDetails/GetContactDetailsValidationRules")
        fun getContactDetailsValidationRules(): Call<ContactDetailsValidationRulesResponse>

        @POST("ContactDetails/GetAddress")
        fun getAddressDetails(@Body request: GetAddressRequest): Call<GetAddressResponse>

        @POST("ContactDetails/SaveMobileNumber")
        fun saveMobileNumber(@Body request: SaveMobileNumberRequest): Call<SaveMobileNumberResponse>
    }
}
