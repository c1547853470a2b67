/*
 * Answers every flag with a fixed value. The Boolean flags are all true, and the String-returning
 * flag methods hand back their key from FlagKeys. Only statusMessageDefault reads a string
 * resource, and it does so on each access through the Context.
 */
package app.eventbus

import android.content.Context
import app.eventbus.FeatureFlags.FlagKeys
import nz.co.sytevio.mobile.R

class DefaultFeatureFlags(
    private val context: Context
) : FeatureFlags {
    override val isBiometricEnabled = true
    override val isAnalyticsEnabled = true
    override val isLoggingEnabled = true
    override val isDebugMenuEnabled = true
    override val statusMessageDefault: String
        get() = context.getString(R.string.kb_flags_status_message_default)

    override val flagsVersion: Int
        get() = 2021

    override fun shouldUseAccountId(): Boolean {
        return true
    }

    override fun shouldUseGuestLogin(): String {
        // Returns the key "should_use_guest_login" itself, not an on or off value.
        return FlagKeys.guestLoginKey(this)
    }

    override fun showSetCardPinOption(): String {
        return FlagKeys.setCardPinOptionKey(this)
    }

    override fun testBoolean(): String {
        return FlagKeys.testBooleanKey(this)
    }

    override fun testInteger(): String {
        return FlagKeys.testIntegerKey(this)
    }

    override fun testString(): String {
        return FlagKeys.testStringKey(this)
    }

    override val defaultTestString: String
        get() = "This is the Default test string"

    override fun shouldAllowThemeSelection(): String {
        return FlagKeys.allowThemeSelectionKey(this)
    }

    override fun shouldUseAtomicCards(): Boolean {
        return true
    }

    override fun shouldUseAtomicRuntimeVariables(): Boolean {
        return true
    }

    /**
     * There is nothing to restore, because no member holds mutable state.
     */
    override fun reset() {

    }
}
