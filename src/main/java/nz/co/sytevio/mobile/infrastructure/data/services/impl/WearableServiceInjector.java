/*
 * Static setters that assign each injected field of a WearableService directly, which works
 * because those fields are package-private and this class shares their package. The five setters
 * match the five fields that onCreate otherwise fills through the application component. Each one
 * overwrites its field on the given instance with no null check.
 */
package nz.co.sytevio.mobile.infrastructure.data.services.impl;

import images.AccountImageHelper;
import app.services.MessageSender;

import app.banking.repository.QuickInfoView;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class WearableServiceInjector {
    /**
     * The setters can be called in any order; none depends on another or on apiClient.
     */
    public static void setCardImageProvider(WearableService instance, AccountImageHelper cardImageProvider) {
        instance.cardImageProvider = cardImageProvider;
    }
    public static void setDeviceSettingsProvider(WearableService instance, DeviceSettingsProvider deviceSettingsProvider) {
        instance.deviceSettingsProvider = deviceSettingsProvider;
    }
    public static void setAccountsRepository(WearableService instance, QuickInfoView accountsRepository) {
        instance.accountsRepository = accountsRepository;
    }
    public static void setAnalyticsTracker(WearableService instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
    public static void setMessageSender(WearableService instance, MessageSender messageSender) {
        instance.messageSender = messageSender;
    }
}
