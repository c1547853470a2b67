/*
 * Supplies an AnalyticsTracker for Dagger on demand. The module and two providers are held, and
 * each get() resolves the FirebaseAnalytics and the DeviceSettingsProvider and hands them to
 * AppProvidersModule.provideAnalyticsTracker. The static provideInstance makes the actual call, so
 * callers that already hold resolved values can skip the providers.
 */
package app.di3;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final AppProvidersModule component;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;

  public AnalyticsTrackerFactory(AppProvidersModule component,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider) {
    this.component = component;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Nothing is cached here, so each call resolves both providers again, FirebaseAnalytics first,
    // and calls the module again.
    return provideInstance(component, firebaseAnalyticsProvider.get(), deviceSettingsProvider.get());
  }

  public static AnalyticsTrackerFactory create(AppProvidersModule component,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider) {
    return new AnalyticsTrackerFactory(component, firebaseAnalyticsProvider, deviceSettingsProvider);
  }

  public static AnalyticsTracker provideInstance(AppProvidersModule component,
      FirebaseAnalytics firebaseAnalytics, DeviceSettingsProvider deviceSettings) {
    // A null from provideAnalyticsTracker becomes a NullPointerException rather than a returned
    // null.
    return Preconditions.checkNotNullFromProvides(component.provideAnalyticsTracker(firebaseAnalytics, deviceSettings));
  }
}
