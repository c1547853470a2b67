/*
 * Supplies OrganizationCallbackApi for Dagger from a ServiceModule, an EventBus, a Retrofit and a
 * ClientProvider. get() reads authProvider, clientProvider and tokenProvider in that order and
 * passes the values to provideNetworkClient. That method calls the module's provideKycService and
 * throws NullPointerException if it returns null.
 */
package app.di3;

import javax.inject.Provider;

import app.device.ClientProvider;
import app.network.api.OrganizationCallbackApi;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkClientFactory implements Factory<OrganizationCallbackApi> {
  private final ServiceModule networkModule;

  /**
   * Yields the EventBus that provideKycService receives first.
   */
  private final Provider<EventBus> authProvider;

  private final Provider<Retrofit> clientProvider;

  /**
   * Yields the ClientProvider passed last; that is an app type, distinct from the javax.inject
   * Provider wrapped around it.
   */
  private final Provider<ClientProvider> tokenProvider;

  public NetworkClientFactory(ServiceModule networkModule, Provider<EventBus> authProvider,
      Provider<Retrofit> clientProvider, Provider<ClientProvider> tokenProvider) {
    this.networkModule = networkModule;
    this.authProvider = authProvider;
    this.clientProvider = clientProvider;
    this.tokenProvider = tokenProvider;
  }

  public static NetworkClientFactory createNetworkClientFactory(ServiceModule networkModule,
      Provider<EventBus> authProvider, Provider<Retrofit> clientProvider,
      Provider<ClientProvider> tokenProvider) {
    return new NetworkClientFactory(networkModule, authProvider, clientProvider, tokenProvider);
  }

  public static OrganizationCallbackApi provideNetworkClient(ServiceModule instance,
      EventBus eventBus, Retrofit apiService, ClientProvider clientProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideKycService(eventBus, apiService, clientProvider));
  }

  @Override
  public OrganizationCallbackApi get() {
    return provideNetworkClient(networkModule, authProvider.get(), clientProvider.get(), tokenProvider.get());
  }
}
