/*
 * Supplies ProductTermsView for Dagger from a RepositoryInteractorModule, a ProductsRepository and
 * an EventBus. createSessionStoreFactory only wraps the constructor. get() fetches one value from
 * each Provider, and provideSessionStore passes them to the module's provideCalraVoInteractor,
 * rejecting a null result with NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.ProductsRepository;
import app.calravo.contracts.ProductTermsView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStoreFactory implements Factory<ProductTermsView> {
  private final RepositoryInteractorModule serviceModule;

  /**
   * Yields the ProductsRepository that provideCalraVoInteractor receives first.
   */
  private final Provider<ProductsRepository> accountProvider;

  /**
   * Yields the EventBus that provideCalraVoInteractor receives second.
   */
  private final Provider<EventBus> sessionProvider;

  public SessionStoreFactory(RepositoryInteractorModule serviceModule,
      Provider<ProductsRepository> accountProvider, Provider<EventBus> sessionProvider) {
    this.serviceModule = serviceModule;
    this.accountProvider = accountProvider;
    this.sessionProvider = sessionProvider;
  }

  public static SessionStoreFactory createSessionStoreFactory(RepositoryInteractorModule serviceModule,
      Provider<ProductsRepository> accountProvider, Provider<EventBus> sessionProvider) {
    return new SessionStoreFactory(serviceModule, accountProvider, sessionProvider);
  }

  public static ProductTermsView provideSessionStore(RepositoryInteractorModule instance,
      ProductsRepository productsRepository, EventBus eventBus) {
    // Whatever the module returns is handed back unchanged once it passes the null check.
    return Preconditions.checkNotNullFromProvides(instance.provideCalraVoInteractor(productsRepository, eventBus));
  }

  @Override
  public ProductTermsView get() {
    // Java evaluates arguments left to right, so accountProvider is queried before
    // sessionProvider. No value is kept between calls.
    return provideSessionStore(serviceModule, accountProvider.get(), sessionProvider.get());
  }
}
