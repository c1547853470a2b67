/*
 * Authentication request adding a user name, mobile number and authentication code to the
 * inherited ClientInfo fields, tagged with ApiName "CA".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

@ApiName(name = "CA")
public class UserAuthenticationRequest extends ClientInfo {
    @SerializedName("UserName")
    public String userName;
    @SerializedName("MobileNumber")
    public String mobileNumber;
    @SerializedName("AuthenticationCode")
    public String authenticationCode;
}
