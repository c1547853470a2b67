/*
 * Builds and wires the app's shared objects: most methods take their collaborators as parameters,
 * construct one implementation and return it under an interface type, so callers only see the
 * interface. Methods marked with javax.inject's @Singleton give the injector one shared instance.
 * The others build a fresh object each time one is requested. Data mostly flows from network API
 * types through repositories (several also take an RxErrorTransformer and a CacheService) into
 * presenters and interactors, most of which also receive the shared EventBus. The only state is
 * the Application passed to the constructor, which provideApplication hands out.
 * commonRepositories gathers 34 of the singletons into a @Named BaseView array that sessionManager
 * receives, and the module also configures Gson, push options and push routing.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.braremex.data.AccountAlertDetailsRepository2;
import app.braremex.data.AccountAlertDetailsRepositoryImpl;
import app.braremex.data.BrareMexRepository2;
import app.braremex.data.BrareMexRepositoryImpl;

import accounts.interactor.AccountLoader;
import accounts.interactor.AccountsRepositoryAdapter;
import accounts.interactor.DeliveryOptionsInteractor;

import app.accounts.views.AccountListView;
import app.accounts.views.AccountTransactionsContract;
import app.accounts.views.ContextualAccountsSource;
import app.accounts.views.DeliveryOptionsRepository;

import actioncards.ActionCardsSessionApi;

import alerts.AlertsRepositoryImpl;

import alerts4.AlertsProvider;

import android.app.Application;

import app.network.api.AccountsApi;
import app.network.api.AccountsTransactionsApi;
import app.network.api.AuthenticationApi;
import app.network.api.ComplianceApi;
import app.network.api.CardManagementApi;
import app.network.api.CardsApi;
import app.network.api.ContactDetailsApi;
import app.network.api.DeliveryOptionsApi;
import app.network.api.ExtantLexiconApi;
import app.network.api.SettingsStore;
import app.network.api.LoanRepaymentApi;
import app.network.api.OrganizationCallbackApi;
import app.network.api.PayeesApi;
import app.network.api.PaymentsApi;
import app.network.api.PaymentsCallbackApi;
import app.network.api.QuickInfoApi;
import api.SavePersonalDetailsApi;
import app.network.api.RenleFenApi;
import app.network.api.ServicesCallbackApi;
import app.network.api.SettingsApi;
import app.network.api.TaxDetailsApi;
import app.network.api.TokenApi;
import app.network.api.TokenRefreshApi;
import app.network.api.ProfileApi;

import org.greenrobot.eventbus.EventBus;

import business.list.BusinessListRefresher;

import app.cache.CacheManager;
import app.cache.CacheService;
import app.cache.ReactiveCache;
import app.cache.SchedulingCache;

import welrenex.CalculatorIconResolver;

import app.calculators.CalculatorService;
import calculators.CalculatorsRepositoryImpl;

import cards.CardsDataSourceImpl;
import cards.CardsFormRepositoryImpl;
import cards.CardEncryptionProvider;
import cards.CardAccountOptionsRepositoryImpl;

import ti.CardEncryptionService;
import ti.CardEncryptionServiceImpl;

import card.mapper.CardListMapper;

import app.cards.CardAccountOptionsActions;
import app.cards.CardManagementService;
import app.cards.CardNameOptionsActions;

import closeaccount3.CloseAccountRepository;
import closeaccount3.CloseAccountRepositoryImpl;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.urbanairship.AirshipConfigOptions;

import app.support.AppInfo;
import common.AuthTokenProvider;
import app.support.DateAdapter;
import app.support.DeviceKeyResolver;
import app.support.KeyResolver;
import app.support.KeystoreSigner;
import common.PushManager;
import app.support.TextValueHolder;
import app.support.Validator;
import app.support.ValueHolder;

import app.eventbus.DefaultFeatureFlags;
import app.eventbus.FeatureFlags;

import connectivity.NetworkService;

import app.contactdetails.ContactDetailsCallback;
import app.contactdetails.EmailAddressValidator;
import app.contactdetails.ContactDetailsHelper;
import app.contactdetails.PhoneNumberValidator;

import app.address.AddressPresenter;
import app.address.ContactEmailValidator;
import app.address.ContactPhoneValidator;
import app.address.ContactDetailsInteractor;

import app.contract.ContactActions;
import app.contract.ContactFieldsView;
import app.contract.GaltetorQuestionManager;
import app.contract.ViewActions;
import app.contract.PayeeActions;
import app.contract.FieldEditView;
import app.contract.SettingsActions;
import app.contract.SigningKeyProvider;
import app.contract.TaxAccountFilter;
import app.contract.TaxPaymentView;
import app.contract.TextActions;
import app.contract.TransactionView;
import app.contract.LoanView;

import cms2.CmsInteractor;
import app.contactdetails.ContactDetailsHelper;

import app.data.AccountDetailLoader;
import app.data.DefaultAccountsRepository;
import app.data.AccountRepositoryImpl;
import app.data.AddressRepository;
import app.data.AtomicRepository;
import app.data.ContactDetailsRepository;
import app.data.DataRepository;
import app.data.DefaultAccountsRepository;
import app.data.DefaultDeliveryOptionsRepository;
import app.data.DefaultSecurityRepository;
import app.data.DefaultTaxDetailsRepository;
import app.data.DetailPresenter;
import app.data.GeoCoderRepository;
import app.data.ItemDetailsPresenter;
import app.data.GaltetorRegistrationRepository;
import app.data.GaltetorQuestionRepository;
import app.data.ListLoadPresenter;
import app.data.AccountListLoader;
import app.data.LookupPresenter;
import app.data.OrganizationDetailsPresenter;
import app.data.OrganizationRepository;
import app.data.PagingPresenter;
import app.data.PayeeRepository;
import app.data.PaymentPresenter;
import app.data.PaymentRemoteSource;
import app.data.ProductLoader;
import app.data.QuickBalancePresenter;
import data.SavePersonalDetailsRepository;
import app.data.SubmitPresenter;
import app.data.TaxTypeLoader;
import app.data.TransactionPager;
import app.data.TransactionPresenter;
import app.data.TransactionRepository;
import app.data.TransactionSearchRepositoryImpl;
import app.data.TransferRepository;
import app.data.ZenveDorRepository;
import app.data.UpcomingPaymentsRepository;
import app.data.WhatsNewIntroductionProvider;

import app.presentation.AccountDetailsPresenter;
import app.address.ContactDetailsInteractor;
import app.presentation.CmsContentPresenter;

import app.device.DeviceInfo;
import app.device.ClientProvider;
import app.device.UuidStore;

import transactions.AlertDialogHelper;

import flyout.GenericFlyout;

import flyouts.GenericFlyoutPresenterImpl;

import resources.mapping.IconKeyMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.inject.Named;
import javax.inject.Singleton;

import app.callback2.AccountsCallback;
import app.businessdetails.BusinessDetailsPresenterImpl;

import logout.LogoutUseCase;
import logout.LogoutUseCaseImpl;


import resources.mapping.AccountImageMapper;
import resources.mapping.CardDesignMapper;
import businessdetails.OrganizationMatcher;

import mobilenumber.MaskedMobileNumberHolder;

import monitoring.DeviceSecurityHelper;
import errors.SessionController;
import errors.ThrowableMapper;

import names.NamesController;

import network.NetworkStatusMonitor;
import preferences.AccountPreferences;
import network.NetworkStatusMonitorImpl;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.RemotelyConfiguredApplicationConfigProvider;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.ApigeeTokenRepository;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CMSContentRepositoryImpl;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CreditCardFormApigeeTokenRepository;
import nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.interactors.CloseAccountInteractorImpl;
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.interactors.CalculatorsInteractorImpl;
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.AccountAlertDetailsInteractorImpl;
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor;
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import accounts.reorder2.AccountsReorderPresenter;

import app.organization.OrganizationsPresenter;

import cms.CmsRepository;

import more.navigation.MoreNavigation;
import more.navigation.MoreNavigationPresenter;

import app.paytransfer.data.PayTransferInteractorImpl;

import personal.PersonalDetailsInteractorImpl;

import app.session.LoginResultHandler;
import app.session.PushPreferencesHandler;
import app.session.WearableMessageSender;
import app.session.WidgetUpdater;

import policies.ResourceMapperImpl;
import policies.StatementDetailValidationPolicyImpl;

import app.authentication.AccessNumberPresenter;
import app.authentication.AccessNumberPresenter2;
import app.authentication.DeviceEnrolmentPresenter;
import app.authentication.GaltetorQuestionsPresenter;
import app.authentication.DirectDebitsPresenter;
import app.authentication.LoanRefixPresenter;
import app.authentication.PayTaxPresenter;
import app.authentication.PayeesPresenter;
import app.authentication.DirectDebitPresenter;
import app.authentication.TaxPaymentAccountPresenter;
import app.authentication.TaxTypesPresenter;
import app.authentication.DeviceRegistrationPresenter;
import app.authentication.TransactionsPresenter;

import app.settings.navigation.BasePresenter;

import accounts.reorder2.AccountsReorderContract;
import accounts.reorder.AccountsReorderGateway;

import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountDetailsView;
import app.banking.repository.AccountsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.AddressLookupApi;
import app.banking.repository.AlertsRepository;
import app.banking.repository.ComplianceRepository;
import app.banking.repository.BaseView;
import app.banking.repository.BudgetView;
import app.data.CardManagementRepository;
import app.banking.repository.CardsRepository;
import app.banking.repository.CmsContentRepository;
import app.banking.repository.ContactDetailsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.ErrorView;
import app.banking.repository.GeoLocationRepository;
import app.banking.repository.IntroductionSource;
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
import repository.PersonalDetailsRepository;
import app.banking.repository.ProductsRepository;
import app.banking.repository.ProfileView;
import app.banking.repository.PromotionsView;
import app.banking.repository.QuickInfoView;
import app.banking.repository.RefreshView;
import app.banking.repository.RuntimeVariablesRepository;
import app.banking.repository.ScreenTitleView;
import app.banking.repository.SettingsView;
import app.banking.repository.SwitchView;
import app.banking.repository.TransactionListView;
import app.banking.repository.TransferView;
import app.banking.repository.ZenveDorApi;

import app.rx.RxErrorTransformer;
import app.rx.SchedulerProvider;

import app.services.AnalyticsService;
import app.services.ApplicationService;
import mj.LoginResultCallback;
import mj.PushRouter;
import app.theme.ThemeSettingsManagerImpl;
import app.payments.contract.Countable;
import app.session2.ThemeProvider;
import app.support.SessionConfig;
import app.banking.repository.ServiceLocationView;
import app.network.api.ServiceLocationApi;
import app.data.ServiceLocationCache;
import com.urbanairship.push.notifications.NotificationFactory;
import app.push.PushNotificationHandler;
import app.session.PushNotificationRouter;
import errors.RetrofitErrorHandler;
import app.services.MessageSender;

import app.payments.contract.DateSource;
import app.payments.contract.ItemPicker;
import app.payments.contract.PromptController;
import app.session2.SessionManager;
import app.session2.SettingsController;
import state.StateProvider;

import app.session2.AppUpdateChecker;
import app.session2.DeregistrationManager;
import app.session2.SessionClock;
import caching.CacheProvider;

import sysbiz.SysbizPresenterImpl;

import listeners.TaxDetailsLoaderListener;
import velvinex.TaxDetailsListener;

import app.tax2.TaxDetailsLoader;
import app.tax2.TaxDetailsPresenter;

import theme.ThemeHandler;

import token.TokenManager;

import twofactor.AdditionalAuthRepository;

import app.auth.additional.AdditionalAuthenticationGateway;

import zenvedor.ZenveDorMapper;


import values.DefaultTextValueHolder;
import values.TransferFormValidator;

/**
 * Carries no annotations of its own, and its methods hold no references between calls. Each
 * dependency arrives as a parameter resolved by the caller, normally the injector, so one method's
 * output reaches another only through those parameter types.
 */
