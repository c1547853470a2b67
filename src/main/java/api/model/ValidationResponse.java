/*
 * Response with one Valid flag; an absent key reads as false, the same as an explicit false.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class ValidationResponse extends ResponseBase {
    @SerializedName("Valid")
    public boolean valid;
}
