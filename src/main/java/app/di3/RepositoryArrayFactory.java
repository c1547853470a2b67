/*
 * Supplies a BaseView[] by collecting 34 dependencies (repositories, view types and API types) and
 * handing them to CoreComponentsModule.commonRepositories, which builds the array. The constructor
 * and create() only store Provider objects, so nothing is resolved until get() is called. get()
 * then resolves every provider in argument order and passes the results to the static
 * provideRepositories, which calls the module and rejects a null array. The same 34 dependencies
 * appear in one fixed order in the fields, the constructor, create(), provideRepositories(), get()
 * and the module call, and all six must stay aligned.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountDetailsView;
import app.banking.repository.AccountsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.BaseView;
import app.banking.repository.BudgetView;
import app.banking.repository.CardsRepository;
import app.banking.repository.CmsContentRepository;
import app.banking.repository.ContactDetailsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.ErrorView;
import app.banking.repository.GaltetorApi;
import app.banking.repository.LoadingView;
import app.banking.repository.LoanApi;
import app.banking.repository.MessageView;
import app.banking.repository.NavigationView2;
import app.banking.repository.NoticeView;
import app.banking.repository.OptionsRepository;
import app.banking.repository.OrganizationView;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.PayeeView;
import app.banking.repository.PaymentDetailsView;
import app.banking.repository.PaymentView;
import app.banking.repository.ProfileView;
import app.banking.repository.PromotionsView;
import app.banking.repository.QuickInfoView;
import app.banking.repository.RefreshView;
import app.banking.repository.ScreenTitleView;
import app.banking.repository.SettingsView;
import app.banking.repository.SwitchView;
import app.banking.repository.TransactionListView;
import app.banking.repository.TransferView;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.ApigeeTokenRepository;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CreditCardFormApigeeTokenRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * All 34 dependency types are distinct, so a misplaced argument in any of these calls fails to
 * compile instead of silently passing one dependency where another is expected. Adding a second
 * parameter of an existing type would remove that protection.
 */
public final class RepositoryArrayFactory implements Factory<BaseView[]> {
  /**
   * The module instance is held directly, not through a Provider, so the same object serves every
   * get() call.
   */
  private final CoreComponentsModule coreModule;

  /**
   * This and each Provider field below is resolved afresh on every get(). Whether a call returns a
   * shared or a new object is decided by whoever binds these types, not by this factory.
   */
  private final Provider<AccountDetailsRepository> accountDetailsRepository;

  private final Provider<AccountsRepository> accountsRepository;

  private final Provider<AccountsView> accountsView;

  private final Provider<ApigeeTokenRepository> apigeeTokenRepository;

  private final Provider<CreditCardFormApigeeTokenRepository> creditCardTokenRepository;

  private final Provider<CmsContentRepository> cmsContentRepository;

  private final Provider<OrganizationView> organizationView;

  private final Provider<PayeeManagerView> payeeManagerView;

  private final Provider<SettingsView> settingsView;

  private final Provider<QuickInfoView> quickInfoView;

  private final Provider<BudgetView> budgetView;

  private final Provider<TransactionListView> transactionListView;

  private final Provider<ContactInfoView> contactInfoView;

  private final Provider<SwitchView> switchView;

  private final Provider<MessageView> messageView;

  private final Provider<ScreenTitleView> screenTitleView;

  private final Provider<RefreshView> refreshView;

  private final Provider<AccountDetailsView> accountDetailsView;

  /**
   * Unlike its neighbours, this type comes from the infrastructure data package. It still has to
   * sit between accountDetailsView and navigationView in every parameter and argument list.
   */
  private final Provider<TransactionsSearchRepository> transactionsSearchRepository;

  private final Provider<NavigationView2> navigationView;

  private final Provider<NoticeView> noticeView;

  private final Provider<LoadingView> loadingView;

  private final Provider<ProfileView> profileView;

  private final Provider<ErrorView> errorView;

  private final Provider<PaymentDetailsView> paymentDetailsView;

  /**
   * API-typed dependencies such as this one are carried exactly like the views; the factory does
   * nothing type-specific with any of them.
   */
  private final Provider<LoanApi> loanApi;

  private final Provider<PayeeView> payeeView;

  private final Provider<PromotionsView> promotionsView;

  private final Provider<GaltetorApi> galtetorApi;

  private final Provider<OptionsRepository> optionsRepository;

  private final Provider<ContactDetailsView> contactDetailsView;

  private final Provider<PaymentView> paymentView;

  private final Provider<TransferView> transferView;

  private final Provider<CardsRepository> cardsRepository;