public class CoreComponentsModule {

    /**
     * Many methods declare a parameter also named application, which shadows this field inside
     * them. Those bodies use the injected value, and only provideApplication reads the field.
     */
    private Application application;

    /**
     * Stores the reference without a null check, so a null here only shows up when
     * provideApplication's value is used.
     */
    public CoreComponentsModule(Application application) {
        this.application = application;
    }

    /**
     * Built once. The four builder calls take fixed string constants. Production mode comes from
     * the boolean resource R.bool.kb_urban_airship_production, so which mode the push SDK uses
     * depends on the resources packed into the build, not on code. The result is passed to
     * pushManager.
     */
    @Singleton
    AirshipConfigOptions airshipConfigOptions(Application application) {
        return new AirshipConfigOptions.Builder()
                .p0("AIRSHIP_KEY_PLACEHOLDER_1")
                .q0("AIRSHIP_KEY_PLACEHOLDER_2")
                .d0("AIRSHIP_KEY_PLACEHOLDER_3")
                .e0("AIRSHIP_KEY_PLACEHOLDER_4")
                .setInProduction(application.getResources().getBoolean(R.bool.kb_urban_airship_production))
                .build();
    }

    /**
     * As a singleton, the choice between DefaultFeatureFlags and
     * RemotelyConfiguredApplicationConfigProvider is made once, on first request. A later change
     * in what shouldUseLocalConfig returns does not replace the instance already handed out. Only
     * the remote provider keeps the AccountPreferences. The same FeatureFlags instance reaches
     * payTransferInteractor, accountsView and taxAccountFilter.
     */
    @Singleton
    FeatureFlags featureFlags(Application application, AccountPreferences networkStatusMonitor) {
        // The bundled configuration is used instead of the remote one when the monitor asks for it
        if (networkStatusMonitor.shouldUseLocalConfig()) {
            return new DefaultFeatureFlags(application.getApplicationContext());
        } else {
            return new RemotelyConfiguredApplicationConfigProvider(application.getApplicationContext(), networkStatusMonitor);
        }
    }

