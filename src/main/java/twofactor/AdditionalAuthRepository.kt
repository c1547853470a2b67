package twofactor

import je.f_2
import je.o_2
import nz.co.sytevio.mobile.ui.authentication.viewmodeldata.InitiateAdditionalAuthenticationViewModelData
import nz.co.sytevio.mobile.ui.authentication.viewmodeldata.VerifyAdditionalAuthenticationViewModelData

/**
 * Verifying a code and starting authentication return different wrapper types, so their results
 * cannot be handled the same way.
 */
interface AdditionalAuthRepository {
    fun verifyAuthCode(authCode: String): o_2<VerifyAdditionalAuthenticationViewModelData>
    fun initiateAuthentication(): f_2<InitiateAdditionalAuthenticationViewModelData>
}
