package app.base3

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import api.model.ApiName

/**
 * AuthenticationCodeRequest
 *
 * <p>Request carrying an authentication code</p>
 */
@ApiName(name = "CA")
class AuthenticationCodeRequest (
        @SerializedName("AuthenticationCode") private var authenticationCode: String
) : ResponseBase()
