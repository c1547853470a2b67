/*
 * Provides a ServiceLocationApi by passing an EventBus, a Retrofit instance and a ClientProvider
 * to ServiceModule, keeping the three as Providers until get() resolves them.
 */
package app.di3;

import javax.inject.Provider;

import retrofit2.Retrofit;
import app.device.ClientProvider;
import org.greenrobot.eventbus.EventBus;
import app.network.api.ServiceLocationApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory6 implements Factory<ServiceLocationApi> {
  private final ServiceModule module;

  /**
   * These field names don't match their types: sessionProvider supplies an EventBus,
   * configProvider a Retrofit and storageProvider a ClientProvider.
   */
  private final Provider<EventBus> sessionProvider;

  private final Provider<Retrofit> configProvider;

  private final Provider<ClientProvider> storageProvider;

  /**
   * Only stores the providers; nothing is resolved or built until get().
   */
  public RepositoryFactory6(ServiceModule module, Provider<EventBus> sessionProvider,
      Provider<Retrofit> configProvider, Provider<ClientProvider> storageProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
  }

  public static RepositoryFactory6 create(ServiceModule module,
      Provider<EventBus> sessionProvider, Provider<Retrofit> configProvider,
      Provider<ClientProvider> storageProvider) {
    return new RepositoryFactory6(module, sessionProvider, configProvider, storageProvider);
  }

  /**
   * Can be called with already resolved values; if the module returns null,
   * checkNotNullFromProvides throws NullPointerException instead of returning it.
   */
  public static ServiceLocationApi provideRepository(ServiceModule module, EventBus sessionProvider,
      Retrofit configProvider, ClientProvider storageProvider) {
    return Preconditions.checkNotNullFromProvides(
        module.provideLocationsService(sessionProvider, configProvider, storageProvider));
  }

  /**
   * Resolves the three providers in argument order, EventBus first, and calls the module again on
   * every call; nothing is cached here.
   */
  @Override
  public ServiceLocationApi get() {
    return provideRepository(module, sessionProvider.get(), configProvider.get(), storageProvider.get());
  }
}
