/*
 * Response adding Deprecated and Obsolete status flags to the shared authentication and success
 * flags.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.base;

import com.google.gson.annotations.SerializedName;

public class StatusResponse extends ResponseBase {
    @SerializedName("Deprecated")
    public boolean deprecated;
    @SerializedName("Obsolete")
    public boolean obsolete;
}
