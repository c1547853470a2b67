/*
 * Request body carrying the new account name, and inheriting every field of AccountGoalResponse as
 * well.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

public class AccountNameUpdateRequest extends AccountGoalResponse {
    @SerializedName("AccountNameUpdate")
    public AccountName accountNameUpdate;
}
