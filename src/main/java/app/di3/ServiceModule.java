/*
 * Every method but provideDeviceService turns a Retrofit into a typed proxy with client.create on
 * a nested API interface and wraps it in a concrete repository or service. Methods differ by which
 * Retrofit they take: the unqualified one, paired with an EventBus and a ClientProvider and
 * sometimes a RetrofitErrorHandler or FeatureFlags, or a @Named one. The named ones are
 * RX_REST_ADAPTER or APIGEE_MS_ADAPTER with a SchedulerProvider, NZPOST_LOCATOR_API_ADAPTER, or
 * QUICK_REST_ADAPTER. Every method is @Singleton, and many method names differ from the type
 * returned, so search by return type.
 */
package app.di3;

import android.app.Application;
import app.accounts.reorder.AccountsReorderRepository;
import app.device.ClientProvider;
import app.eventbus.FeatureFlags;
import app.network.api.AccountsApi;
import app.network.api.AccountsTransactionsApi;
import app.network.api.AuthenticationApi;
import app.network.api.CardManagementApi;
import app.network.api.CardsApi;
import app.network.api.ComplianceApi;
import app.network.api.ContactDetailsApi;
import app.network.api.DeliveryOptionsApi;
import app.network.api.ExtantLexiconApi;
import app.network.api.LoanRepaymentApi;
import app.network.api.OrganizationCallbackApi;
import app.network.api.PayeesApi;
import app.network.api.PaymentsApi;
import app.network.api.PaymentsCallbackApi;
import app.network.api.ProfileApi;
import app.network.api.QuickInfoApi;
import app.network.api.RenleFenApi;
import app.network.api.ServiceLocationApi;
import app.network.api.ServicesCallbackApi;
import app.network.api.SettingsApi;
import app.network.api.SettingsStore;
import app.network.api.TaxDetailsApi;
import app.network.api.TokenApi;
import app.network.api.TokenRefreshApi;
import app.network.api.ZenveDorApi;
import app.notifications.data.AccountNotificationsRepository;
import app.remote2.AccountDataService;
import app.remote2.AccountsService;
import app.remote2.AdaptiveService;
import app.remote2.ApigeeTokenService;
import app.remote2.AuthenticationService;
import app.remote2.BusinessBankingService;
import app.remote2.CardPinRepository;
import app.remote2.CardsRepository;
import app.remote2.CommunicationRepository;
import app.remote2.ComplianceRepository;
import app.remote2.ContactDetailsRepository;
import app.remote2.ContextHolder;
import app.remote2.CountriesRepository;
import app.remote2.LendingRepository;
import app.remote2.ObjectsRepository;
import app.remote2.ParamsMappingService;
import app.remote2.PaymentRepository;
import app.remote2.QuickInfoRepository;
import app.remote2.QuickInfoSettingService;
import app.remote2.SecurityRepository;
import app.remote2.SecurityService;
import app.remote2.StatementsRepository;
import app.remote2.TaxDetailsRepository;
import app.remote2.ZenveDorRepository;
import alerts3.AlertsRepository;
import closeaccount.CloseAccountRepository;
import errors.RetrofitErrorHandler;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Retrofit;
import javax.inject.Named;
import javax.inject.Singleton;
import nz.co.sytevio.mobile.infrastructure.data.services.impl.LocationsServiceImpl;
import app.rx.SchedulerProvider;

/**
 * Responsible for creating all of the API service interfaces
 */
public class ServiceModule {
  /**
   * Returns a StatementsRepository as DeliveryOptionsApi; RestServiceFactory reaches it through
   * provideRestService. The qualifier picks the RX_REST_ADAPTER Retrofit rather than the
   * unqualified one used by the EventBus-based methods.
   */
  @Singleton
  DeliveryOptionsApi provideAccountService(@Named("RX_REST_ADAPTER")
      Retrofit client, SchedulerProvider scheduler) {
    return new StatementsRepository(client.create(StatementsRepository.StatementsApi.class),
        scheduler);
  }

  /**
   * Takes Retrofit before EventBus, unlike its neighbours, but the repository still receives the
   * proxy, EventBus, RetrofitErrorHandler and ClientProvider in that order.
   */
  @Singleton
  TaxDetailsApi provideCardService(Retrofit client, EventBus context,
      RetrofitErrorHandler gsonAdapter, ClientProvider factory) {
    return new TaxDetailsRepository(client.create(TaxDetailsRepository.TaxDetailsApi.class), context,
        gsonAdapter, factory);
  }

  /**
   * Returns the ComplianceRepository that AuthServiceFactory supplies as ComplianceApi.
   */
  @Singleton
  ComplianceApi provideTransferService(EventBus context, Retrofit client,
      ClientProvider factory) {
    return new ComplianceRepository(client.create(ComplianceRepository.ComplianceApi.class), context,
        factory);
  }

