/*
 * Builds an AccountsTransactionsApi by calling ServiceModule.provideStoreService with an EventBus,
 * a Retrofit, a ClientProvider and a FeatureFlags. The module and the four providers are set once
 * through the constructor or create. Each get() call resolves the providers and delegates to the
 * static provideTransactionService, which does the module call and the non-null check. Its
 * dependency list matches BalanceServiceFactory's, except that FeatureFlags takes the place of
 * SchedulerProvider.
 */
package app.di3;

import javax.inject.Provider;

import app.device.ClientProvider;
import app.eventbus.FeatureFlags;
import app.network.api.AccountsTransactionsApi;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class TransactionServiceFactory implements Factory<AccountsTransactionsApi> {
  private final ServiceModule serviceModule;
  private final Provider<EventBus> clientProvider;
  private final Provider<Retrofit> tokenProvider;
  private final Provider<ClientProvider> storeProvider;
  /**
   * logProvider supplies the FeatureFlags, the fourth argument to provideStoreService.
   */
  private final Provider<FeatureFlags> logProvider;

  public TransactionServiceFactory(ServiceModule serviceModule,
      Provider<EventBus> clientProvider,
      Provider<Retrofit> tokenProvider,
      Provider<ClientProvider> storeProvider,
      Provider<FeatureFlags> logProvider) {
    this.serviceModule = serviceModule;
    this.clientProvider = clientProvider;
    this.tokenProvider = tokenProvider;
    this.storeProvider = storeProvider;
    this.logProvider = logProvider;
  }

  public static TransactionServiceFactory create(ServiceModule serviceModule,
      Provider<EventBus> clientProvider,
      Provider<Retrofit> tokenProvider,
      Provider<ClientProvider> storeProvider,
      Provider<FeatureFlags> logProvider) {
    return new TransactionServiceFactory(serviceModule, clientProvider, tokenProvider, storeProvider, logProvider);
  }

  public static AccountsTransactionsApi provideTransactionService(ServiceModule instance,
      EventBus oauthClient,
      Retrofit tokenService,
      ClientProvider pushNotificationClient,
      FeatureFlags moduleLifecycle) {
    // A null from provideStoreService becomes NullPointerException, so the result is always
    // non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoreService(oauthClient, tokenService, pushNotificationClient, moduleLifecycle));
  }

  @Override
  public AccountsTransactionsApi get() {
    // Providers are called in field order. If one throws, the later providers and the module are
    // skipped.
    return provideTransactionService(serviceModule, clientProvider.get(), tokenProvider.get(), storeProvider.get(), logProvider.get());
  }
}
