/*
 * Reply to a challenge answer holding a correlation ID and a masked mobile number, both nullable
 * and null by default. Equality and hashCode use only these two fields and ignore anything
 * inherited from ResponseBase.
 */
package app.base3

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * GaltetorChallengeAnswerResponse
 **/

class GaltetorChallengeAnswerResponse(
        @SerializedName("CorrelationID") val correlationID: String?= null,
        @SerializedName("MaskedMobileNumber")  val maskedMobileNumber: String? = null) : ResponseBase() {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GaltetorChallengeAnswerResponse) return false

        if (correlationID != other.correlationID) return false
        if (maskedMobileNumber != other.maskedMobileNumber) return false

        return true
    }

    /**
     * A null field adds 0, so a response with both fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = correlationID?.hashCode() ?: 0
        result = 31 * result + (maskedMobileNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GaltetorChallengeAnswerResponse(correlationID=$correlationID, maskedMobileNumber=$maskedMobileNumber)"
    }

}
