package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import logout.LogoutUseCase;
import app.rx.SchedulerProvider;
import state.StateProvider;

/**
 * Produces a LogoutUseCase through the module's logoutUseCase method. Each get() fetches a new
 * StateProvider and SchedulerProvider from the held providers.
 */
public final class CoreModuleWrapperFactory implements dagger.internal.Factory<LogoutUseCase> {
  private final CoreComponentsModule module;

  private final Provider<StateProvider> dataProvider;

  private final Provider<SchedulerProvider> dependencyProvider;

  public CoreModuleWrapperFactory(CoreComponentsModule module,
      Provider<StateProvider> dataProvider,
      Provider<SchedulerProvider> dependencyProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static CoreModuleWrapperFactory create(CoreComponentsModule module,
      Provider<StateProvider> dataProvider,
      Provider<SchedulerProvider> dependencyProvider) {
    return new CoreModuleWrapperFactory(module, dataProvider, dependencyProvider);
  }

  public static LogoutUseCase proxyNonceProvider(CoreComponentsModule instance,
      StateProvider stateProvider, SchedulerProvider schedulerProvider) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned; the proxy adds nothing
    // else.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.logoutUseCase(stateProvider, schedulerProvider));
  }

  @Override public LogoutUseCase get() {
    return proxyNonceProvider(module, dataProvider.get(), dependencyProvider.get());
  }
}
