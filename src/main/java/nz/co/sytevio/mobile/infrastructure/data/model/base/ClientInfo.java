/*
 * Describes the calling client: the app version string and the device details.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.base;

import com.google.gson.annotations.SerializedName;

import api.model.DeviceInfo;

public class ClientInfo {
    @SerializedName("AppVersion")
    public String appVersion;

    @SerializedName("Device")
    public DeviceInfo device;
}
