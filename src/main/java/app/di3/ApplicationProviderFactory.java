/*
 * Adapts the module call to the Factory interface: get() pulls an Application from its provider
 * and delegates to the static proxy, which calls the module and throws a NullPointerException if
 * it returns null.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.banking.repository.IntroductionSource;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Supplies IntroductionSource from CoreComponentsModule.introductionSource, which needs only the
 * Application.
 */
public final class ApplicationProviderFactory implements Factory<IntroductionSource> {
   
  private final CoreComponentsModule module;
  
  /**
   * Resolved on every get(), so the Application is looked up when needed rather than at
   * construction.
   */
  private final Provider<Application> applicationProvider;
  
  public ApplicationProviderFactory(CoreComponentsModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }
  
  public static ApplicationProviderFactory create(CoreComponentsModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationProviderFactory(module, applicationProvider);
  }
  
  /**
   * Static entry for callers that already hold an Application and can skip the provider.
   */
  public static IntroductionSource proxyProvideIntroductionSource(CoreComponentsModule instance,
      Application application) {
    return Preconditions.<IntroductionSource>checkNotNullFromProvides(instance.introductionSource(application));
  }

  @Override
  public IntroductionSource get() {
    return proxyProvideIntroductionSource(module, applicationProvider.get());
  }
}
