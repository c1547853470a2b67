/*
 * Gson-mapped reference to one account that can carry an account number and an account identifier,
 * tagged with an ApiName annotation.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "AG")
public class AccountReference {

    @Deprecated
    @SerializedName("AccountNumber")
    public String accountNumber;

    @SerializedName("AccountIdentifier")
    public String accountIdentifier;

}
