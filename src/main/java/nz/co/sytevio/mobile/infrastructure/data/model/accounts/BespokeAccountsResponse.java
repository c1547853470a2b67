/*
 * Accounts answer read from the BespokeResponse key as an array of Account, alongside the shared
 * response flags.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class BespokeAccountsResponse extends ResponseBase {

    @SerializedName("BespokeResponse")
    public Account[] bespokeResponse;

}
