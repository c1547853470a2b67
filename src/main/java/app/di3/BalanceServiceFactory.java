/*
 * Builds a QuickInfoApi by calling ServiceModule.provideQuickService with an EventBus, a Retrofit,
 * a ClientProvider and a SchedulerProvider. The module and the four providers are fixed at
 * construction. Each get() call resolves all four providers afresh and passes them to the static
 * provideBalanceService, which applies the non-null check. create and the constructor build
 * identical factories.
 */
package app.di3;

import javax.inject.Provider;

import app.device.ClientProvider;
import app.network.api.QuickInfoApi;
import app.rx.SchedulerProvider;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class BalanceServiceFactory implements Factory<QuickInfoApi> {
  private final ServiceModule serviceModule;
  /**
   * Each provider field feeds the parameter in the same position of provideQuickService: EventBus,
   * Retrofit, ClientProvider, then SchedulerProvider.
   */
  private final Provider<EventBus> clientProvider;
  private final Provider<Retrofit> tokenProvider;
  private final Provider<ClientProvider> storeProvider;
  private final Provider<SchedulerProvider> cacheProvider;

  public BalanceServiceFactory(ServiceModule serviceModule,
      Provider<EventBus> clientProvider,
      Provider<Retrofit> tokenProvider,
      Provider<ClientProvider> storeProvider,
      Provider<SchedulerProvider> cacheProvider) {
    this.serviceModule = serviceModule;
    this.clientProvider = clientProvider;
    this.tokenProvider = tokenProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
  }

  public static BalanceServiceFactory create(ServiceModule serviceModule,
      Provider<EventBus> clientProvider,
      Provider<Retrofit> tokenProvider,
      Provider<ClientProvider> storeProvider,
      Provider<SchedulerProvider> cacheProvider) {
    return new BalanceServiceFactory(serviceModule, clientProvider, tokenProvider, storeProvider, cacheProvider);
  }

  /**
   * Callers that already hold resolved values can use this method and skip the providers. It
   * returns what provideQuickService returns, or throws NullPointerException if that is null.
   */
  public static QuickInfoApi provideBalanceService(ServiceModule instance,
      EventBus oAuth2Client, Retrofit refreshTokenService,
      ClientProvider httpClientProvider, SchedulerProvider rxJavaSchedulers) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuickService(oAuth2Client, refreshTokenService, httpClientProvider, rxJavaSchedulers));
  }

  @Override
  public QuickInfoApi get() {
    // Providers are called left to right. If one throws, the later ones are not called and the
    // module is never reached.
    return provideBalanceService(serviceModule, clientProvider.get(), tokenProvider.get(), storeProvider.get(), cacheProvider.get());
  }
}
