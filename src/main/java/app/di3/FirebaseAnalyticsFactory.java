/*
 * Supplies FirebaseAnalytics for Dagger. get() resolves the Application and passes it through the
 * static provideInstance to AppProvidersModule.provideFirebaseAnalytics.
 */
package app.di3;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AppProvidersModule component;

  private final Provider<Application> applicationProvider;

  public FirebaseAnalyticsFactory(AppProvidersModule component,
      Provider<Application> applicationProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Application is resolved on every call and the module is asked again; this factory keeps
    // nothing between calls.
    return provideInstance(component, applicationProvider.get());
  }

  public static FirebaseAnalyticsFactory create(AppProvidersModule component,
      Provider<Application> applicationProvider) {
    return new FirebaseAnalyticsFactory(component, applicationProvider);
  }

  public static FirebaseAnalytics provideInstance(AppProvidersModule component,
      Application application) {
    // A null result throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(component.provideFirebaseAnalytics(application));
  }
}
