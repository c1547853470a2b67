/*
 * Sets up the process-wide application. onCreate runs logging, dependency injection, optional
 * modules, services and the action-cards session in that order. Subclasses supply the first three
 * steps. The injected fields are lateinit, so every step after initDependencyInjection depends on
 * it having filled them. Services register a foreground observer that resets the feature flags,
 * start Airship when a resource flag allows it, and apply or report the theme. A configuration
 * change rebroadcasts updates to the home-screen widgets.
 */
package nz.co.sytevio.mobile

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import actioncards.ActionCardsSessionApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import app.di2.AppComponent
import app.eventbus.FeatureFlags
import app.push.PushNotificationHandler
import com.urbanairship.push.notifications.NotificationFactory
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider.ThemeSettings
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetProvider
import nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetProvider
import nz.co.sytevio.mobile.ui.appWidget.QuataTroSmallSingleAccountWidgetProvider

abstract class BaseApplication : Application(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stays null until a subclass assigns it in initDependencyInjection.
     */
    open var component: AppComponent? = null

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before
     * initDependencyInjection has injected them.
     */
    @Inject
    lateinit var mNotificationFactory: NotificationFactory

    @Inject
    lateinit var urbanAirshipListener: PushNotificationHandler

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var deviceSettingsProvider: DeviceSettingsProvider

    @Inject
    lateinit var applicationConfigProvider: FeatureFlags

    @Inject
    lateinit var airshipConfigOptions: AirshipConfigOptions

    @Inject
    lateinit var atomicHelper: ActionCardsSessionApi

    /**
     * Maps the stored theme to AppCompat's default night mode. Any other value follows the system
     * on API 29 and above and forces light mode below that.
     */
    private fun applyNightMode() {
        when (deviceSettingsProvider.theme) {
            ThemeSettings.SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            ThemeSettings.DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            ThemeSettings.LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else -> {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
            }
        }
    }

    /**
     * On API 29+ with the SYSTEM theme, the night mode is left as it is and the current night bit
     * is sent to analytics. UI_MODE_NIGHT_UNDEFINED sends nothing. In every other case the stored
     * theme is applied.
     */
    private fun applyColorScheme() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && deviceSettingsProvider.theme == ThemeSettings.SYSTEM) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    analyticsTracker.send("App Color Scheme", "Light", null)
                }


                Configuration.UI_MODE_NIGHT_YES -> {
                    analyticsTracker.send("App Color Scheme", "Dark", null)
                }
            }
        } else {
            applyNightMode()
        }

        // Registration happens on both branches, so later theme changes reach
        // onSharedPreferenceChanged on this object.
        deviceSettingsProvider.registerThemeListener(ThemeSettings.SYSTEM, this)
    }

    abstract fun initDependencyInjection()

    abstract fun initOptionalModules()

    abstract fun initLogging()

    /**
     * Runs only after injection. Airship configuration and the theme code read injected fields.
     */
    private fun initServices() {
        setupLifecycleObserver()
        setupUrbanAirship()
        applyColorScheme()
    }

    @Suppress("LongMethod")
    private fun setupUrbanAirship() {
        // When the resource flag is false, Airship is never started and the calls below are
        // skipped.
        if (resources.getBoolean(R.bool.kb_urban_airship_enabled)) {
            // configureAirship runs in the takeOff callback and wires the injected notification
            // factory and push handler. The shared() calls below need takeOff to have been made
            // first.
            UAirship.takeOff(this, airshipConfigOptions) { airShip: UAirship ->
                configureAirship(this, airShip)
            }
            UAirship.shared().pushManager.setUserNotificationsEnabled(true)
            // The "*" entry together with shouldAllowUrl admits every URL.
            UAirship.shared().urlAllowList.addEntry("*")
            UAirship.shared().urlAllowList.setUrlAllowListCallback { url, scope -> shouldAllowUrl(url, scope) }
            UAirship.shared().privacyManager.enable(64)
        }
    }

    private fun updateAppWidgets() {
        val appWidget = listOf(
            QuataTroSingleAccountWidgetProvider::class.java,
            QuataTroMultiAccountWidgetProvider::class.java,
            QuataTroSmallSingleAccountWidgetProvider::class.java
        )

        // Each explicit intent goes only to its own provider class and carries the ids of that
        // provider's placed widgets. With no widgets placed, the array is empty.
        appWidget.forEach { provider ->
            val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, provider)
            updateIntent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(this).getAppWidgetIds(ComponentName(this, provider))
            )
            sendBroadcast(updateIntent)
        }
    }

    /**
     * super must run first so the base context exists before MultiDex installs into it.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Configuration changes, such as a switch between light and dark mode, make every widget
     * redraw.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateAppWidgets()
    }

    /**
     * The order matters. Logging comes first so later steps can log, and injection must precede
     * services and initAtomicHelper, which read injected fields.
     */
    override fun onCreate() {
        super.onCreate()
        initLogging()
        initDependencyInjection()
        initOptionalModules()
        initServices()
        initAtomicHelper()
    }

    /**
     * Stops the streams of the session started by initAtomicHelper.
     */
    override fun onTerminate() {
        super.onTerminate()
        atomicHelper.stopAllStreams()
    }

    private fun setupLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            // ON_START of the process lifecycle fires each time the app comes to the foreground,
            // so the flags are reset on every return.
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onForeground() {
                applicationConfigProvider.reset()
            }
        })
    }

    private fun initAtomicHelper() {
        atomicHelper.initialize(this)
    }

    /**
     * Only the "key-selected-theme" key re-applies the night mode. A null key or any other key is
     * ignored.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (key != null && key == "key-selected-theme") {
            applyNightMode()
        }
    }

    companion object {
        /**
         * Allows every URL, whatever the scope.
         */
        @Suppress("UnusedParameter")
        private fun shouldAllowUrl(
            url: String,
            scope: Int
        ): Boolean {
            return true
        }

        /**
         * Reads fields from the application instance, so it relies on injection having finished
         * before takeOff.
         */
        private fun configureAirship(application: BaseApplication, airship: UAirship) {
            airship.pushManager.run {
                setNotificationProvider(application.mNotificationFactory)
                setNotificationListener(application.urbanAirshipListener)
                addPushListener(application.urbanAirshipListener)
                addChannelListener(application.urbanAirshipListener)
            }
        }
    }
}
