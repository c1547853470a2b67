/*
 * Request that asks for questions under a correlation ID, with a sticky flag. Both fields are
 * private, so outside code sees them only through toString and equality, which compare both.
 */
package app.base3

import com.google.gson.annotations.SerializedName
import api.model.ApiName

/**
 * GaltetorQuestionsRequest
 **/
@ApiName(name = "GK")
class GaltetorQuestionsRequest (
        @SerializedName("CorrelationID") private var correlationId: String ,
        @SerializedName("Sticky")  private var sticky: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GaltetorQuestionsRequest) return false

        if (correlationId != other.correlationId) return false
        if (sticky != other.sticky) return false

        return true
    }

    /**
     * Sticky adds 1 or 0 after the multiply by 31, so the same ID gives two codes that differ by
     * one.
     */
    override fun hashCode(): Int {
        var result = correlationId.hashCode()
        result = 31 * result + (if (sticky) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GaltetorQuestionsRequest(correlationId=$correlationId, sticky=$sticky)"
    }
}
