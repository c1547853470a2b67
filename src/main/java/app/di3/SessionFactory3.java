/*
 * Dagger factory that builds a ContactDetailsApi through ServiceModule.provideBeneficiaryService
 * from an EventBus, a Retrofit instance and a ClientProvider. get() resolves the providers in that
 * order on every call and forwards them to the static provide(), which throws a
 * NullPointerException on a null module result. Its shape matches RepositoryFactory2 and differs
 * only in the module method and the result type.
 */
package app.di3;

import javax.inject.Provider;

import app.device.ClientProvider;
import app.network.api.ContactDetailsApi;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class SessionFactory3 implements Factory<ContactDetailsApi> {
  private final ServiceModule serviceModule;
  private final Provider<EventBus> eventBusProvider;
  /**
   * Retrofit provider, passed as the second argument of provideBeneficiaryService.
   */
  private final Provider<Retrofit> serviceProvider;
  private final Provider<ClientProvider> clientProvider;

  public SessionFactory3(final ServiceModule serviceModule, final Provider<EventBus> provider, final Provider<Retrofit> provider2, final Provider<ClientProvider> provider3) {
    super();
    this.serviceModule = serviceModule;
    this.eventBusProvider = provider;
    this.serviceProvider = provider2;
    this.clientProvider = provider3;
  }

  @Override
  public ContactDetailsApi get() {
    ContactDetailsApi beneficiaryApi = provide(serviceModule, eventBusProvider.get(), serviceProvider.get(), clientProvider.get());
    return beneficiaryApi;
  }

  public static SessionFactory3 create(final ServiceModule serviceModule, final Provider<EventBus> provider, final Provider<Retrofit> provider2, final Provider<ClientProvider> provider3) {
    return new SessionFactory3(serviceModule, provider, provider2, provider3);
  }

  public static ContactDetailsApi provide(final ServiceModule serviceModule, final EventBus p1, final Retrofit p2, final ClientProvider p3) {
    return Preconditions.checkNotNullFromProvides(serviceModule.provideBeneficiaryService(p1, p2, p3));
  }
}
