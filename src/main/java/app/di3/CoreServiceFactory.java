/*
 * Combines an EventBus, an AccountsView, an AccountDetailsRepository, an AccountImageMapper and a
 * CardDesignMapper into an AccountTransactionsContract. get() resolves each provider and passes
 * the values to the static provideCoreService, which forwards them in the same order and rejects a
 * null result. Code that already holds the five values can call provideCoreService directly and
 * skip the providers.
 */
package app.di3;

import javax.inject.Provider;

import app.accounts.views.AccountTransactionsContract;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountsView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import resources.mapping.AccountImageMapper;
import resources.mapping.CardDesignMapper;

/**
 * Produces an AccountTransactionsContract from CoreComponentsModule.accountTransactionsContract. The module is
 * held for the factory's lifetime, and the five dependencies are looked up on each get() call, so
 * any scoping comes from the providers passed to create.
 */
public final class CoreServiceFactory implements Factory<AccountTransactionsContract> {
  private final CoreComponentsModule coreModule;
  /**
   * Fields map to parameters by position: sessionProvider supplies the EventBus, limitsProvider
   * the AccountsView, feesProvider the AccountDetailsRepository, rulesProvider the
   * AccountImageMapper and settingsProvider the CardDesignMapper.
   */
  private final Provider<EventBus> sessionProvider;
  private final Provider<AccountsView> limitsProvider;
  private final Provider<AccountDetailsRepository> feesProvider;
  private final Provider<AccountImageMapper> rulesProvider;
  private final Provider<CardDesignMapper> settingsProvider;

  public CoreServiceFactory(CoreComponentsModule coreModule,
      Provider<EventBus> sessionProvider,
      Provider<AccountsView> limitsProvider,
      Provider<AccountDetailsRepository> feesProvider,
      Provider<AccountImageMapper> rulesProvider,
      Provider<CardDesignMapper> settingsProvider) {
    this.coreModule = coreModule;
    this.sessionProvider = sessionProvider;
    this.limitsProvider = limitsProvider;
    this.feesProvider = feesProvider;
    this.rulesProvider = rulesProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * create adds nothing over the constructor, and neither checks its arguments. A null provider
   * surfaces only as NullPointerException inside get().
   */
  public static CoreServiceFactory create(CoreComponentsModule coreModule,
      Provider<EventBus> sessionProvider,
      Provider<AccountsView> limitsProvider,
      Provider<AccountDetailsRepository> feesProvider,
      Provider<AccountImageMapper> rulesProvider,
      Provider<CardDesignMapper> settingsProvider) {
    return new CoreServiceFactory(coreModule, sessionProvider, limitsProvider, feesProvider, rulesProvider, settingsProvider);
  }

  public static AccountTransactionsContract provideCoreService(CoreComponentsModule instance,
      EventBus accountRepository,
      AccountsView accountService,
      AccountDetailsRepository settingsRepository,
      AccountImageMapper cardService,
      CardDesignMapper keyStore) {
    // A null from accountTransactionsContract turns into NullPointerException here, so get() never
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.accountTransactionsContract(accountRepository, accountService, settingsRepository, cardService, keyStore));
  }

  /**
   * Providers are called left to right, starting with the EventBus. If one throws, the rest are
   * skipped and the module is not called.
   */
  @Override
  public AccountTransactionsContract get() {
    // Each get() call returns whatever accountTransactionsContract builds; this class keeps no instance.
    return provideCoreService(coreModule, sessionProvider.get(), limitsProvider.get(), feesProvider.get(), rulesProvider.get(), settingsProvider.get());
  }
}
