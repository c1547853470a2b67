/*
 * Declares the settings contract the app reads and writes: flags, ids and times, the theme choice,
 * server-driven updates and a theme listener hook. ThemeSettings pairs each theme with an int key,
 * and INVALID uses -1.
 */
package nz.co.sytevio.mobile.infrastructure.data.providers;

import android.content.SharedPreferences;

import nz.co.sytevio.mobile.ui.payTransfer.PayeeListSortType;

import app.base3.SettingsStatus;

import api.model.ContextResponse;

public interface DeviceSettingsProvider {

    enum ThemeSettings {
        DARK(0),
        LIGHT(1),
        SYSTEM(2),
        INVALID(-1);

        /**
         * Key that get uses to map an int back to a theme.
         */
        private final int key;

        ThemeSettings(int key) { this.key = key; }

        public int getKey() { return this.key; }

        /**
         * Scans every constant in turn. For example, get(2) gives SYSTEM and get(-1) gives
         * INVALID, but get(5) gives null rather than INVALID, so callers must handle null.
         */
        public static ThemeSettings get(int value) {
            for (ThemeSettings type : ThemeSettings.values()) {
                if (type.getKey() == value) {
                    return type;
                }
            }
            return null;
        }
    }

    String getAppVersion();

    PayeeListSortType getPayeeSortType();

    long getLastSyncTime();

    String getUserId();

    String getDeviceToken();

    String getLastUsername();

    boolean isQuickBalance();

    boolean isHapticFeedback();

    boolean isLoggedIn();

    boolean isOnboardingComplete();

    boolean isPinEnabled();

    boolean isBiometricEnabled();

    boolean isAnalyticsEnabled();

    boolean isInitialised();

    boolean isSessionActive();

    boolean isRooted();

    boolean isDebuggable();

    boolean isRegistered();

    boolean isSecureScreenEnabled();

    void setDebugMode(boolean enabled);

    /**
     * In the default provider, this clears login state, sets initialised and notifies listeners
     * without touching the other flags.
     */
    void reset();

    ThemeSettings getTheme();

    void setTheme(ThemeSettings theme);

    void setDeviceToken(String deviceToken);

    void setUserId(String userId);

    void setLastUsername(String lastUsername);

    void setHapticFeedback(boolean hapticFeedbackEnabled);

    void setPayeeSortType(PayeeListSortType sortType);

    void setQuickBalance(boolean quickBalance);

    void setLoggedIn(boolean loggedIn);

    void setOnboardingComplete(boolean onboardingComplete);

    void setPinEnabled(boolean pinEnabled);

    void setBiometricEnabled(boolean biometricEnabled);

    void setAnalyticsEnabled(boolean analyticsEnabled);

    void setSessionActive(boolean sessionActive);

    void setRegistered(boolean registered);

    void setPushEnabled(boolean pushEnabled);

    void setSecureScreenEnabled(boolean secureScreenEnabled);

    void setAnonymousId(String anonymousId);

    /**
     * Implementations may skip registration for some theme values; the default one skips INVALID.
     */
    void registerThemeListener(ThemeSettings default_system, SharedPreferences.OnSharedPreferenceChangeListener listener);

    /**
     * In the default provider, both apply methods update flags from server data and then notify
     * listeners.
     */
    void applyServerConfig(ContextResponse status);

    void applyServerSettings(SettingsStatus status);

    void setCompactView(boolean selected);

    void setLastSyncTime(long time);

    /** The outage message kept from the last start that met a service outage; "" when none is kept. */
    String getLastServiceNotAvailableErrorString();

    /**
     * Kept so the getter can return it on a later call.
     */
    void setLastServiceNotAvailableErrorString(String errorString);
}
