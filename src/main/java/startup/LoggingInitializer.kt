package startup

import android.app.Application
import org.slf4j.LoggerFactory

/**
 * First step of the application's start: makes the logging back end ready before anything else
 * logs, and records which build is starting.
 */
object LoggingInitializer {

    @JvmStatic
    fun init(application: Application) {
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        LoggerFactory.getLogger(application.javaClass).info("Starting {} {}", application.packageName, info.versionName)
    }
}
