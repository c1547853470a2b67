/*
 * Holds the result of checking an authentication code as a ResponseBase with an error text and a
 * verified flag. Outside code can read both but cannot set them.
 */
package app.base3

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import api.model.ApiName

/**
 * AuthenticationCodeVerification
 *
 * <p>Result of an authentication code verification</p>
 */
@ApiName(name = "VAAC")
class AuthenticationCodeVerification (
        errorState: String? = null,
        verified: Boolean = false
) : ResponseBase(){

    @SerializedName("ErrorState") var errorState: String? = null
        private set
    @SerializedName("Verified") var isVerified: Boolean = false
        private set

    /**
     * Copies the constructor arguments into the serialized properties, so a call with no arguments
     * gives an unverified result with no error.
     */
    init {
        this.errorState = errorState
        this.isVerified = verified
    }
}
