/*
 * Holds device and session settings for the app, mostly in memory fields, and pushes changes to a
 * fixed set of listeners. Two server paths, applyServerSettings and applyServerConfig, copy flags
 * from a server object, mark the provider initialised and then notify every listener. reset does
 * the same after clearing login state. Plain setters change one field and notify no one, so
 * listeners learn of those changes only at the next apply or reset. Only the theme and the last
 * outage message go through AppPreferences; every other value lives in fields of this object.
 */
package nz.co.sytevio.mobile.infrastructure.data.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import storage.AppPreferences;
import app.device.DeviceSettingsListener;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.payTransfer.PayeeListSortType;

import api.model.ContextResponse;

import app.base3.SettingsStatus;

public class DefaultDeviceSettingsProvider implements DeviceSettingsProvider {

    private final Context context;
    /**
     * Each listener receives this provider itself in notifyObservers, in array order.
     */
    private final DeviceSettingsListener[] observers;

    private AppPreferences preferences;

    /**
     * Stays false until one of the two apply methods or reset runs; nothing else sets it.
     */
    private boolean initialised;
    /**
     * Defaults used before any server data arrives: the fields given true here start true, while
     * pinEnabled, biometricEnabled, loggedIn and the other booleans without a value start false.
     */
    private boolean onboardingComplete = true;
    private boolean analyticsEnabled = true;
    private boolean pushEnabled = true;
    private boolean pinEnabled;
    private boolean secureScreenEnabled;
    private boolean biometricEnabled;
    private boolean loggedIn;
    private boolean quickBalance = true;
    private boolean hapticFeedback = false;
    private boolean rememberDevice = true;
    private boolean sessionActive;
    private boolean registered;
    /**
     * deviceToken and userId stay null until their setters run.
     */
    private String deviceToken;
    private String userId;
    private long lastSyncTime;
    private String lastUsername = "";
    private boolean verifiedDevice = false;
    private ThemeSettings theme = ThemeSettings.LIGHT;
    private PayeeListSortType payeeSortType = PayeeListSortType.NAME;

    public DefaultDeviceSettingsProvider(Context context, DeviceSettingsListener[] observers) {
        this.context = context;
        this.observers = observers;
        // The preferences object is built once here and used only by the theme, theme-listener and
        // outage-message methods.
        this.preferences = new AppPreferences(context);
    }

    /**
     * Runs only after the fields are updated, so each listener reads the new values through the
     * provider passed in.
     */
    private void notifyObservers() {
        for (DeviceSettingsListener listener : this.observers) {
            listener.onSettingsProvided(this);
        }
    }

    @Override
    public void applyServerSettings(SettingsStatus settings) {
        // Each flag is copied from the setting named on its line; for example pushEnabled takes
        // errorReportingEnabled and loggedIn takes registered.
        initialised = true;
        analyticsEnabled = settings.analyticsEnabled;
        pushEnabled = settings.errorReportingEnabled;
        onboardingComplete = settings.pinUseEnabled;
        loggedIn = settings.registered;
        hapticFeedback = settings.quickInfoEnabled;
        pinEnabled = settings.invalidateOnBackgroundEvent;
        sessionActive = settings.showQuickInfoAtLaunch;
        registered = settings.fingerprintLoginEnabled;

        notifyObservers();
    }

    @Override
    public void applyServerConfig(ContextResponse config) {
        // Copies the same flags from config.client as applyServerSettings copies from its
        // settings, except loggedIn, which stays as it was.
        initialised = true;
        onboardingComplete = config.client.pinUseEnabled;
        analyticsEnabled = config.client.analyticsEnabled;
        pushEnabled = config.client.errorReportingEnabled;
        pinEnabled = config.client.invalidateOnBackgroundEvent;
        hapticFeedback = config.client.quickInfoEnabled;
        sessionActive = config.client.showQuickInfoAtLaunch;
        registered = config.client.fingerprintLoginEnabled;

        notifyObservers();
    }

