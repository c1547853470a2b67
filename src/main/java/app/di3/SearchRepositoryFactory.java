/*
 * Supplies TransactionsSearchRepository for Dagger from a CoreComponentsModule, an
 * AccountsTransactionsApi and an EventBus. get() takes one value from searchProvider, then one
 * from sessionProvider. provideSearchRepository passes them to the module's
 * transactionsSearchRepository and turns a null result into a NullPointerException. The static
 * create method only wraps the constructor.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.AccountsTransactionsApi;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchRepositoryFactory implements Factory<TransactionsSearchRepository> {
  private final CoreComponentsModule coreModule;

  private final Provider<AccountsTransactionsApi> searchProvider;

  /**
   * Yields the EventBus passed as the second argument.
   */
  private final Provider<EventBus> sessionProvider;

  public SearchRepositoryFactory(CoreComponentsModule coreModule,
      Provider<AccountsTransactionsApi> searchProvider, Provider<EventBus> sessionProvider) {
    this.coreModule = coreModule;
    this.searchProvider = searchProvider;
    this.sessionProvider = sessionProvider;
  }

  public static SearchRepositoryFactory createSearchRepositoryFactory(
      CoreComponentsModule coreModule, Provider<AccountsTransactionsApi> searchProvider,
      Provider<EventBus> sessionProvider) {
    return new SearchRepositoryFactory(coreModule, searchProvider, sessionProvider);
  }

  public static TransactionsSearchRepository provideSearchRepository(CoreComponentsModule instance,
      AccountsTransactionsApi transactionsSearchInteractor, EventBus eventBus) {
    // The parameter named transactionsSearchInteractor carries the AccountsTransactionsApi.
    return Preconditions.checkNotNullFromProvides(instance.transactionsSearchRepository(transactionsSearchInteractor, eventBus));
  }

  @Override
  public TransactionsSearchRepository get() {
    // Nothing is cached, so each get() asks both Providers and the module again.
    return provideSearchRepository(coreModule, searchProvider.get(), sessionProvider.get());
  }
}
