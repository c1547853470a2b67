/*
 * ResponseBase subclass holding a Valid flag and a string read from the PINSecret key.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class PinVerificationResponse extends ResponseBase {

    @SerializedName("PINSecret")
    public String pinSecret;

    @SerializedName("Valid")
    public boolean valid;
}
