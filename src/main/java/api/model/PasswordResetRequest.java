/*
 * Request holding a correlation id, a Sticky flag and the new password, tagged "RP".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

@ApiName(name = "RP")
public class PasswordResetRequest {
    @SerializedName("CorrelationID")
    public String correlationId;
    @SerializedName("Sticky")
    public boolean sticky;
    @SerializedName("NewPassword")
    public String newPassword;
}
