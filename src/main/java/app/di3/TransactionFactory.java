/*
 * Wraps CoreComponentsModule.cardManagementService in a Factory: the constructor stores the module
 * and two providers. get() resolves the CardsRepository and then the CardDesignMapper before
 * calling the static provideTransactionService. That method forwards both values and throws
 * NullPointerException when the module returns null.
 */
package app.di3;

import app.banking.repository.CardsRepository;
import app.cards.CardManagementService;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import resources.mapping.CardDesignMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CardManagementService from CoreComponentsModule.cardManagementService, taking a
 * CardsRepository and a CardDesignMapper.
 */
public final class TransactionFactory implements Factory<CardManagementService> {
  private final CoreComponentsModule module;

  /**
   * This CardsRepository is app.banking.repository.CardsRepository, not the app.remote2 class of
   * the same name that ServiceModule builds.
   */
  private final Provider<CardsRepository> userProvider;

  private final Provider<CardDesignMapper> dataProvider;

  public TransactionFactory(CoreComponentsModule module, Provider<CardsRepository> userProvider, Provider<CardDesignMapper> dataProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.dataProvider = dataProvider;
  }

  public static TransactionFactory create(CoreComponentsModule module,
      Provider<CardsRepository> userProvider, Provider<CardDesignMapper> dataProvider) {
    return new TransactionFactory(module, userProvider, dataProvider);
  }

  public static CardManagementService provideTransactionService(CoreComponentsModule module,
      CardsRepository user, CardDesignMapper data) {
    return Preconditions.checkNotNullFromProvides(module.cardManagementService(user, data));
  }

  @Override
  public CardManagementService get() {
    return provideTransactionService(module, userProvider.get(), dataProvider.get());
  }
}