  /**
   * Returns the ContactDetailsApi that SessionFactory2 takes to build a ContactDetailsView.
   */
  @Singleton
  ContactDetailsApi provideBeneficiaryService(EventBus context, Retrofit client,
      ClientProvider factory) {
    return new ContactDetailsRepository(
        client.create(ContactDetailsRepository.ContactDetailsApi.class), context, factory);
  }

  /**
   * LendingRepository takes the API proxy as its last argument, after the EventBus and
   * ClientProvider, unlike most constructors here.
   */
  @Singleton
  LoanRepaymentApi provideBillService(EventBus context, Retrofit client,
      ClientProvider factory) {
    return new LendingRepository(context, factory, client.create(LendingRepository.LendingApi.class));
  }

  /**
   * This method through provideDepositService share one shape: an RX_REST_ADAPTER proxy plus a
   * SchedulerProvider, with no EventBus or ClientProvider.
   */
  @Singleton
  AccountNotificationsRepository provideStatementService(@Named("RX_REST_ADAPTER") Retrofit client,
      SchedulerProvider scheduler) {
    return new AccountNotificationsRepository(
        client.create(AccountNotificationsRepository.AccountNotificationsApi.class), scheduler);
  }

  @Singleton
  AlertsRepository provideNotificationService(@Named("RX_REST_ADAPTER") Retrofit client,
      SchedulerProvider scheduler) {
    return new AlertsRepository(client.create(AlertsRepository.AlertsApi.class), scheduler);
  }

  @Singleton
  AccountsReorderRepository provideOfferService(@Named("RX_REST_ADAPTER") Retrofit client,
      SchedulerProvider scheduler) {
    return new AccountsReorderRepository(
        client.create(AccountsReorderRepository.AccountsReorderApi.class), scheduler);
  }

  /**
   * Method names here rarely match the result: provideProfileService returns AccountsApi, while
   * provideCustomerService returns ProfileApi.
   */
  @Singleton
  AccountsApi provideProfileService(@Named("RX_REST_ADAPTER") Retrofit client, SchedulerProvider scheduler) {
    return new AccountsService(client.create(AccountsService.AccountsApi.class), scheduler);
  }

  /**
   * TokenApi is built from ApigeeTokenService but through RX_REST_ADAPTER, not APIGEE_MS_ADAPTER.
   */
  @Singleton
  TokenApi provideLoanService(@Named("RX_REST_ADAPTER") Retrofit client, SchedulerProvider scheduler) {
    return new ApigeeTokenService(client.create(ApigeeTokenService.ApigeeTokenApi.class), scheduler);
  }

  @Singleton
  TokenRefreshApi provideDepositService(@Named("RX_REST_ADAPTER") Retrofit client,
      SchedulerProvider scheduler) {
    return new ParamsMappingService(client.create(ParamsMappingService.ParamsMappingApi.class),
        scheduler);
  }

  /**
   * AuthenticationService takes the EventBus first and the proxy second, then the
   * RetrofitErrorHandler and ClientProvider.
   */
  @Singleton
  ServicesCallbackApi provideTermDepositService(EventBus context,
      Retrofit client, RetrofitErrorHandler gsonAdapter,
      ClientProvider factory2) {
    return new AuthenticationService(context, client.create(AuthenticationService.AuthenticationApi.class),
        gsonAdapter, factory2);
  }

  @Singleton
  OrganizationCallbackApi provideKycService(EventBus context,
      Retrofit client,
      ClientProvider factory) {
    return new BusinessBankingService(
        client.create(BusinessBankingService.BusinessBankingApi.class),
        context, factory);
  }

  /**
   * CardsApi comes from RX_REST_ADAPTER, while the card PIN builder below uses APIGEE_MS_ADAPTER.
   */
  @Singleton
  CardsApi provideRewardsService(@Named("RX_REST_ADAPTER") Retrofit client, SchedulerProvider scheduler) {
    return new CardsRepository(client.create(CardsRepository.CardsApi.class), scheduler);
  }

  @Singleton
  CloseAccountRepository provideContactService(@Named("RX_REST_ADAPTER") Retrofit client,
      SchedulerProvider scheduler) {
    return new CloseAccountRepository(client.create(CloseAccountRepository.CloseAccountApi.class),
        scheduler);
  }

  /**
   * This and the PaymentRepository, AccountDataService, QuickInfoSettingService and
   * ObjectsRepository builders also pass FeatureFlags as the final constructor argument.
   */
  @Singleton
  RenleFenApi provideFeeService(EventBus context, Retrofit client,
      ClientProvider factory,
      FeatureFlags featureFlagProvider) {
    return new CommunicationRepository(
        client.create(CommunicationRepository.CommunicationApi.class), context, factory,
        featureFlagProvider);
  }

