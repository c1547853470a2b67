/*
 * Static setters that store injected collaborators into BaseActivity's package-private fields, one
 * setter for each of its five @Inject fields. Each one only assigns. They must have run before
 * onResume, which uses the event bus and the device settings provider.
 */
package app.base2;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import app.services.ApplicationService;

import app.payments.contract.Countable;

import org.greenrobot.eventbus.EventBus;

/**
 * Dependency injection methods for {@link BaseActivity}.
 */
public final class ActivityInjector {
  public static void injectDeviceSettingsProvider(BaseActivity instance,
      DeviceSettingsProvider deviceSettingsProvider) {
    instance.deviceSettingsProvider = deviceSettingsProvider;
  }

  public static void injectEventBus(BaseActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The session manager is typed only as Countable, matching the field it fills.
   */
  public static void injectSessionManager(BaseActivity instance, Countable sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectAnalyticsTracker(BaseActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectApplicationService(BaseActivity instance,
      ApplicationService applicationService) {
    instance.applicationService = applicationService;
  }
}
