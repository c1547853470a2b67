/*
 * Dagger factory that builds a LoanRepaymentApi through ServiceModule.provideBillService from an
 * EventBus, a Retrofit instance and a ClientProvider. get() resolves the three providers on each
 * call and passes them to the static provide(), which throws if the module returns null. The
 * EventBus comes first here, unlike in CardFactory, because the provider order follows the
 * parameters of provideBillService.
 */
package app.di3;

import javax.inject.Provider;

import app.device.ClientProvider;
import app.network.api.LoanRepaymentApi;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class RepositoryFactory2 implements Factory<LoanRepaymentApi> {
  private final ServiceModule serviceModule;
  private final Provider<EventBus> eventBusProvider;
  /**
   * Retrofit provider whose value becomes the second argument of provideBillService.
   */
  private final Provider<Retrofit> serviceProvider;
  private final Provider<ClientProvider> clientProvider;

  public RepositoryFactory2(final ServiceModule serviceModule, final Provider<EventBus> provider, final Provider<Retrofit> provider2, final Provider<ClientProvider> provider3) {
    super();
    this.serviceModule = serviceModule;
    this.eventBusProvider = provider;
    this.serviceProvider = provider2;
    this.clientProvider = provider3;
  }

  @Override
  public LoanRepaymentApi get() {
    // Each call resolves fresh values, so sharing comes only from the providers' scoping.
    LoanRepaymentApi payBillApi = provide(serviceModule, eventBusProvider.get(), serviceProvider.get(), clientProvider.get());
    return payBillApi;
  }

  public static RepositoryFactory2 create(final ServiceModule serviceModule, final Provider<EventBus> provider, final Provider<Retrofit> provider2, final Provider<ClientProvider> provider3) {
    return new RepositoryFactory2(serviceModule, provider, provider2, provider3);
  }

  public static LoanRepaymentApi provide(final ServiceModule serviceModule, final EventBus p1, final Retrofit p2, final ClientProvider p3) {
    return Preconditions.checkNotNullFromProvides(serviceModule.provideBillService(p1, p2, p3));
  }
}