  /**
   * PaymentRepository wraps the nested FinancialApi interface rather than one named after the
   * repository.
   */
  @Singleton
  PaymentsApi provideLimitService(EventBus context, Retrofit client,
      ClientProvider factory,
      FeatureFlags featureFlagProvider) {
    return new PaymentRepository(
        client.create(PaymentRepository.FinancialApi.class), context,
        factory, featureFlagProvider);
  }

  /**
   * AdaptiveService takes the EventBus before the proxy.
   */
  @Singleton
  PaymentsCallbackApi provideDocumentService(EventBus context, Retrofit client,
      ClientProvider factory) {
    return new AdaptiveService(context,
        client.create(AdaptiveService.AdaptiveApi.class), factory);
  }

  /**
   * Uses the NZPOST_LOCATOR_API_ADAPTER Retrofit rather than the unqualified one the other
   * EventBus-based methods take.
   */
  @Singleton
  ServiceLocationApi provideLocationsService(EventBus context,
      @Named("NZPOST_LOCATOR_API_ADAPTER") Retrofit client,
      ClientProvider factory) {
    return new LocationsServiceImpl(client.create(LocationsServiceImpl.LocationsApi.class), context,
        factory);
  }

  @Singleton
  AccountsTransactionsApi provideStoreService(EventBus context, Retrofit client,
      ClientProvider factory,
      FeatureFlags featureFlagProvider) {
    return new AccountDataService(context, client.create(AccountDataService.AccountQueryAPI.class),
        factory, featureFlagProvider);
  }

  /**
   * QuickInfoSettingService, like AccountDataService above, takes the EventBus before the proxy.
   */
  @Singleton
  SettingsApi provideSecurityService(EventBus context, Retrofit client,
      ClientProvider factory,
      FeatureFlags featureFlagProvider) {
    return new QuickInfoSettingService(context,
        client.create(QuickInfoSettingService.QuickInfoSettingAPI.class), factory,
        featureFlagProvider);
  }

  @Singleton
  ProfileApi provideCustomerService(@Named("RX_REST_ADAPTER") Retrofit client, SchedulerProvider scheduler) {
    return new SecurityService(client.create(SecurityService.SecurityAPI.class), scheduler);
  }

  /**
   * Returns the SecurityRepository that LocatorServiceFactory supplies as AuthenticationApi; the
   * EventBus comes before the proxy.
   */
  @Singleton
  AuthenticationApi provideAuthService(EventBus context, Retrofit client,
      RetrofitErrorHandler gsonAdapter,
      ClientProvider factory) {
    return new SecurityRepository(context, client.create(SecurityRepository.SecurityApi.class), gsonAdapter,
        factory);
  }

  /**
   * This and the next two methods build on the APIGEE_MS_ADAPTER Retrofit with a
   * SchedulerProvider.
   */
  @Singleton
  ZenveDorApi provideApigeeAccountService(
      @Named("APIGEE_MS_ADAPTER") Retrofit client,
      SchedulerProvider scheduler) {
    return new ZenveDorRepository(client.create(ZenveDorRepository.ZenveDorApi.class),
        scheduler);
  }

  @Singleton
  CardManagementApi provideApigeeCardService(
      @Named("APIGEE_MS_ADAPTER") Retrofit client,
      SchedulerProvider scheduler) {
    return new CardPinRepository(client.create(CardPinRepository.CardPinApi.class), scheduler);
  }

  @Singleton
  ExtantLexiconApi provideApigeeLoanService(
      @Named("APIGEE_MS_ADAPTER") Retrofit client,
      SchedulerProvider scheduler) {
    return new CountriesRepository(client.create(CountriesRepository.CountriesApi.class), scheduler);
  }

  /**
   * Needs only the Application: ContextHolder is built without a Retrofit, EventBus or
   * ClientProvider.
   */
  @Singleton
  SettingsStore provideDeviceService(Application application) {
    return new ContextHolder(application);
  }

  /**
   * The only public provider here, so code outside app.di3 can call it directly; ObjectsRepository
   * takes the proxy first and FeatureFlags last.
   */
  @Singleton
  public PayeesApi provideSettingsService(EventBus context, Retrofit client,
      ClientProvider factory,
      FeatureFlags featureFlagProvider) {
    return new ObjectsRepository(client.create(ObjectsRepository.ObjectsApi.class), context,
        factory, featureFlagProvider);
  }

  /**
   * The only method combining an EventBus and ClientProvider with a SchedulerProvider; it uses the
   * QUICK_REST_ADAPTER Retrofit.
   */
  @Singleton
  QuickInfoApi provideQuickService(EventBus context,
      @Named("QUICK_REST_ADAPTER") Retrofit client,
      ClientProvider factory, SchedulerProvider scheduler) {
    return new QuickInfoRepository(client.create(QuickInfoRepository.QuickInfoAPI.class), context,
        factory, scheduler);
  }
}
