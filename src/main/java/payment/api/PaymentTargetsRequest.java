/*
 * Paged request keyed by Identifier; page 1 with 25 items per page is sent unless the caller
 * changes these fields.
 */
package payment.api;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "PaymentTargetsRequest")
public class PaymentTargetsRequest
{
    @SerializedName("Identifier")
    public String identifier;

    @SerializedName("PageNumber")
    public int pageNumber = 1;

    @SerializedName("PageSize")
    public int pageSize = 25;
}
