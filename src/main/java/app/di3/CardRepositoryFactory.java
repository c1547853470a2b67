package app.di3;

import javax.inject.Provider;

import app.accounts.data.AccountDataService;
import app.rx.SchedulerProvider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import services.ApiServiceBuilder;

/**
 * Provides an AccountDataService by way of ProductsModule.provideInvestmentsRepository, taking an
 * ApiServiceBuilder and a SchedulerProvider.
 */
public final class CardRepositoryFactory implements Factory<AccountDataService> {
  private final ProductsModule repositoryModule;
  private final Provider<ApiServiceBuilder> clientProvider;
  private final Provider<SchedulerProvider> cacheProvider;

  public CardRepositoryFactory(ProductsModule repositoryModule,
      Provider<ApiServiceBuilder> clientProvider,
      Provider<SchedulerProvider> cacheProvider) {
    this.repositoryModule = repositoryModule;
    this.clientProvider = clientProvider;
    this.cacheProvider = cacheProvider;
  }

  public static CardRepositoryFactory create(ProductsModule repositoryModule,
      Provider<ApiServiceBuilder> clientProvider,
      Provider<SchedulerProvider> cacheProvider) {
    return new CardRepositoryFactory(repositoryModule, clientProvider, cacheProvider);
  }

  public static AccountDataService provideCardRepository(ProductsModule instance,
      ApiServiceBuilder cardServiceClient, SchedulerProvider accountMapper) {
    // The order is fixed by type: ApiServiceBuilder first, then SchedulerProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideInvestmentsRepository(cardServiceClient, accountMapper));
  }

  @Override
  public AccountDataService get() {
    // Each call re-reads both providers and asks the module again.
    return provideCardRepository(repositoryModule, clientProvider.get(), cacheProvider.get());
  }
}
