/*
 * Request body that sends one Identifier value, registered under the API name AuditPaymentRequest.
 */
package payment.api;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "AuditPaymentRequest")
public class AuditPaymentRequest
{
    @SerializedName("Identifier")
    public String identifier;
}
