package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.banking.repository.ErrorView;
import bus.EventBus;
import app.network.api.PayeesApi;
import wd.c_2;
import wd.e_2;

/**
 * Supplies an ErrorView built by module.clientRepository from an EventBus and a PayeesApi.
 */
public final class ManagerFactory implements c_2<ErrorView> {
  private final CoreComponentsModule module;

  private final Provider<EventBus> sessionProvider;

  private final Provider<PayeesApi> repositoryProvider;

  public ManagerFactory(CoreComponentsModule module, Provider<EventBus> sessionProvider,
      Provider<PayeesApi> repositoryProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ManagerFactory create(CoreComponentsModule module,
      Provider<EventBus> sessionProvider, Provider<PayeesApi> repositoryProvider) {
    return new ManagerFactory(module, sessionProvider, repositoryProvider);
  }

  /**
   * Static entry for callers that already hold both values; the EventBus comes first.
   */
  public static ErrorView provideManager(CoreComponentsModule module, EventBus session,
      PayeesApi repository) {
    return e_2.e(module.clientRepository(session, repository));
  }

  @Override
  public ErrorView get() {
    return provideManager(module, sessionProvider.get(), repositoryProvider.get());
  }
}
