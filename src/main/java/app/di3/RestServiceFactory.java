/*
 * Supplies the DeliveryOptionsApi that ServiceModule.provideAccountService builds as a
 * StatementsRepository. get() resolves the Retrofit and then the SchedulerProvider and passes both
 * to provideRestService, which forwards them and throws NullPointerException on a null result.
 */
package app.di3;

import app.network.api.DeliveryOptionsApi;
import retrofit2.Retrofit;
import javax.inject.Provider;
import app.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestServiceFactory implements Factory<DeliveryOptionsApi> {
  private final ServiceModule serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Yields the SchedulerProvider that provideAccountService hands to StatementsRepository.
   */
  private final Provider<SchedulerProvider> adapterProvider;

  public RestServiceFactory(ServiceModule serviceModule, Provider<Retrofit> retrofitProvider,
      Provider<SchedulerProvider> adapterProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
    this.adapterProvider = adapterProvider;
  }

  public static RestServiceFactory create(ServiceModule serviceModule,
      Provider<Retrofit> retrofitProvider, Provider<SchedulerProvider> adapterProvider) {
    return new RestServiceFactory(serviceModule, retrofitProvider, adapterProvider);
  }

  public static DeliveryOptionsApi provideRestService(ServiceModule serviceModule, Retrofit client,
      SchedulerProvider scheduler) {
    return Preconditions.checkNotNullFromProvides(serviceModule.provideAccountService(client, scheduler));
  }

  @Override
  public DeliveryOptionsApi get() {
    return provideRestService(serviceModule, retrofitProvider.get(), adapterProvider.get());
  }
}
