/*
 * Response returning the name update under the same AccountNameUpdate key, plus the shared
 * authentication and success flags.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class AccountNameUpdateResponse extends ResponseBase {
    @SerializedName("AccountNameUpdate")
    public AccountName accountNameUpdate;
}
