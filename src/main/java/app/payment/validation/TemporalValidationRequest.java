/*
 * Request named TemporalValidationRequest through ApiName. It adds a TemporalDetail under the JSON
 * key TemporalDetail to the inherited ClientInfo fields.
 */
package app.payment.validation;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

@ApiName(name = "TemporalValidationRequest")
public class TemporalValidationRequest extends ClientInfo {

    @SerializedName("TemporalDetail")
    public TemporalDetail temporalDetail2;

}
