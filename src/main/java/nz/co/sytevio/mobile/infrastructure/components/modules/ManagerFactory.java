/*
 * Dagger factory for ErrorView. get() resolves the EventBus Provider and then the PayeesApi
 * Provider and passes both values to provideManager, which calls module.errorView and rejects
 * null. Each get() repeats both lookups and the module call.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.banking.repository.ErrorView;
import org.greenrobot.eventbus.EventBus;
import app.network.api.PayeesApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an ErrorView built by module.errorView from an EventBus and a PayeesApi.
 */
public final class ManagerFactory implements Factory<ErrorView> {
  private final CoreComponentsModule module;

  private final Provider<EventBus> sessionProvider;

  /**
   * Yields the PayeesApi that errorView receives as its second argument.
   */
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

  public static ErrorView provideManager(CoreComponentsModule module, EventBus session,
      PayeesApi repository) {
    // The EventBus goes first and the PayeesApi second, matching errorView; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.errorView(session, repository));
  }

  @Override
  public ErrorView get() {
    return provideManager(module, sessionProvider.get(), repositoryProvider.get());
  }
}
