/*
 * Gson-serialized credentials body, labelled AuthenticationRequest through ApiName, that also
 * nests a DeviceInfo object under the Device key.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;
import api.model.DeviceInfo;

@ApiName(name = "AuthenticationRequest")
public class LoginRequest {

    @SerializedName("UserName")
    public String userName;

    @SerializedName("Password")
    public String password;

    @SerializedName("AppVersion")
    public String appVersion;

    @SerializedName("Device")
    public DeviceInfo device;
}
