/*
 * Supplies a HostnameVerifier for Dagger. get() resolves the Application and passes it through the
 * static provideInstance to NetworkModule.provideHostnameVerifier.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;
import javax.net.ssl.HostnameVerifier;

import dagger.internal.Factory;

public final class HostnameVerifierFactory implements Factory<HostnameVerifier> {
  private final NetworkModule component;

  private final Provider<Application> applicationProvider;

  public HostnameVerifierFactory(NetworkModule component,
      Provider<Application> applicationProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HostnameVerifier get() {
    // Each call resolves the Application and asks the module again.
    return provideInstance(component, applicationProvider.get());
  }

  public static HostnameVerifierFactory create(NetworkModule component,
      Provider<Application> applicationProvider) {
    return new HostnameVerifierFactory(component, applicationProvider);
  }

  public static HostnameVerifier provideInstance(NetworkModule component, Application application) {
    // The module's result is returned as is, with no null check, so a null from
    // provideHostnameVerifier reaches the caller.
    return component.provideHostnameVerifier(application);
  }
}