    @Override
    public void registerThemeListener(ThemeSettings themeType, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // INVALID registers nothing. Any other value, including null, registers the listener on
        // the preferences, and the theme passed is otherwise unused.
        if (themeType != ThemeSettings.INVALID) {
            preferences.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    @Override
    public void reset() {
        // Only loggedIn and rememberDevice change; all other flags keep their values, yet
        // initialised becomes true and listeners are told.
        initialised = true;
        loggedIn = false;
        rememberDevice = true;
        notifyObservers();
    }

    @Override
    public void setDebugMode(boolean enabled) {
        // Do nothing
    }

    @Override
    public void setTheme(ThemeSettings theme) {
        // Stored as the enum constant's name, which getTheme turns back into a constant with
        // valueOf.
        preferences.putString("key-selected-theme", theme.name());
    }

    @Override
    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setBiometricEnabled(boolean biometricEnabled) {
        this.biometricEnabled = biometricEnabled;
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    @Override
    public boolean isSessionActive() {
        return sessionActive;
    }

    @Override
    public boolean isRegistered() {
        return registered;
    }

    @Override
    public boolean isInitialised() {
        return initialised;
    }

    @Override
    public boolean isOnboardingComplete() {
        return onboardingComplete;
    }

    @Override
    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    @Override
    public void setSecureScreenEnabled(boolean secureScreenEnabled) {
        this.secureScreenEnabled = secureScreenEnabled;
    }

    @Override
    public void setLastUsername(String lastUsername) {
        this.lastUsername = lastUsername;
    }

    @Override
    public void setCompactView(boolean selected) {
    }

    @Override
    public void setHapticFeedback(boolean hapticFeedback) {
        this.hapticFeedback = hapticFeedback;
    }

    @Override
    public void setQuickBalance(boolean quickBalance) {
        this.quickBalance = quickBalance;
    }

    @Override
    public long getLastSyncTime() {
        return lastSyncTime;
    }

    @Override
    public boolean isRooted() {
        // Fixed answer; no check of the device is made here.
        return false;
    }

    @Override
    public void setPayeeSortType(PayeeListSortType payeeSortType) {
        this.payeeSortType = payeeSortType;
    }

    @Override
    public String getLastUsername() {
        return lastUsername;
    }

    @Override
    public boolean isSecureScreenEnabled() {
        return secureScreenEnabled;
    }

    @Override
    public void setAnonymousId(String anonymousId) {
    }

    @Override
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    public boolean isBiometricEnabled() {
        return biometricEnabled;
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public boolean isHapticFeedback() {
        return hapticFeedback;
    }

    @Override
    public void setOnboardingComplete(boolean onboardingComplete) {
        this.onboardingComplete = onboardingComplete;
    }

    @Override
    public void setPinEnabled(boolean pinEnabled) {
        this.pinEnabled = pinEnabled;
    }

    @Override
    public boolean isQuickBalance() {
        return quickBalance;
    }

    @Override
    public boolean isDebuggable() {
        // Fixed answer, whatever setDebugMode was given.
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    @Override
    public void setLastSyncTime(long time) {
        this.lastSyncTime = time;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setAnalyticsEnabled(boolean analyticsEnabled) {
        this.analyticsEnabled = analyticsEnabled;
    }

    @Override
    public String getLastServiceNotAvailableErrorString() {
        // Stored, so a later start still knows about the outage and checks the service first.
        return preferences.getString("key-last-service-not-available-error", "");
    }

    @Override
    public void setLastServiceNotAvailableErrorString(String errorString) {
        preferences.putString("key-last-service-not-available-error", errorString);
    }

    @Override
    public ThemeSettings getTheme() {
        // With nothing stored, devices above API 28 (Android P) default to SYSTEM and older ones
        // to LIGHT. For example, on API 29 with no saved key the result is SYSTEM.
        String defaultValue = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ?
                ThemeSettings.SYSTEM.name() : ThemeSettings.LIGHT.name();

        // valueOf throws IllegalArgumentException for a stored string that names no constant.
        return ThemeSettings.valueOf(preferences.getString("key-selected-theme", defaultValue));
    }

    @Override
    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    @Override
    public String getAppVersion() {
        // Read from the app's string resources through the context, not from preferences.
        return context.getString(R.string.APP_VERSION);
    }

    @Override
    public boolean isPinEnabled() {
        return pinEnabled;
    }

    @Override
    public PayeeListSortType getPayeeSortType() {
        return payeeSortType;
    }

}
