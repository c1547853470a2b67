/*
 * Supplies the AuthenticationApi that ServiceModule.provideAuthService builds, a
 * SecurityRepository over a Retrofit proxy. The constructor only stores the module and four
 * providers. get() resolves the EventBus, Retrofit, RetrofitErrorHandler and ClientProvider in
 * that order and passes them to provideLocatorService, which forwards them unchanged and rejects a
 * null result.
 */
package app.di3;

import app.device.ClientProvider;
import app.network.api.AuthenticationApi;
import errors.RetrofitErrorHandler;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocatorServiceFactory implements Factory<AuthenticationApi> {
  private final ServiceModule serviceModule;

  private final Provider<EventBus> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Supplies the RetrofitErrorHandler that provideAuthService passes into SecurityRepository.
   */
  private final Provider<RetrofitErrorHandler> gsonProvider;

  private final Provider<ClientProvider> clientProvider;

  public LocatorServiceFactory(ServiceModule serviceModule, Provider<EventBus> contextProvider,
      Provider<Retrofit> retrofitProvider, Provider<RetrofitErrorHandler> gsonProvider, Provider<ClientProvider> clientProvider) {
    this.serviceModule = serviceModule;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static LocatorServiceFactory create(ServiceModule serviceModule,
      Provider<EventBus> contextProvider, Provider<Retrofit> retrofitProvider, Provider<RetrofitErrorHandler> gsonProvider, Provider<ClientProvider> clientProvider) {
    return new LocatorServiceFactory(serviceModule, contextProvider, retrofitProvider, gsonProvider, clientProvider);
  }

  /**
   * The module method used is provideAuthService, so trace this binding by the AuthenticationApi
   * type.
   */
  public static AuthenticationApi provideLocatorService(ServiceModule serviceModule,
      EventBus context, Retrofit adapter,
      RetrofitErrorHandler gsonAdapter, ClientProvider factory) {
    return Preconditions.checkNotNullFromProvides(serviceModule.provideAuthService(context, adapter, gsonAdapter, factory));
  }

  /**
   * Nothing is cached: each call reaches provideAuthService, which constructs a new
   * SecurityRepository.
   */
  @Override
  public AuthenticationApi get() {
    return provideLocatorService(serviceModule, contextProvider.get(), retrofitProvider.get(), gsonProvider.get(), clientProvider.get());
  }
}
