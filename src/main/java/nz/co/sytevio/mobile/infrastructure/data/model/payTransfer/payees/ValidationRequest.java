/*
 * Request named VR carrying one argument string, serialized by Gson as Argument.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "VR")
public class ValidationRequest {
    @SerializedName(value = "Argument")
    public String argument;
}
