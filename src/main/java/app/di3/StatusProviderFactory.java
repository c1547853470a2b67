/*
 * Adapts CoreComponentsModule.accountDetailsView to the Factory interface. The constructor stores
 * three providers; each get() resolves the payees API, event bus and session config in that order
 * and passes them to the static proxy, which delegates to the module and throws a
 * NullPointerException on a null result.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.AccountDetailsView;
import app.network.api.PayeesApi;
import app.support.SessionConfig;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Supplies AccountDetailsView from CoreComponentsModule.accountDetailsView, using the payees
 * API, the bus and the session config.
 */
public final class StatusProviderFactory implements Factory<AccountDetailsView> {
   
  private final CoreComponentsModule module;
  
  private final Provider<PayeesApi> payeesApiProvider;
  
  private final Provider<EventBus> eventBusProvider;
  
  /**
   * Read only inside get(), so the session config is fetched on each call rather than captured at
   * construction.
   */
  private final Provider<SessionConfig> sessionConfigProvider;
  
  public StatusProviderFactory(CoreComponentsModule module, Provider<PayeesApi> payeesApiProvider,
      Provider<EventBus> eventBusProvider, Provider<SessionConfig> sessionConfigProvider) {
    this.module = module;
    this.payeesApiProvider = payeesApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.sessionConfigProvider = sessionConfigProvider;
  }
  
  public static StatusProviderFactory create(CoreComponentsModule module,
      Provider<PayeesApi> payeesApiProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionConfig> sessionConfigProvider) {
    return new StatusProviderFactory(module, payeesApiProvider, eventBusProvider, sessionConfigProvider);
  }
  
  /**
   * Static path for callers holding ready instances; the parameter order matches
   * accountDetailsView.
   */
  public static AccountDetailsView proxyProvideAccountDetailsView(CoreComponentsModule instance,
      PayeesApi payeesApi, EventBus eventBus, SessionConfig sessionConfig) {
    return Preconditions.<AccountDetailsView>checkNotNullFromProvides(instance.accountDetailsView(payeesApi, eventBus, sessionConfig));
  }

  /**
   * Nothing is stored between calls, so each get() invokes the module again.
   */
  @Override
  public AccountDetailsView get() {
    return proxyProvideAccountDetailsView(module, payeesApiProvider.get(), eventBusProvider.get(), sessionConfigProvider.get());
  }
}
