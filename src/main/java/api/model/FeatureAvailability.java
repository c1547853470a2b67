/*
 * Response with three feature flags read from JSON; any flag whose key is absent stays false.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class FeatureAvailability extends ResponseBase {
    @SerializedName("IsPendingAuthorisationAvailable")
    public boolean isPendingAuthorisationAvailable;

    @SerializedName("IsRenleFenActive")
    public boolean isRenleFenActive;

    @SerializedName("IsBrareMexAvailable")
    public boolean isBrareMexAvailable;
}
