package app.network.api

import app.base3.AuthenticationCodeRequest
import app.base3.AuthenticationCodeVerification
import app.base3.AuthenticationStatus2
import je.f_2

interface ProfileApi {

    fun observeProfile(): f_2<AuthenticationStatus2>

    /**
     * Sends an AuthenticationCodeRequest and emits the verification result.
     */
    fun updateProfile(request: AuthenticationCodeRequest):
            f_2<AuthenticationCodeVerification>
}
