/*
 * ClientInfo subclass tagged FA that adds a Signature string to the inherited client fields.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

@ApiName(name = "FA")
public class SignatureRequest extends ClientInfo {

    @SerializedName("Signature")
    public String signature;
}
