/*
 * Dagger factory for LoadingView. Each get() resolves the EventBus Provider and then the PayeesApi
 * Provider and passes both to provideSessionService, which calls module.loadingView and rejects
 * null. The factory stores no result, so every get() repeats both lookups and the module call.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.banking.repository.LoadingView;
import org.greenrobot.eventbus.EventBus;
import app.network.api.PayeesApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a LoadingView built by module.loadingView from the same EventBus and PayeesApi
 * pair that ProfileServiceFactory uses.
 */
public final class SessionServiceFactory implements Factory<LoadingView> {
  private final CoreComponentsModule module;

  private final Provider<EventBus> sessionProvider;

  /**
   * Yields the PayeesApi passed second to loadingView.
   */
  private final Provider<PayeesApi> serviceProvider;

  public SessionServiceFactory(CoreComponentsModule module, Provider<EventBus> sessionProvider,
      Provider<PayeesApi> serviceProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static SessionServiceFactory create(CoreComponentsModule module,
      Provider<EventBus> sessionProvider, Provider<PayeesApi> serviceProvider) {
    return new SessionServiceFactory(module, sessionProvider, serviceProvider);
  }

  public static LoadingView provideSessionService(CoreComponentsModule module,
      EventBus session, PayeesApi service) {
    // The argument order matches loadingView, with the EventBus first; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.loadingView(session, service));
  }

  @Override
  public LoadingView get() {
    return provideSessionService(module, sessionProvider.get(), serviceProvider.get());
  }
}
