package app.support;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.device.DeviceSettingsListener;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

/**
 * Keeps analytics collection in step with the device settings: each time settings arrive, the
 * analytics instance is switched on or off to match the analytics setting.
 */
public class FirebaseSettingsListener implements DeviceSettingsListener {

    private final FirebaseAnalytics firebaseAnalytics;

    public FirebaseSettingsListener(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void onSettingsProvided(DeviceSettingsProvider settingsProvider) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(settingsProvider.isAnalyticsEnabled());
    }
}
