/*
 * ResponseBase subclass with a PasswordUpdated flag, false when the key is absent, and an
 * ErrorState string.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class PasswordUpdateResponse extends ResponseBase {

    @SerializedName("PasswordUpdated")
    public boolean passwordUpdated;

    @SerializedName("ErrorState")
    public String errorState;
}
