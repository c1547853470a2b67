/*
 * Small Gson view of an account: its identifier, the deprecated account number and the user's
 * custom name.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "AT")
public class AccountSummary {

    @SerializedName("AccountIdentifier")
    public String accountIdentifier;

    @Deprecated
    @SerializedName("AccountNumber")
    public String accountNumber;

    @SerializedName("CustomisedName")
    public String customisedName;

}
