/*
 * Supplies a ServicesCallbackApi built by ServiceModule's provideTermDepositService from an
 * EventBus, a Retrofit, a RetrofitErrorHandler and a ClientProvider. The instance holds four
 * providers and, on every get(), resolves each one and calls the module again, so it caches
 * nothing. The static provide builds the API from values a caller already holds.
 */
package app.di3;

import javax.inject.Provider;

import app.device.ClientProvider;
import app.network.api.ServicesCallbackApi;
import errors.RetrofitErrorHandler;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class PaymentProcessorFactory implements Factory<ServicesCallbackApi> {
  private final ServiceModule module;
  /**
   * Source of the EventBus passed first to the module.
   */
  private final Provider<EventBus> sessionProvider;
  private final Provider<Retrofit> clientProvider;
  /**
   * Source of the RetrofitErrorHandler passed third to the module.
   */
  private final Provider<RetrofitErrorHandler> policyProvider;
  /**
   * Source of the ClientProvider passed last to the module.
   */
  private final Provider<ClientProvider> trackerProvider;

  public PaymentProcessorFactory(ServiceModule module,
      Provider<EventBus> sessionProvider,
      Provider<Retrofit> clientProvider,
      Provider<RetrofitErrorHandler> policyProvider,
      Provider<ClientProvider> trackerProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.policyProvider = policyProvider;
    this.trackerProvider = trackerProvider;
  }

  public static PaymentProcessorFactory create(ServiceModule module,
      Provider<EventBus> sessionProvider,
      Provider<Retrofit> clientProvider,
      Provider<RetrofitErrorHandler> policyProvider,
      Provider<ClientProvider> trackerProvider) {
    return new PaymentProcessorFactory(module, sessionProvider, clientProvider, policyProvider, trackerProvider);
  }

  public static ServicesCallbackApi provide(ServiceModule module,
      EventBus messageSelectorBus,
      Retrofit restClient,
      RetrofitErrorHandler retrofitErrorHandler,
      ClientProvider deviceClientProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideTermDepositService(messageSelectorBus, restClient, retrofitErrorHandler, deviceClientProvider));
  }

  @Override
  public ServicesCallbackApi get() {
    // Providers are queried left to right: bus, Retrofit, error handler, then client provider.
    return provide(module, sessionProvider.get(), clientProvider.get(), policyProvider.get(), trackerProvider.get());
  }
}
