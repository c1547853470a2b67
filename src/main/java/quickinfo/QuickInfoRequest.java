package quickinfo;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

/**
 * Body of QuickInfo/QuickInfo: the client info plus the quick-balance token, which may be null.
 */
public class QuickInfoRequest extends ClientInfo {
    @SerializedName("Token")
    public String token;
}
