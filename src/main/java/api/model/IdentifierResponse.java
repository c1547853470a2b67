/*
 * Response that adds one string, read from the UUID key, to ResponseBase.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class IdentifierResponse extends ResponseBase {
    @SerializedName("UUID")
    public String uuid;
}
