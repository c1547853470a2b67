/*
 * Exposes two additional-authentication calls as RxJava Maybes. One starts the extra
 * authentication, and the other verifies a code request. Both are composed with the provider's
 * applySchedulers transformer, and neither sends anything until subscribed.
 */
package app.remote2

import app.base3.AuthenticationCodeRequest
import app.base3.AuthenticationCodeVerification
import app.base3.AuthenticationStatus2
import app.network.api.ProfileApi
import app.rx.SchedulerProvider

class SecurityService(
    private val securityAPI: SecurityAPI,
    private val schedulerProvider: SchedulerProvider
) : ProfileApi

{
    override fun observeProfile(): io.reactivex.Maybe<AuthenticationStatus2> { return securityAPI.initiateAdditionalAuthentication().compose(schedulerProvider.applySchedulers()) }

    override fun updateProfile(request: AuthenticationCodeRequest):
            io.reactivex.Maybe<AuthenticationCodeVerification> { return securityAPI.verifyAdditionalAuthenticationCode(request).compose(schedulerProvider.applySchedulers()) }

    // Both endpoints are POSTs. Only the verification call carries a body.
    interface SecurityAPI {
        @retrofit2.http.POST("Security/InitiateAdditionalAuthentication")
        fun initiateAdditionalAuthentication(): io.reactivex.Maybe<AuthenticationStatus2>

        @retrofit2.http.POST("Security/VerifyAdditionalAuthenticationCode")
        fun verifyAdditionalAuthenticationCode(@retrofit2.http.Body request: AuthenticationCodeRequest):
                io.reactivex.Maybe<AuthenticationCodeVerification>
    }
}
