/*
 * ClientInfo subclass tagged RMAC that adds a mobile number and a user name to the inherited
 * client fields.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

@ApiName(name = "RMAC")
public class MobileAccessCodeRequest extends ClientInfo {

    @SerializedName("MobileNumber")
    public String mobileNumber;

    @SerializedName("UserName")
    public String userName;
}
