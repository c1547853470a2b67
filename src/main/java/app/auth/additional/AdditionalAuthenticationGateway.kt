/*
 * Adapts calls on a TransferView into the additional-authentication repository contract, turning
 * each reply into view-model data. Verification sends the entered code as an
 * AuthenticationCodeRequest through requestService and converts the mapped reply to a Single.
 * Initiation reads the current session with fetchSession and maps it the same way. Both paths do
 * only field mapping here and hold no state between calls.
 */
package app.auth.additional

import twofactor.AdditionalAuthRepository
import app.base3.AuthenticationCodeRequest
import app.base3.AuthenticationCodeVerification
import app.base3.AuthenticationStatus2
import app.banking.repository.TransferView
import io.reactivex.Maybe
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.authentication.viewmodeldata.InitiateAdditionalAuthenticationViewModelData
import nz.co.sytevio.mobile.ui.authentication.viewmodeldata.VerifyAdditionalAuthenticationViewModelData

class AdditionalAuthenticationGateway(private val securityRepository: TransferView) : AdditionalAuthRepository {
    /**
     * Wraps the raw code in an AuthenticationCodeRequest and maps the reply with toVerifyData, so
     * callers get one result or an error.
     */
    override fun verifyAuthCode(authCode: String): Single<VerifyAdditionalAuthenticationViewModelData> =
        securityRepository.requestService(AuthenticationCodeRequest(authCode)).map {
            toVerifyData(it)
        }.toSingle()

    /**
     * Kept as a Maybe: if fetchSession completes without a value, toInitiateData never runs and
     * the subscriber sees completion only.
     */
    override fun initiateAuthentication(): Maybe<InitiateAdditionalAuthenticationViewModelData> =
        securityRepository.fetchSession().map {
            toInitiateData(it)
        }

    /**
     * Every field, isAuthenticationCodeSent included, is carried over under its own name.
     */
    private fun toInitiateData(it: AuthenticationStatus2) =
        InitiateAdditionalAuthenticationViewModelData(
            isObsolete = it.isObsolete,
            isDeprecated = it.isDeprecated,
            errorState = it.errorState,
            isAuthenticationCodeSent = it.isAuthenticationCodeSent
        )

    /**
     * Arguments are positional, so their order must match the view-model constructor.
     */
    private fun toVerifyData(it: AuthenticationCodeVerification) =
        VerifyAdditionalAuthenticationViewModelData(it.errorState, it.isVerified)
}
