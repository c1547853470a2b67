/*
 * Supplies an array of DeviceSettingsListener built by AppProvidersModule.provideAnalyticsTrackers
 * from a FirebaseAnalytics instance. get() pulls FirebaseAnalytics from its provider and delegates
 * to the static method, which rejects a null array.
 */
package app.di3;

import app.device.DeviceSettingsListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsArrayFactory implements Factory<DeviceSettingsListener[]> {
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

  /**
   * The null check covers only the array reference; an empty array, or null elements inside it,
   * pass through unchanged.
   */
  public static DeviceSettingsListener[] provideAnalyticsTrackers(AppProvidersModule module,
      FirebaseAnalytics analytics2) {
    return Preconditions.checkNotNullFromProvides(module.provideAnalyticsTrackers(analytics2));
  }

  @Override
  public DeviceSettingsListener[] get() {
    return provideAnalyticsTrackers(module, analyticsProvider.get());
  }
}
