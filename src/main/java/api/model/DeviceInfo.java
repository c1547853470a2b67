/*
 * Device description sent as JSON, nested under the Device key in PinAuthenticateRequest and
 * PinSetRequest. It has no toString override, so printing it gives only Object's class-and-hash
 * text.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("UUID")
    public String uuid;
    @SerializedName("Platform")
    public String platform;
    @SerializedName("Version")
    public String version;
    @SerializedName("Model")
    public String model;
    @SerializedName("PushID")
    public String pushId;
    @SerializedName("DeviceID")
    public String deviceId;
    @SerializedName("HasAccessoryDevice")
    public boolean hasAccessoryDevice;
    @SerializedName("HasAccessoryApp")
    public boolean hasAccessoryApp;
}
