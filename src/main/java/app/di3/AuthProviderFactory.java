/*
 * Wraps ServiceModule.provideLimitService as a Factory of PaymentsApi. The constructor only stores
 * the module and four providers; each get() resolves the event bus, Retrofit, ClientProvider and
 * FeatureFlags in that order and hands them to the static proxy, which rejects a null result.
 */
package app.di3;

import javax.inject.Provider;

import retrofit2.Retrofit;
import app.device.ClientProvider;
import app.eventbus.FeatureFlags;
import app.network.api.PaymentsApi;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AuthProviderFactory implements Factory<PaymentsApi> {
   
  private final ServiceModule serviceModule;
  
  private final Provider<EventBus> eventBusProvider;
  
  private final Provider<Retrofit> apiClientProvider;
  
  private final Provider<ClientProvider> clientProviderProvider;
  
  private final Provider<FeatureFlags> featureFlagsProvider;
  
  public AuthProviderFactory(ServiceModule serviceModule, Provider<EventBus> eventBusProvider,
      Provider<Retrofit> apiClientProvider, Provider<ClientProvider> clientProviderProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.serviceModule = serviceModule;
    this.eventBusProvider = eventBusProvider;
    this.apiClientProvider = apiClientProvider;
    this.clientProviderProvider = clientProviderProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }
  
  /**
   * Same as calling the constructor; it offers a static entry point.
   */
  public static AuthProviderFactory create(ServiceModule serviceModule,
      Provider<EventBus> eventBusProvider, Provider<Retrofit> apiClientProvider,
      Provider<ClientProvider> clientProviderProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    return new AuthProviderFactory(serviceModule, eventBusProvider, apiClientProvider, clientProviderProvider, featureFlagsProvider);
  }
  
  /**
   * Callable without a factory instance; it forwards to provideLimitService with the arguments in
   * the same order and throws a NullPointerException on a null return.
   */
  public static PaymentsApi proxyProvidePaymentsApi(ServiceModule instance, EventBus eventBus,
      Retrofit apiClient, ClientProvider clientProvider, FeatureFlags featureFlags) {
    return Preconditions.<PaymentsApi>checkNotNullFromProvides(instance.provideLimitService(eventBus, apiClient, clientProvider, featureFlags));
  }

  /**
   * No caching: every call asks each provider again and calls the module again, so any reuse of
   * instances has to come from the providers.
   */
  @Override
  public PaymentsApi get() {
    return proxyProvidePaymentsApi(serviceModule, eventBusProvider.get(), apiClientProvider.get(), clientProviderProvider.get(), featureFlagsProvider.get());
  }
}
