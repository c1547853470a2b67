/*
 * Response that adds one alias string, read from the Alias key, to ResponseBase.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class AliasDetails extends ResponseBase {
    @SerializedName("Alias")
    public String alias;
}
