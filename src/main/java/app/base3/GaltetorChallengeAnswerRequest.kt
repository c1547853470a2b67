/*
 * Request body carrying a hash string, auto-challenge and sticky flags, device details and an
 * optional app version, with SerializedName setting each field's Gson name. It does not extend
 * ResponseBase; equals, hashCode and toString are written out over all five fields.
 */
package app.base3

import com.google.gson.annotations.SerializedName
import api.model.ApiName
import api.model.DeviceInfo

/**
 * GaltetorChallengeAnswerRequest
 **/
@ApiName(name = "CR")
class GaltetorChallengeAnswerRequest(
        @SerializedName("Hash")  private var hash: String,
        @SerializedName("DisableAutoChallenge")  private var disableAutoChallenge: Boolean,
        @SerializedName("Sticky")  private var sticky: Boolean,
        @SerializedName("Device")  private var device: DeviceInfo,
        @SerializedName("AppVersion") private var appVersion: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GaltetorChallengeAnswerRequest) return false

        if (hash != other.hash) return false
        if (disableAutoChallenge != other.disableAutoChallenge) return false
        if (sticky != other.sticky) return false
        if (device != other.device) return false
        if (appVersion != other.appVersion) return false

        return true
    }

    /**
     * Folds each field into a running value with multiplier 31. Booleans count as 1 or 0 and a
     * null appVersion counts as 0, so equal requests always give the same code.
     */
    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + (if (disableAutoChallenge) 1 else 0)
        result = 31 * result + (if (sticky) 1 else 0)
        result = 31 * result + device.hashCode()
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GaltetorChallengeAnswerRequest(hash=$hash, disableAutoChallenge=$disableAutoChallenge, sticky=$sticky, device=$device, appVersion=$appVersion)"
    }

}
