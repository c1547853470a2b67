/*
 * Describes an authentication status reply as a ResponseBase with four serialized fields: obsolete
 * and deprecated flags, an error text, and whether an authentication code was sent. Outside code
 * can only read them; the constructor sets them once.
 */
package app.base3

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * AuthenticationStatus
 *
 * <p>Authentication status response</p>
 */
class AuthenticationStatus2 :  ResponseBase {

    @SerializedName("Obsolete") var isObsolete: Boolean = false
        private set

    @SerializedName("Deprecated") var isDeprecated: Boolean = false
        private set

    @SerializedName("ErrorState") var errorState: String? = null
        private set

    @SerializedName("AuthenticationCodeSent") var isAuthenticationCodeSent: Boolean = false
        private set

    /**
     * Every argument defaults to false or null, so calling it with no arguments gives a status
     * with no flags raised and no error.
     */
    constructor(
            obsolete: Boolean = false,
            deprecated: Boolean = false,
            errorState: String? = null,
            authenticationCodeSent: Boolean = false
    ) {
        this.isObsolete = obsolete
        this.isDeprecated = deprecated
        this.errorState = errorState
        this.isAuthenticationCodeSent = authenticationCodeSent
    }

}