  /**
   * Stores each provider without calling it, so building the factory creates no dependency. A null
   * provider would only show up as a NullPointerException when get() dereferences it, and a null
   * module only when provideRepositories calls it.
   */
  public RepositoryArrayFactory(CoreComponentsModule coreModule,
      Provider<AccountDetailsRepository> accountDetailsRepository, Provider<AccountsRepository> accountsRepository,
      Provider<AccountsView> accountsView,
      Provider<ApigeeTokenRepository> apigeeTokenRepository,
      Provider<CreditCardFormApigeeTokenRepository> creditCardTokenRepository,
      Provider<CmsContentRepository> cmsContentRepository, Provider<OrganizationView> organizationView,
      Provider<PayeeManagerView> payeeManagerView, Provider<SettingsView> settingsView,
      Provider<QuickInfoView> quickInfoView, Provider<BudgetView> budgetView,
      Provider<TransactionListView> transactionListView, Provider<ContactInfoView> contactInfoView,
      Provider<SwitchView> switchView, Provider<MessageView> messageView,
      Provider<ScreenTitleView> screenTitleView, Provider<RefreshView> refreshView,
      Provider<AccountDetailsView> accountDetailsView,
      Provider<TransactionsSearchRepository> transactionsSearchRepository,
      Provider<NavigationView2> navigationView, Provider<NoticeView> noticeView,
      Provider<LoadingView> loadingView, Provider<ProfileView> profileView,
      Provider<ErrorView> errorView, Provider<PaymentDetailsView> paymentDetailsView,
      Provider<LoanApi> loanApi, Provider<PayeeView> payeeView,
      Provider<PromotionsView> promotionsView, Provider<GaltetorApi> galtetorApi,
      Provider<OptionsRepository> optionsRepository, Provider<ContactDetailsView> contactDetailsView,
      Provider<PaymentView> paymentView, Provider<TransferView> transferView,
      Provider<CardsRepository> cardsRepository) {
    // Assignments follow the parameter order, and every field is final, so the providers cannot be
    // replaced after construction.
    this.coreModule = coreModule;
    this.accountDetailsRepository = accountDetailsRepository;
    this.accountsRepository = accountsRepository;
    this.accountsView = accountsView;
    this.apigeeTokenRepository = apigeeTokenRepository;
    this.creditCardTokenRepository = creditCardTokenRepository;
    this.cmsContentRepository = cmsContentRepository;
    this.organizationView = organizationView;
    this.payeeManagerView = payeeManagerView;
    this.settingsView = settingsView;
    this.quickInfoView = quickInfoView;
    this.budgetView = budgetView;
    this.transactionListView = transactionListView;
    this.contactInfoView = contactInfoView;
    this.switchView = switchView;
    this.messageView = messageView;
    this.screenTitleView = screenTitleView;
    this.refreshView = refreshView;
    this.accountDetailsView = accountDetailsView;
    this.transactionsSearchRepository = transactionsSearchRepository;
    this.navigationView = navigationView;
    this.noticeView = noticeView;
    this.loadingView = loadingView;
    this.profileView = profileView;
    this.errorView = errorView;
    this.paymentDetailsView = paymentDetailsView;
    this.loanApi = loanApi;
    this.payeeView = payeeView;
    this.promotionsView = promotionsView;
    this.galtetorApi = galtetorApi;
    this.optionsRepository = optionsRepository;
    this.contactDetailsView = contactDetailsView;
    this.paymentView = paymentView;
    this.transferView = transferView;
    this.cardsRepository = cardsRepository;
  }

  /**
   * Static entry point equivalent to the constructor; it takes the same 35 arguments (the module
   * plus 34 providers) in the same order.
   */
  public static RepositoryArrayFactory create(CoreComponentsModule coreModule,
      Provider<AccountDetailsRepository> accountDetailsRepository, Provider<AccountsRepository> accountsRepository,
      Provider<AccountsView> accountsView,
      Provider<ApigeeTokenRepository> apigeeTokenRepository,
      Provider<CreditCardFormApigeeTokenRepository> creditCardTokenRepository,
      Provider<CmsContentRepository> cmsContentRepository, Provider<OrganizationView> organizationView,
      Provider<PayeeManagerView> payeeManagerView, Provider<SettingsView> settingsView,
      Provider<QuickInfoView> quickInfoView, Provider<BudgetView> budgetView,
      Provider<TransactionListView> transactionListView, Provider<ContactInfoView> contactInfoView,
      Provider<SwitchView> switchView, Provider<MessageView> messageView,
      Provider<ScreenTitleView> screenTitleView, Provider<RefreshView> refreshView,
      Provider<AccountDetailsView> accountDetailsView,
      Provider<TransactionsSearchRepository> transactionsSearchRepository,
      Provider<NavigationView2> navigationView, Provider<NoticeView> noticeView,
      Provider<LoadingView> loadingView, Provider<ProfileView> profileView,
      Provider<ErrorView> errorView, Provider<PaymentDetailsView> paymentDetailsView,
      Provider<LoanApi> loanApi, Provider<PayeeView> payeeView,
      Provider<PromotionsView> promotionsView, Provider<GaltetorApi> galtetorApi,
      Provider<OptionsRepository> optionsRepository, Provider<ContactDetailsView> contactDetailsView,
      Provider<PaymentView> paymentView, Provider<TransferView> transferView,
      Provider<CardsRepository> cardsRepository) {
    // Adding a dependency means inserting it at the same position here, in the constructor, in
    // provideRepositories, in get() and in the module method.
    return new RepositoryArrayFactory(coreModule, accountDetailsRepository, accountsRepository, accountsView, apigeeTokenRepository, creditCardTokenRepository, cmsContentRepository, organizationView, payeeManagerView, settingsView, quickInfoView, budgetView, transactionListView, contactInfoView, switchView, messageView, screenTitleView, refreshView, accountDetailsView, transactionsSearchRepository, navigationView, noticeView, loadingView, profileView, errorView, paymentDetailsView, loanApi, payeeView, promotionsView, galtetorApi, optionsRepository, contactDetailsView, paymentView, transferView, cardsRepository);
  }

