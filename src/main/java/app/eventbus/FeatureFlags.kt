/*
 * Declares the app's feature flags as properties and methods, with FlagKeys giving each flag a
 * fixed key string.
 */
package app.eventbus

interface FeatureFlags {
    /**
     * Each function ignores its featureFlags argument and returns a constant, so every
     * implementation gets the same key.
     */
    object FlagKeys {
        fun accountIdKey(featureFlags: FeatureFlags) = "should_use_account_id"
        fun testBooleanKey(featureFlags: FeatureFlags) = "test_boolean"
        fun testIntegerKey(featureFlags: FeatureFlags) = "test_integer"
        fun testStringKey(featureFlags: FeatureFlags) = "test_string"
        fun guestLoginKey(featureFlags: FeatureFlags) = "should_use_guest_login"
        fun setCardPinOptionKey(featureFlags: FeatureFlags) = "show_set_card_pin_option"
        fun allowThemeSelectionKey(featureFlags: FeatureFlags) = "should_allow_theme_selection"
        /**
         * This key, and those for account ID and atomic runtime variables, belong to flags whose
         * methods below return Boolean rather than a key.
         */
        fun atomicCardsKey(featureFlags: FeatureFlags) = "should_use_atomic_cards"
        fun atomicRuntimeVariablesKey(featureFlags: FeatureFlags) = "should_use_atomic_runtime_variables"
    }

    val flagsVersion: Int
    val isBiometricEnabled: Boolean
    val isAnalyticsEnabled: Boolean
    val isLoggingEnabled: Boolean
    val isDebugMenuEnabled: Boolean
    val statusMessageDefault: String
    val defaultTestString: String

    fun shouldUseAccountId(): Boolean
    /**
     * These six methods return a String, and DefaultFeatureFlags answers each with its FlagKeys
     * entry.
     */
    fun shouldUseGuestLogin(): String
    fun showSetCardPinOption(): String
    fun testBoolean(): String
    fun testInteger(): String
    fun testString(): String
    fun shouldAllowThemeSelection(): String
    fun shouldUseAtomicCards(): Boolean
    fun shouldUseAtomicRuntimeVariables(): Boolean
    fun reset()
}
