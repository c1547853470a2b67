/*
 * Two-factor code operations as RxJava streams: verifyAuthCode yields exactly one result or an
 * error, while initiateAuthentication may also complete with no value.
 */
package twofactor

import io.reactivex.Maybe
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.authentication.viewmodeldata.InitiateAdditionalAuthenticationViewModelData
import nz.co.sytevio.mobile.ui.authentication.viewmodeldata.VerifyAdditionalAuthenticationViewModelData

interface AdditionalAuthRepository {
    fun verifyAuthCode(authCode: String): Single<VerifyAdditionalAuthenticationViewModelData>
    fun initiateAuthentication(): Maybe<InitiateAdditionalAuthenticationViewModelData>
}
