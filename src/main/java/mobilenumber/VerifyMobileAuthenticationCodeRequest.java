/*
 * Carries the code and correlation id under the SerializedName keys. active is a primitive, so it
 * is always written and is false until set.
 */
package mobilenumber;

import com.google.gson.annotations.SerializedName;

/**
 * Body of ContactDetails/VerifyMobileAuthenticationCode.
 */
public class VerifyMobileAuthenticationCodeRequest {
    @SerializedName("Code")
    public String code;

    @SerializedName("CorrelationID")
    public String correlationId;

    @SerializedName("Active")
    public boolean active;
}
