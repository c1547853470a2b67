/*
 * Gson-serialized body tagged UP with old and new passwords, a sticky flag and a correlation id;
 * unlike several requests here, it does not extend ClientInfo.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "UP")
public class UpdatePasswordRequest {

    @SerializedName("OldPassword")
    public String oldPassword;

    @SerializedName("NewPassword")
    public String newPassword;

    @SerializedName("Sticky")
    public boolean sticky;

    @SerializedName("CorrelationID")
    public String correlationId;
}
