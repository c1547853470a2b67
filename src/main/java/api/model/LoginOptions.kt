/*
 * Gson-mapped login settings of Boolean switches for analytics, error reporting, fingerprint, PIN
 * and quick info, plus a server time value held as a Date.
 */
package api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class LoginOptions(

    @SerializedName("AnalyticsEnabled") val analyticsEnabled: Boolean,

    @SerializedName("ErrorReportingEnabled") val errorReportingEnabled: Boolean,

    @SerializedName("FingerprintLoginEnabled") val fingerprintLoginEnabled: Boolean,

    @SerializedName("InvalidateOnBackgroundEvent") val invalidateOnBackgroundEvent: Boolean,

    @SerializedName("PINUseEnabled") val pINUseEnabled: Boolean,

    @SerializedName("QuickInfoEnabled") val quickInfoEnabled: Boolean,

    @SerializedName("ShowQuickInfoAtLaunch") val showQuickInfoAtLaunch: Boolean,

    @SerializedName("SystemTime") val systemTime: Date

)
