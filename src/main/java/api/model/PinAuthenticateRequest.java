/*
 * Authentication request carrying the app version, PIN, device and Sticky flag, tagged
 * "PINAuthenticate".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

@ApiName(name = "PINAuthenticate")
public class PinAuthenticateRequest {
    @SerializedName("AppVersion")
    public String appVersion;

    @SerializedName("PIN")
    public String pin;

    @SerializedName("Device")
    public DeviceInfo device;

    @SerializedName("Sticky")
    public boolean sticky;

    /**
     * Masks the PIN: any non-null PIN prints as four asterisks whatever its length, and null
     * prints as 'null'; the device prints as Object's default text.
     */
    @Override
    public String toString() {
        return "PINAuthenticateRequest{" +
                "AppVersion='" + appVersion + '\'' +
                ", PIN='" + (pin == null ? null : "****") + '\'' +
                ", Device=" + device +
                ", Sticky=" + sticky +
                '}';
    }
}
