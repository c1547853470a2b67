/*
 * Supplies a ZenveDorApi by calling a ServiceModule provider method with a Retrofit instance and a
 * SchedulerProvider. get() resolves the two providers and passes the values to the static
 * provideSession, where the module result is checked for null.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.ZenveDorApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.rx.SchedulerProvider;

/**
 * Binds ZenveDorApi through ServiceModule. It holds providers rather than instances, so the
 * ApiClient and SchedulerProvider are resolved only when get() runs.
 */
public final class ModuleSessionFactory implements Factory<ZenveDorApi> {
  private final ServiceModule module;

  /**
   * Yields the Retrofit instance passed first to the module method.
   */
  private final Provider<Retrofit> sessionProvider;

  private final Provider<SchedulerProvider> configProvider;

  public ModuleSessionFactory(ServiceModule module, Provider<Retrofit> sessionProvider,
      Provider<SchedulerProvider> configProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  public static ModuleSessionFactory create(ServiceModule module,
      Provider<Retrofit> sessionProvider, Provider<SchedulerProvider> configProvider) {
    return new ModuleSessionFactory(module, sessionProvider, configProvider);
  }

  public static ZenveDorApi provideSession(ServiceModule instance, Retrofit session,
      SchedulerProvider config) {
    // A null from the module throws NullPointerException here; the two arguments are forwarded
    // without a check of their own.
    return Preconditions.checkNotNullFromProvides(instance.provideApigeeAccountService(session, config));
  }

  @Override
  public ZenveDorApi get() {
    return provideSession(module, sessionProvider.get(), configProvider.get());
  }
}
