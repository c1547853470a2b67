/*
 * Request body carrying one account identifier under the AccountIdentifier key, tagged with
 * ApiName "AG".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

@ApiName(name = "AG")
public class AccountReference {
    @SerializedName("AccountIdentifier")
    public String accountIdentifier;
}
