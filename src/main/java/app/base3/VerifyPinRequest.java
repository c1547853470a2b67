/*
 * Gson body tagged VerifyPIN whose sole field is the PIN string.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "VerifyPIN")
public class VerifyPinRequest {

    @SerializedName("PIN")
    public String pin;
}
