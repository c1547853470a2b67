package app.di3;

import app.device.DeviceSettingsListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import javax.inject.Provider;
import wd.c_2;
import wd.e_2;

/**
 * Supplies an array of DeviceSettingsListener built from FirebaseAnalytics. Each get() asks the
 * module again, so separate calls may return separate arrays.
 */
public final class AnalyticsArrayFactory implements c_2<DeviceSettingsListener[]> {
  private final AppProvidersModule module;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  public AnalyticsArrayFactory(AppProvidersModule module,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  public static AnalyticsArrayFactory create(AppProvidersModule module,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new AnalyticsArrayFactory(module, analyticsProvider);
  }

  public static DeviceSettingsListener[] provideAnalyticsTrackers(AppProvidersModule module,
      FirebaseAnalytics analytics2) {
    return e_2.e(module.provideAnalyticsTrackers(analytics2));
  }

  @Override
  public DeviceSettingsListener[] get() {
    return provideAnalyticsTrackers(module, analyticsProvider.get());
  }
}
