/*
 * Dagger factory that builds a TaxDetailsApi by calling ServiceModule.provideCardService with a
 * Retrofit instance, an EventBus, a RetrofitErrorHandler and a ClientProvider. get() resolves the
 * four providers left to right on every call and passes the values to the static provide().
 * create() only wraps the providers and resolves nothing. Which Retrofit adapter arrives depends
 * on the binding behind the Retrofit provider, not on this class.
 */
package app.di3;

import javax.inject.Provider;

import app.device.ClientProvider;
import app.network.api.TaxDetailsApi;
import errors.RetrofitErrorHandler;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class CardFactory implements Factory<TaxDetailsApi> {
  private final ServiceModule serviceModule;
  /**
   * Provider of the Retrofit instance passed as the first argument of provideCardService.
   */
  private final Provider<Retrofit> serviceProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<RetrofitErrorHandler> errorHandlerProvider;
  private final Provider<ClientProvider> clientProvider;

  public CardFactory(final ServiceModule serviceModule, final Provider<Retrofit> provider, final Provider<EventBus> provider2, final Provider<RetrofitErrorHandler> provider3, final Provider<ClientProvider> provider4) {
    super();
    this.serviceModule = serviceModule;
    this.serviceProvider = provider;
    this.eventBusProvider = provider2;
    this.errorHandlerProvider = provider3;
    this.clientProvider = provider4;
  }

  @Override
  public TaxDetailsApi get() {
    TaxDetailsApi cardDetailsApi = provide(serviceModule, serviceProvider.get(), eventBusProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    return cardDetailsApi;
  }

  public static CardFactory create(final ServiceModule serviceModule, final Provider<Retrofit> provider, final Provider<EventBus> provider2, final Provider<RetrofitErrorHandler> provider3, final Provider<ClientProvider> provider4) {
    return new CardFactory(serviceModule, provider, provider2, provider3, provider4);
  }

  public static TaxDetailsApi provide(final ServiceModule serviceModule, final Retrofit p1, final EventBus p2, final RetrofitErrorHandler p3, final ClientProvider p4) {
    // A null from provideCardService is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(serviceModule.provideCardService(p1, p2, p3, p4));
  }
}
