/*
 * Implements the compliance service over Retrofit Calls: reading the customer's compliance status,
 * indicating the hasSuggestedBelriViaResidency flag, and updating the tax-commitments declaration.
 * Each method builds at most one small request, enqueues the Call, and delivers the outcome
 * through the caller's SimpleCallback wrapped in UnauthenticatedCallback; nothing is returned or
 * cached.
 */
package app.remote2

import app.device.ClientProvider
import org.greenrobot.eventbus.EventBus
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import data.compliance.CustomerComplianceStatusResponse
import data.compliance.IndicateCustomerComplianceStatusRequest
import data.compliance.IndicateCustomerComplianceStatusResponse
import data.compliance.UpdateCustomerComplianceStatusRequest
import nz.co.sytevio.mobile.infrastructure.data.model.compliance.UpdateCustomerComplianceStatusResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import app.network.api.ComplianceApi as ComplianceService

class ComplianceRepository(complianceAPI: ComplianceApi, private val bus: EventBus, private val devicePropertiesProvider: ClientProvider) : BaseService(bus,devicePropertiesProvider), ComplianceService{
    private val complianceApi = complianceAPI

    /**
     * The flag is wrapped in BelriViaComplianceDeclarationDataModel, so it is serialised nested
     * one level inside the request, not as a top-level field.
     */
    override fun updateComplianceStatus(hasTaxCommitments: Boolean, callback: SimpleCallback<UpdateCustomerComplianceStatusResponse>) {
        complianceApi.updateCustomerComplianceStatus(UpdateCustomerComplianceStatusRequest(UpdateCustomerComplianceStatusRequest.BelriViaComplianceDeclarationDataModel(hasTaxCommitments))).enqueue(
                UnauthenticatedCallback(callback)
        )
    }

    /**
     * Posts IndicateCustomerComplianceStatus with the hasSuggestedBelriViaResidency flag as its
     * body and returns that endpoint's response, so calling it sends data rather than only
     * reading.
     */
    override fun getComplianceDetails(hasSuggestedBelriViaResidency: Boolean, callback: SimpleCallback<IndicateCustomerComplianceStatusResponse>) {
        complianceApi.indicateCustomerComplianceStatus(IndicateCustomerComplianceStatusRequest(hasSuggestedBelriViaResidency)).enqueue(
                UnauthenticatedCallback(callback)
        )
    }

    /**
     * A GET with no parameters: the request names no customer, so which status comes back is not
     * chosen by anything in this class.
     */
    override fun getComplianceStatus(callback: SimpleCallback<CustomerComplianceStatusResponse>) {
        complianceApi.getCustomerComplianceStatus().enqueue(
                UnauthenticatedCallback(callback)
        )
    }

    /**
     * Status is read with GET, while both changes POST a request body.
     */
    interface ComplianceApi {
        @GET("Compliance/GetCustomerComplianceStatus")
        fun getCustomerComplianceStatus(): Call<CustomerComplianceStatusResponse>

        @POST("Compliance/UpdateCustomerComplianceStatus")
        fun updateCustomerComplianceStatus(@Body body: UpdateCustomerComplianceStatusRequest): Call<UpdateCustomerComplianceStatusResponse>

        @POST("Compliance/IndicateCustomerComplianceStatus")
        fun indicateCustomerComplianceStatus(@Body body: IndicateCustomerComplianceStatusRequest): Call<IndicateCustomerComplianceStatusResponse>
    }
}
