/*
 * Supplies the ComplianceApi that ServiceModule.provideTransferService builds, a
 * ComplianceRepository over a Retrofit proxy. get() resolves the EventBus, Retrofit and
 * ClientProvider in that order and hands them to provideAuthClient, which forwards them unchanged
 * and rejects a null result.
 */
package app.di3;

import app.device.ClientProvider;
import app.network.api.ComplianceApi;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthServiceFactory implements Factory<ComplianceApi> {
  private final ServiceModule serviceModule;

  private final Provider<EventBus> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ClientProvider> clientProvider;

  public AuthServiceFactory(ServiceModule serviceModule, Provider<EventBus> contextProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<ClientProvider> clientProvider) {
    this.serviceModule = serviceModule;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * The module method used is provideTransferService, so search by the ComplianceApi type when
   * tracing this binding.
   */
  public static ComplianceApi provideAuthClient(ServiceModule serviceModule, EventBus context,
      Retrofit client, ClientProvider factory) {
    return Preconditions.checkNotNullFromProvides(serviceModule.provideTransferService(context, client, factory));
  }

  public static AuthServiceFactory create(ServiceModule serviceModule,
      Provider<EventBus> contextProvider, Provider<Retrofit> retrofitProvider, Provider<ClientProvider> clientProvider) {
    return new AuthServiceFactory(serviceModule, contextProvider, retrofitProvider, clientProvider);
  }

  /**
   * Each call reaches provideTransferService, which constructs a new ComplianceRepository, so this
   * factory alone does not share instances.
   */
  @Override
  public ComplianceApi get() {
    return provideAuthClient(serviceModule, contextProvider.get(), retrofitProvider.get(), clientProvider.get());
  }
}
