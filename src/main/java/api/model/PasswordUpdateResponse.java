/*
 * Response saying whether the password was updated, with an error-state string; PasswordUpdated
 * reads false when the key is absent.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class PasswordUpdateResponse extends ResponseBase {
    @SerializedName("PasswordUpdated")
    public boolean passwordUpdated;
    @SerializedName("ErrorState")
    public String errorState;
}
