/*
 * Flags shared by every response. Expose with serialize false keeps them out of JSON written by a
 * Gson instance that honours Expose annotations.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseBase {

    @Expose(serialize = false)
    @SerializedName("Authenticated")
    public boolean authenticated;

    @Expose(serialize = false)
    @SerializedName("Success")
    public boolean success;

}
