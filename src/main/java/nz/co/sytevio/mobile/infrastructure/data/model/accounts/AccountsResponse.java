/*
 * Response holding the user's accounts as an array, null rather than empty when the Accounts key
 * is missing.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

@ApiName(name = "AccountsResponse")
public class AccountsResponse extends ResponseBase {

    @SerializedName("Accounts")
    public Account[] accounts;
}
