/*
 * Sets the collaborators of a BaseApplication (Airship config, analytics tracker, feature flags,
 * action-card session, device settings, notification factory and push handler) by assigning each
 * one straight into a field of that application instance, one static setter per field.
 */
package app.eventbus;

import com.urbanairship.push.notifications.NotificationFactory;
import app.push.PushNotificationHandler;

import actioncards.ActionCardsSessionApi;

import com.urbanairship.AirshipConfigOptions;

import nz.co.sytevio.mobile.BaseApplication;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

/**
 * Holds no state of its own; every call changes only the BaseApplication it is given.
 */
public final class ApplicationInjector {

    /**
     * Each setter overwrites its field unchecked, so null is stored as given and a second call
     * keeps the last value.
     */
    public static void setAirshipConfigOptions(BaseApplication baseApplication, AirshipConfigOptions airshipConfigOptions) {
        baseApplication.airshipConfigOptions = airshipConfigOptions;
    }

    public static void setAnalyticsTracker(BaseApplication baseApplication, AnalyticsTracker analyticsTracker) {
        baseApplication.analyticsTracker = analyticsTracker;
    }

    /**
     * The field applicationConfigProvider receives a FeatureFlags value.
     */
    public static void setApplicationConfigProvider(BaseApplication baseApplication, FeatureFlags applicationConfigProvider) {
        baseApplication.applicationConfigProvider = applicationConfigProvider;
    }

    public static void setAtomicHelper(BaseApplication baseApplication, ActionCardsSessionApi atomicHelper) {
        baseApplication.atomicHelper = atomicHelper;
    }

    public static void setDeviceSettingsProvider(BaseApplication baseApplication, DeviceSettingsProvider deviceSettingsProvider) {
        baseApplication.deviceSettingsProvider = deviceSettingsProvider;
    }

    /**
     * Writes the field mNotificationFactory.
     */
    public static void setNotificationFactory(BaseApplication baseApplication, NotificationFactory notificationFactory) {
        baseApplication.mNotificationFactory = notificationFactory;
    }

    /**
     * The PushNotificationHandler lands in the urbanAirshipListener field.
     */
    public static void setUrbanAirshipListener(BaseApplication baseApplication, PushNotificationHandler urbanAirshipListener) {
        baseApplication.urbanAirshipListener = urbanAirshipListener;
    }
}
