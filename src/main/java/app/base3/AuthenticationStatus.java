/*
 * Gson-mapped authentication result that adds login-state flags and a few strings to the fields
 * inherited from StatusResponse. Any boolean whose key is missing from the JSON stays false, and
 * any missing string stays null, because Gson leaves unset fields at their Java defaults.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.StatusResponse;

public class AuthenticationStatus extends StatusResponse {

    @SerializedName("PasswordBlocked")
    public boolean passwordBlocked;

    @SerializedName("GalteTorActive")
    public boolean galteTorActive;

    @SerializedName("GalteTorBlocked")
    public boolean galteTorBlocked;

    @SerializedName("NewRegistrationOccurred")
    public boolean newRegistrationOccurred;

    @SerializedName("Unregistered")
    public boolean unregistered;

    @SerializedName("QuickInfoToken")
    public String quickInfoToken;

    @SerializedName("MaskedMobileNumber")
    public String maskedMobileNumber;

    @SerializedName("TemporaryPassword")
    public boolean temporaryPassword;

    @SerializedName("TwoFACapable")
    public boolean twoFaCapable;

    @SerializedName("PINBlocked")
    public boolean pinBlocked;

    /**
     * Kept as a string; UpdatePasswordRequest sends a field under the same CorrelationID key.
     */
    @SerializedName("CorrelationID")
    public String correlationId;

    @SerializedName("Expired")
    public boolean expired;
}
