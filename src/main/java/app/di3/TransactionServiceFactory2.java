/*
 * Supplies FieldEditView for Dagger from a CoreComponentsModule, a LoadingView, a ProfileView and
 * an EventBus. get() pulls one value from each Provider, in argument order.
 * provideTransactionService hands them to the module's fieldEditView and throws
 * NullPointerException if that returns null. createTransactionServiceFactory only wraps the
 * constructor.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.LoadingView;
import app.banking.repository.ProfileView;
import app.contract.FieldEditView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransactionServiceFactory2 implements Factory<FieldEditView> {
  private final CoreComponentsModule coreModule;

  /**
   * Yields the LoadingView passed first.
   */
  private final Provider<LoadingView> accountProvider;

  /**
   * Yields the ProfileView passed second.
   */
  private final Provider<ProfileView> transactionProvider;

  /**
   * Yields the EventBus passed last.
   */
  private final Provider<EventBus> sessionProvider;

  public TransactionServiceFactory2(CoreComponentsModule coreModule,
      Provider<LoadingView> accountProvider, Provider<ProfileView> transactionProvider,
      Provider<EventBus> sessionProvider) {
    this.coreModule = coreModule;
    this.accountProvider = accountProvider;
    this.transactionProvider = transactionProvider;
    this.sessionProvider = sessionProvider;
  }

  public static TransactionServiceFactory2 createTransactionServiceFactory(
      CoreComponentsModule coreModule, Provider<LoadingView> accountProvider,
      Provider<ProfileView> transactionProvider, Provider<EventBus> sessionProvider) {
    return new TransactionServiceFactory2(coreModule, accountProvider, transactionProvider, sessionProvider);
  }

  public static FieldEditView provideTransactionService(CoreComponentsModule instance,
      LoadingView accountRepository, ProfileView transactionRepository, EventBus eventBus) {
    // The parameters named accountRepository and transactionRepository carry the LoadingView and
    // the ProfileView.
    return Preconditions.checkNotNullFromProvides(instance.fieldEditView(accountRepository, transactionRepository, eventBus));
  }

  @Override
  public FieldEditView get() {
    // Every call re-queries all three Providers and the module, and nothing is cached.
    return provideTransactionService(coreModule, accountProvider.get(), transactionProvider.get(), sessionProvider.get());
  }
}
