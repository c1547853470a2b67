/*
 * Declares a reactive profile read that emits AuthenticationStatus2, and an update that sends an
 * AuthenticationCodeRequest and emits AuthenticationCodeVerification.
 */
package app.network.api

import app.base3.AuthenticationCodeRequest
import app.base3.AuthenticationCodeVerification
import app.base3.AuthenticationStatus2
import io.reactivex.Maybe

interface ProfileApi {

    fun observeProfile(): Maybe<AuthenticationStatus2>

    fun updateProfile(request: AuthenticationCodeRequest):
            Maybe<AuthenticationCodeVerification>
}
