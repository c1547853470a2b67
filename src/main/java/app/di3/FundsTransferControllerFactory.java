/*
 * Holds a CoreComponentsModule and sixteen providers, set once through the constructor or create.
 * Each get() call pulls one value from every provider and forwards them to the static
 * provideFundsTransferController. That method passes the values to taxPaymentView in the same
 * order and applies Dagger's non-null check. The factory caches nothing, so whether repeated get()
 * calls share a TaxPaymentView depends on the module and the providers.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.banking.repository.AccountDetailsView;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.NavigationView2;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.SettingsView;
import app.banking.repository.TransactionListView;
import app.contract.TaxPaymentView;
import app.network.api.PaymentsApi;
import app.payments.contract.DateSource;
import app.payments.contract.TransferView;
import app.support.Validator;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.services.ApplicationService;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;

/**
 * Assembles a TaxPaymentView from sixteen dependencies through CoreComponentsModule.taxPaymentView.
 * All sixteen are held as providers and resolved together on each get() call, so an exception from
 * any one provider ends the whole call before taxPaymentView runs.
 */
public final class FundsTransferControllerFactory implements Factory<TaxPaymentView> {
  private final CoreComponentsModule coreModule;
  /**
   * Fields are declared in the order of taxPaymentView's parameters, and get() reads them in that
   * same order. payeeProvider gives the NavigationView2, paymentProvider the PaymentsApi and
   * clientProvider the AccountsView.
   */
  private final Provider<NavigationView2> payeeProvider;
  private final Provider<PaymentsApi> paymentProvider;
  private final Provider<AccountsView> clientProvider;
  /**
   * Match fields to parameters by type, not by name: tokenProvider gives the EventBus,
   * limitsProvider the PayeeManagerView, feesProvider the DateSource and rulesProvider the
   * TransactionListView.
   */
  private final Provider<EventBus> tokenProvider;
  private final Provider<PayeeManagerView> limitsProvider;
  private final Provider<DateSource> feesProvider;
  private final Provider<TransactionListView> rulesProvider;
  /**
   * settingsProvider gives the ContactInfoView, timeProvider the SettingsView, schedulerProvider
   * the AccountDetailsRepository, loggerProvider the AccountDetailsView and contextProvider the
   * ApplicationService.
   */
  private final Provider<ContactInfoView> settingsProvider;
  private final Provider<SettingsView> timeProvider;
  private final Provider<AccountDetailsRepository> schedulerProvider;
  private final Provider<AccountDetailsView> loggerProvider;
  private final Provider<ApplicationService> contextProvider;
  /**
   * storageProvider gives the TransferView, cacheProvider the Validator, interactorProvider the
   * PayTransferInteractor and applicationProvider, last, the Android Application.
   */
  private final Provider<TransferView> storageProvider;
  private final Provider<Validator> cacheProvider;
  private final Provider<PayTransferInteractor> interactorProvider;
  private final Provider<Application> applicationProvider;

  /**
   * Every argument is stored as given, with no null checks. A missing provider shows up only as a
   * NullPointerException when get() calls it.
   */
  public FundsTransferControllerFactory(CoreComponentsModule coreModule,
      Provider<NavigationView2> payeeProvider,
      Provider<PaymentsApi> paymentProvider,
      Provider<AccountsView> clientProvider,
      Provider<EventBus> tokenProvider,
      Provider<PayeeManagerView> limitsProvider,
      Provider<DateSource> feesProvider,
      Provider<TransactionListView> rulesProvider,
      Provider<ContactInfoView> settingsProvider,
      Provider<SettingsView> timeProvider,
      Provider<AccountDetailsRepository> schedulerProvider,
      Provider<AccountDetailsView> loggerProvider,
      Provider<ApplicationService> contextProvider,
      Provider<TransferView> storageProvider,
      Provider<Validator> cacheProvider,
      Provider<PayTransferInteractor> interactorProvider,
      Provider<Application> applicationProvider) {
    this.coreModule = coreModule;
    this.payeeProvider = payeeProvider;
    this.paymentProvider = paymentProvider;
    this.clientProvider = clientProvider;
    this.tokenProvider = tokenProvider;
    this.limitsProvider = limitsProvider;
    this.feesProvider = feesProvider;
    this.rulesProvider = rulesProvider;
    this.settingsProvider = settingsProvider;
    this.timeProvider = timeProvider;
    this.schedulerProvider = schedulerProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.cacheProvider = cacheProvider;
    this.interactorProvider = interactorProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Equivalent to the constructor; the providers are stored here, not called.
   */
  public static FundsTransferControllerFactory create(CoreComponentsModule coreModule,
      Provider<NavigationView2> payeeProvider,
      Provider<PaymentsApi> paymentProvider,
      Provider<AccountsView> clientProvider,
      Provider<EventBus> tokenProvider,
      Provider<PayeeManagerView> limitsProvider,
      Provider<DateSource> feesProvider,
      Provider<TransactionListView> rulesProvider,
      Provider<ContactInfoView> settingsProvider,
      Provider<SettingsView> timeProvider,
      Provider<AccountDetailsRepository> schedulerProvider,
      Provider<AccountDetailsView> loggerProvider,
      Provider<ApplicationService> contextProvider,
      Provider<TransferView> storageProvider,
      Provider<Validator> cacheProvider,
      Provider<PayTransferInteractor> interactorProvider,
      Provider<Application> applicationProvider) {
    return new FundsTransferControllerFactory(coreModule, payeeProvider, paymentProvider, clientProvider, tokenProvider, limitsProvider, feesProvider, rulesProvider, settingsProvider, timeProvider, schedulerProvider, loggerProvider, contextProvider, storageProvider, cacheProvider, interactorProvider, applicationProvider);
  }

  /**
   * Callable on its own when all sixteen values are already resolved. Parameter names here do not
   * follow their types (the Application is named schedulerProvider and the PayTransferInteractor
   * service), so rely on type and position when editing.
   */
  public static TaxPaymentView provideFundsTransferController(CoreComponentsModule instance,
      NavigationView2 paymentCompletionProvider, PaymentsApi payeeService, AccountsView repository,
      EventBus accountService, PayeeManagerView accountsViewModel, DateSource payeesViewModel,
      TransactionListView paymentTypeService, ContactInfoView payTransferService,
      SettingsView graphActionCreator, AccountDetailsRepository accountsRepository,
      AccountDetailsView analyticsTracker, ApplicationService featureFlags,
      TransferView bankingRepository, Validator customerInteractor,
      PayTransferInteractor service, Application schedulerProvider) {
    // Throws NullPointerException if taxPaymentView returns null; otherwise the value is returned
    // as is.
    return Preconditions.checkNotNullFromProvides(instance.taxPaymentView(paymentCompletionProvider, payeeService, repository, accountService, accountsViewModel, payeesViewModel, paymentTypeService, payTransferService, graphActionCreator, accountsRepository, analyticsTracker, featureFlags, bankingRepository, customerInteractor, service, schedulerProvider));
  }

  @Override
  public TaxPaymentView get() {
    // Sixteen provider calls run left to right, payeeProvider first and applicationProvider last,
    // and every get() repeats all of them.
    return provideFundsTransferController(coreModule, payeeProvider.get(), paymentProvider.get(), clientProvider.get(), tokenProvider.get(), limitsProvider.get(), feesProvider.get(), rulesProvider.get(), settingsProvider.get(), timeProvider.get(), schedulerProvider.get(), loggerProvider.get(), contextProvider.get(), storageProvider.get(), cacheProvider.get(), interactorProvider.get(), applicationProvider.get());
  }
}