  /**
   * Works on already resolved values, so it can be called without a factory instance.
   * checkNotNullFromProvides examines only the returned array reference: a non-null array whose
   * elements are null passes through unchanged.
   */
  public static BaseView[] provideRepositories(CoreComponentsModule coreModule,
      AccountDetailsRepository accountDetailsRepository, AccountsRepository accountsRepository, AccountsView accountsView,
      ApigeeTokenRepository apigeeTokenRepository,
      CreditCardFormApigeeTokenRepository creditCardTokenRepository,
      CmsContentRepository cmsContentRepository, OrganizationView organizationView, PayeeManagerView payeeManagerView,
      SettingsView settingsView, QuickInfoView quickInfoView, BudgetView budgetView,
      TransactionListView transactionListView, ContactInfoView contactInfoView, SwitchView switchView,
      MessageView messageView, ScreenTitleView screenTitleView, RefreshView refreshView,
      AccountDetailsView accountDetailsView, TransactionsSearchRepository transactionsSearchRepository,
      NavigationView2 navigationView, NoticeView noticeView, LoadingView loadingView, ProfileView profileView,
      ErrorView errorView, PaymentDetailsView paymentDetailsView, LoanApi loanApi, PayeeView payeeView,
      PromotionsView promotionsView, GaltetorApi galtetorApi, OptionsRepository optionsRepository,
      ContactDetailsView contactDetailsView, PaymentView paymentView, TransferView transferView,
      CardsRepository cardsRepository) {
    // For example, if commonRepositories returns null, this line throws NullPointerException and
    // no array reaches the caller; if it returns an empty array, that array is returned as is.
    return Preconditions.checkNotNullFromProvides(coreModule.commonRepositories(accountDetailsRepository, accountsRepository, accountsView, apigeeTokenRepository, creditCardTokenRepository, cmsContentRepository, organizationView, payeeManagerView, settingsView, quickInfoView, budgetView, transactionListView, contactInfoView, switchView, messageView, screenTitleView, refreshView, accountDetailsView, transactionsSearchRepository, navigationView, noticeView, loadingView, profileView, errorView, paymentDetailsView, loanApi, payeeView, promotionsView, galtetorApi, optionsRepository, contactDetailsView, paymentView, transferView, cardsRepository));
  }

  /**
   * The factory caches nothing: every call resolves the providers and calls the module again, so
   * any reuse of the array is up to the module or the binding's scope.
   */
  @Override
  public BaseView[] get() {
    // Java evaluates these arguments left to right, so the providers are called from
    // accountDetailsRepository through cardsRepository, 34 calls in all. If, say, the tenth call
    // (quickInfoView) throws, the remaining 24 are never made and commonRepositories is not
    // invoked.
    return provideRepositories(coreModule, accountDetailsRepository.get(), accountsRepository.get(), accountsView.get(), apigeeTokenRepository.get(), creditCardTokenRepository.get(), cmsContentRepository.get(), organizationView.get(), payeeManagerView.get(), settingsView.get(), quickInfoView.get(), budgetView.get(), transactionListView.get(), contactInfoView.get(), switchView.get(), messageView.get(), screenTitleView.get(), refreshView.get(), accountDetailsView.get(), transactionsSearchRepository.get(), navigationView.get(), noticeView.get(), loadingView.get(), profileView.get(), errorView.get(), paymentDetailsView.get(), loanApi.get(), payeeView.get(), promotionsView.get(), galtetorApi.get(), optionsRepository.get(), contactDetailsView.get(), paymentView.get(), transferView.get(), cardsRepository.get());
  }
}
