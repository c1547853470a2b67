/*
 * Supplies PayeeActions for Dagger by combining a PayeeManagerView, a PayeeView and an EventBus
 * through the CoreComponentsModule's payeeActions method. The static create method only wraps the
 * constructor. get() pulls one value from each Provider, in that order because Java evaluates
 * arguments left to right. It hands them to provideLedgerService, which rejects a null result with
 * NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.PayeeManagerView;
import app.banking.repository.PayeeView;
import app.contract.PayeeActions;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LedgerServiceFactory implements Factory<PayeeActions> {
  private final CoreComponentsModule coreModule;

  /**
   * Yields the PayeeManagerView that payeeActions receives first.
   */
  private final Provider<PayeeManagerView> accountProvider;

  /**
   * Yields the PayeeView that payeeActions receives second.
   */
  private final Provider<PayeeView> paymentProvider;

  /**
   * Yields the EventBus that payeeActions receives last.
   */
  private final Provider<EventBus> sessionProvider;

  public LedgerServiceFactory(CoreComponentsModule coreModule,
      Provider<PayeeManagerView> accountProvider, Provider<PayeeView> paymentProvider,
      Provider<EventBus> sessionProvider) {
    this.coreModule = coreModule;
    this.accountProvider = accountProvider;
    this.paymentProvider = paymentProvider;
    this.sessionProvider = sessionProvider;
  }

  public static LedgerServiceFactory createLedgerServiceFactory(CoreComponentsModule coreModule,
      Provider<PayeeManagerView> accountProvider, Provider<PayeeView> paymentProvider,
      Provider<EventBus> sessionProvider) {
    return new LedgerServiceFactory(coreModule, accountProvider, paymentProvider, sessionProvider);
  }

  public static PayeeActions provideLedgerService(CoreComponentsModule instance,
      PayeeManagerView accountRepository, PayeeView receiptRepository, EventBus eventBus) {
    // The position of each argument, not its parameter name, decides where it goes:
    // receiptRepository carries the PayeeView.
    return Preconditions.checkNotNullFromProvides(instance.payeeActions(accountRepository, receiptRepository, eventBus));
  }

  @Override
  public PayeeActions get() {
    // No result is stored, so every call re-queries all three Providers and the module.
    return provideLedgerService(coreModule, accountProvider.get(), paymentProvider.get(), sessionProvider.get());
  }
}
