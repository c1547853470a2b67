/*
 * Gson writes each field under the key in its SerializedName. active is a primitive, so it is
 * false until set.
 */
package mobilenumber;

import com.google.gson.annotations.SerializedName;

/**
 * Body of ContactDetails/DeleteMobileNumber.
 */
public class DeleteMobileNumberRequest {
    @SerializedName("CorrelationID")
    public String correlationId;

    @SerializedName("Active")
    public boolean active;
}
