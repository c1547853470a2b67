/*
 * Supplies an AccountDataService from ProductsModule.provideInvestmentsRepository, using a
 * Retrofit and a SchedulerProvider. The factory keeps the module and both providers. get()
 * resolves the providers and delegates to the static provideCardRepository, which applies the
 * non-null check.
 */
package app.di3;

import javax.inject.Provider;

import app.accounts.data.AccountDataService;
import app.rx.SchedulerProvider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class CardRepositoryFactory implements Factory<AccountDataService> {
  private final ProductsModule repositoryModule;
  private final Provider<Retrofit> clientProvider;
  private final Provider<SchedulerProvider> cacheProvider;

  public CardRepositoryFactory(ProductsModule repositoryModule,
      Provider<Retrofit> clientProvider,
      Provider<SchedulerProvider> cacheProvider) {
    this.repositoryModule = repositoryModule;
    this.clientProvider = clientProvider;
    this.cacheProvider = cacheProvider;
  }

  public static CardRepositoryFactory create(ProductsModule repositoryModule,
      Provider<Retrofit> clientProvider,
      Provider<SchedulerProvider> cacheProvider) {
    return new CardRepositoryFactory(repositoryModule, clientProvider, cacheProvider);
  }

  public static AccountDataService provideCardRepository(ProductsModule instance,
      Retrofit cardServiceClient, SchedulerProvider accountMapper) {
    // The module's result is returned as an AccountDataService, or NullPointerException is thrown
    // if it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideInvestmentsRepository(cardServiceClient, accountMapper));
  }

  @Override
  public AccountDataService get() {
    // The Retrofit is resolved before the SchedulerProvider on every call, and nothing is cached
    // between calls.
    return provideCardRepository(repositoryModule, clientProvider.get(), cacheProvider.get());
  }
}
