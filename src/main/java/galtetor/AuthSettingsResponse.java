package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Reply to Security/GetPasswordPolicy: the policy message shown to the user and the pattern a new
 * password must match.
 */
public class AuthSettingsResponse extends ResponseBase {
    @SerializedName("Message")
    public String message;

    @SerializedName("Regex")
    public String regex;
}
