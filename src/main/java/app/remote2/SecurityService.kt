package app.remote2

import app.base3.AuthenticationCodeRequest
import app.base3.AuthenticationCodeVerification
import app.base3.AuthenticationStatus2
import app.network.api.ProfileApi
import app.rx.SchedulerProvider

/**
 * Does not extend BaseService, so these calls send no device id or request params. Both calls go
 * through the scheduler transformer.
 */
class SecurityService(
    private val securityAPI: SecurityAPI,
    private val schedulerProvider: SchedulerProvider
) : ProfileApi

{
    // Posts with no body.
    override fun observeProfile(): je.f_2<AuthenticationStatus2> { return securityAPI.initiateAdditionalAuthentication().c(schedulerProvider.observableTransformer()) }

    // Sends the supplied code request unchanged.
    override fun updateProfile(request: AuthenticationCodeRequest):
            je.f_2<AuthenticationCodeVerification> { return securityAPI.verifyAdditionalAuthenticationCode(request).c(schedulerProvider.observableTransformer()) }

    interface SecurityAPI {
        @my.o_2("Security/InitiateAdditionalAuthentication")
        fun initiateAdditionalAuthentication(): je.f_2<AuthenticationStatus2>

        @my.o_2("Security/VerifyAdditionalAuthenticationCode")
        fun verifyAdditionalAuthenticationCode(@my.a_2 request: AuthenticationCodeRequest):
                je.f_2<AuthenticationCodeVerification>
    }
}
