/*
 * Request to set a PIN, carrying the PIN, its confirmation, a PIN hash, a correlation id and the
 * device. It has no toString, so printing it shows Object's default text and no field values.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

@ApiName(name = "PINSet")
public class PinSetRequest {
    @SerializedName("CorrelationID")
    public String correlationId;
    @SerializedName("PIN")
    public String pin;
    @SerializedName("ConfirmationPIN")
    public String confirmationPin;
    @SerializedName("PINHash")
    public String pinHash;
    @SerializedName("Device")
    public DeviceInfo device;
}
