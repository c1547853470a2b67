/*
 * Request body for IndicateCustomerComplianceStatus, sending one flag under the key
 * HasSuggestedBelriViaResidency.
 */
package data.compliance

import api.model.ApiName
import com.google.gson.annotations.SerializedName

@ApiName(name = "IndicateCustomerComplianceStatus")
data class IndicateCustomerComplianceStatusRequest(
    @SerializedName("HasSuggestedBelriViaResidency") val hasSuggestedBelriViaResidency: Boolean
)
