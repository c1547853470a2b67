/*
 * ResponseBase subclass that adds one string, read from the JSON key ErrorState, to the inherited
 * fields.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class ErrorResponse extends ResponseBase {

    @SerializedName("ErrorState")
    public String errorState;
}
