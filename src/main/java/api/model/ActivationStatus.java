/*
 * Carries one boolean under the Value key on top of the inherited ClientInfo fields, tagged
 * ActivationStatus.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

@ApiName(name = "ActivationStatus")
public class ActivationStatus extends ClientInfo {
    @SerializedName("Value")
    public boolean value;
}
