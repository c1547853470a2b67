/*
 * Supplies MaturityRepository for Dagger from a RepositoryInteractorModule, an AccountDataService,
 * an RxErrorTransformer and a CacheService. get() queries repositoryProvider, dataSourceProvider
 * and clientProvider in that order. provideRepository hands the three values to the module's
 * provideInvestmentsRepository and throws NullPointerException if the module returns null.
 * createRepositoryFactory only wraps the constructor.
 */
package app.di3;

import javax.inject.Provider;

import app.accounts.data.AccountDataService;
import app.banking.repository.MaturityRepository;
import app.cache.CacheService;
import app.rx.RxErrorTransformer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory4 implements Factory<MaturityRepository> {
  private final RepositoryInteractorModule serviceModule;

  /**
   * Yields the AccountDataService passed first.
   */
  private final Provider<AccountDataService> repositoryProvider;

  /**
   * Yields the RxErrorTransformer passed second.
   */
  private final Provider<RxErrorTransformer> dataSourceProvider;

  /**
   * Yields the CacheService passed last.
   */
  private final Provider<CacheService> clientProvider;

  public RepositoryFactory4(RepositoryInteractorModule serviceModule,
      Provider<AccountDataService> repositoryProvider,
      Provider<RxErrorTransformer> dataSourceProvider, Provider<CacheService> clientProvider) {
    this.serviceModule = serviceModule;
    this.repositoryProvider = repositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.clientProvider = clientProvider;
  }

  public static RepositoryFactory4 createRepositoryFactory(RepositoryInteractorModule serviceModule,
      Provider<AccountDataService> repositoryProvider,
      Provider<RxErrorTransformer> dataSourceProvider, Provider<CacheService> clientProvider) {
    return new RepositoryFactory4(serviceModule, repositoryProvider, dataSourceProvider, clientProvider);
  }

  public static MaturityRepository provideRepository(RepositoryInteractorModule instance,
      AccountDataService repository, RxErrorTransformer dataSource, CacheService client) {
    return Preconditions.checkNotNullFromProvides(instance.provideInvestmentsRepository(repository, dataSource, client));
  }

  @Override
  public MaturityRepository get() {
    // No repository is stored here, so every call re-queries the Providers and the module.
    return provideRepository(serviceModule, repositoryProvider.get(), dataSourceProvider.get(), clientProvider.get());
  }
}
