/*
 * Extends StatusResponse and adds one string field, mapped from the JSON key Nonce.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.StatusResponse;

public class NonceRequest extends StatusResponse {

    @SerializedName("Nonce")
    public String nonce;
}
