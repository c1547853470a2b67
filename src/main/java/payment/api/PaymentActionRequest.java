/*
 * Request body that pairs a payment Identifier with an AuthorityNumber, sent under the API name
 * PaymentActionRequest.
 */
package payment.api;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "PaymentActionRequest")
public class PaymentActionRequest
{
    @SerializedName("Identifier")
    public String identifier;

    @SerializedName("AuthorityNumber")
    public String authorityNumber;
}
