/*
 * Supplies an AlertsRepository by handing a Retrofit instance and a SchedulerProvider to
 * ServiceModule.provideNotificationService. get() resolves both providers on each call and
 * delegates to the static provideCache, where a null module result is rejected with
 * NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import alerts3.AlertsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.rx.SchedulerProvider;

public final class ModuleCacheFactory implements Factory<AlertsRepository> {
  private final ServiceModule module;

  private final Provider<Retrofit> sessionProvider;

  private final Provider<SchedulerProvider> configProvider;

  public ModuleCacheFactory(ServiceModule module, Provider<Retrofit> sessionProvider,
      Provider<SchedulerProvider> configProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  public static ModuleCacheFactory create(ServiceModule module,
      Provider<Retrofit> sessionProvider, Provider<SchedulerProvider> configProvider) {
    return new ModuleCacheFactory(module, sessionProvider, configProvider);
  }

  /**
   * Usable without a factory instance when both values are already resolved; neither argument is
   * checked for null here.
   */
  public static AlertsRepository provideCache(ServiceModule instance, Retrofit session,
      SchedulerProvider config) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationService(session, config));
  }

  @Override
  public AlertsRepository get() {
    return provideCache(module, sessionProvider.get(), configProvider.get());
  }
}
