/*
 * Sealed base for registration results; @Keep stops shrinking from stripping it, and isSuccess
 * defaults to false.
 */
package com.torradex.actioncards.sdk.notifications

import androidx.annotation.Keep

@Keep
sealed class AACSDKRegistrationCallback(val isSuccess: Boolean = false) {

}