    @Singleton
    Gson gson() {
        // nullSafe wraps DateAdapter so a null Date is written as JSON null and a JSON null is
        // read back as null, without either case reaching DateAdapter.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter().nullSafe())
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Drops a field from serialization only when it carries @Expose with
                        // serialize = false. A field with no @Expose at all is still written,
                        // unlike GsonBuilder.excludeFieldsWithoutExposeAnnotation. Example:
                        // @Expose(serialize = false) on a field leaves it out of toJson, yet
                        // fromJson still fills it.
                        final Expose expose = f.getAnnotation(Expose.class);
                        return expose != null && !expose.serialize();
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole class is excluded. All filtering is per field.
                        return false;
                    }
                })
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Mirror rule for reading: a field with @Expose(deserialize = false) is
                        // not set from JSON even when the key is present, while its serialization
                        // is untouched. Fields without @Expose are read normally.
                        final Expose expose = f.getAnnotation(Expose.class);
                        return expose != null && !expose.deserialize();
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }

    BrareMexRepository2 brareMexPresenter(BrareMexInteractorImpl brareMexInteractor, SchedulerProvider schedulerProvider) {
        return new BrareMexRepositoryImpl(brareMexInteractor, schedulerProvider);
    }

    @Singleton
    public OrganizationView organizationView(EventBus eventBus, OrganizationCallbackApi organizationCallbackApi) {
        // The constructor takes the API first and the EventBus second, the reverse of the
        // parameter list. This one instance is shared by both push router methods,
        // contactDetailsHelper, basePresenter and commonRepositories.
        return new OrganizationRepository(organizationCallbackApi, eventBus);
    }

    @Singleton
    public AccountDetailsRepository accountDetailsRepository(AccountsApi accountsApi, RxErrorTransformer transformer, CacheService cacheService) {
        // Exposes DefaultAccountsRepository as AccountDetailsRepository. The CacheService comes
        // from the unscoped cacheService method, so this repository gets its own CacheManager. It
        // is shared by taxPaymentView, accountTransactionsContract, transactionView, loanView and
        // commonRepositories.
        return new DefaultAccountsRepository(accountsApi, transformer, cacheService);
    }

    @Singleton
    public NamesController namesController(PersonalDetailsRepository personalDetailsRepository, EventBus eventBus, ThemeHandler themeHandler) {
        // The PersonalDetailsRepository here is the SavePersonalDetailsRepository built in
        // personalDetailsRepository, wrapped as a NamesController together with the EventBus and
        // ThemeHandler.
        return new PersonalDetailsInteractorImpl(personalDetailsRepository, eventBus, themeHandler);
    }

    @Singleton
    public AccountDetailsView accountDetailsView(PayeesApi payeesApi, EventBus eventBus, SessionConfig dateFormatter) {
        // The name is fully qualified because the simple name AccountDetailsRepository is imported
        // from app.banking.repository. This is the app.data class of the same simple name,
        // returned as AccountDetailsView. Its SessionConfig comes from sessionConfig, which builds
        // a new one per request.
        return new app.data.AccountDetailsRepository(payeesApi, eventBus, dateFormatter);
    }

    KeyResolver keyResolver(DeviceSettingsProvider deviceSettingsProvider) {
        // Unscoped, so signingKeyProvider and textActions each get their own DeviceKeyResolver
        // over the device settings provider.
        return new DeviceKeyResolver(deviceSettingsProvider);
    }

    AccountsReorderContract accountsReorderContract(AccountListView accountListView,
                                                        AccountsReorderPresenter accountsReorderPresenter,
                                                        SchedulerProvider schedulerProvider) {
        // Unscoped, so each request builds a new AccountsReorderGateway. The AccountListView it
        // receives is the singleton AccountLoader from accountListView.
        return new AccountsReorderGateway(accountListView, accountsReorderPresenter, schedulerProvider);
    }

    @Singleton
    public PayTransferInteractor payTransferInteractor(AccountsView accountsView, PayeeManagerView payeeManagerView, DateSource dateSource, EventBus eventBus, StatementDetailValidationPolicy statementDetailValidationPolicy, FeatureFlags featureFlags) {
        // The arguments are reordered for the constructor: the validation policy comes before the
        // date source. The single instance is also what taxPaymentView receives.
        return new PayTransferInteractorImpl(accountsView, payeeManagerView, statementDetailValidationPolicy, dateSource, eventBus, featureFlags);
    }

    /**
     * AccountsView is the end of a chain built in this module. AccountsApi feeds
     * DefaultAccountsRepository (accountsRepository). AccountsRepositoryAdapter then wraps that
     * repository as the ContextualAccountsSource passed here.
     */
    @Singleton
    public AccountsView accountsView(ContextualAccountsSource contextualAccountsSource, PaymentsCallbackApi paymentsCallbackApi, EventBus eventBus, FeatureFlags featureFlags) {
        // In the code, the ContextualAccountsSource is the AccountsRepositoryAdapter from
        // contextualAccountsSource, wrapping the app.data.DefaultAccountTokenRepository from
        // accountsRepository. This one AccountsView is shared by payTransferInteractor,
        // taxAccountFilter, taxPaymentView, accountListView, accountTransactionsContract,
        // transactionView, loanView and commonRepositories.
        return new AccountRepositoryImpl(contextualAccountsSource, paymentsCallbackApi, eventBus, featureFlags);
    }

    @Singleton
    public PayeeManagerView payeeManagerView(EventBus eventBus,
                                              AccountsTransactionsApi accountsTransactionsApi,
                                              PaymentsApi paymentsApi,
                                              PaymentsCallbackApi paymentsCallbackApi) {
        // PaymentPresenter serves as the PayeeManagerView for payTransferInteractor,
        // taxPaymentView, payeeActions and commonRepositories, all sharing one instance.
        return new PaymentPresenter(eventBus, accountsTransactionsApi, paymentsApi, paymentsCallbackApi);
    }

    @Singleton
    public TaxAccountFilter taxAccountFilter(AccountsView accountsView, FeatureFlags featureFlags) {
        // Built over the same AccountsView and FeatureFlags singletons that payTransferInteractor
        // uses.
        return new TaxPaymentAccountPresenter(accountsView, featureFlags);
    }

    @Singleton
    public TaxPaymentView taxPaymentView(NavigationView2 navigationView,
                                        PaymentsApi paymentsApi,
                                        AccountsView accountsView,
                                        EventBus eventBus,
                                        PayeeManagerView payeeManagerView,
                                        DateSource dateSource,
                                        TransactionListView transactionListView,
                                        ContactInfoView contactInfoView,
                                        SettingsView settingsView,
                                        AccountDetailsRepository accountDetailsRepository,
                                        AccountDetailsView accountDetailsView,
                                        ApplicationService reviewService,
                                        app.payments.contract.TransferView sessionManager,
                                        Validator validator,
                                        PayTransferInteractor payTransferInteractor,
                                        Application application) {
        // Arguments follow the constructor's order, which swaps two of the parameters:
        // accountsView is passed before paymentsApi. The sessionManager parameter is the
        // app.payments.contract.TransferView type, not the app.banking.repository.TransferView
        // built by transferView. The PayTransferInteractor is the same singleton built in
        // payTransferInteractor.
        return new PayTaxPresenter(
                navigationView,
                accountsView,
                paymentsApi,
                eventBus,
                payeeManagerView,
                dateSource,
                transactionListView,
                contactInfoView,
                settingsView,
                accountDetailsRepository,
                accountDetailsView,
                reviewService,
                sessionManager,
                validator,
                payTransferInteractor,
                application);
    }

    @Singleton
    public AccountsRepository accountsRepository(AccountsApi accountsApi, RxErrorTransformer transformer, CacheService cacheService) {
        // Fully qualified class, app.data.DefaultAccountTokenRepository. It takes the same three
        // kinds of argument as accountDetailsRepository but is a different class and instance,
        // with its own CacheManager. It feeds contextualAccountsSource and commonRepositories.
        return new app.data.DefaultAccountTokenRepository(accountsApi, transformer, cacheService);
    }

    @Singleton
    public SettingsView settingsView(PaymentsCallbackApi paymentsCallbackApi, EventBus eventBus) {
        // LookupPresenter is returned as SettingsView. The same instance goes to taxPaymentView
        // and fills the notificationRepository slot of commonRepositories.
        return new LookupPresenter(paymentsCallbackApi, eventBus);
    }

    @Singleton
    AuthTokenProvider authTokenProvider(ServicesCallbackApi servicesCallbackApi) {
        // Returned as the concrete class, with no interface in front of it.
        return new AuthTokenProvider(servicesCallbackApi);
    }

    @Singleton
    public RefreshView refreshView(RenleFenApi renleFenApi, EventBus eventBus) {
        // ListLoadPresenter over RenleFenApi. The same API type also feeds budgetView and
        // analyticsService.
        return new ListLoadPresenter(renleFenApi, eventBus);
    }

    @Singleton
    public ScreenTitleView screenTitleView(EventBus eventBus, OrganizationCallbackApi organizationCallbackApi) {
        return new DetailPresenter(eventBus, organizationCallbackApi);
    }

    /**
     * Unscoped. The return type is written as alerts.AlertsRepository because the imported simple
     * name AlertsRepository refers to the app.banking.repository type returned by
     * mortgageApiRepository.
     */
    alerts.AlertsRepository budgetInteractor(AlertsProvider alertsProvider, SchedulerProvider schedulerProvider) {
        return new AlertsRepositoryImpl(alertsProvider, schedulerProvider);
    }

    @Singleton
    public MessageView messageView(OrganizationCallbackApi organizationApi, EventBus eventBus) {
        return new PagingPresenter(organizationApi, eventBus);
    }

    @Named("COMMON_REPOSITORIES")
    public BaseView[] commonRepositories(AccountDetailsRepository accountDetailsRepository,
                                         AccountsRepository accountsRepository,
                                         AccountsView accountsView,
                                         ApigeeTokenRepository apigeeTokenRepository,
                                         CreditCardFormApigeeTokenRepository creditCardFormApigeeTokenRepository,
                                         CmsContentRepository cmsContentRepository,
                                         OrganizationView organizationsRepository,
                                         PayeeManagerView payeeManagerRepository,
                                         SettingsView notificationRepository,
                                         QuickInfoView quickInfoRepository,
                                         BudgetView securityRepository,
                                         TransactionListView transactionsRepository,
                                         ContactInfoView preferenceRepository,
                                         SwitchView bankingRepository,
                                         MessageView messagesRepository,
                                         ScreenTitleView screenTitleRepository,
                                         RefreshView refreshView,
                                         AccountDetailsView accountDetailsView,
                                         TransactionsSearchRepository transactionsSearchRepository,
                                         NavigationView2 navigationView,
                                         NoticeView introductionRepository,
                                         LoadingView loadingView,
                                         ProfileView profileView,
                                         ErrorView clientRepository,
                                         PaymentDetailsView deviceRepository,
                                         LoanApi biometricRepository,
                                         PayeeView payeeRepository,
                                         PromotionsView savingsRepository,
                                         GaltetorApi biometricSettingsRepository,
                                         OptionsRepository cardLimitRepository,
                                         ContactDetailsView contactDetailsRepository,
                                         PaymentView paymentView,
                                         TransferView transferView,
                                         CardsRepository cardsRepository) {
        // Entries follow the parameter order, except that the two token repositories are moved to
        // the front. Every parameter appears exactly once, so adding a repository needs both a new
        // parameter and a new entry, and its type must be assignable to BaseView or the array will
        // not compile.
        return new BaseView[]{
                apigeeTokenRepository,
                creditCardFormApigeeTokenRepository,
                accountDetailsRepository,
                accountsRepository,
                accountsView,
                cmsContentRepository,
                organizationsRepository,
                payeeManagerRepository,
                notificationRepository,
                quickInfoRepository,
                securityRepository,
                transactionsRepository,
                preferenceRepository,
                bankingRepository,
                messagesRepository,
                screenTitleRepository,
                refreshView,
                accountDetailsView,
                transactionsSearchRepository,
                navigationView,
                introductionRepository,
                loadingView,
                profileView,
                clientRepository,
                deviceRepository,
                biometricRepository,
                payeeRepository,
                savingsRepository,
                biometricSettingsRepository,
                cardLimitRepository,
                contactDetailsRepository,
                paymentView,
                transferView,
                cardsRepository
        };
    }

    /**
     * Unscoped and returning the concrete class, so each request builds a new
     * PushNotificationRouter. It is separate from the singleton behind PushRouter, although it
     * receives the same kinds of argument.
     */
    PushNotificationRouter pushNotificationRouter(app.payments.contract.TransferView sessionManager, EventBus eventBus, AnalyticsTracker analyticsTracker, OrganizationView organizationView, AlertDialogHelper alertDialogHelper) {
        return new PushNotificationRouter(sessionManager, eventBus, analyticsTracker, organizationView, alertDialogHelper);
    }

    @Singleton
    public Application provideApplication() {
        // Hands back the constructor's Application. It is the only place this module exposes that
        // field.
        return application;
    }

    /**
     * The one router for pushes and taps on their notifications, shared by the push handler and
     * the notification-tap receiver.
     */
    @Singleton
    public PushRouter pushRouter(app.payments.contract.TransferView sessionManager, EventBus eventBus,
                                 AnalyticsTracker analyticsTracker, OrganizationView organizations,
                                 AlertDialogHelper alertDialogs) {
        // Same constructor call as pushNotificationRouter. The @Singleton is what keeps the
        // handler and the tap receiver on one router object.
        return new PushNotificationRouter(sessionManager, eventBus, analyticsTracker, organizations, alertDialogs);
    }

    /**
     * Urban Airship's listener; it fills its own members from the application component.
     */
    @Singleton
    public PushNotificationHandler pushNotificationHandler(Application application) {
        return new PushNotificationHandler(application);
    }

    /**
     * The screens' theme: its count is the theme style resource.
     */
    public Countable countable() {
        // Unscoped, so each request gets a new ThemeProvider.
        return new ThemeProvider();
    }

    /**
     * A fresh one-request-at-a-time flag for each loader that asks for one.
     */
    public SessionConfig sessionConfig() {
        return new SessionConfig();
    }

    /**
     * Service locations are fetched once and kept for the session.
     */
    @Singleton
    public ServiceLocationView serviceLocationView(ServiceLocationApi serviceLocationApi) {
        return new ServiceLocationCache(serviceLocationApi);
    }

    /**
     * The app's theme setting, read and written through the device settings.
     */
    @Singleton
    public app.theme.ThemeSettingsManager themeSettingsManager(device.theme.ThemeSettingsManager themeSettingsManager) {
        // Both sides are fully qualified because two types share the simple name
        // ThemeSettingsManager. The device.theme one is wrapped by the app.theme implementation.
        return new ThemeSettingsManagerImpl(themeSettingsManager);
    }

    /**
     * Builds the notifications Urban Airship shows for pushes.
     */
    @Singleton
    public NotificationFactory notificationFactory(Application application) {
        return new NotificationFactory(application);
    }

    @Singleton
    public RetrofitErrorHandler retrofitErrorHandler(Application application) {
        return new RetrofitErrorHandler(application);
    }

    @Singleton
    public QuickInfoView quickInfoView(QuickInfoApi quickInfoApi,
                                             UuidStore uuidStore,
                                             DeviceSettingsProvider deviceSettingsProvider,
                                             DateSource dateSource,
                                             SettingsApi settingsApi,
                                             EventBus eventBus) {
        // The constructor order moves settingsApi and eventBus ahead of dateSource, which is
        // passed last. This QuickBalancePresenter is shared by loginResultCallback,
        // applicationService and commonRepositories.
        return new QuickBalancePresenter(quickInfoApi, uuidStore, deviceSettingsProvider, settingsApi, eventBus, dateSource);
    }

    @Singleton
    public DeviceSecurityHelper deviceSecurityHelper(Application application) {
        return new DeviceSecurityHelper(application);
    }

    @Singleton
    public NetworkStatusMonitor networkStatusMonitor(Application application) {
        return new NetworkStatusMonitorImpl(application);
    }

    @Singleton
    public ThrowableMapper throwableMapper(Application application, EventBus eventBus) {
        // Maps throwables with access to resources through the Application and to the EventBus.
        // One instance is shared.
        return new ThrowableMapper(application, eventBus);
    }

    @Singleton
    public RuntimeVariablesRepository biometricRepository(TokenRefreshApi tokenRefreshApi, CacheService cacheService) {
        // One of two methods named biometricRepository. Java tells them apart by parameter types
        // (TokenRefreshApi and CacheService here, AuthenticationApi and UuidStore below), and they
        // return unrelated types. This one builds an AtomicRepository with its own CacheManager.
        return new AtomicRepository(tokenRefreshApi, cacheService);
    }

    @Singleton
    public BudgetView budgetView(RenleFenApi renleFenApi) {
        // TransactionPresenter is returned as BudgetView and fills the securityRepository slot of
        // commonRepositories.
        return new TransactionPresenter(renleFenApi);
    }

    @Singleton
    GaltetorQuestionManager galtetorQuestionManager(EventBus eventBus, TextValueHolder textValueHolder, AnalyticsTracker analyticsTracker, LoanApi loanApi, GaltetorApi galtetorApi, OptionsRepository optionsRepository) {
        // The three repository arguments come first in the constructor. LoanApi is
        // GaltetorRegistrationRepository, GaltetorApi is GaltetorQuestionRepository and
        // OptionsRepository is DefaultSecurityRepository, and all three are built over
        // AuthenticationApi.
        return new GaltetorQuestionsPresenter(loanApi, galtetorApi, optionsRepository, eventBus, textValueHolder, analyticsTracker);
    }

    @Singleton
    public SettingsController cacheManager(Application application, AuthenticationApi authenticationApi, SettingsApi settingsApi, UuidStore uuidStore, DeviceSettingsProvider deviceSettingsProvider, AnalyticsTracker analyticsTracker, EventBus eventBus, TextValueHolder textValueHolder, ApplicationService applicationService) {
        // Overloads the cacheManager that returns CmsContentRepository, and is told apart by
        // parameter types. This one builds a SettingsController. In the constructor call,
        // settingsApi moves to after deviceSettingsProvider.
        return new SettingsController(application, authenticationApi, uuidStore, deviceSettingsProvider, settingsApi, analyticsTracker, eventBus, textValueHolder, applicationService);
    }

    @Singleton
    public LoginResultCallback loginResultCallback(QuickInfoView quickInfoRepository, DeviceSettingsProvider deviceSettingsProvider, ItemPicker itemPicker, TextValueHolder textValueHolder, CmsContentRepository contentRepository, MaskedMobileNumberHolder maskedMobileNumberHolder) {
        // contentRepository moves to second place in the constructor. The ItemPicker comes from
        // the unscoped itemPicker, so this handler holds its own AppUpdateChecker, while the
        // QuickInfoView is the shared QuickBalancePresenter.
        return new LoginResultHandler(quickInfoRepository, contentRepository, deviceSettingsProvider, itemPicker, textValueHolder, maskedMobileNumberHolder);
    }

    @Named("SHARE_ACTIVITY_EXCLUSIONS")
    @Singleton
    Collection<String> shareActivityExclusions() {
        // Double-brace initialisation: the list is an anonymous ArrayList subclass filled in its
        // instance initialiser. It holds three fully qualified activity class names: a Bluetooth
        // sender and two clipboard-copy activities.
        return new ArrayList<String>() {{
            add("com.android.bluetooth.opp.BluetoothOppLauncherActivity");
            add("com.google.android.apps.docs.app.SendTextToClipboardActivity");
            add("com.google.android.apps.docs.drive.clipboard.SendTextToClipboardActivity");
        }};
    }

    /**
     * Built with the same literal 60 as creditCardFormApigeeTokenRepository. Only this token repository
     * also receives the shared TokenManager.
     */
    @Singleton
    public ApigeeTokenRepository apigeeTokenRepository(TokenApi tokenApi, TokenManager tokenManager) {
        return new ApigeeTokenRepository(tokenApi, 60, tokenManager);
    }

    @Singleton
    public StatementDetailValidationPolicy statementDetailValidationPolicy(Application application) {
        return new StatementDetailValidationPolicyImpl(application);
    }

    @Singleton
    ErrorView errorView(EventBus eventBus, PayeesApi payeesApi) {
        // The constructor takes payeesApi before eventBus. This SubmitPresenter is the ErrorView
        // stored in the clientRepository slot of commonRepositories.
        return new SubmitPresenter(payeesApi, eventBus);
    }

    @Singleton
    public app.banking.repository.DeliveryOptionsApi deliveryOptionsApi(DeliveryOptionsApi deliveryOptionsApi, RxErrorTransformer transformer) {
        // The return type is the app.banking.repository.DeliveryOptionsApi, while the parameter is
        // the imported network API of the same simple name. Adapting one to the other through
        // DefaultDeliveryOptionsRepository also adds the shared RxErrorTransformer.
        return new DefaultDeliveryOptionsRepository(deliveryOptionsApi, transformer);
    }

    GenericFlyout genericFlyout(SysbizPresenterImpl sysbizPresenter) {
        // Unscoped, so each request builds a new GenericFlyoutPresenterImpl over the given
        // SysbizPresenterImpl.
        return new GenericFlyoutPresenterImpl(sysbizPresenter);
    }

    @Singleton
    NavigationView2 trustedDeviceRepository(EventBus eventBus, AccountsTransactionsApi accountsTransactionsApi) {
        // ProductLoader is returned as NavigationView2 and is shared by taxPaymentView and
        // commonRepositories.
        return new ProductLoader(accountsTransactionsApi, eventBus);
    }

    @Singleton
    ReactiveCache reactiveCache(SchedulingCache schedulingCacheService) {
        // Returns the SchedulingCache argument itself, without wrapping it. Asking for
        // ReactiveCache yields the same object as asking for SchedulingCache, and stateProvider
        // builds on it.
        return schedulingCacheService;
    }

    @Singleton
    app.banking.repository.TaxDetailsApi taxDetailsApi(TaxDetailsApi taxDetailsApi) {
        // The same DefaultTaxDetailsRepository instance reaches both taxDetailsListener and
        // taxDetailsLoaderListener.
        return new DefaultTaxDetailsRepository(taxDetailsApi);
    }

    CalculatorService calculatorService(CalculatorsInteractorImpl calculatorsInteractor, SchedulerProvider schedulerProvider) {
        // Unscoped, so each request builds a new CalculatorsRepositoryImpl.
        return new CalculatorsRepositoryImpl(calculatorsInteractor, schedulerProvider);
    }

    @Singleton
    public SettingsActions settingsActions(NoticeView noticeView, EventBus eventBus) {
        // TaxTypesPresenter reads through the singleton NoticeView, which is the TaxTypeLoader
        // from noticeView.
        return new TaxTypesPresenter(noticeView, eventBus);
    }

    @Singleton
    CardAccountOptionsActions cardAccountOptionsActions(CardsRepository cardsRepository) {
        // Built over the shared CardsRepository, so card changes made through it reach the same
        // repository that CardsDataSourceImpl and CardsFormRepositoryImpl use.
        return new CardAccountOptionsRepositoryImpl(cardsRepository);
    }

    @Singleton
    public NoticeView noticeView(EventBus eventBus, AccountsTransactionsApi accountsTransactionsApi) {
        // Unlike most constructors here, TaxTypeLoader takes the EventBus first.
        return new TaxTypeLoader(eventBus, accountsTransactionsApi);
    }

    @Singleton
    public CardEncryptionService cardEncryptionService(CardEncryptionProvider cardsInteractor, SchedulerProvider schedulerProvider) {
        return new CardEncryptionServiceImpl(cardsInteractor, schedulerProvider);
    }

    @Singleton
    public TokenManager tokenManager() {
        return new TokenManager();
    }

    @Singleton
    public CardManagementService cardManagementService(CardsRepository repository, CardDesignMapper cardDesignMapper) {
        // CardsDataSourceImpl serves as CardManagementService over the shared CardsRepository and
        // CardDesignMapper.
        return new CardsDataSourceImpl(repository, cardDesignMapper);
    }

    @Singleton
    public TransactionListView transactionListView(AccountsTransactionsApi accountsTransactionsApi) {
        // TransactionRepository is shared by taxPaymentView, transactionView and
        // commonRepositories.
        return new TransactionRepository(accountsTransactionsApi);
    }

    @Singleton
    public app.banking.repository.CardManagementApi cardManagementApi(CardManagementApi cardManagementApi) {
        // The return type is the app.banking.repository.CardManagementApi. The imported network
        // CardManagementApi of the same simple name is wrapped by CardManagementRepository.
        return new CardManagementRepository(cardManagementApi);
    }

    @Singleton
    public TransactionsSearchRepository transactionsSearchRepository(AccountsTransactionsApi accountsSearchApi, EventBus eventBus) {
        return new TransactionSearchRepositoryImpl(accountsSearchApi, eventBus);
    }

    @Singleton
    public AccountListView accountListView(EventBus eventBus, AccountsView accountsView) {
        // The constructor takes accountsView first, the reverse of the parameter list.
        return new AccountLoader(accountsView, eventBus);
    }

    @Singleton
    public CardNameOptionsActions cardNameOptionsActions(CardsRepository cardsRepository, ProductsRepository productsRepository, CreditCardFormApigeeTokenRepository creditCardFormRepository, CmsContentRepository cmsContentRepository, CardDesignMapper cardDesignMapper) {
        // A new CardListMapper is built inline around the shared CardDesignMapper. Because this
        // method is a singleton, that mapper exists once, owned by this CardsFormRepositoryImpl.
        return new CardsFormRepositoryImpl(cardsRepository, productsRepository, creditCardFormRepository, cmsContentRepository, new CardListMapper(cardDesignMapper));
    }

    @Singleton
    public ZenveDorInteractor zenveDorInteractor(AlertsRepository alertsRepository, ZenveDorApi zenveDorApi) {
        // A new ZenveDorMapper is built inline. The AlertsRepository is the DataRepository from
        // mortgageApiRepository, and ZenveDorApi is the ZenveDorRepository from zenveDorApi.
        return new ZenveDorInteractor(alertsRepository, zenveDorApi, new ZenveDorMapper());
    }

    @Singleton
    public AccountTransactionsContract accountTransactionsContract(EventBus eventBus, AccountsView accountsView, AccountDetailsRepository accountDetailsRepository, AccountImageMapper accountImageMapper, CardDesignMapper cardDesignMapper) {
        // In the constructor call, cardDesignMapper comes before accountImageMapper and the
        // EventBus is passed last.
        return new AccountDetailsPresenter(accountsView, accountDetailsRepository, cardDesignMapper, accountImageMapper, eventBus);
    }

    /**
     * A single CardsRepository shared by CardAccountOptionsRepositoryImpl, CardsDataSourceImpl,
     * CardsFormRepositoryImpl and the common repository array.
     */
    @Singleton
    public CardsRepository cardsRepository(CardsApi cardsApi, RxErrorTransformer transformer, CacheService cacheService) {
        // Fully qualified app.data.CardsRepository, because the simple name is imported as the
        // app.banking.repository interface it is returned as. It gets its own CacheManager from
        // cacheService.
        return new app.data.CardsRepository(cardsApi, transformer, cacheService);
    }

    @Singleton
    public ZenveDorApi zenveDorApi(app.network.api.ZenveDorApi zenveDorService) {
        // The parameter is fully qualified because the imported ZenveDorApi is the
        // app.banking.repository type returned here.
        return new ZenveDorRepository(zenveDorService);
    }

    @Singleton
    public TransactionView transactionView(TransactionListView transactionListView,
                                              EventBus eventBus,
                                              AccountsView accountsView,
                                              AccountDetailsRepository accountDetailsRepository) {
        // The constructor takes accountsView and accountDetailsRepository before the EventBus.
        return new TransactionsPresenter(transactionListView, accountsView, accountDetailsRepository, eventBus);
    }

    @Singleton
    public SessionManager sessionManager(EventBus eventBus,
                                              AccountsTransactionsApi accountsTransactionsApi,
                                              OrganizationCallbackApi organizationCallbackApi,
                                              app.payments.contract.PaymentContract settingsController,
                                              AnalyticsService analyticsService,
                                              app.support.CacheSource authTokenProvider,
                                              DeviceSettingsProvider deviceSettingsProvider,
                                              PromptController promptController,
                                              AlertDialogHelper alertDialogHelper,
                                              BaseView[] commonRepositories,
                                              DateSource dateSource,
                                              Application application,
                                              LogoutUseCase logoutUseCase,
                                              SchedulerProvider schedulerProvider,
                                              UuidStore uuidStore) {
        // The arguments are heavily reordered relative to the parameters. Among them are the
        // commonRepositories array, a fresh LogoutUseCaseImpl from logoutUseCase, and a fresh
        // DeregistrationManager from promptController, the last two because both methods are
        // unscoped. The AnalyticsService is the PushPreferencesHandler from analyticsService.
        return new SessionManager(
                accountsTransactionsApi,
                organizationCallbackApi,
                settingsController,
                authTokenProvider,
                deviceSettingsProvider,
                promptController,
                analyticsService,
                alertDialogHelper,
                dateSource,
                eventBus,
                application,
                commonRepositories,
                logoutUseCase,
                schedulerProvider,
                uuidStore);
    }

    @Singleton
    public ContactInfoView contactInfoView(OrganizationCallbackApi organizationCallbackApi, EventBus eventBus, PaymentsCallbackApi paymentsCallbackApi) {
        // UpcomingPaymentsRepository takes the payments callback API first, then the organization
        // callback API and the EventBus.
        return new UpcomingPaymentsRepository(paymentsCallbackApi, organizationCallbackApi, eventBus);
    }

    @Singleton
    public ContextualAccountsSource contextualAccountsSource(AccountsRepository accountsRepository) {
        // The adapter between the AccountsRepository singleton and the AccountsView built in
        // accountsView.
        return new AccountsRepositoryAdapter(accountsRepository);
    }

    CloseAccountRepository closeAccountRepository(CloseAccountInteractorImpl closeAccountInteractor, SchedulerProvider schedulerProvider) {
        // Unscoped, so each request builds a new CloseAccountRepositoryImpl.
        return new CloseAccountRepositoryImpl(closeAccountInteractor, schedulerProvider);
    }

    @Singleton
    Validator validator() {
        // One TransferFormValidator is shared as the Validator that taxPaymentView receives.
        return new TransferFormValidator();
    }

    @Singleton
    public EmailAddressValidator emailAddressValidator() {
        return new ContactEmailValidator();
    }

    @Singleton
    public CmsContentRepository cacheManager(QuickInfoApi cmsApi, EventBus eventBus) {
        // Overload of the cacheManager that builds SettingsController. CMSContentRepositoryImpl
        // reads through QuickInfoApi, the same API type quickInfoView uses. One instance is shared
        // by loginResultCallback, signingKeyProvider, cardNameOptionsActions, cmsInteractor,
        // contactFieldsView and commonRepositories.
        return new CMSContentRepositoryImpl(cmsApi, eventBus);
    }

    @Singleton
    MessageSender messageSender(Application application) {
        // The WearableMessageSender here is what promptController passes to each
        // DeregistrationManager.
        return new WearableMessageSender(application);
    }

    @Singleton
    public PhoneNumberValidator phoneNumberValidator() {
        return new ContactPhoneValidator();
    }

    @Singleton
    public PersonalDetailsRepository personalDetailsRepository(SavePersonalDetailsApi savePersonalDetailsApi) {
        return new SavePersonalDetailsRepository(savePersonalDetailsApi);
    }

    @Singleton
    public IntroductionSource introductionSource(Application application) {
        return new WhatsNewIntroductionProvider(application);
    }

    @Singleton
    public SigningKeyProvider signingKeyProvider(EventBus eventBus,
                                                 PaymentView paymentView,
                                                 DeviceSettingsProvider deviceSettingsProvider,
                                                 ValueHolder localizationProvider,
                                                 UuidStore uuidStore,
                                                 CmsContentRepository contentRepository,
                                                 KeystoreSigner keystoreSigner,
                                                 KeyResolver keyResolver,
                                                 app.payments.contract.TransferView sessionManager) {
        // The constructor starts with paymentView, then the EventBus. The KeyResolver comes from
        // the unscoped keyResolver, so this presenter has its own DeviceKeyResolver.
        return new AccessNumberPresenter(paymentView, eventBus, deviceSettingsProvider, localizationProvider, uuidStore, contentRepository, keystoreSigner, keyResolver, sessionManager);
    }

    @Singleton
    TextValueHolder textValueHolder() {
        // The shared DefaultTextValueHolder used by galtetorQuestionManager, the
        // SettingsController method, loginResultCallback, contactActions, cmsCallbacks and
        // textActions.
        return new DefaultTextValueHolder();
    }

    @Singleton
    public ApplicationService applicationService(Application application, QuickInfoView quickInfoRepository) {
        // WidgetUpdater serves as ApplicationService and reads the same QuickInfoView singleton as
        // the login handler.
        return new WidgetUpdater(application, quickInfoRepository);
    }

    /**
     * PaymentView depends on LoginResultCallback, which in turn depends on QuickInfoView. All three
     * are singletons, so the transfer repository and the quick-balance code share those instances.
     */
    @Singleton
    public PaymentView paymentView(ServicesCallbackApi servicesCallbackApi, LoginResultCallback fingerprintManager, UuidStore uuidStore) {
        // A PinResultHandler is built inline around the LoginResultCallback. Since this method is
        // a singleton, that handler exists once, owned by the TransferRepository.
        return new TransferRepository(servicesCallbackApi, new helpers.PinResultHandler(fingerprintManager), uuidStore);
    }

    @Singleton
    public AlertsRepository mortgageApiRepository(ExtantLexiconApi userApi) {
        // DataRepository over ExtantLexiconApi is returned as the app.banking.repository
        // AlertsRepository and feeds zenveDorInteractor.
        return new DataRepository(userApi);
    }

    @Singleton
    AdditionalAuthRepository additionalAuthRepository(TransferView transferView) {
        // The TransferView here is the PaymentRemoteSource singleton from transferView.
        return new AdditionalAuthenticationGateway(transferView);
    }

    @Singleton
    public IconKeyMapper iconKeyMapper() {
        return new CalculatorIconResolver();
    }

    @Singleton
    public CreditCardFormApigeeTokenRepository creditCardFormApigeeTokenRepository(TokenApi tokenApi) {
        return new CreditCardFormApigeeTokenRepository(tokenApi, 60);
    }

    CacheService cacheService() {
        // Unscoped, so every repository built with a CacheService gets its own CacheManager
        // instead of sharing one. That covers the two account repositories, cardsRepository and
        // the AtomicRepository.
        return new CacheManager();
    }

    @Singleton
    public OrganizationMatcher organizationMatcher() {
        return new ResourceMapperImpl();
    }

    @Singleton
    public DeliveryOptionsRepository deliveryOptionsRepository(app.banking.repository.DeliveryOptionsApi rewardsRepository) {
        // The argument is the DefaultDeliveryOptionsRepository from deliveryOptionsApi.
        return new DeliveryOptionsInteractor(rewardsRepository);
    }

    NetworkService networkService(Application application) {
        // Unscoped, so each request builds a new NetworkService over the application context.
        return new NetworkService(application.getApplicationContext());
    }

    @Singleton
    public CmsInteractor cmsInteractor(CmsContentRepository cmsContentRepository, EventBus eventBus) {
        return new CmsContentPresenter(cmsContentRepository, eventBus);
    }

    public ItemPicker itemPicker(DeviceSettingsProvider deviceSettingsProvider, AlertDialogHelper alertDialogHelper, AnalyticsTracker analyticsTracker) {
        // Unscoped, so each request builds a new AppUpdateChecker, including the one held by
        // LoginResultHandler.
        return new AppUpdateChecker(deviceSettingsProvider, alertDialogHelper, analyticsTracker);
    }

    @Singleton
    public ContactDetailsCallback contactDetailsCallback(EventBus eventBus, AddressLookupApi addressLookupApi) {
        return new AddressPresenter(eventBus, addressLookupApi);
    }

    @Singleton
    public ContactDetailsHelper contactDetailsHelper(ContactDetailsView contactDetailsView, OrganizationView organizationView, GeoLocationRepository geoLocationRepository, EventBus eventBus, AlertsProvider alertsProvider) {
        // ContactDetailsInteractor combines the contact details repository, the shared
        // OrganizationView, the geocoder repository and the alerts provider.
        return new ContactDetailsInteractor(contactDetailsView, organizationView, geoLocationRepository, eventBus, alertsProvider);
    }

    @Singleton
    ClientProvider clientProvider(Application application, AppInfo appInfo, DeviceSettingsProvider deviceSettingsProvider) {
        return new DeviceInfo(application, appInfo, deviceSettingsProvider);
    }

    @Singleton
    public AddressLookupApi addressLookupApi(ContactDetailsApi contactDetailsApi) {
        // AddressRepository reads through ContactDetailsApi, the same API type that
        // contactDetailsView wraps.
        return new AddressRepository(contactDetailsApi);
    }

    @Singleton
    TaxDetailsListener taxDetailsListener(app.banking.repository.TaxDetailsApi taxDetailsRepository,
                                          EventBus eventBus,
                                          AlertsProvider alertsProvider) {
        // TaxDetailsPresenter reads the shared DefaultTaxDetailsRepository and takes the alerts
        // provider.
        return new TaxDetailsPresenter(taxDetailsRepository, eventBus, alertsProvider);
    }

    @Singleton
    ProfileView profileView(EventBus eventBus, PayeesApi payeesApi) {
        return new AccountDetailLoader(eventBus, payeesApi);
    }

    @Singleton
    public ContactActions contactActions(PromotionsView promotionsView, EventBus eventBus, TransferView transferView, TextValueHolder textValueHolder, DeviceSettingsProvider deviceSettingsProvider) {
        // The constructor takes transferView before eventBus. The TransferView is
        // PaymentRemoteSource and the PromotionsView is OrganizationDetailsPresenter.
        return new DeviceEnrolmentPresenter(promotionsView, transferView, eventBus, textValueHolder, deviceSettingsProvider);
    }

    @Singleton
    public DateSource dateSource() {
        // One SessionClock is shared as the DateSource of payTransferInteractor, taxPaymentView,
        // quickInfoView and sessionManager.
        return new SessionClock();
    }

    @Singleton
    public FieldEditView fieldEditView(LoadingView loadingView, ProfileView profileView, EventBus eventBus) {
        // DirectDebitPresenter combines the shared LoadingView (AccountListLoader) and ProfileView
        // (AccountDetailLoader).
        return new DirectDebitPresenter(loadingView, profileView, eventBus);
    }

    @Singleton
    public TransferView transferView(AuthenticationApi authenticationApi, ProfileApi transferApi, RxErrorTransformer transformer) {
        // PaymentRemoteSource is returned as the app.banking.repository TransferView and shared by
        // additionalAuthRepository, contactActions, textActions and commonRepositories.
        return new PaymentRemoteSource(authenticationApi, transferApi, transformer);
    }

    @Singleton
    public LoanView loanView(PaymentDetailsView paymentDetailsView, EventBus eventBus, LoanRepaymentApi loanRepaymentApi, AccountsView accountsView, AccountDetailsRepository accountDetailsRepository, AlertsProvider alertsProvider, Application application) {
        // The constructor order starts from accountDetailsRepository and accountsView and ends
        // with the EventBus and the Application.
        return new LoanRefixPresenter(accountDetailsRepository, accountsView, alertsProvider, paymentDetailsView, loanRepaymentApi, eventBus, application);
    }

    @Singleton
    public ViewActions viewActions(LoadingView loadingView, EventBus eventBus) {
        return new DirectDebitsPresenter(loadingView, eventBus);
    }

    @Singleton
    public BasePresenter basePresenter(OrganizationView organizationView, EventBus eventBus) {
        // OrganizationsPresenter reads the shared OrganizationView singleton.
        return new OrganizationsPresenter(organizationView, eventBus);
    }

    @Singleton
    public GaltetorApi galtetorApi(AuthenticationApi authenticationApi) {
        return new GaltetorQuestionRepository(authenticationApi);
    }

    @Singleton
    LoadingView loadingView(EventBus eventBus, PayeesApi payeesApi) {
        return new AccountListLoader(eventBus, payeesApi);
    }

    @Singleton
    public OptionsRepository optionsRepository(AuthenticationApi authenticationApi) {
        return new DefaultSecurityRepository(authenticationApi);
    }

    @Singleton
    LoanApi biometricRepository(AuthenticationApi authenticationApi, UuidStore uuidStore) {
        // Second overload of biometricRepository. It builds GaltetorRegistrationRepository as
        // LoanApi, which galtetorQuestionManager and commonRepositories receive.
        return new GaltetorRegistrationRepository(authenticationApi, uuidStore);
    }

    AccountsCallback accountsCallback(BusinessListRefresher businessLoginPresenter) {
        // Unscoped, so each request builds a new BusinessDetailsPresenterImpl.
        return new BusinessDetailsPresenterImpl(businessLoginPresenter);
    }

    @Singleton
    public TaxDetailsLoaderListener taxDetailsLoaderListener(app.banking.repository.TaxDetailsApi taxDetailsRepository, EventBus eventBus) {
        // Reads the same DefaultTaxDetailsRepository as taxDetailsListener.
        return new TaxDetailsLoader(taxDetailsRepository, eventBus);
    }

    @Singleton
    PaymentDetailsView paymentDetailsView(LoanRepaymentApi loanRepaymentApi) {
        // ItemDetailsPresenter is returned as PaymentDetailsView and shared by loanView and
        // commonRepositories.
        return new ItemDetailsPresenter(loanRepaymentApi);
    }

    @Singleton
    public SwitchView switchView(OrganizationCallbackApi organizationApi, EventBus eventBus) {
        return new TransactionPager(organizationApi, eventBus);
    }

    @Singleton
    ValueHolder valueHolder() {
        // A second singleton DefaultTextValueHolder, separate from the one behind TextValueHolder.
        // signingKeyProvider receives this one.
        return new DefaultTextValueHolder();
    }

    @Singleton
    public GeoLocationRepository geoLocationRepository(SettingsStore geoCoderApi) {
        // The geocoder repository reads through the SettingsStore argument.
        return new GeoCoderRepository(geoCoderApi);
    }

    @Singleton
    public cms2.CmsCallbacks cmsCallbacks(ContactDetailsView contactDetailsView, EventBus eventBus, TextValueHolder textValueHolder, app.payments.contract.TransferView sessionManager) {
        return new app.presentation.ContactDetailsPresenter(contactDetailsView, eventBus, textValueHolder, sessionManager);
    }

    @Singleton
    public ComplianceRepository complianceRepository(ComplianceApi bankingApi) {
        return new app.data.ComplianceRepository(bankingApi);
    }

    @Singleton
    public app.belrivia.BelriViaToggleListener belriViaToggleListener(ComplianceRepository complianceRepository, EventBus eventBus, app.compliance.ComplianceStatusMapper complianceStatusMapper) {
        // ComplianceStatusController reads the app.data.ComplianceRepository from
        // complianceRepository.
        return new app.compliance2.ComplianceStatusController(complianceRepository, eventBus, complianceStatusMapper);
    }

    TextValueHolder dateFormatter() {
        // Unscoped, so each request builds a new DefaultTextValueHolder, independent of both
        // singleton holders above.
        return new DefaultTextValueHolder();
    }

    @Singleton
    public ContactDetailsView contactDetailsView(ContactDetailsApi contactDetailsApi) {
        return new ContactDetailsRepository(contactDetailsApi);
    }

    @Singleton
    MaskedMobileNumberHolder maskedMobileNumberHolder() {
        return new MaskedMobileNumberHolder();
    }

    @Singleton
    public StateProvider stateProvider(ReactiveCache reactiveCache) {
        // A new CacheProvider is built inline over the ReactiveCache, which is the SchedulingCache
        // itself.
        return new StateProvider(new CacheProvider(reactiveCache));
    }

    @Singleton
    public ContactFieldsView contactFieldsView(PaymentView paymentView,
                                             CmsContentRepository cmsContentRepository,
                                             EventBus eventBus,
                                             UuidStore uuidStore) {
        // The constructor takes uuidStore before the EventBus.
        return new AccessNumberPresenter2(paymentView, cmsContentRepository, uuidStore, eventBus);
    }

    @Singleton
    public PromotionsView promotionsView(AuthenticationApi authenticationApi) {
        return new OrganizationDetailsPresenter(authenticationApi);
    }

    LogoutUseCase logoutUseCase(StateProvider logoutInteractor, SchedulerProvider schedulerProvider) {
        // Unscoped, so each request builds a new LogoutUseCaseImpl over the shared StateProvider.
        return new LogoutUseCaseImpl(logoutInteractor, schedulerProvider);
    }

    @Singleton
    public PayeeActions payeeActions(PayeeManagerView payees, PayeeView payeeRepository, EventBus eventBus) {
        return new PayeesPresenter(payees, payeeRepository, eventBus);
    }

    public PromptController promptController(AuthenticationApi sessionApi, UuidStore uuidStore, DeviceSettingsProvider deviceSettingsProvider, SessionController sessionController, AnalyticsTracker analyticsTracker, AppInfo appInfo, MessageSender messageSender, ActionCardsSessionApi actionCardsSessionApi) {
        // Unscoped, so each request builds a new DeregistrationManager. The MessageSender is the
        // WearableMessageSender singleton.
        return new DeregistrationManager(sessionApi, uuidStore, deviceSettingsProvider, sessionController, analyticsTracker, appInfo, messageSender, actionCardsSessionApi);
    }

    @Singleton
    public PayeeView payeeView(PaymentsApi paymentsApi, PayeesApi payeesApi) {
        return new PayeeRepository(paymentsApi, payeesApi);
    }

    @Singleton
    public MoreNavigation moreNavigation(CmsRepository payeesInteractor, SchedulerProvider schedulerProvider) {
        return new MoreNavigationPresenter(payeesInteractor, schedulerProvider);
    }

    @Singleton
    public TextActions textActions(TransferView transferView, EventBus eventBus, UuidStore uuidStore, TextValueHolder textValueHolder, KeyResolver keyResolver, DeviceSettingsProvider deviceSettingsProvider) {
        // The constructor order is transferView, uuidStore, textValueHolder, then the EventBus.
        // The KeyResolver is a fresh DeviceKeyResolver from keyResolver.
        return new DeviceRegistrationPresenter(transferView, uuidStore, textValueHolder, eventBus, keyResolver, deviceSettingsProvider);
    }

    PushManager pushManager(Application application, app.payments.contract.TransferView sessionManager, AirshipConfigOptions airshipConfigOptions) {
        // Unscoped, so each request builds a new PushManager, but every one receives the single
        // AirshipConfigOptions built above.
        return new PushManager(application, sessionManager, airshipConfigOptions);
    }

    AccountAlertDetailsRepository2 accountAlertDetailsPresenter(AccountAlertDetailsInteractorImpl accountAlertDetailsInteractor, SchedulerProvider schedulerProvider) {
        // Unscoped, so each request builds a new AccountAlertDetailsRepositoryImpl.
        return new AccountAlertDetailsRepositoryImpl(accountAlertDetailsInteractor, schedulerProvider);
    }

    @Singleton
    public AnalyticsService analyticsService(RenleFenApi renleFenApi, EventBus eventBus, AppInfo appInfo, AnalyticsTracker analyticsTracker) {
        // PushPreferencesHandler serves as the AnalyticsService that sessionManager receives.
        return new PushPreferencesHandler(renleFenApi, eventBus, appInfo, analyticsTracker);
    }
}
