/*
 * Gson model of a validation result: a Valid flag and a Messages string array, added to the
 * ResponseBase fields.
 */
package app.payment.validation;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class ValidationResponse extends ResponseBase {

    @SerializedName("Valid")
    public boolean valid;

    @SerializedName("Messages")
    public String[] messages;

}
