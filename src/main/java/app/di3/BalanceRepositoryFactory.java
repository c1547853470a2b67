/*
 * Lets the Dagger graph obtain a RefreshView. The factory keeps the module and two providers, get
 * resolves the API client and the event bus on each call, and provideRepository forwards them to
 * the module, throwing NullPointerException if it returns null.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.RefreshView;
import app.network.api.RenleFenApi;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RefreshView through CoreComponentsModule.refreshView, from a RenleFenApi and
 * the event bus.
 */
public final class BalanceRepositoryFactory implements Factory<RefreshView> {
  private final CoreComponentsModule module;

  /**
   * repositoryProvider yields the RenleFenApi, and contextProvider the EventBus.
   */
  private final Provider<RenleFenApi> repositoryProvider;

  private final Provider<EventBus> contextProvider;

  public BalanceRepositoryFactory(
      CoreComponentsModule module,
      Provider<RenleFenApi> repositoryProvider,
      Provider<EventBus> contextProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RefreshView get() {
    // Providers are read in argument order, API before event bus, each time get runs; this class
    // caches nothing.
    return provideRepository(
        module,
        repositoryProvider.get(),
        contextProvider.get());
  }

  public static BalanceRepositoryFactory create(
      CoreComponentsModule module,
      Provider<RenleFenApi> repositoryProvider,
      Provider<EventBus> contextProvider) {
    return new BalanceRepositoryFactory(module, repositoryProvider, contextProvider);
  }

  /**
   * Callers holding concrete instances can use this directly; the order, API then event bus, must
   * match refreshView.
   */
  public static RefreshView provideRepository(
      CoreComponentsModule instance,
      RenleFenApi repository,
      EventBus eventBus) {
    return Preconditions.checkNotNullFromProvides(
        instance.refreshView(repository, eventBus));
  }
}
