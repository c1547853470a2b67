/*
 * Serves feature flags from Firebase Remote Config. Construction sets the minimum fetch interval
 * from the environment preferences, registers XML defaults and starts a fetch. Each reset fetches
 * and activates. When the fetch completes, whether it succeeded or failed, onFetchComplete sets a
 * status message from a string resource and copies every remote value into private fields. The
 * getters only return those cached fields, so until the first fetch completes they give the field
 * initializers.
 */
package nz.co.sytevio.mobile

import android.content.Context
import app.eventbus.FeatureFlags
import app.eventbus.FeatureFlags.FlagKeys
import preferences.AccountPreferences
import env.ConfigLogTag
import com.google.firebase.ktx.Firebase
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.android.gms.tasks.Task

class RemotelyConfiguredApplicationConfigProvider(
    private val context: Context,
    environment: AccountPreferences
) : FeatureFlags {

    private val logger: Logger = LoggerFactory.getLogger(ConfigLogTag::class.java)

    /**
     * The default Firebase instance, which is shared with any other user of Firebase.remoteConfig.
     */
    private var remoteConfig = Firebase.remoteConfig
    private val defaultsResId = R.xml.remote_config_defaults

    /**
     * These initial values hold until the first fetch completes. Afterwards each field is
     * overwritten from remoteConfig, even after a failed fetch.
     */
    private var statusMessage: String = ""
    private var loggingEnabled: Boolean = true
    private var analyticsEnabled: Boolean = true
    private var thirdFlag: Boolean = true
    private var fourthFlag: Boolean = false
    private var biometricEnabled: Boolean = true
    private var sixthFlag: Boolean = false
    private var seventhFlag: Boolean = false
    /**
     * Fed from the testInteger key and exposed as flagsVersion.
     */
    private var cacheExpiry: Int = 0
    private var testString: String = ""

    init {
        val configSettings = remoteConfigSettings {
            // Within this many seconds of the last successful fetch, fetchAndActivate uses cached
            // values instead of contacting the server.
            setMinimumFetchIntervalInSeconds(environment.fetchInterval())
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        reset()
    }

    override val defaultTestString: String
        get() = testString

    override val statusMessageDefault: String
        get() = statusMessage

    override val flagsVersion: Int
        get() = cacheExpiry

    /**
     * Can run repeatedly. Each completion overwrites all cached fields and the status message.
     */
    override fun reset() {
        remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener { task ->
                onFetchComplete(this, task)
            }
    }

    /**
     * Missing keys fall back to the registered defaults, otherwise to Firebase's static values:
     * false for booleans and 0 for numbers.
     */
    private fun updateConfigValues() {
        loggingEnabled = remoteConfig.getBoolean(loggingEnabledKey)
        analyticsEnabled = remoteConfig.getBoolean(analyticsEnabledKey)
        // Key-to-getter pairs are: theme selection feeds shouldUseAtomicRuntimeVariables, guest
        // login feeds isDebugMenuEnabled, set-card-pin feeds shouldUseAtomicCards, and test
        // boolean feeds shouldUseAccountId.
        thirdFlag = remoteConfig.getBoolean(shouldAllowThemeSelection())
        fourthFlag = remoteConfig.getBoolean(shouldUseGuestLogin())
        biometricEnabled = remoteConfig.getBoolean(biometricEnabledKey)
        sixthFlag = remoteConfig.getBoolean(showSetCardPinOption())
        seventhFlag = remoteConfig.getBoolean(testBoolean())
        // toInt keeps only the low 32 bits, so 4294967297 becomes 1.
        cacheExpiry = remoteConfig.getLong(testInteger()).toInt()
        testString = remoteConfig.getString(testString())
    }

    override val isLoggingEnabled: Boolean
        get() = loggingEnabled

    override val isAnalyticsEnabled: Boolean
        get() = analyticsEnabled

    override fun shouldUseAtomicRuntimeVariables(): Boolean {
        return thirdFlag
    }

    override val isDebugMenuEnabled: Boolean
        get() = fourthFlag

    override val isBiometricEnabled: Boolean
        get() = biometricEnabled

    override fun shouldUseAtomicCards(): Boolean {
        return sixthFlag
    }

    override fun shouldUseAccountId(): Boolean {
        return seventhFlag
    }

    // The String flags return their FlagKeys name, as DefaultFeatureFlags does.
    override fun shouldUseGuestLogin(): String = FlagKeys.guestLoginKey(this)

    override fun showSetCardPinOption(): String = FlagKeys.setCardPinOptionKey(this)

    override fun testBoolean(): String = FlagKeys.testBooleanKey(this)

    override fun testInteger(): String = FlagKeys.testIntegerKey(this)

    override fun testString(): String = FlagKeys.testStringKey(this)

    override fun shouldAllowThemeSelection(): String = FlagKeys.allowThemeSelectionKey(this)

    companion object {
        // Remote keys of the flags that have no FlagKeys entry.
        private const val loggingEnabledKey = "is_logging_enabled"
        private const val analyticsEnabledKey = "is_analytics_enabled"
        private const val biometricEnabledKey = "is_biometric_enabled"

        // Success and failure differ only in the status message and the log line. Both paths end
        // in updateConfigValues.
        private fun onFetchComplete(
            configProvider: RemotelyConfiguredApplicationConfigProvider,
            task: Task<*>
        ) {
            if (task.isSuccessful()) {
                configProvider.statusMessage =
                    configProvider.context.getString(R.string.kb_flags_status_message_remote)
                configProvider.logger.info(
                    "Fetch Successful::{}",
                    configProvider.statusMessage
                )
            } else {
                configProvider.statusMessage =
                    configProvider.context.getString(R.string.kb_flags_status_message_default)
                configProvider.logger.info(
                    "Fetch Failed::{}",
                    configProvider.statusMessage
                )
            }

            configProvider.updateConfigValues()
        }
    }
}
