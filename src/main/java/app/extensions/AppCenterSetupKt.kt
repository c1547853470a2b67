/*
 * Starts the App Center SDK for an application with the Analytics and Crashes services, under the
 * given identifier.
 */
@file:JvmName("AppCenterSetupKt")

package app.extensions

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

fun Application.setupAppCenter(appCenterId: String) {
    AppCenter.start(this, appCenterId, Analytics::class.java, Crashes::class.java)
}
