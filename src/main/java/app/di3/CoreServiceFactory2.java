/*
 * Produces the SettingsApi for the Dagger graph from ServiceModule.provideSecurityService, which
 * receives an event bus, a Retrofit instance, a ClientProvider and FeatureFlags. The factory
 * stores the module with one provider per input. get resolves all four on each request in
 * parameter order, and the static provideService performs the module call, rejecting a null result
 * with NullPointerException.
 */
package app.di3;

import retrofit2.Retrofit;
import app.device.ClientProvider;
import app.eventbus.FeatureFlags;
import app.network.api.SettingsApi;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory2 implements Factory<SettingsApi> {
  private final ServiceModule module;

  /**
   * The field names do not follow the types: contextProvider yields the EventBus, storeProvider
   * the Retrofit and configProvider the FeatureFlags.
   */
  private final Provider<EventBus> contextProvider;

  private final Provider<Retrofit> storeProvider;

  /**
   * Yields the ClientProvider, passed third to the module.
   */
  private final Provider<ClientProvider> clientProvider;

  private final Provider<FeatureFlags> configProvider;

  public CoreServiceFactory2(
      ServiceModule module,
      Provider<EventBus> contextProvider,
      Provider<Retrofit> storeProvider,
      Provider<ClientProvider> clientProvider,
      Provider<FeatureFlags> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SettingsApi get() {
    // Java evaluates these arguments left to right, so the event bus is obtained first and
    // FeatureFlags last; a failing provider stops the chain before the module is called.
    return provideService(
        module,
        contextProvider.get(),
    storeProvider.get(),
        clientProvider.get(),
        configProvider.get());
  }

  public static CoreServiceFactory2 create(
      ServiceModule module,
      Provider<EventBus> contextProvider,
      Provider<Retrofit> storeProvider,
      Provider<ClientProvider> clientProvider,
      Provider<FeatureFlags> configProvider) {
    return new CoreServiceFactory2(
        module, contextProvider, storeProvider, clientProvider, configProvider);
  }

  /**
   * Static form for callers that already hold the inputs. The order is event bus, Retrofit,
   * ClientProvider, FeatureFlags, as provideSecurityService receives them.
   */
  public static SettingsApi provideService(
      ServiceModule instance,
EventBus eventbus,
      Retrofit store,
         ClientProvider   clientProvider,
     FeatureFlags  consent) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityService(eventbus, store, clientProvider, consent));
  }
}
