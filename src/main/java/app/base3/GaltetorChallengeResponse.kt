/*
 * Wraps an optional challenge in a ResponseBase; Gson fills it from the Challenge key, and outside
 * code can only read it.
 */
package app.base3

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorChallenge
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * GaltetorChallengeResponse
 **/
class GaltetorChallengeResponse : ResponseBase() {

    @SerializedName("Challenge")  var challenge: GaltetorChallenge? = null
        private set

    /**
     * Also prints the inherited authenticated and success values next to the challenge.
     */
    override fun toString(): String {
        return "GaltetorChallengeResponse{" +
                "Authenticated=" + authenticated +
                ", Success=" + success +
                ", Challenge=" + challenge +
                '}'
    }

}
