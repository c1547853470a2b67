/*
 * Builds a LoanView for Dagger from payment details, the event bus, the loan repayment API,
 * accounts, account details, alerts and the Application. The factory holds the module and one
 * provider per dependency. get() resolves them and delegates to the static provideInstance, which
 * calls CoreComponentsModule.loanView and throws NullPointerException if it returns null. create()
 * is a static alias for the constructor, and provideInstance can be called directly when the
 * values are already resolved.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import alerts4.AlertsProvider;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.PaymentDetailsView;
import app.contract.LoanView;
import app.network.api.LoanRepaymentApi;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a LoanView from CoreComponentsModule.loanView, which takes seven
 * dependencies. The constructor only stores them and resolves none.
 */
public final class CoreServiceProviderFactory implements Factory<LoanView> {
  /**
   * The same module instance serves every get() call, so any state it holds is shared across
   * calls.
   */
  private final CoreComponentsModule module;

  private final Provider<PaymentDetailsView> paymentDetailsViewProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LoanRepaymentApi> loanRepaymentApiProvider;

  private final Provider<AccountsView> accountsViewProvider;

  private final Provider<AccountDetailsRepository> accountDetailsRepositoryProvider;

  private final Provider<AlertsProvider> alertsProviderProvider;

  /**
   * Application comes last in every signature here, whereas in CoreServiceFactory3 it comes first;
   * keep that in mind when copying argument lists between the two.
   */
  private final Provider<Application> applicationProvider;

  public CoreServiceProviderFactory(CoreComponentsModule module,
      Provider<PaymentDetailsView> paymentDetailsViewProvider, Provider<EventBus> eventBusProvider,
      Provider<LoanRepaymentApi> loanRepaymentApiProvider, Provider<AccountsView> accountsViewProvider,
      Provider<AccountDetailsRepository> accountDetailsRepositoryProvider, Provider<AlertsProvider> alertsProviderProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.paymentDetailsViewProvider = paymentDetailsViewProvider;
    this.eventBusProvider = eventBusProvider;
    this.loanRepaymentApiProvider = loanRepaymentApiProvider;
    this.accountsViewProvider = accountsViewProvider;
    this.accountDetailsRepositoryProvider = accountDetailsRepositoryProvider;
    this.alertsProviderProvider = alertsProviderProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call resolves all seven providers again, in declaration order. Application is resolved
   * last, and a failure in any provider stops loanView from running.
   */
  @Override
  public LoanView get() {
    return provideInstance(module, paymentDetailsViewProvider.get(), eventBusProvider.get(), loanRepaymentApiProvider.get(), accountsViewProvider.get(), accountDetailsRepositoryProvider.get(), alertsProviderProvider.get(), applicationProvider.get());
  }

  public static CoreServiceProviderFactory create(CoreComponentsModule module,
      Provider<PaymentDetailsView> paymentDetailsViewProvider, Provider<EventBus> eventBusProvider,
      Provider<LoanRepaymentApi> loanRepaymentApiProvider, Provider<AccountsView> accountsViewProvider,
      Provider<AccountDetailsRepository> accountDetailsRepositoryProvider, Provider<AlertsProvider> alertsProviderProvider,
      Provider<Application> applicationProvider) {
    // Argument order is the constructor's; each provider has a distinct type, so a swap fails to
    // compile rather than mixing up dependencies.
    return new CoreServiceProviderFactory(module, paymentDetailsViewProvider, eventBusProvider, loanRepaymentApiProvider, accountsViewProvider, accountDetailsRepositoryProvider, alertsProviderProvider, applicationProvider);
  }

  /**
   * The order here must match loanView's. When a dependency is added, update the
   * fields, the constructor, create(), get() and this method together. The result goes through
   * e_2.e.
   */
  public static LoanView provideInstance(CoreComponentsModule module,
      PaymentDetailsView paymentDetailsView, EventBus eventBus, LoanRepaymentApi loanRepaymentApi, AccountsView accountsView,
      AccountDetailsRepository accountDetailsRepository, AlertsProvider alertsProvider, Application application) {
    // checkNotNullFromProvides throws NullPointerException when loanView returns null; the
    // arguments themselves are passed through unchecked.
    return Preconditions.checkNotNullFromProvides(module.loanView(paymentDetailsView, eventBus, loanRepaymentApi, accountsView, accountDetailsRepository, alertsProvider, application));
  }
}
