/*
 * Does its whole job in onCreate: injects the session controller, ends the session, sets a
 * one-shot alarm that relaunches the app, then finishes and removes its own task. The relaunch
 * goes through AlarmManager instead of a direct startActivity, so it happens apart from this task,
 * shortly after it is removed.
 */
package nz.co.sytevio.mobile.ui.others.activities

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di2.DaggerAppComponent
import app.di2.ScreenInjector
import app.di3.ScreenModule
import javax.inject.Inject
import nz.co.sytevio.mobile.MobileBankingApplication
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import errors.SessionController as ClientSession

/** Closes the client session, schedules a relaunch of the app and finishes its own task. */
class RestartAppActivity : Activity() {

    companion object Launcher {
        /** Starts this activity in a new, cleared task that is kept out of the recents list. */
        fun start(context: Context) = context.startActivity(Intent(context, RestartAppActivity::class.java).apply {
            // NEW_TASK lets a non-activity context start this activity. CLEAR_TASK drops any
            // activities already in that task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        })
    }

    @Inject
    lateinit var clientSession: ClientSession

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before closeClientSession, which reads the lateinit clientSession. Reading
        // it before injection throws UninitializedPropertyAccessException.
        buildInjector().injectRestartApp(this)
        closeClientSession()
        restartApp()
        finishAndRemoveTask()
    }

    private fun closeClientSession() {
        clientSession.endSession()
    }

    // Schedules the app's launch intent to fire 500 ms from now
    private fun restartApp() {
        val context = baseContext
        // Falls back to the unauthenticated screen when the package manager returns no launch
        // intent for this package.
        val appStartIntent = context.packageManager
                .getLaunchIntentForPackage(context.packageName) ?: Intent(this@RestartAppActivity, UnauthenticatedActivity::class.java)
        // Each run picks a random request code within this range. FLAG_CANCEL_CURRENT cancels any
        // matching pending intent before a new one is made.
        val intentId = (1325689..13256899).random()
        val pendingIntent = PendingIntent.getActivity(this@RestartAppActivity,
                intentId, appStartIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (this@RestartAppActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)
    }

    /**
     * Builds a screen-level component on top of the application's component. Its injectRestartApp
     * call fills clientSession.
     */
    fun buildInjector(): ScreenInjector = DaggerAppComponent.builder()
            .appComponent((application as MobileBankingApplication).component)
            .screenModule(ScreenModule(this@RestartAppActivity))
            .build()

}
