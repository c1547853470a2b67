/*
 * Supplies an AppFileManager that AppProvidersModule creates from the Application, which stays
 * wrapped in a Provider until get() is called.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.support.AppFileManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory2 implements Factory<AppFileManager> {
  private final AppProvidersModule module;

  private final Provider<Application> application;

  public ServiceFactory2(AppProvidersModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static ServiceFactory2 create(AppProvidersModule module,
      Provider<Application> application) {
    return new ServiceFactory2(module, application);
  }

  public static AppFileManager provideService(AppProvidersModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideSecureStorage(application));
  }

  /**
   * Resolves the Application and calls the module on every call, with no caching; a null from the
   * module throws NullPointerException.
   */
  @Override
  public AppFileManager get() {
    return provideService(module, application.get());
  }
}
