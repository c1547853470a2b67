/*
 * Supplies an AccountNotificationsRepository by calling ServiceModule.provideStatementService with
 * a Retrofit instance and a SchedulerProvider. Construction stores only the module and two
 * providers; get() resolves them and delegates to the static provideRegistry, which rejects a null
 * module result with NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.notifications.data.AccountNotificationsRepository;
import app.rx.SchedulerProvider;

public final class ModuleRegistryFactory implements Factory<AccountNotificationsRepository> {
  private final ServiceModule module;

  private final Provider<Retrofit> sessionProvider;

  private final Provider<SchedulerProvider> configProvider;

  public ModuleRegistryFactory(ServiceModule module, Provider<Retrofit> sessionProvider,
      Provider<SchedulerProvider> configProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  public static ModuleRegistryFactory create(ServiceModule module,
      Provider<Retrofit> sessionProvider, Provider<SchedulerProvider> configProvider) {
    return new ModuleRegistryFactory(module, sessionProvider, configProvider);
  }

  public static AccountNotificationsRepository provideRegistry(ServiceModule instance,
      Retrofit session, SchedulerProvider config) {
    return Preconditions.checkNotNullFromProvides(instance.provideStatementService(session, config));
  }

  @Override
  public AccountNotificationsRepository get() {
    // Retrofit is resolved before the SchedulerProvider on each call; no result is cached here, so
    // each call reaches provideStatementService again.
    return provideRegistry(module, sessionProvider.get(), configProvider.get());
  }
}
