/*
 * Gson writes each public field under its SerializedName key, so renaming a field here leaves the
 * JSON unchanged.
 */
package mobilenumber;

import com.google.gson.annotations.SerializedName;

/**
 * Body of ContactDetails/SaveMobileNumber.
 */
public class SaveMobileNumberRequest {
    @SerializedName("MobileNumber")
    public String mobileNumber;

    @SerializedName("CorrelationID")
    public String correlationId;

    @SerializedName("Active")
    public boolean active;
}
