/*
 * Connects ServiceModule.provideCustomerService to the Dagger graph. The factory holds the module
 * plus Retrofit and scheduler providers, get resolves them in that order on every request, and the
 * static provideService performs the call, throwing NullPointerException if it returns null.
 */
package app.di3;

import javax.inject.Provider;

import retrofit2.Retrofit;
import app.network.api.ProfileApi;
import app.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ProfileApi through ServiceModule.provideCustomerService, from an Retrofit and a
 * SchedulerProvider.
 */
public final class SessionServiceFactory implements Factory<ProfileApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> storeProvider;

  /**
   * lookupProvider yields the SchedulerProvider, and storeProvider the Retrofit.
   */
  private final Provider<SchedulerProvider> lookupProvider;

  public SessionServiceFactory(
      ServiceModule module,
      Provider<Retrofit> storeProvider,
      Provider<SchedulerProvider> lookupProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.lookupProvider = lookupProvider;
  }

  @Override
  public ProfileApi get() {
    // No instance is cached here; each request resolves both providers and calls the module anew.
    return provideService(
        module,
        storeProvider.get(),
        lookupProvider.get());
  }

  public static SessionServiceFactory create(
      ServiceModule module,
      Provider<Retrofit> storeProvider,
      Provider<SchedulerProvider> lookupProvider) {
    return new SessionServiceFactory(module, storeProvider, lookupProvider);
  }

  /**
   * Callers with concrete instances can skip the factory; Retrofit must come before the
   * SchedulerProvider, as provideCustomerService takes them.
   */
  public static ProfileApi provideService(
      ServiceModule instance,
      Retrofit store,
       SchedulerProvider scheduler) {
    return Preconditions.checkNotNullFromProvides(
            instance.provideCustomerService(store, scheduler));
  }
}
