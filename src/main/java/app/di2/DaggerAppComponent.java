/*
 * Builds the app's object graph from eight module instances and hands it out through the
 * AppComponent accessors and the inject methods. Builder.build supplies any missing optional
 * module and calls the constructor, and initialize() then assigns every Provider field in
 * dependency order. Bindings wrapped in DoubleCheck are created on their first get() and then
 * shared, while the others run their lambda or factory again on every get(). The nested
 * ScreenInjectorImpl keeps no objects of its own: it reaches application objects only through
 * AppComponent methods and builds screen objects on demand from ScreenModule and
 * PresenterViewModelModule.
 */
package app.di2;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The component the app builds at start-up and each screen builds on top of it, written the way Dagger
 * generates one: every binding is a Provider made from the module factories in app.di3 and
 * infrastructure.components.modules, @Singleton bindings are wrapped in DoubleCheck so they are made
 * once, and members are filled through the given static member injectors (superclass fields first).
 * builder() builds the application component; builder().appComponent(..).screenModule(..).build() builds
 * the per-screen ScreenInjector, which reads application-scoped objects through AppComponent.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Module instances the constructor receives from Builder.build. None is null on that path,
   * because build rejects a missing CoreComponentsModule and creates the other seven with their
   * no-argument constructors. Provider lambdas read these fields each time they run, and factory
   * create(...) calls receive the module object once, when initialize() runs.
   */
  private final nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule coreComponentsModule;
  private final app.di3.AppProvidersModule appProvidersModule;
  private final app.di3.NetworkModule networkModule;
  private final app.di3.ServiceModule serviceModule;
  private final app.di3.PinLoginModule pinLoginModule;
  private final app.di3.AuthStateModule authStateModule;
  private final app.di3.ProductsModule productsModule;
  private final app.di3.RepositoryInteractorModule repositoryInteractorModule;
  /**
   * Each Provider field below is assigned exactly once, in initialize(), and is not reassigned. A
   * field wrapped in DoubleCheck keeps its first result. A plain lambda field runs its body on
   * every get(), so where that body calls a constructor, two callers get two separate objects.
   */
  private Provider<android.app.Application> applicationProvider;
  private Provider<com.urbanairship.push.notifications.NotificationFactory> notificationFactoryProvider;
  private Provider<app.push.PushNotificationHandler> pushNotificationHandlerProvider;
  private Provider<com.google.firebase.analytics.FirebaseAnalytics> firebaseAnalyticsProvider;
  private Provider<preferences.AccountPreferences> accountPreferencesProvider;
  private Provider<app.device.DeviceSettingsListener[]> deviceSettingsListenerArrayProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider> deviceSettingsProviderProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker> analyticsTrackerProvider;
  private Provider<app.eventbus.FeatureFlags> featureFlagsProvider;
  private Provider<com.urbanairship.AirshipConfigOptions> airshipConfigOptionsProvider;
  private Provider<javax.net.ssl.X509TrustManager> x509TrustManagerProvider;
  private Provider<javax.net.ssl.SSLSocketFactory> sSLSocketFactoryProvider;
  private Provider<okhttp3.logging.HttpLoggingInterceptor> httpLoggingInterceptorProvider;
  private Provider<java.net.CookieManager> cookieManagerProvider;
  private Provider<javax.net.ssl.HostnameVerifier> hostnameVerifierProvider;
  /**
   * First of the two OkHttpClient bindings. It is built from the SSL socket factory, logging
   * interceptor, cookie manager, trust manager and hostname verifier, and it backs the
   * rxRestAdapter, retrofitProvider, quickRestAdapter and nzpostLocatorApiAdapter Retrofit
   * bindings as well as sessionControllerProvider.
   */
  private Provider<okhttp3.OkHttpClient> okHttpClientProvider;
  private Provider<com.google.gson.Gson> gsonProvider;
  /**
   * Converter set made from the shared Gson and shared by three Retrofit bindings: rxRestAdapter,
   * retrofitProvider and quickRestAdapter. The apigeeMsAdapter Retrofit takes
   * gsonConverterFactoryProvider instead, and the nzpost one takes Gson directly.
   */
  private Provider<java.util.Set<retrofit2.Converter.Factory>> setConverterFactoryProvider;
  /**
   * Retrofit used by the service and products factories that also take schedulerProviderProvider,
   * such as the token, accounts, cards, profile, alerts and close-account APIs.
   */
  private Provider<retrofit2.Retrofit> rxRestAdapterRetrofitProvider;
  private Provider<app.rx.SchedulerProvider> schedulerProviderProvider;
  private Provider<app.network.api.TokenApi> tokenApiProvider;
  private Provider<app.network.api.TokenRefreshApi> tokenRefreshApiProvider;
  private Provider<app.cache.CacheService> cacheServiceProvider;
  private Provider<app.banking.repository.RuntimeVariablesRepository> runtimeVariablesRepositoryProvider;
  private Provider<actioncards.ActionCardsSessionApi> actionCardsSessionApiProvider;
  private Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
  /**
   * Retrofit built inside a lambda (see initialize) and used by the service factories that also
   * take eventBusProvider and clientProviderProvider.
   */
  private Provider<retrofit2.Retrofit> retrofitProvider;
  private Provider<app.support.AppInfo> appInfoProvider;
  private Provider<app.device.ClientProvider> clientProviderProvider;
  private Provider<app.network.api.AccountsTransactionsApi> accountsTransactionsApiProvider;
  private Provider<app.network.api.OrganizationCallbackApi> organizationCallbackApiProvider;
  private Provider<errors.RetrofitErrorHandler> retrofitErrorHandlerProvider;
  private Provider<app.network.api.AuthenticationApi> authenticationApiProvider;
  private Provider<app.network.api.SettingsApi> settingsApiProvider;
  private Provider<app.device.CallbackHolder> callbackHolderProvider;
  private Provider<app.support.BiometricAuthenticator> biometricAuthenticatorProvider;
  private Provider<app.device.UuidStore> uuidStoreProvider;
  private Provider<app.support.TextValueHolder> textValueHolderProvider;
  /**
   * Third Retrofit built on okHttpClientProvider and the converter set. It is read only by
   * quickInfoApiProvider.
   */
  private Provider<retrofit2.Retrofit> quickRestAdapterRetrofitProvider;
  private Provider<app.network.api.QuickInfoApi> quickInfoApiProvider;
  private Provider<app.payments.contract.DateSource> dateSourceProvider;
  private Provider<app.banking.repository.QuickInfoView> quickInfoViewProvider;
  private Provider<app.services.ApplicationService> applicationServiceProvider;
  private Provider<app.payments.contract.PaymentContract> paymentContractProvider;
  private Provider<app.network.api.RenleFenApi> renleFenApiProvider;
  private Provider<app.services.AnalyticsService> analyticsServiceProvider;
  private Provider<app.network.api.ServicesCallbackApi> servicesCallbackApiProvider;
  private Provider<app.support.CacheSource> cacheSourceProvider;
  private Provider<errors.SessionController> sessionControllerProvider;
  private Provider<app.services.MessageSender> messageSenderProvider;
  private Provider<app.payments.contract.PromptController> promptControllerProvider;
  private Provider<transactions.AlertDialogHelper> alertDialogHelperProvider;
  private Provider<app.accounts.data.AccountDataService> accountDataServiceProvider;
  private Provider<errors.ThrowableMapper> throwableMapperProvider;
  private Provider<app.rx.RxErrorTransformer> rxErrorTransformerProvider;
  private Provider<app.banking.repository.MaturityRepository> maturityRepositoryProvider;
  private Provider<app.accounts.data.ProductService> productServiceProvider;
  private Provider<app.banking.repository.ProductsRepository> productsRepositoryProvider;
  private Provider<app.insurance3.InsurancesService> insurancesServiceProvider;
  private Provider<app.cache.SchedulingCache> schedulingCacheProvider;
  private Provider<app.cache.ReactiveCache> reactiveCacheProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsurancesRepository> insurancesRepositoryProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsuranceDetailsRepository> insuranceDetailsRepositoryProvider;
  private Provider<app.network.api.AccountsApi> accountsApiProvider;
  private Provider<app.banking.repository.AccountDetailsRepository> accountDetailsRepositoryProvider;
  private Provider<app.banking.repository.AccountsRepository> accountsRepositoryProvider;
  private Provider<app.accounts.views.ContextualAccountsSource> contextualAccountsSourceProvider;
  private Provider<app.network.api.PaymentsCallbackApi> paymentsCallbackApiProvider;
  private Provider<app.banking.repository.AccountsView> accountsViewProvider;
  private Provider<token.TokenManager> tokenManagerProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.data.repositories.impl.ApigeeTokenRepository> apigeeTokenRepositoryProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CreditCardFormApigeeTokenRepository> creditCardFormApigeeTokenRepositoryProvider;
  private Provider<app.banking.repository.CmsContentRepository> cmsContentRepositoryProvider;
  private Provider<app.banking.repository.OrganizationView> organizationViewProvider;
  private Provider<app.network.api.PaymentsApi> paymentsApiProvider;
  private Provider<app.banking.repository.PayeeManagerView> payeeManagerViewProvider;
  private Provider<app.banking.repository.SettingsView> settingsViewProvider;
  private Provider<app.banking.repository.BudgetView> budgetViewProvider;
  private Provider<app.banking.repository.TransactionListView> transactionListViewProvider;
  private Provider<app.banking.repository.ContactInfoView> contactInfoViewProvider;
  private Provider<app.banking.repository.SwitchView> switchViewProvider;
  private Provider<app.banking.repository.MessageView> messageViewProvider;
  private Provider<app.banking.repository.ScreenTitleView> screenTitleViewProvider;
  private Provider<app.banking.repository.RefreshView> refreshViewProvider;
  private Provider<app.network.api.PayeesApi> payeesApiProvider;
  private Provider<app.support.SessionConfig> sessionConfigProvider;
  private Provider<app.banking.repository.AccountDetailsView> accountDetailsViewProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository> transactionsSearchRepositoryProvider;
  private Provider<app.banking.repository.NavigationView2> navigationView2Provider;
  private Provider<app.banking.repository.NoticeView> noticeViewProvider;
  private Provider<app.banking.repository.LoadingView> loadingViewProvider;
  private Provider<app.banking.repository.ProfileView> profileViewProvider;
  private Provider<app.banking.repository.ErrorView> errorViewProvider;
  private Provider<app.network.api.LoanRepaymentApi> loanRepaymentApiProvider;
  private Provider<app.banking.repository.PaymentDetailsView> paymentDetailsViewProvider;
  private Provider<app.banking.repository.LoanApi> loanApiProvider;
  private Provider<app.banking.repository.PayeeView> payeeViewProvider;
  private Provider<app.banking.repository.PromotionsView> promotionsViewProvider;
  private Provider<app.banking.repository.GaltetorApi> galtetorApiProvider;
  private Provider<app.banking.repository.OptionsRepository> optionsRepositoryProvider;
  private Provider<app.network.api.ContactDetailsApi> contactDetailsApiProvider;
  private Provider<app.banking.repository.ContactDetailsView> contactDetailsViewProvider;
  private Provider<app.payments.contract.ItemPicker> itemPickerProvider;
  private Provider<mobilenumber.MaskedMobileNumberHolder> maskedMobileNumberHolderProvider;
  private Provider<mj.LoginResultCallback> loginResultCallbackProvider;
  private Provider<app.banking.repository.PaymentView> paymentViewProvider;
  private Provider<app.network.api.ProfileApi> profileApiProvider;
  /**
   * Type is app.banking.repository.TransferView. It is a different binding from
   * transferViewProvider, which holds app.payments.contract.TransferView; the numeric suffix only
   * tells the two fields apart.
   */
  private Provider<app.banking.repository.TransferView> transferViewProvider2;
  private Provider<app.network.api.CardsApi> cardsApiProvider;
  private Provider<app.banking.repository.CardsRepository> cardsRepositoryProvider;
  /**
   * Array of the 34 repository and view providers listed in initialize(). It is wrapped again,
   * together with four more providers, by baseViewArrayProvider.
   */
  private Provider<app.banking.repository.BaseView[]> commonRepositoriesBaseViewArrayProvider;
  /**
   * Full array given to ModuleGatewayFactory for transferViewProvider. It is built from the common
   * array plus the maturity, products and two insurance repository providers.
   */
  private Provider<app.banking.repository.BaseView[]> baseViewArrayProvider;
  private Provider<state.StateProvider> stateProviderProvider;
  private Provider<logout.LogoutUseCase> logoutUseCaseProvider;
  /**
   * Type is app.payments.contract.TransferView, the binding that most screen injections pass as a
   * session or view model. Not to be confused with transferViewProvider2.
   */
  private Provider<app.payments.contract.TransferView> transferViewProvider;
  private Provider<mj.PushRouter> pushRouterProvider;
  private Provider<java.util.Collection<java.lang.String>> shareActivityExclusionsCollectionStringProvider;
  private Provider<resources.mapping.CardImageMapper> cardImageMapperProvider;
  private Provider<resources.mapping.AccountImageMapper> accountImageMapperProvider;
  private Provider<images.AccountImageHelper> accountImageHelperProvider;
  private Provider<resources.mapping.CardDesignMapper> cardDesignMapperProvider;
  private Provider<app.cards.CardNameOptionsActions> cardNameOptionsActionsProvider;
  private Provider<app.network.api.SettingsStore> settingsStoreProvider;
  private Provider<app.banking.repository.GeoLocationRepository> geoLocationRepositoryProvider;
  /**
   * Four AlertsRepository fields exist, each of a different type from a different package
   * (alerts3, app.alerts.data, alerts, app.banking.repository). The trailing number only separates
   * the field names.
   */
  private Provider<alerts3.AlertsRepository> alertsRepositoryProvider2;
  private Provider<app.alerts.data.AlertsRepository> alertsRepositoryProvider;
  private Provider<alerts4.AlertsProvider> alertsProviderProvider;
  private Provider<app.contactdetails.ContactDetailsHelper> contactDetailsHelperProvider;
  private Provider<app.address.ContactDetailsInteractor> contactDetailsInteractorProvider;
  private Provider<app.cms.ReplaceDetailsService> replaceDetailsServiceProvider;
  private Provider<cards.replace2.ReplaceCardViewModel> replaceCardViewModelProvider;
  private Provider<cards.replace.ReplaceCreditCardContract> replaceCreditCardContractProvider;
  private Provider<app.openproduct.view2.ErrorMessageView> errorMessageViewProvider;
  /**
   * Holds app.accounts.views.MaturityRepository. It is built from maturityRepositoryProvider,
   * which holds the app.banking.repository type of the same simple name.
   */
  private Provider<app.accounts.views.MaturityRepository> maturityRepositoryProvider2;
  private Provider<app.notifications.data.AccountNotificationsRepository> accountNotificationsRepositoryProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories.BrareMexRepository> brareMexRepositoryProvider;
  private Provider<app.braremex.factories.BrareMexCache> brareMexCacheProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl> brareMexInteractorImplProvider;
  private Provider<app.openproduct.view.OpenProductPresenter> openProductPresenterProvider;
  private Provider<insurance.InsuranceDetailsLoader> insuranceDetailsLoaderProvider;
  private Provider<app.insurance.presenter.InsuranceDetailsPresenter> insuranceDetailsPresenterProvider;
  private Provider<insurance.InsurancesLoader> insurancesLoaderProvider;
  private Provider<app.insurance.presenter.InsurancesPresenter> insurancesPresenterProvider;
  private Provider<app.replacecard.ReplaceCardFormView> replaceCardFormViewProvider;
  private Provider<app.td.views.TdInterestRatesRepository> tdInterestRatesRepositoryProvider;
  private Provider<app.calravo.contracts.ProductTermsView> productTermsViewProvider;
  private Provider<app.openproduct.view2.OpenAccountRequestBuilder> openAccountRequestBuilderProvider;
  private Provider<app.openproduct.view2.OpenAccountPresenter> openAccountPresenterProvider;
  private Provider<app.calravo.contracts.CardDesignDataSource> cardDesignDataSourceProvider;
  private Provider<app.payments.contract.Countable> countableProvider;
  /**
   * themeSettingsManagerProvider2 holds device.theme.ThemeSettingsManager, which is the input to
   * the cached app.theme.ThemeSettingsManager in themeSettingsManagerProvider.
   */
  private Provider<device.theme.ThemeSettingsManager> themeSettingsManagerProvider2;
  private Provider<app.theme.ThemeSettingsManager> themeSettingsManagerProvider;
  private Provider<cms2.CmsCallbacks> cmsCallbacksProvider;
  private Provider<app.contract.LoanView> loanViewProvider;
  private Provider<app.device.ExternalNavigator> externalNavigatorProvider;
  private Provider<app.contract.PayeeActions> payeeActionsProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy> statementDetailValidationPolicyProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor> payTransferInteractorProvider;
  private Provider<app.support.TaskScheduler> taskSchedulerProvider;
  private Provider<app.contract.TaxAccountFilter> taxAccountFilterProvider;
  /**
   * Network-level TaxDetailsApi (app.network.api). taxDetailsApiProvider wraps it in the
   * app.banking.repository type of the same name.
   */
  private Provider<app.network.api.TaxDetailsApi> taxDetailsApiProvider2;
  private Provider<app.banking.repository.TaxDetailsApi> taxDetailsApiProvider;
  private Provider<listeners.TaxDetailsLoaderListener> taxDetailsLoaderListenerProvider;
  private Provider<helpers.PinResultHandler> pinResultHandlerProvider;
  private Provider<app.support.KeyResolver> keyResolverProvider;
  /**
   * TaskListener and TaskProvider pairs: each cached TaskProvider below is made from an unscoped
   * TaskListener provider, once for the PIN-login state and once for the unauthenticated state.
   */
  private Provider<app.callback3.TaskListener> pinStateTaskListenerProvider;
  private Provider<app.callback3.TaskProvider> pinStandaloneRetainerTaskProviderProvider;
  private Provider<app.banking.repository.IntroductionSource> introductionSourceProvider;
  private Provider<twofactor.AdditionalAuthRepository> additionalAuthRepositoryProvider;
  private Provider<app.support.KeystoreSigner> keystoreSignerProvider;
  private Provider<app.support.ValueHolder> valueHolderProvider;
  private Provider<app.unauthenticated.BaseUnauthState> baseUnauthStateProvider;
  private Provider<app.callback3.TaskListener> unauthenticatedStateTaskListenerProvider;
  private Provider<app.callback3.TaskProvider> unauthenticatedStateTaskProviderProvider;
  private Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;
  private Provider<receipt.ReceiptGenerator> receiptGeneratorProvider;
  private Provider<app.support.AppFileManager> appFileManagerProvider;
  private Provider<app.support.TransactionImageExporter> transactionImageExporterProvider;
  private Provider<app.network.api.ComplianceApi> complianceApiProvider;
  private Provider<app.banking.repository.ComplianceRepository> complianceRepositoryProvider;
  private Provider<app.compliance.ComplianceStatusMapper> complianceStatusMapperProvider;
  private Provider<app.belrivia.BelriViaToggleListener> belriViaToggleListenerProvider;
  private Provider<app.accounts.views.AccountListView> accountListViewProvider;
  /**
   * deliveryOptionsApiProvider2 is the network API. deliveryOptionsApiProvider wraps it with an
   * RxErrorTransformer, and deliveryOptionsRepositoryProvider builds on that.
   */
  private Provider<app.network.api.DeliveryOptionsApi> deliveryOptionsApiProvider2;
  private Provider<app.banking.repository.DeliveryOptionsApi> deliveryOptionsApiProvider;
  private Provider<app.accounts.views.DeliveryOptionsRepository> deliveryOptionsRepositoryProvider;
  private Provider<app.contract.GaltetorQuestionManager> galtetorQuestionManagerProvider;
  private Provider<app.contactdetails.EmailAddressValidator> emailAddressValidatorProvider;
  private Provider<alerts.AlertsRepository> alertsRepositoryProvider3;
  private Provider<cms2.CmsInteractor> cmsInteractorProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.features.calculators.data.repositories.CalculatorsRepository> calculatorsRepositoryProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.features.calculators.business.interactors.CalculatorsInteractorImpl> calculatorsInteractorImplProvider;
  private Provider<app.calculators.CalculatorService> calculatorServiceProvider;
  private Provider<resources.mapping.IconKeyMapper> iconKeyMapperProvider;
  private Provider<app.contract.ViewActions> viewActionsProvider;
  private Provider<app.banking.repository.AddressLookupApi> addressLookupApiProvider;
  private Provider<app.contactdetails.ContactDetailsCallback> contactDetailsCallbackProvider;
  private Provider<biometric.auth.CancellationSignalFactory> cancellationSignalFactoryProvider;
  private Provider<app.contract.FieldEditView> fieldEditViewProvider;
  private Provider<app.text.html.HtmlFormatter> htmlFormatterProvider;
  private Provider<cms.CmsRepository> cmsRepositoryProvider;
  private Provider<more.navigation.MoreNavigation> moreNavigationProvider;
  private Provider<app.braremex.data.BrareMexRepository2> brareMexRepository2Provider;
  private Provider<businessdetails.OrganizationMatcher> organizationMatcherProvider;
  private Provider<app.accounts.views.AccountTransactionsContract> accountTransactionsContractProvider;
  private Provider<app.contactdetails.PhoneNumberValidator> phoneNumberValidatorProvider;
  private Provider<app.contract.SigningKeyProvider> signingKeyProviderProvider;
  private Provider<app.settings.navigation.BasePresenter> basePresenterProvider;
  private Provider<business.list.BusinessListRefresher> businessListRefresherProvider;
  private Provider<app.callback2.AccountsCallback> accountsCallbackProvider;
  private Provider<app.cards.CardManagementService> cardManagementServiceProvider;
  private Provider<resources.mapping.CardActionMapper> cardActionMapperProvider;
  private Provider<app.support.Validator> validatorProvider;
  private Provider<app.contract.TaxPaymentView> taxPaymentViewProvider;
  private Provider<app.contract.SettingsActions> settingsActionsProvider;
  private Provider<app.contract.ContactFieldsView> contactFieldsViewProvider;
  private Provider<app.network.api.AuthTokenInterceptor> authTokenInterceptorProvider;
  private Provider<okhttp3.OkHttpClient> apigeeMsAdapterOkHttpClientProvider;
  private Provider<retrofit2.converter.gson.GsonConverterFactory> gsonConverterFactoryProvider;
  private Provider<retrofit2.Retrofit> apigeeMsAdapterRetrofitProvider;
  private Provider<app.network.api.ExtantLexiconApi> extantLexiconApiProvider;
  private Provider<app.banking.repository.AlertsRepository> alertsRepositoryProvider4;
  /**
   * zenveDorApiProvider2 is the app.network.api type, built on the apigeeMsAdapter Retrofit.
   * zenveDorApiProvider adapts it to the app.banking.repository type.
   */
  private Provider<app.network.api.ZenveDorApi> zenveDorApiProvider2;
  private Provider<app.banking.repository.ZenveDorApi> zenveDorApiProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor> zenveDorInteractorProvider;
  private Provider<app.cards.CardAccountOptionsActions> cardAccountOptionsActionsProvider;
  /**
   * cardManagementApiProvider2 is the network API built on the apigeeMsAdapter Retrofit.
   * cardManagementApiProvider adapts it, and the card encryption chain reads the adapted one.
   */
  private Provider<app.network.api.CardManagementApi> cardManagementApiProvider2;
  private Provider<app.banking.repository.CardManagementApi> cardManagementApiProvider;
  private Provider<cards.CardEncryptionProvider> cardEncryptionProviderProvider;
  private Provider<ti.CardEncryptionService> cardEncryptionServiceProvider;
  /**
   * closeaccount.CloseAccountRepository, which backs the close-account use cases. It is a
   * different type from closeaccount3.CloseAccountRepository in closeAccountRepositoryProvider,
   * which sits at the top of that chain.
   */
  private Provider<closeaccount.CloseAccountRepository> closeAccountRepositoryProvider2;
  private Provider<closeaccount2.CloseAccountByIdentifierUseCase> closeAccountByIdentifierUseCaseProvider;
  private Provider<closeaccount2.CloseAccountUseCase> closeAccountUseCaseProvider;
  private Provider<closeaccount2.CloseAccountStateCache> closeAccountStateCacheProvider;
  private Provider<app.payment2.PaymentController> paymentControllerProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.interactors.CloseAccountInteractorImpl> closeAccountInteractorImplProvider;
  private Provider<closeaccount3.CloseAccountRepository> closeAccountRepositoryProvider;
  private Provider<app.contract.ContactActions> contactActionsProvider;
  private Provider<retrofit2.Retrofit> nzpostLocatorApiAdapterRetrofitProvider;
  private Provider<app.network.api.ServiceLocationApi> serviceLocationApiProvider;
  private Provider<app.banking.repository.ServiceLocationView> serviceLocationViewProvider;
  private Provider<receipt2.ReceiptExporter> receiptExporterProvider;
  private Provider<app.contract.TextActions> textActionsProvider;
  private Provider<app.accounts.reorder.AccountsReorderRepository> accountsReorderRepositoryProvider;
  private Provider<app.accounts.reorder3.AccountsReorderUseCase> accountsReorderUseCaseProvider;
  private Provider<quatatro.QuataTroRefresher> quataTroRefresherProvider;
  private Provider<accounts.reorder2.AccountsReorderPresenter> accountsReorderPresenterProvider;
  private Provider<accounts.reorder2.AccountsReorderContract> accountsReorderContractProvider;
  private Provider<velvinex.TaxDetailsListener> taxDetailsListenerProvider;
  private Provider<app.contract.TransactionView> transactionViewProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories.AccountAlertDetailsRepository> accountAlertDetailsRepositoryProvider;
  private Provider<app.braremex.factories.AccountAlertDetailsCache> accountAlertDetailsCacheProvider;
  private Provider<nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.AccountAlertDetailsInteractorImpl> accountAlertDetailsInteractorImplProvider;
  private Provider<app.braremex.data.AccountAlertDetailsRepository2> accountAlertDetailsRepository2Provider;
  private Provider<resources.mapping.InsuranceTypeMapper> insuranceTypeMapperProvider;

  /**
   * Private, so Builder.build is the only caller in this code. That means the module arguments
   * have already been null-checked or replaced with defaults before the fields are set.
   */
  private DaggerAppComponent(nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule coreComponentsModule, app.di3.AppProvidersModule appProvidersModule, app.di3.NetworkModule networkModule, app.di3.ServiceModule serviceModule, app.di3.PinLoginModule pinLoginModule, app.di3.AuthStateModule authStateModule, app.di3.ProductsModule productsModule, app.di3.RepositoryInteractorModule repositoryInteractorModule) {
    this.coreComponentsModule = coreComponentsModule;
    this.appProvidersModule = appProvidersModule;
    this.networkModule = networkModule;
    this.serviceModule = serviceModule;
    this.pinLoginModule = pinLoginModule;
    this.authStateModule = authStateModule;
    this.productsModule = productsModule;
    this.repositoryInteractorModule = repositoryInteractorModule;
    // Must run after all eight module fields are assigned, because initialize() passes those
    // fields to factory create(...) calls and a field still null at that point would be captured
    // as null.
    initialize();
  }

  /**
   * A fresh Builder for each call, with no module set. Chain the module setters and build() to get
   * the application component, or appComponent(...) to start a screen component instead.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters for every call that passes a provider field as an argument, such as
   * Factory.create(module, applicationProvider): the field's value is read on that line, so it
   * must already have been assigned above. Lambda bodies read fields only when get() runs, and
   * that happens after the constructor returns.
   */
  private void initialize() {
    // Root of the graph. DoubleCheck makes provideApplication() run at most once per successful
    // call, so every binding below that asks for the Application receives the same object.
    this.applicationProvider = DoubleCheck.provider((Provider<android.app.Application>) () -> coreComponentsModule.provideApplication());
    // The lambda fetches the Application when the factory is first requested, not during
    // initialize(). The first get() therefore creates the Application too, if nothing has asked
    // for it yet.
    this.notificationFactoryProvider = DoubleCheck.provider((Provider<com.urbanairship.push.notifications.NotificationFactory>) () -> coreComponentsModule.notificationFactory(applicationProvider.get()));
    // StorageFactory.create takes the built Application rather than a Provider, so the handler is
    // made inside this lambda on the first get() and DoubleCheck keeps it.
    this.pushNotificationHandlerProvider = DoubleCheck.provider((Provider<app.push.PushNotificationHandler>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.StorageFactory.create(coreComponentsModule, applicationProvider.get()));
    // The factory receives the Application provider itself, so the factory decides when the
    // Application is fetched. DoubleCheck keeps a single FirebaseAnalytics for the component.
    this.firebaseAnalyticsProvider = DoubleCheck.provider(app.di3.FirebaseAnalyticsFactory.create(appProvidersModule, applicationProvider));
    // Not cached: every get() constructs a new AccountPreferences around the cached Application.
    // Device settings, the biometric authenticator, the uuid store, widgets and screens each end
    // up with their own instance.
    this.accountPreferencesProvider = () -> new preferences.AccountPreferences(applicationProvider.get());
    // Not wrapped in DoubleCheck, so this component does not keep the listener array. The one
    // cached FirebaseAnalytics is its only input.
    this.deviceSettingsListenerArrayProvider = app.di3.AnalyticsArrayFactory.create(appProvidersModule, firebaseAnalyticsProvider);
    // Cached DeviceSettingsProvider, among the most shared bindings. The API factories, the
    // quick-info view, the PIN and unauthenticated states and every activity injection on screens
    // read it.
    this.deviceSettingsProviderProvider = DoubleCheck.provider(app.di3.DeviceSettingsFactory.create(appProvidersModule, applicationProvider, accountPreferencesProvider, deviceSettingsListenerArrayProvider));
    // Analytics tracker built from the cached FirebaseAnalytics and device settings. Screens
    // obtain the same instance through analyticsTracker().
    this.analyticsTrackerProvider = DoubleCheck.provider(app.di3.AnalyticsTrackerFactory.create(appProvidersModule, firebaseAnalyticsProvider, deviceSettingsProviderProvider));
    // Cached FeatureFlags built from the Application and AccountPreferences providers. Many API
    // factories take it, and screens receive it under several field names.
    this.featureFlagsProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.AnalyticsServiceFactory.create(coreComponentsModule, applicationProvider, accountPreferencesProvider));
    // Read only by inject(BaseApplication), which passes it to setAirshipConfigOptions.
    this.airshipConfigOptionsProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.AirshipConfigOptionsFactory.create(coreComponentsModule, applicationProvider));
    // One trust manager instance shared by the SSL socket factory and by both OkHttpClient
    // bindings.
    this.x509TrustManagerProvider = DoubleCheck.provider(app.di3.TrustManagerFactory2.create(networkModule, applicationProvider));
    // On first get(), Java evaluates the arguments left to right: the Application is fetched, then
    // the trust manager, before provideSslSocketFactory runs.
    this.sSLSocketFactoryProvider = DoubleCheck.provider((Provider<javax.net.ssl.SSLSocketFactory>) () -> app.di3.SslSocketFactoryProvider.provideSslSocketFactory(networkModule, applicationProvider.get(), x509TrustManagerProvider.get()));
    // Shared by both OkHttpClient bindings (okHttpClientProvider and
    // apigeeMsAdapterOkHttpClientProvider).
    this.httpLoggingInterceptorProvider = DoubleCheck.provider(app.di3.LoggingInterceptorFactory.create(networkModule));
    // One CookieManager, given to okHttpClientProvider and to sessionControllerProvider, so both
    // receive the same instance.
    this.cookieManagerProvider = DoubleCheck.provider(app.di3.CookieManagerFactory.create(appProvidersModule));
    // Not wrapped in DoubleCheck. Its only reader is the cached okHttpClientProvider, whose
    // factory gets this provider.
    this.hostnameVerifierProvider = app.di3.HostnameVerifierFactory.create(networkModule, applicationProvider);
    // Built with all seven of the providers assigned above. This is why those lines must stay
    // before this one: create(...) reads each field's value here.
    this.okHttpClientProvider = DoubleCheck.provider(app.di3.OkHttpClientFactory.create(appProvidersModule, applicationProvider, sSLSocketFactoryProvider, httpLoggingInterceptorProvider, cookieManagerProvider, x509TrustManagerProvider, hostnameVerifierProvider));
    // Single Gson shared by the converter set, the nzpost locator Retrofit and screens (through
    // gson()).
    this.gsonProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.GsonFactory.create(coreComponentsModule));
    // Wraps the cached Gson in the converter set. Because DoubleCheck keeps the result, all three
    // Retrofit bindings that take this provider share one Set.
    this.setConverterFactoryProvider = DoubleCheck.provider((Provider<java.util.Set<retrofit2.Converter.Factory>>) () -> networkModule.provideConverterFactories(gsonProvider.get()));
    // First Retrofit on okHttpClientProvider. A get() here first builds the OkHttpClient chain
    // (SSL factory, trust manager, interceptors) if nothing has yet.
    this.rxRestAdapterRetrofitProvider = DoubleCheck.provider(app.di3.ApiClientWithSetFactory.create(networkModule, applicationProvider, okHttpClientProvider, setConverterFactoryProvider));
    // Cached SchedulerProvider. Every API factory paired with rxRestAdapterRetrofitProvider takes
    // it, and so do the unscoped use-case lambdas further down.
    this.schedulerProviderProvider = DoubleCheck.provider(app.di3.ConfigStoreProviderFactory.create(appProvidersModule));
    // Token API on the rxRestAdapter Retrofit. apigeeTokenRepositoryProvider and
    // creditCardFormApigeeTokenRepositoryProvider build on it, and the auth interceptor of the
    // second OkHttpClient builds on the first of those.
    this.tokenApiProvider = DoubleCheck.provider(app.di3.CreditCardRepositoryFactory.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    // Second token-related API on the same Retrofit. Its only reader is
    // runtimeVariablesRepositoryProvider.
    this.tokenRefreshApiProvider = DoubleCheck.provider(app.di3.AccountRepositoryFactory3.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    // Not wrapped in DoubleCheck. The repositories that take cacheServiceProvider each call it
    // from their own factory.
    this.cacheServiceProvider = nz.co.sytevio.mobile.infrastructure.components.modules.RouterFactory.create(coreComponentsModule);
    this.runtimeVariablesRepositoryProvider = DoubleCheck.provider(app.di3.RepositoryFactory.create(coreComponentsModule, tokenRefreshApiProvider, cacheServiceProvider));
    // On first get(), the arguments are fetched left to right: tokenApi (which builds the
    // rxRestAdapter Retrofit and the first OkHttpClient if needed), then device settings, feature
    // flags and the runtime-variables repository, and only then does provideAtomicHelper run.
    this.actionCardsSessionApiProvider = DoubleCheck.provider((Provider<actioncards.ActionCardsSessionApi>) () -> appProvidersModule.provideAtomicHelper(tokenApiProvider.get(), deviceSettingsProviderProvider.get(), featureFlagsProvider.get(), runtimeVariablesRepositoryProvider.get()));
    // The single EventBus of the component. Screens reach it through eventBus(), so application
    // objects and screen presenters share this one bus.
    this.eventBusProvider = DoubleCheck.provider(app.di3.ConfigFactory2.create(appProvidersModule));
    // Built from the same Application, OkHttpClient and converter set as the rxRestAdapter
    // Retrofit, but through HttpClientFactory2 and kept as a separate cached Retrofit.
    this.retrofitProvider = DoubleCheck.provider((Provider<retrofit2.Retrofit>) () -> app.di3.HttpClientFactory2.provideHttpClient(networkModule, applicationProvider.get(), okHttpClientProvider.get(), setConverterFactoryProvider.get()));
    // Not cached: each get() calls provideSettingsStore again with the cached Application.
    this.appInfoProvider = () -> app.di3.SettingsStoreFactory2.provideSettingsStore(appProvidersModule, applicationProvider.get());
    // Cached ClientProvider. It receives the unscoped appInfo provider, and most API factories
    // built on retrofitProvider take it.
    this.clientProviderProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.DeviceSettingsFactory2.create(coreComponentsModule, applicationProvider, appInfoProvider, deviceSettingsProviderProvider));
    this.accountsTransactionsApiProvider = DoubleCheck.provider(app.di3.TransactionServiceFactory.create(serviceModule, eventBusProvider, retrofitProvider, clientProviderProvider, featureFlagsProvider));
    this.organizationCallbackApiProvider = DoubleCheck.provider((Provider<app.network.api.OrganizationCallbackApi>) () -> app.di3.NetworkClientFactory.provideNetworkClient(serviceModule, eventBusProvider.get(), retrofitProvider.get(), clientProviderProvider.get()));
    // Error handler given to the factories for authentication, services-callback and tax-details
    // APIs, together with retrofitProvider.
    this.retrofitErrorHandlerProvider = DoubleCheck.provider(app.di3.ApplicationInstanceFactory.create(coreComponentsModule, applicationProvider));
    this.authenticationApiProvider = DoubleCheck.provider(app.di3.LocatorServiceFactory.create(serviceModule, eventBusProvider, retrofitProvider, retrofitErrorHandlerProvider, clientProviderProvider));
    this.settingsApiProvider = DoubleCheck.provider(app.di3.CoreServiceFactory2.create(serviceModule, eventBusProvider, retrofitProvider, clientProviderProvider, featureFlagsProvider));
    this.callbackHolderProvider = DoubleCheck.provider(app.di3.ConfigProviderFactory.create(appProvidersModule));
    this.biometricAuthenticatorProvider = DoubleCheck.provider(app.di3.AuthServiceFactory2.create(appProvidersModule, accountPreferencesProvider, applicationProvider));
    // Cached uuid store built from six providers, including the unscoped AccountPreferences
    // provider and the cached biometric authenticator.
    this.uuidStoreProvider = DoubleCheck.provider(app.di3.DeviceSettingsClientFactory.create(appProvidersModule, applicationProvider, accountPreferencesProvider, deviceSettingsProviderProvider, callbackHolderProvider, biometricAuthenticatorProvider));
    this.textValueHolderProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.SessionManagerFactory.create(coreComponentsModule));
    this.quickRestAdapterRetrofitProvider = DoubleCheck.provider(app.di3.ApiClientWithInterceptorsFactory.create(networkModule, applicationProvider, okHttpClientProvider, setConverterFactoryProvider));
    // The only reader of quickRestAdapterRetrofitProvider. The quick-info view and the CMS content
    // repository build on it.
    this.quickInfoApiProvider = DoubleCheck.provider(app.di3.BalanceServiceFactory.create(serviceModule, eventBusProvider, quickRestAdapterRetrofitProvider, clientProviderProvider, schedulerProviderProvider));
    this.dateSourceProvider = DoubleCheck.provider(app.di3.CoreModuleFactory.create(coreComponentsModule));
    // Worked order for the first get(): quickInfoApi is built (which in turn needs the quick
    // Retrofit), then the uuid store, device settings, date source, settings API and EventBus,
    // each fetched left to right, and then ModuleAggregateFactory.provide receives all six.
    this.quickInfoViewProvider = DoubleCheck.provider((Provider<app.banking.repository.QuickInfoView>) () -> app.di3.ModuleAggregateFactory.provide(coreComponentsModule, quickInfoApiProvider.get(), uuidStoreProvider.get(), deviceSettingsProviderProvider.get(), dateSourceProvider.get(), settingsApiProvider.get(), eventBusProvider.get()));
    // Depends on quickInfoViewProvider, so the first applicationService() call also builds the
    // whole quick-info chain above.
    this.applicationServiceProvider = DoubleCheck.provider(app.di3.ApplicationServiceFactory.create(coreComponentsModule, applicationProvider, quickInfoViewProvider));
    // Cached PaymentContract built from ten providers. Since the factory receives providers, none
    // of them is fetched by this line itself.
    this.paymentContractProvider = DoubleCheck.provider(app.di3.CoreServiceFactory3.create(coreComponentsModule, applicationProvider, authenticationApiProvider, settingsApiProvider, uuidStoreProvider, deviceSettingsProviderProvider, analyticsTrackerProvider, eventBusProvider, textValueHolderProvider, applicationServiceProvider));
    this.renleFenApiProvider = DoubleCheck.provider(app.di3.PaymentRepositoryFactory2.create(serviceModule, eventBusProvider, retrofitProvider, clientProviderProvider, featureFlagsProvider));
    // Analytics service built on the message API from renleFenApiProvider plus the event bus,
    // unscoped app info and tracker. The fingerprint-settings and key-pair presenters on screens
    // read it.
    this.analyticsServiceProvider = DoubleCheck.provider(app.di3.AnalyticsModuleFactory2.create(coreComponentsModule, renleFenApiProvider, eventBusProvider, appInfoProvider, analyticsTrackerProvider));
    this.servicesCallbackApiProvider = DoubleCheck.provider(app.di3.PaymentProcessorFactory.create(serviceModule, eventBusProvider, retrofitProvider, retrofitErrorHandlerProvider, clientProviderProvider));
    // Cache source built only from the services-callback API, the same API that the
    // unauthenticated activity receives as its authentication service.
    this.cacheSourceProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.CoreServiceFactory.create(coreComponentsModule, servicesCallbackApiProvider));
    // Session controller sharing the cached OkHttpClient and CookieManager providers with the
    // Retrofit bindings. Screens read it through sessionController(), for example
    // RestartAppActivity.
    this.sessionControllerProvider = DoubleCheck.provider(app.di3.HttpClientFactory.create(appProvidersModule, applicationProvider, okHttpClientProvider, cookieManagerProvider));
    // Built on first get() from the Application. Its only reader in this file is
    // inject(WearableService).
    this.messageSenderProvider = DoubleCheck.provider((Provider<app.services.MessageSender>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.ApplicationScopedFactory.proxyDownloadManager(coreComponentsModule, applicationProvider.get()));
    // Not wrapped in DoubleCheck, and fed by nine providers. Each promptController() call, such as
    // one per ManageDevicesViewModelFactory, runs the factory again.
    this.promptControllerProvider = app.di3.ServiceProviderFactory2.create(coreComponentsModule, authenticationApiProvider, uuidStoreProvider, deviceSettingsProviderProvider, sessionControllerProvider, analyticsTrackerProvider, appInfoProvider, messageSenderProvider, actionCardsSessionApiProvider);
    // Cached dialog helper. Nearly every screen injection below sets it, often twice through
    // different injectors, and each time receives this same object.
    this.alertDialogHelperProvider = DoubleCheck.provider(app.di3.GeoServiceFactory.create(appProvidersModule, applicationProvider, eventBusProvider));
    // Accounts data service built with ProductsModule on the rxRestAdapter Retrofit.
    // maturityRepositoryProvider reads it.
    this.accountDataServiceProvider = DoubleCheck.provider(app.di3.CardRepositoryFactory.create(productsModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    this.throwableMapperProvider = DoubleCheck.provider(app.di3.ModuleApplicationFactory.create(coreComponentsModule, applicationProvider, eventBusProvider));
    // A new RxErrorTransformer on every get(), wrapping the one cached ThrowableMapper. Every
    // repository and use case that takes it therefore holds its own transformer but shares the
    // mapper.
    this.rxErrorTransformerProvider = () -> new app.rx.RxErrorTransformer(throwableMapperProvider.get());
    // Arguments fetched left to right: the accounts data service, then a freshly built
    // RxErrorTransformer, then a cacheService result. The repository is cached after that.
    this.maturityRepositoryProvider = DoubleCheck.provider((Provider<app.banking.repository.MaturityRepository>) () -> app.di3.RepositoryFactory4.provideRepository(repositoryInteractorModule, accountDataServiceProvider.get(), rxErrorTransformerProvider.get(), cacheServiceProvider.get()));
    // Product service from ProductsModule's provideProductsRepository. It shares the rxRestAdapter
    // Retrofit and scheduler with the other products APIs.
    this.productServiceProvider = DoubleCheck.provider((Provider<app.accounts.data.ProductService>) () -> productsModule.provideProductsRepository(rxRestAdapterRetrofitProvider.get(), schedulerProviderProvider.get()));
    this.productsRepositoryProvider = DoubleCheck.provider(app.di3.TransferServiceFactory4.create(repositoryInteractorModule, productServiceProvider, rxErrorTransformerProvider, cacheServiceProvider));
    this.insurancesServiceProvider = DoubleCheck.provider((Provider<app.insurance3.InsurancesService>) () -> productsModule.provideInsurancesRepository(rxRestAdapterRetrofitProvider.get(), schedulerProviderProvider.get()));
    // A single SchedulingCache constructed on first get(), and the only input of
    // reactiveCacheProvider.
    this.schedulingCacheProvider = DoubleCheck.provider((Provider<app.cache.SchedulingCache>) () -> new app.cache.SchedulingCache(schedulerProviderProvider.get()));
    // Cached reactive cache shared by the state provider, the insurance, alerts, BrareMex and
    // account-alert repositories, the calculators repository and the close-account state cache.
    this.reactiveCacheProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.PreferencesFactory.create(coreComponentsModule, schedulingCacheProvider));
    // Not cached: each get() constructs a new InsurancesRepository from the cached insurances
    // service, a new RxErrorTransformer and the shared reactive cache.
    this.insurancesRepositoryProvider = () -> new nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsurancesRepository(insurancesServiceProvider.get(), rxErrorTransformerProvider.get(), reactiveCacheProvider.get());
    // Same inputs and lifetime as the line above, but it builds the details repository.
    this.insuranceDetailsRepositoryProvider = () -> new nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsuranceDetailsRepository(insurancesServiceProvider.get(), rxErrorTransformerProvider.get(), reactiveCacheProvider.get());
    this.accountsApiProvider = DoubleCheck.provider(app.di3.SessionFactory4.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    this.accountDetailsRepositoryProvider = DoubleCheck.provider(app.di3.AccountRepositoryFactory5.create(coreComponentsModule, accountsApiProvider, rxErrorTransformerProvider, cacheServiceProvider));
    // Accounts repository on the same accounts API, transformer provider and cache provider as the
    // account-details repository above. contextualAccountsSourceProvider reads it.
    this.accountsRepositoryProvider = DoubleCheck.provider(app.di3.AccountsRepositoryFactory.create(coreComponentsModule, accountsApiProvider, rxErrorTransformerProvider, cacheServiceProvider));
    this.contextualAccountsSourceProvider = DoubleCheck.provider(app.di3.CoreModuleServiceFactory.create(coreComponentsModule, accountsRepositoryProvider));
    this.paymentsCallbackApiProvider = DoubleCheck.provider(app.di3.PaymentsCallbackApiFactory.create(serviceModule, eventBusProvider, retrofitProvider, clientProviderProvider));
    // Cached AccountsView. It is one of the most shared reads: pay/transfer, tax, loan, card,
    // account-list and close-account bindings all take it, and screens reach it through
    // accountsView().
    this.accountsViewProvider = DoubleCheck.provider(app.di3.CoreSessionFactory.create(coreComponentsModule, contextualAccountsSourceProvider, paymentsCallbackApiProvider, eventBusProvider, featureFlagsProvider));
    // Token manager from CoreServiceFactory4, used only by the Apigee token repository on the next
    // line.
    this.tokenManagerProvider = DoubleCheck.provider((Provider<token.TokenManager>) () -> app.di3.CoreServiceFactory4.provideCoreService(coreComponentsModule));
    this.apigeeTokenRepositoryProvider = DoubleCheck.provider(app.di3.ApigeeTokenRepositoryFactory.create(coreComponentsModule, tokenApiProvider, tokenManagerProvider));
    this.creditCardFormApigeeTokenRepositoryProvider = DoubleCheck.provider(app.di3.CreditCardFormTokenRepositoryFactory.create(coreComponentsModule, tokenApiProvider));
    // CMS content repository built on the quick-info API and the EventBus. Login, card, product
    // and screen presenters read it.
    this.cmsContentRepositoryProvider = DoubleCheck.provider(app.di3.CoreRepositoryFactory.create(coreComponentsModule, quickInfoApiProvider, eventBusProvider));
    this.organizationViewProvider = DoubleCheck.provider(app.di3.ScopeFactory.create(coreComponentsModule, eventBusProvider, organizationCallbackApiProvider));
    this.paymentsApiProvider = DoubleCheck.provider(app.di3.AuthProviderFactory.create(serviceModule, eventBusProvider, retrofitProvider, clientProviderProvider, featureFlagsProvider));
    // Arguments fetched left to right on first get(): EventBus, accounts-transactions API,
    // payments API, payments-callback API, then coreComponentsModule.payeeManagerView builds the
    // cached view.
    this.payeeManagerViewProvider = DoubleCheck.provider((Provider<app.banking.repository.PayeeManagerView>) () -> coreComponentsModule.payeeManagerView(eventBusProvider.get(), accountsTransactionsApiProvider.get(), paymentsApiProvider.get(), paymentsCallbackApiProvider.get()));
    this.settingsViewProvider = DoubleCheck.provider(app.di3.AccountRepositoryFactory.create(coreComponentsModule, paymentsCallbackApiProvider, eventBusProvider));
    this.budgetViewProvider = DoubleCheck.provider(app.di3.ModuleLimitsFactory.create(coreComponentsModule, renleFenApiProvider));
    this.transactionListViewProvider = DoubleCheck.provider((Provider<app.banking.repository.TransactionListView>) () -> app.di3.CardServiceFactory.provideCardService(coreComponentsModule, accountsTransactionsApiProvider.get()));
    this.contactInfoViewProvider = DoubleCheck.provider(app.di3.ChannelProviderFactory.create(coreComponentsModule, organizationCallbackApiProvider, eventBusProvider, paymentsCallbackApiProvider));
    this.switchViewProvider = DoubleCheck.provider(app.di3.PaymentServiceFactory3.create(coreComponentsModule, organizationCallbackApiProvider, eventBusProvider));
    this.messageViewProvider = DoubleCheck.provider(app.di3.AccountRepositoryFactory2.create(coreComponentsModule, organizationCallbackApiProvider, eventBusProvider));
    this.screenTitleViewProvider = DoubleCheck.provider(app.di3.TaskServiceFactory.create(coreComponentsModule, eventBusProvider, organizationCallbackApiProvider));
    this.refreshViewProvider = DoubleCheck.provider(app.di3.BalanceRepositoryFactory.create(coreComponentsModule, renleFenApiProvider, eventBusProvider));
    // Payees API built in a lambda from ServiceModule's provideSettingsService using EventBus,
    // retrofitProvider, client provider and feature flags, in that order.
    this.payeesApiProvider = DoubleCheck.provider((Provider<app.network.api.PayeesApi>) () -> serviceModule.provideSettingsService(eventBusProvider.get(), retrofitProvider.get(), clientProviderProvider.get(), featureFlagsProvider.get()));
    // Not wrapped in DoubleCheck. accountDetailsViewProvider's factory is its only reader.
    this.sessionConfigProvider = nz.co.sytevio.mobile.infrastructure.components.modules.SessionConfigFactory.create(coreComponentsModule);
    this.accountDetailsViewProvider = DoubleCheck.provider(app.di3.StatusProviderFactory.create(coreComponentsModule, payeesApiProvider, eventBusProvider, sessionConfigProvider));
    this.transactionsSearchRepositoryProvider = DoubleCheck.provider((Provider<nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository>) () -> app.di3.SearchRepositoryFactory.provideSearchRepository(coreComponentsModule, accountsTransactionsApiProvider.get(), eventBusProvider.get()));
    this.navigationView2Provider = DoubleCheck.provider((Provider<app.banking.repository.NavigationView2>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.CoreModuleTransactionFactory.proxyTrustedDeviceRepository(coreComponentsModule, eventBusProvider.get(), accountsTransactionsApiProvider.get()));
    this.noticeViewProvider = DoubleCheck.provider(app.di3.SessionRepositoryFactory.create(coreComponentsModule, eventBusProvider, accountsTransactionsApiProvider));
    this.loadingViewProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.SessionServiceFactory.create(coreComponentsModule, eventBusProvider, payeesApiProvider));
    this.profileViewProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.ProfileServiceFactory.create(coreComponentsModule, eventBusProvider, payeesApiProvider));
    this.errorViewProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.ManagerFactory.create(coreComponentsModule, eventBusProvider, payeesApiProvider));
    this.loanRepaymentApiProvider = DoubleCheck.provider(app.di3.RepositoryFactory2.create(serviceModule, eventBusProvider, retrofitProvider, clientProviderProvider));
    // Payment details view built on the loan-repayment API. The loan view and the common
    // repository array take it.
    this.paymentDetailsViewProvider = DoubleCheck.provider((Provider<app.banking.repository.PaymentDetailsView>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.CoreModuleTwoFactory.proxyDeviceRepository(coreComponentsModule, loanRepaymentApiProvider.get()));
    // Cached LoanApi built from the authentication API and the uuid store, fetched in that order.
    this.loanApiProvider = DoubleCheck.provider((Provider<app.banking.repository.LoanApi>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.CoreModuleSettingsFactory.proxySharedPreferencesRepository(coreComponentsModule, authenticationApiProvider.get(), uuidStoreProvider.get()));
    this.payeeViewProvider = DoubleCheck.provider(app.di3.CoreServiceFactory5.create(coreComponentsModule, paymentsApiProvider, payeesApiProvider));
    // Promotions view from the authentication API alone. contactActionsProvider and the common
    // repository array read it.
    this.promotionsViewProvider = DoubleCheck.provider((Provider<app.banking.repository.PromotionsView>) () -> app.di3.AccountServiceFactory3.provideAccountService(coreComponentsModule, authenticationApiProvider.get()));
    this.galtetorApiProvider = DoubleCheck.provider(app.di3.CoreComponentsRepositoryFactory.create(coreComponentsModule, authenticationApiProvider));
    this.optionsRepositoryProvider = DoubleCheck.provider(app.di3.UserPreferencesFactory.create(coreComponentsModule, authenticationApiProvider));
    this.contactDetailsApiProvider = DoubleCheck.provider(app.di3.SessionFactory3.create(serviceModule, eventBusProvider, retrofitProvider, clientProviderProvider));
    this.contactDetailsViewProvider = DoubleCheck.provider(app.di3.SessionFactory2.create(coreComponentsModule, contactDetailsApiProvider));
    // Not cached: every get() runs providePaymentConfig again with the cached device settings,
    // dialog helper and analytics tracker.
    this.itemPickerProvider = () -> app.di3.PaymentConfigFactory.providePaymentConfig(coreComponentsModule, deviceSettingsProviderProvider.get(), alertDialogHelperProvider.get(), analyticsTrackerProvider.get());
    // Cached holder. The login-result callback, the unauthenticated state and the Galtetor screens
    // all receive this same object.
    this.maskedMobileNumberHolderProvider = DoubleCheck.provider((Provider<mobilenumber.MaskedMobileNumberHolder>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.MaskedMobileNumberHolderFactory.proxyEventTracker(coreComponentsModule));
    // Login-result callback built from six providers, including the unscoped itemPickerProvider.
    // pinResultHandlerProvider and paymentViewProvider build on it.
    this.loginResultCallbackProvider = DoubleCheck.provider(app.di3.DeviceInfoFactory.create(coreComponentsModule, quickInfoViewProvider, deviceSettingsProviderProvider, itemPickerProvider, textValueHolderProvider, cmsContentRepositoryProvider, maskedMobileNumberHolderProvider));
    this.paymentViewProvider = DoubleCheck.provider(app.di3.AccountModuleFactory.create(coreComponentsModule, servicesCallbackApiProvider, loginResultCallbackProvider, uuidStoreProvider));
    this.profileApiProvider = DoubleCheck.provider(app.di3.SessionServiceFactory.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    // Builds transferViewProvider2 (the app.banking.repository type) from the authentication API,
    // the profile API and a new RxErrorTransformer. The common array, additional-auth repository,
    // contact actions and text actions read it.
    this.transferViewProvider2 = DoubleCheck.provider((Provider<app.banking.repository.TransferView>) () -> coreComponentsModule.transferView(authenticationApiProvider.get(), profileApiProvider.get(), rxErrorTransformerProvider.get()));
    this.cardsApiProvider = DoubleCheck.provider(app.di3.RepositoryFactory5.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    this.cardsRepositoryProvider = DoubleCheck.provider(app.di3.ModuleAccountFactory.create(coreComponentsModule, cardsApiProvider, rxErrorTransformerProvider, cacheServiceProvider));
    // The factory receives 34 providers, each itself wrapped in DoubleCheck, so every element of
    // the array is a component-wide instance. This provider is not cached, so each get() runs the
    // factory again.
    this.commonRepositoriesBaseViewArrayProvider = app.di3.RepositoryArrayFactory.create(coreComponentsModule, accountDetailsRepositoryProvider, accountsRepositoryProvider, accountsViewProvider, apigeeTokenRepositoryProvider, creditCardFormApigeeTokenRepositoryProvider, cmsContentRepositoryProvider, organizationViewProvider, payeeManagerViewProvider, settingsViewProvider, quickInfoViewProvider, budgetViewProvider, transactionListViewProvider, contactInfoViewProvider, switchViewProvider, messageViewProvider, screenTitleViewProvider, refreshViewProvider, accountDetailsViewProvider, transactionsSearchRepositoryProvider, navigationView2Provider, noticeViewProvider, loadingViewProvider, profileViewProvider, errorViewProvider, paymentDetailsViewProvider, loanApiProvider, payeeViewProvider, promotionsViewProvider, galtetorApiProvider, optionsRepositoryProvider, contactDetailsViewProvider, paymentViewProvider, transferViewProvider2, cardsRepositoryProvider);
    // Adds four providers to the common array. Two of them, the insurance repositories, are
    // unscoped, so each array built here may hold insurance repositories distinct from other
    // readers'.
    this.baseViewArrayProvider = app.di3.InsuranceListFactory.create(repositoryInteractorModule, maturityRepositoryProvider, productsRepositoryProvider, insurancesRepositoryProvider, insuranceDetailsRepositoryProvider, commonRepositoriesBaseViewArrayProvider);
    // State provider built from the shared reactive cache. Its only reader is
    // logoutUseCaseProvider.
    this.stateProviderProvider = DoubleCheck.provider((Provider<state.StateProvider>) () -> coreComponentsModule.stateProvider(reactiveCacheProvider.get()));
    // Not cached: each get() calls proxyNonceProvider again with the cached state provider and
    // scheduler provider.
    this.logoutUseCaseProvider = () -> nz.co.sytevio.mobile.infrastructure.components.modules.CoreModuleWrapperFactory.proxyNonceProvider(coreComponentsModule, stateProviderProvider.get(), schedulerProviderProvider.get());
    // Cached payments-contract TransferView built from 16 providers, including the full repository
    // array and the unscoped logout use case. Screens inject it as a session or view model, and
    // the push router, external navigator, CMS callbacks and signing key provider read it.
    this.transferViewProvider = DoubleCheck.provider(app.di3.ModuleGatewayFactory.create(coreComponentsModule, eventBusProvider, accountsTransactionsApiProvider, organizationCallbackApiProvider, paymentContractProvider, analyticsServiceProvider, cacheSourceProvider, deviceSettingsProviderProvider, promptControllerProvider, alertDialogHelperProvider, baseViewArrayProvider, dateSourceProvider, applicationProvider, logoutUseCaseProvider, schedulerProviderProvider, uuidStoreProvider));
    // Arguments fetched left to right on first get(): transferView (the large graph above),
    // EventBus, analytics tracker, organization view, then the dialog helper.
    this.pushRouterProvider = DoubleCheck.provider((Provider<mj.PushRouter>) () -> coreComponentsModule.pushRouter(transferViewProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), organizationViewProvider.get(), alertDialogHelperProvider.get()));
    // Collection of excluded share activities from CoreComponentsModule. Sharing receivers,
    // transaction search, account details and receipt presenters on screens read it.
    this.shareActivityExclusionsCollectionStringProvider = DoubleCheck.provider((Provider<java.util.Collection<java.lang.String>>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.StringCollectionFactory.proxyShareActivityExclusions(coreComponentsModule));
    // Card image mapper from CryptoProviderFactory, shared as input by the account image mapper
    // and the card design mapper.
    this.cardImageMapperProvider = DoubleCheck.provider(app.di3.CryptoProviderFactory.create(appProvidersModule));
    this.accountImageMapperProvider = DoubleCheck.provider(app.di3.AccountImageMapperFactory.create(appProvidersModule, cardImageMapperProvider));
    // Account image helper built from the Application and the cached account image mapper.
    // Widgets, the wearable service and many screen adapters take it.
    this.accountImageHelperProvider = DoubleCheck.provider(app.di3.SettingsServiceFactory3.create(appProvidersModule, applicationProvider, accountImageMapperProvider));
    this.cardDesignMapperProvider = DoubleCheck.provider(app.di3.StorageFactory.create(appProvidersModule, cardImageMapperProvider));
    // Card name options actions built from the cards, products, credit-card-form token and CMS
    // repositories and the card design mapper. Replace-card, close-account, card and product
    // screens read it.
    this.cardNameOptionsActionsProvider = DoubleCheck.provider(app.di3.LoanFormFactory.create(coreComponentsModule, cardsRepositoryProvider, productsRepositoryProvider, creditCardFormApigeeTokenRepositoryProvider, cmsContentRepositoryProvider, cardDesignMapperProvider));
    this.settingsStoreProvider = DoubleCheck.provider(app.di3.ApplicationSettingsFactory.create(serviceModule, applicationProvider));
    // Geo-location repository built on the settings store. The contact details helper is its only
    // reader.
    this.geoLocationRepositoryProvider = DoubleCheck.provider(app.di3.CoreComponentsSystemFactory.create(coreComponentsModule, settingsStoreProvider));
    this.alertsRepositoryProvider2 = DoubleCheck.provider(app.di3.ModuleCacheFactory.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    // Not cached: each get() constructs a new AlertsRepository from the cached alerts3 repository,
    // a new RxErrorTransformer and the shared reactive cache.
    this.alertsRepositoryProvider = () -> new app.alerts.data.AlertsRepository(alertsRepositoryProvider2.get(), rxErrorTransformerProvider.get(), reactiveCacheProvider.get());
    // Not cached: each get() wraps a newly built AlertsRepository from the line above in a new
    // AlertsProvider.
    this.alertsProviderProvider = () -> new alerts4.AlertsProvider(alertsRepositoryProvider.get());
    // Cached contact details helper. Its factory receives the unscoped alerts provider, so any
    // alerts provider it asks for is made fresh by that provider.
    this.contactDetailsHelperProvider = DoubleCheck.provider(app.di3.CoreHandlerFactory.create(coreComponentsModule, contactDetailsViewProvider, organizationViewProvider, geoLocationRepositoryProvider, eventBusProvider, alertsProviderProvider));
    // Returns the cached ContactDetailsHelper viewed as a ContactDetailsInteractor, so both
    // bindings refer to one object. The cast is checked on each get(), and a ClassCastException is
    // thrown there if the helper built by CoreHandlerFactory does not implement that interface.
    this.contactDetailsInteractorProvider = () -> (app.address.ContactDetailsInteractor) contactDetailsHelperProvider.get();
    this.replaceDetailsServiceProvider = DoubleCheck.provider(app.di3.ReplaceDetailsServiceFactory.create(repositoryInteractorModule, cmsContentRepositoryProvider, schedulerProviderProvider));
    // A new ReplaceCardViewModel on every get(), built from four cached objects (card name
    // actions, cards repository, replace-details service, accounts view) and the cast contact
    // details helper.
    this.replaceCardViewModelProvider = () -> new cards.replace2.ReplaceCardViewModel(cardNameOptionsActionsProvider.get(), contactDetailsInteractorProvider.get(), cardsRepositoryProvider.get(), replaceDetailsServiceProvider.get(), accountsViewProvider.get());
    // Not cached, so every replaceCreditCardContract() or getReplaceCreditCardContract() call maps
    // a new ReplaceCardViewModel.
    this.replaceCreditCardContractProvider = () -> app.di3.ResponseMapperFactory.create(repositoryInteractorModule, replaceCardViewModelProvider.get());
    this.errorMessageViewProvider = DoubleCheck.provider(app.di3.PresenterFactory.create(repositoryInteractorModule, payeeViewProvider, eventBusProvider));
    // Wraps the cached app.banking.repository maturity repository in the app.accounts.views type.
    // getMaturityRepository() and maturityRepository() both return this cached object.
    this.maturityRepositoryProvider2 = DoubleCheck.provider(app.di3.MaturityInteractorFactory.create(repositoryInteractorModule, maturityRepositoryProvider));
    this.accountNotificationsRepositoryProvider = DoubleCheck.provider(app.di3.ModuleRegistryFactory.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    // Not cached: each get() constructs a new BrareMexRepository from the cached account
    // notifications API, a new RxErrorTransformer and the shared reactive cache.
    this.brareMexRepositoryProvider = () -> new nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories.BrareMexRepository(accountNotificationsRepositoryProvider.get(), rxErrorTransformerProvider.get(), reactiveCacheProvider.get());
    this.brareMexCacheProvider = () -> new app.braremex.factories.BrareMexCache(reactiveCacheProvider.get());
    // A new interactor on every get(), built from a new repository and a new BrareMexCache. The
    // open-product presenter, the close-account interactor, the accounts-reorder presenter and
    // brareMexRepository2 each get their own.
    this.brareMexInteractorImplProvider = () -> new nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl(brareMexRepositoryProvider.get(), brareMexCacheProvider.get());
    // Cached presenter whose factory receives the unscoped BrareMex interactor provider alongside
    // five cached providers.
    this.openProductPresenterProvider = DoubleCheck.provider(app.di3.BrareMexProviderFactory.create(repositoryInteractorModule, productsRepositoryProvider, accountsViewProvider, payeeManagerViewProvider, creditCardFormApigeeTokenRepositoryProvider, cmsContentRepositoryProvider, brareMexInteractorImplProvider));
    // Not cached: a new loader around a newly built InsuranceDetailsRepository on each get().
    this.insuranceDetailsLoaderProvider = () -> new insurance.InsuranceDetailsLoader(insuranceDetailsRepositoryProvider.get());
    // Each get() builds a new presenter from a new loader and the cached scheduler provider, so
    // every insuranceDetailsPresenter() call returns a different object.
    this.insuranceDetailsPresenterProvider = () -> app.di3.InsuranceRepositoryFactory2.create(repositoryInteractorModule, insuranceDetailsLoaderProvider.get(), schedulerProviderProvider.get());
    this.insurancesLoaderProvider = () -> new insurance.InsurancesLoader(insurancesRepositoryProvider.get());
    // Same pattern as the details presenter: every get() builds a new loader, a new repository and
    // a new presenter.
    this.insurancesPresenterProvider = () -> app.di3.InsuranceListRepositoryFactory.create(repositoryInteractorModule, insurancesLoaderProvider.get(), schedulerProviderProvider.get());
    this.replaceCardFormViewProvider = DoubleCheck.provider(app.di3.CardServiceFactory2.create(repositoryInteractorModule, cardsRepositoryProvider, eventBusProvider));
    this.tdInterestRatesRepositoryProvider = DoubleCheck.provider(app.di3.DeviceStoreFactory.create(repositoryInteractorModule, maturityRepositoryProvider));
    this.productTermsViewProvider = DoubleCheck.provider((Provider<app.calravo.contracts.ProductTermsView>) () -> app.di3.SessionStoreFactory.provideSessionStore(repositoryInteractorModule, productsRepositoryProvider.get(), eventBusProvider.get()));
    // Arguments fetched left to right: products repository, EventBus, then the cached open-product
    // presenter. The request builder is cached after the first call.
    this.openAccountRequestBuilderProvider = DoubleCheck.provider((Provider<app.openproduct.view2.OpenAccountRequestBuilder>) () -> app.di3.StorageRepositoryFactory.provideStorageRepository(repositoryInteractorModule, productsRepositoryProvider.get(), eventBusProvider.get(), openProductPresenterProvider.get()));
    this.openAccountPresenterProvider = DoubleCheck.provider(app.di3.InsuranceRepositoryFactory.create(repositoryInteractorModule, productsRepositoryProvider, openAccountRequestBuilderProvider));
    this.cardDesignDataSourceProvider = DoubleCheck.provider(app.di3.ModelFactory.create(repositoryInteractorModule, cardsRepositoryProvider, cardDesignMapperProvider));
    // Not wrapped in DoubleCheck. Screens read it through countable() for their activity lookup
    // and for several activity injector setters.
    this.countableProvider = app.di3.ComponentsModuleFactory.create(coreComponentsModule);
    // A new device.theme ThemeSettingsManager on every get(). The cached app.theme manager on the
    // next line fetches one on its first creation.
    this.themeSettingsManagerProvider2 = () -> new device.theme.ThemeSettingsManager(deviceSettingsProviderProvider.get());
    this.themeSettingsManagerProvider = DoubleCheck.provider((Provider<app.theme.ThemeSettingsManager>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.ReaderFactory.create(coreComponentsModule, themeSettingsManagerProvider2.get()));
    // CMS callbacks built from contact details, EventBus, text value holder and the
    // payments-contract TransferView. The verification, contact, Galtetor and organization
    // presenters on screens read it.
    this.cmsCallbacksProvider = DoubleCheck.provider(app.di3.ServiceBundleFactory.create(coreComponentsModule, contactDetailsViewProvider, eventBusProvider, textValueHolderProvider, transferViewProvider));
    // Loan view built from eight providers, including the unscoped alerts provider. The refix,
    // loan-rate and fixed-rate presenters on screens read it.
    this.loanViewProvider = DoubleCheck.provider(app.di3.CoreServiceProviderFactory.create(coreComponentsModule, paymentDetailsViewProvider, eventBusProvider, loanRepaymentApiProvider, accountsViewProvider, accountDetailsRepositoryProvider, alertsProviderProvider, applicationProvider));
    // Not wrapped in DoubleCheck, and fed by the cached TransferView among others. Screens call
    // externalNavigator() for each setter that needs one.
    this.externalNavigatorProvider = app.di3.ModuleSyncFactory.create(appProvidersModule, applicationProvider, accountPreferencesProvider, alertDialogHelperProvider, transferViewProvider);
    this.payeeActionsProvider = DoubleCheck.provider((Provider<app.contract.PayeeActions>) () -> app.di3.LedgerServiceFactory.provideLedgerService(coreComponentsModule, payeeManagerViewProvider.get(), payeeViewProvider.get(), eventBusProvider.get()));
    this.statementDetailValidationPolicyProvider = DoubleCheck.provider(app.di3.StatementDetailValidationPolicyFactory.create(coreComponentsModule, applicationProvider));
    // Arguments fetched left to right on first get(): accounts view, payee manager, date source,
    // EventBus, statement validation policy and feature flags.
    this.payTransferInteractorProvider = DoubleCheck.provider((Provider<nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor>) () -> coreComponentsModule.payTransferInteractor(accountsViewProvider.get(), payeeManagerViewProvider.get(), dateSourceProvider.get(), eventBusProvider.get(), statementDetailValidationPolicyProvider.get(), featureFlagsProvider.get()));
    // Not cached: each get() calls provideMainHandlerDispatcher again.
    this.taskSchedulerProvider = () -> appProvidersModule.provideMainHandlerDispatcher();
    this.taxAccountFilterProvider = DoubleCheck.provider(app.di3.TaxAccountFilterFactory.create(coreComponentsModule, accountsViewProvider, featureFlagsProvider));
    this.taxDetailsApiProvider2 = DoubleCheck.provider(app.di3.CardFactory.create(serviceModule, retrofitProvider, eventBusProvider, retrofitErrorHandlerProvider, clientProviderProvider));
    // Adapts the cached network tax API to the app.banking.repository type. The tax loader
    // listener and the TaxDetailsListener build on it.
    this.taxDetailsApiProvider = DoubleCheck.provider((Provider<app.banking.repository.TaxDetailsApi>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.CoreModuleRepositoryFactory.proxyUserRepository(coreComponentsModule, taxDetailsApiProvider2.get()));
    this.taxDetailsLoaderListenerProvider = DoubleCheck.provider(app.di3.ScheduleServiceFactory.create(coreComponentsModule, taxDetailsApiProvider, eventBusProvider));
    // A new PinResultHandler on every get(), each wrapping the one cached login-result callback.
    this.pinResultHandlerProvider = () -> new helpers.PinResultHandler(loginResultCallbackProvider.get());
    // Not cached: each get() calls proxyKeyResolver again with the cached device settings.
    this.keyResolverProvider = () -> nz.co.sytevio.mobile.infrastructure.components.modules.DeviceSettingsFactory.proxyKeyResolver(coreComponentsModule, deviceSettingsProviderProvider.get());
    // Unscoped listener built from 17 providers. It is given to the cached PIN TaskProvider on the
    // next line and to the unauthenticated listener factory.
    this.pinStateTaskListenerProvider = app.di3.PinLoginModuleStateFactory.create(pinLoginModule, eventBusProvider, uuidStoreProvider, servicesCallbackApiProvider, analyticsTrackerProvider, alertDialogHelperProvider, externalNavigatorProvider, itemPickerProvider, deviceSettingsProviderProvider, quickInfoViewProvider, cmsContentRepositoryProvider, textValueHolderProvider, pinResultHandlerProvider, sessionControllerProvider, keyResolverProvider, taskSchedulerProvider, applicationProvider);
    // Cached TaskProvider built with AuthStateModule from the unscoped PIN-state listener
    // provider. It is reached through pinStandaloneRetainerTaskProvider().
    this.pinStandaloneRetainerTaskProviderProvider = DoubleCheck.provider(app.di3.ViewModelBinderFactory.create(authStateModule, pinStateTaskListenerProvider));
    this.introductionSourceProvider = DoubleCheck.provider(app.di3.ApplicationProviderFactory.create(coreComponentsModule, applicationProvider));
    this.additionalAuthRepositoryProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.DataServiceFactory.create(coreComponentsModule, transferViewProvider2));
    this.keystoreSignerProvider = DoubleCheck.provider((Provider<app.support.KeystoreSigner>) () -> app.di3.DataStoreFactory2.provideDataStore(appProvidersModule, accountPreferencesProvider.get()));
    this.valueHolderProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.SettingsFactory.create(coreComponentsModule));
    // Not cached: each get() calls authStateModule.createStateHandler with fresh
    // AccountPreferences and a fresh item picker, plus the cached services-callback API and device
    // settings.
    this.baseUnauthStateProvider = () -> authStateModule.createStateHandler(accountPreferencesProvider.get(), servicesCallbackApiProvider.get(), deviceSettingsProviderProvider.get(), itemPickerProvider.get());
    // Unscoped listener built from 20 providers, including the PIN-state listener provider and the
    // cached payments-contract TransferView.
    this.unauthenticatedStateTaskListenerProvider = app.di3.PinLoginStateFactory.create(authStateModule, eventBusProvider, uuidStoreProvider, deviceSettingsProviderProvider, analyticsTrackerProvider, alertDialogHelperProvider, servicesCallbackApiProvider, authenticationApiProvider, accountPreferencesProvider, externalNavigatorProvider, itemPickerProvider, taskSchedulerProvider, biometricAuthenticatorProvider, keystoreSignerProvider, textValueHolderProvider, pinStateTaskListenerProvider, valueHolderProvider, maskedMobileNumberHolderProvider, baseUnauthStateProvider, transferViewProvider);
    this.unauthenticatedStateTaskProviderProvider = DoubleCheck.provider(app.di3.ThemeBinderFactory.create(authStateModule, unauthenticatedStateTaskListenerProvider));
    // Not cached: each get() calls provideNavigation again. This provider is the source of
    // compositeDisposable() for screens.
    this.compositeDisposableProvider = () -> app.di3.NavigationFactory.provideNavigation(appProvidersModule);
    this.receiptGeneratorProvider = app.di3.ModuleStorageFactory.create(appProvidersModule, applicationProvider);
    this.appFileManagerProvider = DoubleCheck.provider(app.di3.ServiceFactory2.create(appProvidersModule, applicationProvider));
    // Cached exporter built on the unscoped receipt generator provider and the cached file
    // manager.
    this.transactionImageExporterProvider = DoubleCheck.provider(app.di3.SessionFactory.create(appProvidersModule, receiptGeneratorProvider, appFileManagerProvider));
    this.complianceApiProvider = DoubleCheck.provider(app.di3.AuthServiceFactory.create(serviceModule, eventBusProvider, retrofitProvider, clientProviderProvider));
    this.complianceRepositoryProvider = DoubleCheck.provider(app.di3.CoreValidatorFactory.create(coreComponentsModule, complianceApiProvider));
    // Not cached: a new ComplianceStatusMapper on each get(), taken by the toggle listener
    // factory.
    this.complianceStatusMapperProvider = () -> new app.compliance.ComplianceStatusMapper();
    // Cached BelriVia toggle listener built from the compliance repository, EventBus and mapper
    // provider. The apply-and-open, BelriVia details and compliance screens read it.
    this.belriViaToggleListenerProvider = DoubleCheck.provider(app.di3.BelriViaToggleListenerFactory.create(coreComponentsModule, complianceRepositoryProvider, eventBusProvider, complianceStatusMapperProvider));
    this.accountListViewProvider = DoubleCheck.provider((Provider<app.accounts.views.AccountListView>) () -> coreComponentsModule.accountListView(eventBusProvider.get(), accountsViewProvider.get()));
    this.deliveryOptionsApiProvider2 = DoubleCheck.provider(app.di3.RestServiceFactory.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    this.deliveryOptionsApiProvider = DoubleCheck.provider(app.di3.CoreComponentsSessionFactory.create(coreComponentsModule, deliveryOptionsApiProvider2, rxErrorTransformerProvider));
    this.deliveryOptionsRepositoryProvider = DoubleCheck.provider(app.di3.ReferenceDataRepositoryFactory.create(coreComponentsModule, deliveryOptionsApiProvider));
    this.galtetorQuestionManagerProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.PresenterFactory.create(coreComponentsModule, eventBusProvider, textValueHolderProvider, analyticsTrackerProvider, loanApiProvider, galtetorApiProvider, optionsRepositoryProvider));
    this.emailAddressValidatorProvider = DoubleCheck.provider(app.di3.AnalyticsModuleFactory.create(coreComponentsModule));
    // Not cached: each get() builds a new AlertsProvider (and with it a new AlertsRepository)
    // before ObserverServiceFactory.create runs. The accounts-list alerts carousel reads it
    // through alertsRepository().
    this.alertsRepositoryProvider3 = () -> nz.co.sytevio.mobile.infrastructure.components.modules.ObserverServiceFactory.create(coreComponentsModule, alertsProviderProvider.get(), schedulerProviderProvider.get());
    this.cmsInteractorProvider = DoubleCheck.provider(app.di3.ModuleCardFactory.create(coreComponentsModule, cmsContentRepositoryProvider, eventBusProvider));
    // Not cached: a new CalculatorsRepository around the shared reactive cache on each get().
    this.calculatorsRepositoryProvider = () -> new nz.co.sytevio.mobile.infrastructure.features.calculators.data.repositories.CalculatorsRepository(reactiveCacheProvider.get());
    this.calculatorsInteractorImplProvider = () -> new nz.co.sytevio.mobile.infrastructure.features.calculators.business.interactors.CalculatorsInteractorImpl(cmsInteractorProvider.get(), calculatorsRepositoryProvider.get());
    // Each get() builds a new CalculatorsRepository and CalculatorsInteractorImpl around the
    // cached CMS interactor before CalculatorsServiceFactory.create runs.
    this.calculatorServiceProvider = () -> nz.co.sytevio.mobile.infrastructure.components.modules.CalculatorsServiceFactory.create(coreComponentsModule, calculatorsInteractorImplProvider.get(), schedulerProviderProvider.get());
    this.iconKeyMapperProvider = DoubleCheck.provider((Provider<resources.mapping.IconKeyMapper>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.IconKeyMapperFactory.proxyIconKeyMapper(coreComponentsModule));
    this.viewActionsProvider = DoubleCheck.provider((Provider<app.contract.ViewActions>) () -> app.di3.AccountRepositoryFactory4.provideAccountRepository(coreComponentsModule, loadingViewProvider.get(), eventBusProvider.get()));
    this.addressLookupApiProvider = DoubleCheck.provider(app.di3.AddressLookupApiFactory.create(coreComponentsModule, contactDetailsApiProvider));
    this.contactDetailsCallbackProvider = DoubleCheck.provider(app.di3.ContactDetailsCallbackFactory.create(coreComponentsModule, eventBusProvider, addressLookupApiProvider));
    this.cancellationSignalFactoryProvider = DoubleCheck.provider((Provider<biometric.auth.CancellationSignalFactory>) () -> appProvidersModule.provideCancellationSignalFactory());
    this.fieldEditViewProvider = DoubleCheck.provider((Provider<app.contract.FieldEditView>) () -> app.di3.TransactionServiceFactory2.provideTransactionService(coreComponentsModule, loadingViewProvider.get(), profileViewProvider.get(), eventBusProvider.get()));
    this.htmlFormatterProvider = () -> app.di3.SettingsStoreFactory.create(appProvidersModule);
    // Not cached: a new CmsRepository wrapping the cached CMS interactor. The More navigation
    // factory holds this provider.
    this.cmsRepositoryProvider = () -> new cms.CmsRepository(cmsInteractorProvider.get());
    this.moreNavigationProvider = DoubleCheck.provider(app.di3.StoreProviderFactory.create(coreComponentsModule, cmsRepositoryProvider, schedulerProviderProvider));
    // Not cached: each get() builds a new BrareMex interactor chain before proxyBrareMexInteractor
    // runs.
    this.brareMexRepository2Provider = () -> nz.co.sytevio.mobile.infrastructure.components.modules.BrareMexInteractorFactory.proxyBrareMexInteractor(coreComponentsModule, brareMexInteractorImplProvider.get(), schedulerProviderProvider.get());
    this.organizationMatcherProvider = DoubleCheck.provider(app.di3.ModuleRepositoryFactory.create(coreComponentsModule));
    this.accountTransactionsContractProvider = DoubleCheck.provider(app.di3.CoreServiceFactory.create(coreComponentsModule, eventBusProvider, accountsViewProvider, accountDetailsRepositoryProvider, accountImageMapperProvider, cardDesignMapperProvider));
    this.phoneNumberValidatorProvider = DoubleCheck.provider(app.di3.CoreDefaultFactory.create(coreComponentsModule));
    // Cached signing key provider built from ten providers, including the unscoped key resolver
    // and the cached TransferView. Credential and fingerprint presenters on screens read it.
    this.signingKeyProviderProvider = DoubleCheck.provider(app.di3.SigningKeyProviderFactory.create(coreComponentsModule, eventBusProvider, paymentViewProvider, deviceSettingsProviderProvider, valueHolderProvider, uuidStoreProvider, cmsContentRepositoryProvider, keystoreSignerProvider, keyResolverProvider, transferViewProvider));
    this.basePresenterProvider = DoubleCheck.provider(app.di3.NotificationHandlerFactory.create(coreComponentsModule, organizationViewProvider, eventBusProvider));
    // Not cached: a new refresher on each get(), wrapping the cached BasePresenter.
    this.businessListRefresherProvider = () -> new business.list.BusinessListRefresher(basePresenterProvider.get());
    // Not cached: each get() creates a new BusinessListRefresher before ConfigFactory.create runs.
    this.accountsCallbackProvider = () -> nz.co.sytevio.mobile.infrastructure.components.modules.ConfigFactory.create(coreComponentsModule, businessListRefresherProvider.get());
    this.cardManagementServiceProvider = DoubleCheck.provider(app.di3.TransactionFactory.create(coreComponentsModule, cardsRepositoryProvider, cardDesignMapperProvider));
    this.cardActionMapperProvider = DoubleCheck.provider(app.di3.ConfigFactory.create(appProvidersModule));
    this.validatorProvider = DoubleCheck.provider((Provider<app.support.Validator>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.CoreModuleNavigatorFactory.proxyTimeProvider(coreComponentsModule));
    // Cached tax payment view built from 17 providers. Screens read it through taxPaymentView()
    // for the tax payment presenter.
    this.taxPaymentViewProvider = DoubleCheck.provider(app.di3.FundsTransferControllerFactory.create(coreComponentsModule, navigationView2Provider, paymentsApiProvider, accountsViewProvider, eventBusProvider, payeeManagerViewProvider, dateSourceProvider, transactionListViewProvider, contactInfoViewProvider, settingsViewProvider, accountDetailsRepositoryProvider, accountDetailsViewProvider, applicationServiceProvider, transferViewProvider, validatorProvider, payTransferInteractorProvider, applicationProvider));
    this.settingsActionsProvider = DoubleCheck.provider(app.di3.PaymentRepositoryFactory.create(coreComponentsModule, noticeViewProvider, eventBusProvider));
    this.contactFieldsViewProvider = DoubleCheck.provider((Provider<app.contract.ContactFieldsView>) () -> app.di3.ModuleTripleFactory.provide(coreComponentsModule, paymentViewProvider.get(), cmsContentRepositoryProvider.get(), eventBusProvider.get(), uuidStoreProvider.get()));
    // The auth-token interceptor of the second OkHttpClient. Its token repository reaches the
    // network through tokenApiProvider, which is built on rxRestAdapterRetrofitProvider and so on
    // okHttpClientProvider, not on the client this interceptor is added to.
    this.authTokenInterceptorProvider = DoubleCheck.provider(app.di3.TokenFactory.create(networkModule, apigeeTokenRepositoryProvider));
    // Second OkHttpClient. It shares the logging interceptor and trust manager with the first,
    // adds the auth-token interceptor, and is not given the SSL socket factory, cookie manager or
    // hostname verifier providers.
    this.apigeeMsAdapterOkHttpClientProvider = DoubleCheck.provider(app.di3.ClientFactory.create(appProvidersModule, applicationProvider, httpLoggingInterceptorProvider, authTokenInterceptorProvider, x509TrustManagerProvider));
    this.gsonConverterFactoryProvider = DoubleCheck.provider(app.di3.ServiceFactory.create(networkModule));
    // Retrofit on the second OkHttpClient. The ExtantLexicon, ZenveDor and card management APIs
    // are built on it.
    this.apigeeMsAdapterRetrofitProvider = DoubleCheck.provider(app.di3.NetworkSessionFactory.create(networkModule, applicationProvider, apigeeMsAdapterOkHttpClientProvider, gsonConverterFactoryProvider));
    this.extantLexiconApiProvider = DoubleCheck.provider(app.di3.SessionProviderFactory.create(serviceModule, apigeeMsAdapterRetrofitProvider, schedulerProviderProvider));
    this.alertsRepositoryProvider4 = DoubleCheck.provider(app.di3.CoreStoreFactory.create(coreComponentsModule, extantLexiconApiProvider));
    this.zenveDorApiProvider2 = DoubleCheck.provider(app.di3.ModuleSessionFactory.create(serviceModule, apigeeMsAdapterRetrofitProvider, schedulerProviderProvider));
    this.zenveDorApiProvider = DoubleCheck.provider(app.di3.AuthServiceFactory3.create(coreComponentsModule, zenveDorApiProvider2));
    // Cached ZenveDor interactor built from the alerts repository and the ZenveDor API, both on
    // the second OkHttpClient. Travel notices and ZenveDor screens read it.
    this.zenveDorInteractorProvider = DoubleCheck.provider(app.di3.AccountServiceFactory4.create(coreComponentsModule, alertsRepositoryProvider4, zenveDorApiProvider));
    this.cardAccountOptionsActionsProvider = DoubleCheck.provider(nz.co.sytevio.mobile.infrastructure.components.modules.RepositoryFactory.create(coreComponentsModule, cardsRepositoryProvider));
    // Arguments fetched left to right on first get(): the apigeeMsAdapter Retrofit, then the
    // scheduler provider.
    this.cardManagementApiProvider2 = DoubleCheck.provider((Provider<app.network.api.CardManagementApi>) () -> app.di3.CacheServiceFactory.provideCacheService(serviceModule, apigeeMsAdapterRetrofitProvider.get(), schedulerProviderProvider.get()));
    this.cardManagementApiProvider = DoubleCheck.provider(app.di3.ModuleInstanceFactory.create(coreComponentsModule, cardManagementApiProvider2));
    // Not cached: a new CardEncryptionProvider around the cached card management API on each
    // get().
    this.cardEncryptionProviderProvider = () -> new cards.CardEncryptionProvider(cardManagementApiProvider.get());
    // Cached encryption service. Its factory receives the unscoped encryption provider provider
    // and the scheduler provider.
    this.cardEncryptionServiceProvider = DoubleCheck.provider(app.di3.ContactServiceFactory.create(coreComponentsModule, cardEncryptionProviderProvider, schedulerProviderProvider));
    this.closeAccountRepositoryProvider2 = DoubleCheck.provider(app.di3.AnalyticsServiceFactory2.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    // The two close-account use cases are both unscoped and both built from the same cached
    // repository and a new RxErrorTransformer each.
    this.closeAccountByIdentifierUseCaseProvider = () -> new closeaccount2.CloseAccountByIdentifierUseCase(closeAccountRepositoryProvider2.get(), rxErrorTransformerProvider.get());
    this.closeAccountUseCaseProvider = () -> new closeaccount2.CloseAccountUseCase(closeAccountRepositoryProvider2.get(), rxErrorTransformerProvider.get());
    this.closeAccountStateCacheProvider = () -> new closeaccount2.CloseAccountStateCache(reactiveCacheProvider.get());
    // Not cached: a new PaymentController on each get(), wrapping the cached payee manager view.
    this.paymentControllerProvider = () -> new app.payment2.PaymentController(payeeManagerViewProvider.get());
    // Each get() constructs five new objects (two use cases, a state cache, a payment controller,
    // a BrareMex interactor) and takes the cached account list view and card name actions.
    this.closeAccountInteractorImplProvider = () -> new nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.interactors.CloseAccountInteractorImpl(closeAccountByIdentifierUseCaseProvider.get(), closeAccountUseCaseProvider.get(), closeAccountStateCacheProvider.get(), accountListViewProvider.get(), paymentControllerProvider.get(), cardNameOptionsActionsProvider.get(), brareMexInteractorImplProvider.get());
    // Not cached: each closeAccountRepository() call builds a whole new interactor chain from the
    // line above.
    this.closeAccountRepositoryProvider = () -> nz.co.sytevio.mobile.infrastructure.components.modules.CloseAccountServiceFactory.create(coreComponentsModule, closeAccountInteractorImplProvider.get(), schedulerProviderProvider.get());
    // Arguments fetched left to right on first get(): promotions view, EventBus,
    // transferViewProvider2, text value holder, device settings.
    this.contactActionsProvider = DoubleCheck.provider((Provider<app.contract.ContactActions>) () -> coreComponentsModule.contactActions(promotionsViewProvider.get(), eventBusProvider.get(), transferViewProvider2.get(), textValueHolderProvider.get(), deviceSettingsProviderProvider.get()));
    // Retrofit on the first OkHttpClient that takes Gson directly rather than the converter set.
    // Only the service location API is built on it.
    this.nzpostLocatorApiAdapterRetrofitProvider = DoubleCheck.provider(app.di3.ApiClientFactory.create(networkModule, applicationProvider, okHttpClientProvider, gsonProvider));
    this.serviceLocationApiProvider = DoubleCheck.provider(app.di3.RepositoryFactory6.create(serviceModule, eventBusProvider, nzpostLocatorApiAdapterRetrofitProvider, clientProviderProvider));
    this.serviceLocationViewProvider = DoubleCheck.provider(app.di3.CoreComponentsTimeFactory.create(coreComponentsModule, serviceLocationApiProvider));
    // Not cached: each get() calls provideApiClient again with the cached Application.
    this.receiptExporterProvider = () -> app.di3.ApiClientFactory2.provideApiClient(appProvidersModule, applicationProvider.get());
    this.textActionsProvider = DoubleCheck.provider(app.di3.DeviceServiceFactory.create(coreComponentsModule, transferViewProvider2, eventBusProvider, uuidStoreProvider, textValueHolderProvider, keyResolverProvider, deviceSettingsProviderProvider));
    this.accountsReorderRepositoryProvider = DoubleCheck.provider(app.di3.RepositoryFactory3.create(serviceModule, rxRestAdapterRetrofitProvider, schedulerProviderProvider));
    // Not cached: a new use case on each get(), from the cached reorder repository and a new
    // RxErrorTransformer.
    this.accountsReorderUseCaseProvider = () -> new app.accounts.reorder3.AccountsReorderUseCase(accountsReorderRepositoryProvider.get(), rxErrorTransformerProvider.get());
    this.quataTroRefresherProvider = () -> new quatatro.QuataTroRefresher(quickInfoViewProvider.get());
    // Each get() builds a new presenter, with a new use case, a new payment controller, a new
    // BrareMex interactor and a new refresher, plus the cached account list view.
    this.accountsReorderPresenterProvider = () -> new accounts.reorder2.AccountsReorderPresenter(accountsReorderUseCaseProvider.get(), accountListViewProvider.get(), paymentControllerProvider.get(), brareMexInteractorImplProvider.get(), quataTroRefresherProvider.get());
    // Not cached: each accountsReorderContract() call builds a new presenter chain before
    // proxyScheduledPaymentsInteractor runs.
    this.accountsReorderContractProvider = () -> nz.co.sytevio.mobile.infrastructure.components.modules.AccountsReorderContractFactory.proxyScheduledPaymentsInteractor(coreComponentsModule, accountListViewProvider.get(), accountsReorderPresenterProvider.get(), schedulerProviderProvider.get());
    // Arguments fetched left to right on first get(): tax details API, EventBus, then a new
    // AlertsProvider.
    this.taxDetailsListenerProvider = DoubleCheck.provider((Provider<velvinex.TaxDetailsListener>) () -> nz.co.sytevio.mobile.infrastructure.components.modules.TaxDetailsListenerFactory.proxyMerchantRepository(coreComponentsModule, taxDetailsApiProvider.get(), eventBusProvider.get(), alertsProviderProvider.get()));
    this.transactionViewProvider = DoubleCheck.provider(app.di3.BankingGatewayFactory.create(coreComponentsModule, transactionListViewProvider, eventBusProvider, accountsViewProvider, accountDetailsRepositoryProvider));
    this.accountAlertDetailsRepositoryProvider = () -> new nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories.AccountAlertDetailsRepository(accountNotificationsRepositoryProvider.get(), rxErrorTransformerProvider.get(), reactiveCacheProvider.get());
    this.accountAlertDetailsCacheProvider = () -> new app.braremex.factories.AccountAlertDetailsCache(reactiveCacheProvider.get());
    // Not cached: each get() builds a new repository, cache and BrareMex repository, and takes the
    // cached account transactions contract.
    this.accountAlertDetailsInteractorImplProvider = () -> new nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.AccountAlertDetailsInteractorImpl(accountAlertDetailsRepositoryProvider.get(), accountAlertDetailsCacheProvider.get(), brareMexRepositoryProvider.get(), accountTransactionsContractProvider.get());
    // Each accountAlertDetailsRepository2() call builds a new interactor chain from the line above
    // before the module proxy runs.
    this.accountAlertDetailsRepository2Provider = () -> nz.co.sytevio.mobile.infrastructure.components.modules.AccountAlertDetailsInteractorFactory.proxyAccountAlertDetailsInteractor(coreComponentsModule, accountAlertDetailsInteractorImplProvider.get(), schedulerProviderProvider.get());
    this.insuranceTypeMapperProvider = DoubleCheck.provider(app.di3.NavigationHelperFactory.create(appProvidersModule));
  }

  /**
   * Shares its provider with replaceCreditCardContract(). That provider is unscoped, so both
   * methods, and repeated calls to either, return different objects, each backed by a new
   * ReplaceCardViewModel.
   */
  @Override
  public cards.replace.ReplaceCreditCardContract getReplaceCreditCardContract() {
    return replaceCreditCardContractProvider.get();
  }

  /**
   * Same cached instance as errorMessageView().
   */
  @Override
  public app.openproduct.view2.ErrorMessageView getErrorMessageView() {
    return errorMessageViewProvider.get();
  }

  /**
   * Same cached instance as maturityRepository(), built from the app.banking.repository maturity
   * repository.
   */
  @Override
  public app.accounts.views.MaturityRepository getMaturityRepository() {
    return maturityRepositoryProvider2.get();
  }

  /**
   * Same cached instance as openProductPresenter().
   */
  @Override
  public app.openproduct.view.OpenProductPresenter getOpenProductPresenter() {
    return openProductPresenterProvider.get();
  }

  /**
   * Unscoped, like insuranceDetailsPresenter(): each call builds a new presenter, loader and
   * repository.
   */
  @Override
  public app.insurance.presenter.InsuranceDetailsPresenter getInsuranceDetailsPresenter() {
    return insuranceDetailsPresenterProvider.get();
  }

  /**
   * Unscoped, like insurancesPresenter(): each call builds a new presenter, loader and repository.
   */
  @Override
  public app.insurance.presenter.InsurancesPresenter getInsurancesPresenter() {
    return insurancesPresenterProvider.get();
  }

  /**
   * Same cached instance as replaceCardFormView().
   */
  @Override
  public app.replacecard.ReplaceCardFormView getReplaceCardFormView() {
    return replaceCardFormViewProvider.get();
  }

  /**
   * Same cached instance as tdInterestRatesRepository().
   */
  @Override
  public app.td.views.TdInterestRatesRepository getTdInterestRatesRepository() {
    return tdInterestRatesRepositoryProvider.get();
  }

  /**
   * Same cached instance as productTermsView().
   */
  @Override
  public app.calravo.contracts.ProductTermsView getProductTermsView() {
    return productTermsViewProvider.get();
  }

  /**
   * Same cached instance as openAccountPresenter().
   */
  @Override
  public app.openproduct.view2.OpenAccountPresenter getOpenAccountPresenter() {
    return openAccountPresenterProvider.get();
  }

  /**
   * Same cached instance as cardDesignDataSource().
   */
  @Override
  public app.calravo.contracts.CardDesignDataSource getCardDesignDataSource() {
    return cardDesignDataSourceProvider.get();
  }

  /**
   * Same cached instance as openAccountRequestBuilder().
   */
  @Override
  public app.openproduct.view2.OpenAccountRequestBuilder getOpenAccountRequestBuilder() {
    return openAccountRequestBuilderProvider.get();
  }

  /**
   * The screen injector wraps this call in checkNotNullFromComponent, so a null here would fail
   * the screen's get() with a NullPointerException. Backed by DoubleCheck here, it returns the one
   * EventBus.
   */
  @Override
  public org.greenrobot.eventbus.EventBus eventBus() {
    return eventBusProvider.get();
  }

  @Override
  public transactions.AlertDialogHelper alertDialogHelper() {
    return alertDialogHelperProvider.get();
  }

  @Override
  public nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker analyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  /**
   * Unscoped binding, so each call runs ComponentsModuleFactory's provider again. The screen
   * injector calls this for every activity lookup.
   */
  @Override
  public app.payments.contract.Countable countable() {
    return countableProvider.get();
  }

  @Override
  public nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider deviceSettingsProvider() {
    // Cached: every call returns the same DeviceSettingsProvider.
    return deviceSettingsProviderProvider.get();
  }

  @Override
  public app.services.ApplicationService applicationService() {
    return applicationServiceProvider.get();
  }

  /**
   * The first call builds the TransferView from its 16 providers, which reach the full repository
   * array and both token repositories. Later calls return the stored object.
   */
  @Override
  public app.payments.contract.TransferView transferView() {
    return transferViewProvider.get();
  }

  @Override
  public app.banking.repository.NoticeView noticeView() {
    return noticeViewProvider.get();
  }

  @Override
  public app.theme.ThemeSettingsManager themeSettingsManager() {
    // Cached app.theme manager, built on first call from a new device.theme manager.
    return themeSettingsManagerProvider.get();
  }

  @Override
  public app.eventbus.FeatureFlags featureFlags() {
    return featureFlagsProvider.get();
  }

  @Override
  public app.banking.repository.BudgetView budgetView() {
    return budgetViewProvider.get();
  }

  @Override
  public cms2.CmsCallbacks cmsCallbacks() {
    return cmsCallbacksProvider.get();
  }

  @Override
  public app.contract.LoanView loanView() {
    return loanViewProvider.get();
  }

  @Override
  public app.device.ExternalNavigator externalNavigator() {
    // Unscoped: each call runs ModuleSyncFactory's provider again.
    return externalNavigatorProvider.get();
  }

  @Override
  public app.contract.PayeeActions payeeActions() {
    return payeeActionsProvider.get();
  }

  @Override
  public nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor payTransferInteractor() {
    return payTransferInteractorProvider.get();
  }

  @Override
  public app.banking.repository.ContactInfoView contactInfoView() {
    return contactInfoViewProvider.get();
  }

  @Override
  public app.banking.repository.SwitchView switchView() {
    return switchViewProvider.get();
  }

  @Override
  public images.AccountImageHelper accountImageHelper() {
    return accountImageHelperProvider.get();
  }

  @Override
  public app.banking.repository.AccountsView accountsView() {
    return accountsViewProvider.get();
  }

  @Override
  public app.network.api.PaymentsApi paymentsApi() {
    return paymentsApiProvider.get();
  }

  @Override
  public app.banking.repository.PayeeManagerView payeeManagerView() {
    return payeeManagerViewProvider.get();
  }

  @Override
  public app.banking.repository.AccountDetailsRepository accountDetailsRepository() {
    return accountDetailsRepositoryProvider.get();
  }

  @Override
  public app.banking.repository.TransactionListView transactionListView() {
    return transactionListViewProvider.get();
  }

  @Override
  public app.banking.repository.SettingsView settingsView() {
    return settingsViewProvider.get();
  }

  @Override
  public app.banking.repository.AccountDetailsView accountDetailsView() {
    return accountDetailsViewProvider.get();
  }

  @Override
  public app.support.TaskScheduler taskScheduler() {
    // Each call invokes provideMainHandlerDispatcher again, because the provider is a plain
    // lambda.
    return taskSchedulerProvider.get();
  }

  @Override
  public app.payments.contract.DateSource dateSource() {
    return dateSourceProvider.get();
  }

  @Override
  public app.contract.TaxAccountFilter taxAccountFilter() {
    return taxAccountFilterProvider.get();
  }

  @Override
  public listeners.TaxDetailsLoaderListener taxDetailsLoaderListener() {
    return taxDetailsLoaderListenerProvider.get();
  }

  @Override
  public app.support.TextValueHolder textValueHolder() {
    return textValueHolderProvider.get();
  }

  @Override
  public java.util.Collection<java.lang.String> shareActivityExclusionsCollectionString() {
    return shareActivityExclusionsCollectionStringProvider.get();
  }

  @Override
  public preferences.AccountPreferences accountPreferences() {
    // Returns a new AccountPreferences on every call.
    return accountPreferencesProvider.get();
  }

  @Override
  public app.callback3.TaskProvider pinStandaloneRetainerTaskProvider() {
    // The TaskProvider is cached, while the PIN-state listener provider it was built from stays
    // unscoped.
    return pinStandaloneRetainerTaskProviderProvider.get();
  }

  @Override
  public app.banking.repository.IntroductionSource introductionSource() {
    return introductionSourceProvider.get();
  }

  @Override
  public twofactor.AdditionalAuthRepository additionalAuthRepository() {
    return additionalAuthRepositoryProvider.get();
  }

  @Override
  public app.callback3.TaskProvider unauthenticatedStateTaskProvider() {
    // The TaskProvider is cached, built from the unscoped unauthenticated-state listener provider.
    return unauthenticatedStateTaskProviderProvider.get();
  }

  @Override
  public app.support.BiometricAuthenticator biometricAuthenticator() {
    return biometricAuthenticatorProvider.get();
  }

  @Override
  public io.reactivex.disposables.CompositeDisposable compositeDisposable() {
    // Each call runs provideNavigation again, so two callers of this method do not receive the
    // same CompositeDisposable through this component.
    return compositeDisposableProvider.get();
  }

  @Override
  public nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository transactionsSearchRepository() {
    return transactionsSearchRepositoryProvider.get();
  }

  @Override
  public app.support.TransactionImageExporter transactionImageExporter() {
    return transactionImageExporterProvider.get();
  }

  @Override
  public app.openproduct.view.OpenProductPresenter openProductPresenter() {
    // Duplicates getOpenProductPresenter(): both read the same cached provider.
    return openProductPresenterProvider.get();
  }

  @Override
  public app.belrivia.BelriViaToggleListener belriViaToggleListener() {
    return belriViaToggleListenerProvider.get();
  }

  @Override
  public app.accounts.views.AccountListView accountListView() {
    return accountListViewProvider.get();
  }

  @Override
  public app.accounts.views.DeliveryOptionsRepository deliveryOptionsRepository() {
    return deliveryOptionsRepositoryProvider.get();
  }

  @Override
  public com.google.gson.Gson gson() {
    return gsonProvider.get();
  }

  @Override
  public app.cards.CardNameOptionsActions cardNameOptionsActions() {
    return cardNameOptionsActionsProvider.get();
  }

  @Override
  public app.banking.repository.CmsContentRepository cmsContentRepository() {
    return cmsContentRepositoryProvider.get();
  }

  @Override
  public app.contract.GaltetorQuestionManager galtetorQuestionManager() {
    return galtetorQuestionManagerProvider.get();
  }

  @Override
  public app.contactdetails.EmailAddressValidator emailAddressValidator() {
    return emailAddressValidatorProvider.get();
  }

  @Override
  public app.banking.repository.OrganizationView organizationView() {
    return organizationViewProvider.get();
  }

  @Override
  public alerts.AlertsRepository alertsRepository() {
    // Unscoped: each call builds a new AlertsRepository and AlertsProvider and passes them through
    // ObserverServiceFactory.create.
    return alertsRepositoryProvider3.get();
  }

  @Override
  public actioncards.ActionCardsSessionApi actionCardsSessionApi() {
    return actionCardsSessionApiProvider.get();
  }

  @Override
  public app.calculators.CalculatorService calculatorService() {
    // Unscoped: each call builds a new calculators repository and interactor around the cached CMS
    // interactor.
    return calculatorServiceProvider.get();
  }

  @Override
  public resources.mapping.IconKeyMapper iconKeyMapper() {
    return iconKeyMapperProvider.get();
  }

  @Override
  public app.banking.repository.QuickInfoView quickInfoView() {
    return quickInfoViewProvider.get();
  }

  @Override
  public app.payments.contract.PaymentContract paymentContract() {
    return paymentContractProvider.get();
  }

  @Override
  public app.contactdetails.ContactDetailsHelper contactDetailsHelper() {
    // The same cached object that contactDetailsInteractorProvider casts to
    // ContactDetailsInteractor.
    return contactDetailsHelperProvider.get();
  }

  @Override
  public cms2.CmsInteractor cmsInteractor() {
    return cmsInteractorProvider.get();
  }

  @Override
  public mobilenumber.MaskedMobileNumberHolder maskedMobileNumberHolder() {
    return maskedMobileNumberHolderProvider.get();
  }

  @Override
  public app.contract.ViewActions viewActions() {
    return viewActionsProvider.get();
  }

  @Override
  public app.device.ClientProvider clientProvider() {
    return clientProviderProvider.get();
  }

  @Override
  public app.contactdetails.ContactDetailsCallback contactDetailsCallback() {
    return contactDetailsCallbackProvider.get();
  }

  @Override
  public app.support.KeystoreSigner keystoreSigner() {
    return keystoreSignerProvider.get();
  }

  @Override
  public biometric.auth.CancellationSignalFactory cancellationSignalFactory() {
    return cancellationSignalFactoryProvider.get();
  }

  @Override
  public app.banking.repository.MessageView messageView() {
    return messageViewProvider.get();
  }

  @Override
  public app.contract.FieldEditView fieldEditView() {
    return fieldEditViewProvider.get();
  }

  @Override
  public app.text.html.HtmlFormatter htmlFormatter() {
    return htmlFormatterProvider.get();
  }

  @Override
  public more.navigation.MoreNavigation moreNavigation() {
    return moreNavigationProvider.get();
  }

  @Override
  public app.braremex.data.BrareMexRepository2 brareMexRepository2() {
    // Unscoped: each call builds a new BrareMex interactor chain.
    return brareMexRepository2Provider.get();
  }

  @Override
  public businessdetails.OrganizationMatcher organizationMatcher() {
    return organizationMatcherProvider.get();
  }

  @Override
  public app.services.AnalyticsService analyticsService() {
    return analyticsServiceProvider.get();
  }

  @Override
  public app.banking.repository.ScreenTitleView screenTitleView() {
    return screenTitleViewProvider.get();
  }

  @Override
  public errors.SessionController sessionController() {
    return sessionControllerProvider.get();
  }

  @Override
  public app.accounts.views.AccountTransactionsContract accountTransactionsContract() {
    return accountTransactionsContractProvider.get();
  }

  @Override
  public app.banking.repository.AccountsRepository accountsRepository() {
    return accountsRepositoryProvider.get();
  }

  @Override
  public app.contactdetails.PhoneNumberValidator phoneNumberValidator() {
    return phoneNumberValidatorProvider.get();
  }

  @Override
  public app.contract.SigningKeyProvider signingKeyProvider() {
    return signingKeyProviderProvider.get();
  }

  @Override
  public app.support.AppFileManager appFileManager() {
    return appFileManagerProvider.get();
  }

  @Override
  public app.network.api.PayeesApi payeesApi() {
    return payeesApiProvider.get();
  }

  @Override
  public app.callback2.AccountsCallback accountsCallback() {
    // Unscoped: each call builds a new BusinessListRefresher around the cached BasePresenter.
    return accountsCallbackProvider.get();
  }

  @Override
  public app.cards.CardManagementService cardManagementService() {
    return cardManagementServiceProvider.get();
  }

  @Override
  public resources.mapping.CardActionMapper cardActionMapper() {
    return cardActionMapperProvider.get();
  }

  @Override
  public app.contract.TaxPaymentView taxPaymentView() {
    return taxPaymentViewProvider.get();
  }

  @Override
  public app.contract.SettingsActions settingsActions() {
    return settingsActionsProvider.get();
  }

  @Override
  public app.contract.ContactFieldsView contactFieldsView() {
    return contactFieldsViewProvider.get();
  }

  @Override
  public app.banking.repository.ErrorView errorView() {
    return errorViewProvider.get();
  }

  @Override
  public nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor zenveDorInteractor() {
    return zenveDorInteractorProvider.get();
  }

  @Override
  public app.cards.CardAccountOptionsActions cardAccountOptionsActions() {
    return cardAccountOptionsActionsProvider.get();
  }

  @Override
  public app.accounts.views.ContextualAccountsSource contextualAccountsSource() {
    return contextualAccountsSourceProvider.get();
  }

  @Override
  public ti.CardEncryptionService cardEncryptionService() {
    return cardEncryptionServiceProvider.get();
  }

  @Override
  public app.network.api.ServicesCallbackApi servicesCallbackApi() {
    return servicesCallbackApiProvider.get();
  }

  @Override
  public closeaccount3.CloseAccountRepository closeAccountRepository() {
    // Unscoped: each call builds a full close-account interactor chain of five new objects plus
    // two cached ones.
    return closeAccountRepositoryProvider.get();
  }

  @Override
  public resources.mapping.AccountImageMapper accountImageMapper() {
    return accountImageMapperProvider.get();
  }

  @Override
  public app.contract.ContactActions contactActions() {
    return contactActionsProvider.get();
  }

  @Override
  public app.banking.repository.ServiceLocationView serviceLocationView() {
    return serviceLocationViewProvider.get();
  }

  @Override
  public receipt2.ReceiptExporter receiptExporter() {
    // Unscoped: each call runs provideApiClient with the cached Application.
    return receiptExporterProvider.get();
  }

  @Override
  public app.contract.TextActions textActions() {
    return textActionsProvider.get();
  }

  @Override
  public nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy statementDetailValidationPolicy() {
    return statementDetailValidationPolicyProvider.get();
  }

  @Override
  public accounts.reorder2.AccountsReorderContract accountsReorderContract() {
    // Unscoped: each call builds a new reorder presenter and use case before the module proxy
    // runs.
    return accountsReorderContractProvider.get();
  }

  @Override
  public velvinex.TaxDetailsListener taxDetailsListener() {
    return taxDetailsListenerProvider.get();
  }

  @Override
  public app.network.api.RenleFenApi renleFenApi() {
    return renleFenApiProvider.get();
  }

  @Override
  public app.contract.TransactionView transactionView() {
    return transactionViewProvider.get();
  }

  @Override
  public app.payments.contract.PromptController promptController() {
    // Unscoped binding fed by nine providers, so each call runs ServiceProviderFactory2's provider
    // again.
    return promptControllerProvider.get();
  }

  @Override
  public app.braremex.data.AccountAlertDetailsRepository2 accountAlertDetailsRepository2() {
    // Unscoped: each call builds a new account-alert interactor chain.
    return accountAlertDetailsRepository2Provider.get();
  }

  @Override
  public app.settings.navigation.BasePresenter basePresenter() {
    return basePresenterProvider.get();
  }

  @Override
  public app.banking.repository.RefreshView refreshView() {
    return refreshViewProvider.get();
  }

  @Override
  public cards.replace.ReplaceCreditCardContract replaceCreditCardContract() {
    // Duplicates getReplaceCreditCardContract() and is equally unscoped.
    return replaceCreditCardContractProvider.get();
  }

  @Override
  public app.calravo.contracts.CardDesignDataSource cardDesignDataSource() {
    return cardDesignDataSourceProvider.get();
  }

  @Override
  public app.openproduct.view2.OpenAccountRequestBuilder openAccountRequestBuilder() {
    return openAccountRequestBuilderProvider.get();
  }

  @Override
  public app.insurance.presenter.InsuranceDetailsPresenter insuranceDetailsPresenter() {
    // Duplicates getInsuranceDetailsPresenter(): each call returns a new presenter.
    return insuranceDetailsPresenterProvider.get();
  }

  @Override
  public app.openproduct.view2.OpenAccountPresenter openAccountPresenter() {
    // Same cached presenter as getOpenAccountPresenter().
    return openAccountPresenterProvider.get();
  }

  @Override
  public app.calravo.contracts.ProductTermsView productTermsView() {
    return productTermsViewProvider.get();
  }

  @Override
  public app.replacecard.ReplaceCardFormView replaceCardFormView() {
    return replaceCardFormViewProvider.get();
  }

  @Override
  public resources.mapping.CardDesignMapper cardDesignMapper() {
    return cardDesignMapperProvider.get();
  }

  @Override
  public app.td.views.TdInterestRatesRepository tdInterestRatesRepository() {
    return tdInterestRatesRepositoryProvider.get();
  }

  @Override
  public app.openproduct.view2.ErrorMessageView errorMessageView() {
    // Same cached instance as getErrorMessageView().
    return errorMessageViewProvider.get();
  }

  @Override
  public app.accounts.views.MaturityRepository maturityRepository() {
    return maturityRepositoryProvider2.get();
  }

  @Override
  public app.insurance.presenter.InsurancesPresenter insurancesPresenter() {
    // Duplicates getInsurancesPresenter(): each call returns a new presenter.
    return insurancesPresenterProvider.get();
  }

  @Override
  public resources.mapping.InsuranceTypeMapper insuranceTypeMapper() {
    // Cached mapper from NavigationHelperFactory. The screen's insurances view model factory reads
    // it.
    return insuranceTypeMapperProvider.get();
  }

  /**
   * Sets seven Application fields in the order shown, and each get() here is the first use of a
   * binding unless something asked for it earlier. Injection therefore builds notifications,
   * analytics, device settings, feature flags, Airship options and the action-cards chain eagerly.
   */
  @Override
  public void inject(nz.co.sytevio.mobile.BaseApplication instance) {
    // The first call for the notification factory also creates the Application through
    // applicationProvider.
    app.eventbus.ApplicationInjector.setNotificationFactory(instance, notificationFactoryProvider.get());
    app.eventbus.ApplicationInjector.setUrbanAirshipListener(instance, pushNotificationHandlerProvider.get());
    app.eventbus.ApplicationInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    app.eventbus.ApplicationInjector.setDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
    app.eventbus.ApplicationInjector.setApplicationConfigProvider(instance, featureFlagsProvider.get());
    app.eventbus.ApplicationInjector.setAirshipConfigOptions(instance, airshipConfigOptionsProvider.get());
    // Worked order for this get() when nothing is built yet: tokenApi → rxRestAdapter Retrofit →
    // first OkHttpClient (SSL factory, trust manager, logging, cookies, hostname verifier) and the
    // converter set; then device settings, feature flags and the runtime-variables repository;
    // finally provideAtomicHelper.
    app.eventbus.ApplicationInjector.setAtomicHelper(instance, actionCardsSessionApiProvider.get());
  }

  /**
   * The first push-router get() builds the payments-contract TransferView graph before the router
   * itself.
   */
  @Override
  public void inject(app.push.PushNotificationHandler instance) {
    app.push.PushHandlerInjector.injectPushHandlerLogic(instance, pushRouterProvider.get());
  }

  /**
   * The share exclusions and the TransferView are both cached, so every receiver injected here
   * holds the same two objects.
   */
  @Override
  public void inject(nz.co.sytevio.mobile.infrastructure.receivers.SharingActivityChoiceReceiver instance) {
    app.push.SharingReceiverInjector.injectNonThirdPartyActivities(instance, shareActivityExclusionsCollectionStringProvider.get());
    app.push.SharingReceiverInjector.injectClientSession(instance, transferViewProvider.get());
  }

  /**
   * Shares the one cached push router with PushNotificationHandler.
   */
  @Override
  public void inject(nz.co.sytevio.mobile.infrastructure.receivers.UrbanAirshipStatusReceiver instance) {
    nz.co.sytevio.mobile.infrastructure.receivers.UrbanAirshipStatusReceiverInjector.setNotificationHandler(instance, pushRouterProvider.get());
  }

  /**
   * Five cached objects. Setting the accounts repository field builds the quick-info view chain,
   * including the quick Retrofit, if nothing has yet.
   */
  @Override
  public void inject(nz.co.sytevio.mobile.infrastructure.data.services.impl.WearableService instance) {
    nz.co.sytevio.mobile.infrastructure.data.services.impl.WearableServiceInjector.setMessageSender(instance, messageSenderProvider.get());
    nz.co.sytevio.mobile.infrastructure.data.services.impl.WearableServiceInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    nz.co.sytevio.mobile.infrastructure.data.services.impl.WearableServiceInjector.setCardImageProvider(instance, accountImageHelperProvider.get());
    nz.co.sytevio.mobile.infrastructure.data.services.impl.WearableServiceInjector.setAccountsRepository(instance, quickInfoViewProvider.get());
    nz.co.sytevio.mobile.infrastructure.data.services.impl.WearableServiceInjector.setDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
  }

  /**
   * The single-account widgets get the TransferView, the tracker and a new AccountPreferences each
   * time. Unlike the multi-account widget, they get no accounts repository here.
   */
  @Override
  public void inject(nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetProvider instance) {
    nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetProviderInjector.injectAuthSession(instance, transferViewProvider.get());
    nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetProviderInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetProviderInjector.injectUserPreferences(instance, accountPreferencesProvider.get());
  }

  /**
   * Same three setters as the single-account widget, plus the cached quick-info view as the
   * account repository.
   */
  @Override
  public void inject(nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetProvider instance) {
    nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetProviderInjector.injectAuthSession(instance, transferViewProvider.get());
    nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetProviderInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetProviderInjector.injectUserPreferences(instance, accountPreferencesProvider.get());
    nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetProviderInjector.injectAccountRepository(instance, quickInfoViewProvider.get());
  }

  /**
   * Gets the same bindings as the large single-account widget, through setters named differently
   * on its own injector.
   */
  @Override
  public void inject(nz.co.sytevio.mobile.ui.appWidget.QuataTroSmallSingleAccountWidgetProvider instance) {
    nz.co.sytevio.mobile.ui.appWidget.QuataTroSmallSingleAccountWidgetProviderInjector.injectAuthSession(instance, transferViewProvider.get());
    nz.co.sytevio.mobile.ui.appWidget.QuataTroSmallSingleAccountWidgetProviderInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    nz.co.sytevio.mobile.ui.appWidget.QuataTroSmallSingleAccountWidgetProviderInjector.injectAccountPreferences(instance, accountPreferencesProvider.get());
  }

  /**
   * The widget factories below receive the cached quick-info view. The single and multi factories
   * also get the account image helper.
   */
  @Override
  public void inject(nz.co.sytevio.mobile.ui.appWidget.QuataTroWidgetService.QuataTroSmallSingleAccountWidgetFactory instance) {
    nz.co.sytevio.mobile.ui.appWidget.QuataTroSmallSingleAccountWidgetFactoryInjector.injectRepository(instance, quickInfoViewProvider.get());
  }

  @Override
  public void inject(nz.co.sytevio.mobile.ui.appWidget.QuataTroWidgetService.QuataTroSingleAccountWidgetFactory instance) {
    nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetFactoryInjector.injectRepository(instance, quickInfoViewProvider.get());
    nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetFactoryInjector.injectImageLoader(instance, accountImageHelperProvider.get());
  }

  @Override
  public void inject(nz.co.sytevio.mobile.ui.appWidget.QuataTroWidgetService.QuataTroMultiAccountWidgetFactory instance) {
    nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetFactoryInjector.injectRepository(instance, quickInfoViewProvider.get());
    nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetFactoryInjector.injectImageLoader(instance, accountImageHelperProvider.get());
  }

  /**
   * Each setter rejects null through Preconditions.checkNotNull, which throws
   * NullPointerException. It returns this for chaining, and a second call replaces the earlier
   * module.
   */
  public static final class Builder {
    private nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule coreComponentsModule;
    private app.di3.AppProvidersModule appProvidersModule;
    private app.di3.NetworkModule networkModule;
    private app.di3.ServiceModule serviceModule;
    private app.di3.PinLoginModule pinLoginModule;
    private app.di3.AuthStateModule authStateModule;
    private app.di3.ProductsModule productsModule;
    private app.di3.RepositoryInteractorModule repositoryInteractorModule;

    /**
     * Private: builder() is the only way to obtain one.
     */
    private Builder() {
    }

    /**
     * The one module build() requires. It is read by most bindings, including the Application
     * itself.
     */
    public Builder coreComponentsModule(nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule coreComponentsModule) {
      this.coreComponentsModule = Preconditions.checkNotNull(coreComponentsModule);
      return this;
    }

    /**
     * Optional: build() substitutes a new AppProvidersModule when this is not called.
     */
    public Builder appProvidersModule(app.di3.AppProvidersModule appProvidersModule) {
      this.appProvidersModule = Preconditions.checkNotNull(appProvidersModule);
      return this;
    }

    /**
     * Optional. NetworkModule feeds the trust manager, SSL socket factory, logging interceptor,
     * converter set, every Retrofit and the auth-token interceptor.
     */
    public Builder networkModule(app.di3.NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Optional. ServiceModule feeds the API factories built on the Retrofit bindings.
     */
    public Builder serviceModule(app.di3.ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Optional. PinLoginModule is read only by PinLoginModuleStateFactory for the PIN-state
     * listener.
     */
    public Builder pinLoginModule(app.di3.PinLoginModule pinLoginModule) {
      this.pinLoginModule = Preconditions.checkNotNull(pinLoginModule);
      return this;
    }

    /**
     * Optional. AuthStateModule builds both cached TaskProviders, the unauthenticated listener and
     * the unauth state handler.
     */
    public Builder authStateModule(app.di3.AuthStateModule authStateModule) {
      this.authStateModule = Preconditions.checkNotNull(authStateModule);
      return this;
    }

    /**
     * Optional. ProductsModule feeds the accounts data, products and insurances services.
     */
    public Builder productsModule(app.di3.ProductsModule productsModule) {
      this.productsModule = Preconditions.checkNotNull(productsModule);
      return this;
    }

    /**
     * Optional. RepositoryInteractorModule feeds the maturity, products, insurance, open-product
     * and replace-card bindings.
     */
    public Builder repositoryInteractorModule(app.di3.RepositoryInteractorModule repositoryInteractorModule) {
      this.repositoryInteractorModule = Preconditions.checkNotNull(repositoryInteractorModule);
      return this;
    }

    /** Starts the builder of a screen component that reads its application objects from appComponent. */
    public ScreenBuilder appComponent(AppComponent appComponent) {
      // Only the AppComponent reaches the ScreenBuilder; any modules already set on this Builder
      // are not used on that path. A null AppComponent fails here with NullPointerException.
      return new ScreenBuilder(Preconditions.checkNotNull(appComponent));
    }

    public AppComponent build() {
      // Throws IllegalStateException naming CoreComponentsModule when coreComponentsModule(...)
      // was not called. It is checked before any default is created.
      Preconditions.checkBuilderRequirement(coreComponentsModule, nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule.class);
      // The seven optional modules are replaced only when still null, so a module passed to a
      // setter always wins over the default.
      if (appProvidersModule == null) {
        this.appProvidersModule = new app.di3.AppProvidersModule();
      }
      if (networkModule == null) {
        this.networkModule = new app.di3.NetworkModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new app.di3.ServiceModule();
      }
      if (pinLoginModule == null) {
        this.pinLoginModule = new app.di3.PinLoginModule();
      }
      if (authStateModule == null) {
        this.authStateModule = new app.di3.AuthStateModule();
      }
      if (productsModule == null) {
        this.productsModule = new app.di3.ProductsModule();
      }
      if (repositoryInteractorModule == null) {
        this.repositoryInteractorModule = new app.di3.RepositoryInteractorModule();
      }
      // Builds the whole provider graph through the constructor's initialize(). Objects behind the
      // providers are still created lazily on first get().
      return new DaggerAppComponent(coreComponentsModule, appProvidersModule, networkModule, serviceModule, pinLoginModule, authStateModule, productsModule, repositoryInteractorModule);
    }
  }

  /**
   * Second stage for a screen: it holds the AppComponent given to Builder.appComponent and its own
   * two modules, and build() produces a ScreenInjectorImpl.
   */
  public static final class ScreenBuilder {
    /**
     * Any AppComponent implementation. Whether the application objects it hands out are shared
     * depends on that implementation's providers.
     */
    private final AppComponent appComponent;
    private app.di3.ScreenModule screenModule;
    private app.di3.PresenterViewModelModule presenterViewModelModule;

    private ScreenBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Required: build() fails without it. A null argument throws NullPointerException here
     * instead.
     */
    public ScreenBuilder screenModule(app.di3.ScreenModule screenModule) {
      this.screenModule = Preconditions.checkNotNull(screenModule);
      return this;
    }

    /**
     * Optional: build() creates a new PresenterViewModelModule when unset.
     */
    public ScreenBuilder presenterViewModelModule(app.di3.PresenterViewModelModule presenterViewModelModule) {
      this.presenterViewModelModule = Preconditions.checkNotNull(presenterViewModelModule);
      return this;
    }

    public ScreenInjector build() {
      // Throws IllegalStateException naming ScreenModule when screenModule(...) was not called.
      Preconditions.checkBuilderRequirement(screenModule, app.di3.ScreenModule.class);
      if (presenterViewModelModule == null) {
        this.presenterViewModelModule = new app.di3.PresenterViewModelModule();
      }
      // Each build() returns a new ScreenInjectorImpl with its own providers, even for the same
      // AppComponent and modules.
      return new ScreenInjectorImpl(appComponent, screenModule, presenterViewModelModule);
    }
  }

  /**
   * Nothing in this class is wrapped in DoubleCheck, so each get() either asks the AppComponent
   * again or builds a new screen object. Two injections of the same screen get separate presenters
   * and adapters.
   */
  private static final class ScreenInjectorImpl implements ScreenInjector {
    /**
     * Source of every application-level object here. Each read goes through an accessor and
     * checkNotNullFromComponent.
     */
    private final AppComponent appComponent;
    /**
     * Source of activity-bound screen objects. activityProvider and most presenter providers pass
     * it to app.di3 factories.
     */
    private final app.di3.ScreenModule screenModule;
    /**
     * Read by the open-product, card, insurance and maturity view-model providers near the end of
     * initialize().
     */
    private final app.di3.PresenterViewModelModule presenterViewModelModule;
    private Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
    private Provider<transactions.AlertDialogHelper> alertDialogHelperProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker> analyticsTrackerProvider;
    private Provider<nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryViewModel.Factory> factoryProvider;
    private Provider<app.payments.contract.Countable> countableProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider> deviceSettingsProviderProvider;
    private Provider<app.services.ApplicationService> applicationServiceProvider;
    private Provider<app.payments.contract.TransferView> transferViewProvider;
    private Provider<app.banking.repository.NoticeView> noticeViewProvider;
    private Provider<presenters.TaxTypeListPresenter> taxTypeListPresenterProvider;
    /**
     * Each get() calls ActivityFactory.provideInstance with a Countable fetched from the
     * AppComponent. Presenters that take the activity, and helpers they also take, each trigger
     * their own lookup.
     */
    private Provider<android.app.Activity> activityProvider;
    private Provider<ui.TaxTypeAdapter> taxTypeAdapterProvider;
    private Provider<app.theme.ThemeSettingsManager> themeSettingsManagerProvider;
    private Provider<ui.displaysettings.DisplaySettingsViewModelFactory> displaySettingsViewModelFactoryProvider;
    private Provider<app.eventbus.FeatureFlags> featureFlagsProvider;
    private Provider<ui.ThreadMessagesAdapter> threadMessagesAdapterProvider;
    private Provider<app.banking.repository.BudgetView> budgetViewProvider;
    private Provider<cms2.CmsCallbacks> cmsCallbacksProvider;
    private Provider<nz.co.sytevio.mobile.ui.settings.presenters.VerifyMobilePresenter> verifyMobilePresenterProvider;
    private Provider<app.contract.LoanView> loanViewProvider;
    private Provider<app.account.presenter.HomeLoanRefixPresenter2> homeLoanRefixPresenter2Provider;
    private Provider<app.device.ExternalNavigator> externalNavigatorProvider;
    private Provider<app.contract.PayeeActions> payeeActionsProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor> payTransferInteractorProvider;
    private Provider<payTransfer.presenters.PayTransferPayeePresenter> payTransferPayeePresenterProvider;
    private Provider<app.banking.repository.ContactInfoView> contactInfoViewProvider;
    private Provider<app.banking.repository.SwitchView> switchViewProvider;
    private Provider<payTransfer.presenters.PaymentPartyPresenter> paymentPartyPresenterProvider;
    private Provider<ui.FuturePaymentAdapter> futurePaymentAdapterProvider;
    private Provider<images.AccountImageHelper> accountImageHelperProvider;
    private Provider<app.banking.repository.AccountsView> accountsViewProvider;
    private Provider<app.network.api.PaymentsApi> paymentsApiProvider;
    private Provider<app.banking.repository.PayeeManagerView> payeeManagerViewProvider;
    private Provider<app.banking.repository.AccountDetailsRepository> accountDetailsRepositoryProvider;
    private Provider<app.banking.repository.TransactionListView> transactionListViewProvider;
    private Provider<app.banking.repository.SettingsView> settingsViewProvider;
    private Provider<app.banking.repository.AccountDetailsView> accountDetailsViewProvider;
    private Provider<app.support.TaskScheduler> taskSchedulerProvider;
    private Provider<app.payments.contract.DateSource> dateSourceProvider;
    private Provider<app.payment.PaymentLabelFormatter> paymentLabelFormatterProvider;
    private Provider<app.contract.TaxAccountFilter> taxAccountFilterProvider;
    private Provider<payTransfer.presenters.PayTransferPresenter> payTransferPresenterProvider;
    private Provider<nz.co.sytevio.mobile.ui.payTransfer.helpers.PaymentFormPresenter> paymentFormPresenterProvider;
    private Provider<payTransfer.presenters.PayTransferDashboardPresenter> payTransferDashboardPresenterProvider;
    private Provider<app.ui.security.VerificationPresenter> verificationPresenterProvider;
    private Provider<contactdetails.ContactDetailsScreenPresenter> contactDetailsScreenPresenterProvider;
    private Provider<listeners.TaxDetailsLoaderListener> taxDetailsLoaderListenerProvider;
    private Provider<app.support.TextValueHolder> textValueHolderProvider;
    private Provider<java.util.Collection<java.lang.String>> shareActivityExclusionsCollectionStringProvider;
    private Provider<velvinex.TaxDetailsContentView> taxDetailsContentViewProvider;
    private Provider<preferences.AccountPreferences> accountPreferencesProvider;
    private Provider<app.clipboard.ClipboardWriter> clipboardWriterProvider;
    private Provider<sharing.ShareLauncher> shareLauncherProvider;
    private Provider<app.callback3.TaskProvider> pinStandaloneRetainerTaskProviderProvider;
    private Provider<app.ui.security.PinLoginPresenter> pinLoginPresenterProvider;
    private Provider<app.banking.repository.IntroductionSource> introductionSourceProvider;
    private Provider<twofactor.AdditionalAuthRepository> additionalAuthRepositoryProvider;
    private Provider<app.callback3.TaskProvider> unauthenticatedStateTaskProviderProvider;
    private Provider<app.support.BiometricAuthenticator> biometricAuthenticatorProvider;
    private Provider<twofactor.TwoFactorResultListener> twoFactorResultListenerProvider;
    private Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;
    private Provider<nz.co.sytevio.mobile.ui.authentication.viewmodel.TwoFactorAuthenticationViewModel.ViewModelFactory> viewModelFactoryProvider;
    private Provider<resources.mapping.Navigator> navigatorProvider;
    private Provider<transactions.AmountDisplayer> amountDisplayerProvider;
    private Provider<ui.NonScrollingPagerAdapter> nonScrollingPagerAdapterProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository> transactionsSearchRepositoryProvider;
    private Provider<app.support.TransactionImageExporter> transactionImageExporterProvider;
    private Provider<resources.mapping.TransactionSearchPolicy> transactionSearchPolicyProvider;
    private Provider<app.account.presenter.TransactionSearchPresenter> transactionSearchPresenterProvider;
    private Provider<app.openproduct.view.OpenProductPresenter> openProductPresenterProvider;
    private Provider<app.belrivia.BelriViaToggleListener> belriViaToggleListenerProvider;
    private Provider<app.openproduct.view.ApplyAndOpenView> applyAndOpenViewProvider;
    private Provider<app.accounts.views.AccountListView> accountListViewProvider;
    private Provider<app.account.presenter.ViewAccountGoalPresenter> viewAccountGoalPresenterProvider;
    private Provider<app.accounts.views.DeliveryOptionsRepository> deliveryOptionsRepositoryProvider;
    private Provider<com.google.gson.Gson> gsonProvider;
    private Provider<app.accounts.views.StatementDeliveryOptionsView> statementDeliveryOptionsViewProvider;
    private Provider<app.cards.CardNameOptionsActions> cardNameOptionsActionsProvider;
    private Provider<nz.co.sytevio.mobile.ui.cards.viewmodels.CardsViewModel.CardsViewModelFactory> cardsViewModelFactoryProvider;
    private Provider<accountselector.view.AccountSelectorView> accountSelectorViewProvider;
    private Provider<resources.mapping.AccountBalancePreferencePolicy> accountBalancePreferencePolicyProvider;
    private Provider<transactions.AccountBalanceFormatter> accountBalanceFormatterProvider;
    private Provider<adapters.AccountsAdapter> accountsAdapterProvider;
    private Provider<app.auth.verification.FirstTimeVerifyPresenter> firstTimeVerifyPresenterProvider;
    private Provider<ui.PayeeListAdapter> payeeListAdapterProvider;
    private Provider<app.banking.repository.CmsContentRepository> cmsContentRepositoryProvider;
    private Provider<payTransfer.presenters.PaymentDetailPresenter> paymentDetailPresenterProvider;
    private Provider<ui.SuggestedQuestionsAdapter> suggestedQuestionsAdapterProvider;
    private Provider<ui.GaltetorQuestionAdapter> galtetorQuestionAdapterProvider;
    private Provider<app.contract.GaltetorQuestionManager> galtetorQuestionManagerProvider;
    private Provider<cyvatia.GaltetorQuestionMapper> galtetorQuestionMapperProvider;
    private Provider<app.ui.security.GaltetorQuestionsPresenter> galtetorQuestionsPresenterProvider;
    private Provider<app.auth.verification.GaltetorFirstLoginPresenter> galtetorFirstLoginPresenterProvider;
    private Provider<app.contactdetails.EmailAddressValidator> emailAddressValidatorProvider;
    private Provider<app.contactdetails.ContactDetailsEditView> contactDetailsEditViewProvider;
    private Provider<ui.OrganizationAdapter2> organizationAdapter2Provider;
    private Provider<nz.co.sytevio.mobile.infrastructure.adapters.AccountListAdapter> accountListAdapterProvider;
    private Provider<app.banking.repository.OrganizationView> organizationViewProvider;
    /**
     * Boxed Boolean read from screenModule.provideShouldShowPullToRefreshFooter on each get().
     * Only the accounts-list presenter takes it.
     */
    private Provider<java.lang.Boolean> shouldShowPullToRefreshFooterbooleanProvider;
    private Provider<app.accounts.list.AccountsListPresenter> accountsListPresenterProvider;
    private Provider<alerts.AlertsRepository> alertsRepositoryProvider;
    private Provider<alerts.carousel.ZalnoVoViewModelFactory> zalnoVoViewModelFactoryProvider;
    private Provider<actioncards.ActionCardsSessionApi> actionCardsSessionApiProvider;
    private Provider<app.calculators.CalculatorService> calculatorServiceProvider;
    private Provider<nz.co.sytevio.mobile.ui.calculators.viewmodels.CalculatorsViewModel.CalculatorsViewModelFactory> calculatorsViewModelFactoryProvider;
    private Provider<resources.mapping.IconKeyMapper> iconKeyMapperProvider;
    private Provider<nz.co.sytevio.mobile.ui.calculators.viewmodels.CalculatorsDetailViewModel.CalculatorsDetailViewModelFactory> calculatorsDetailViewModelFactoryProvider;
    private Provider<app.banking.repository.QuickInfoView> quickInfoViewProvider;
    private Provider<app.payments.contract.PaymentContract> paymentContractProvider;
    private Provider<ui.QuataTroSettingsAdapter> quataTroSettingsAdapterProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.adapters.personaldetails.adapters.EditContactDetailsAdapter> editContactDetailsAdapterProvider;
    private Provider<app.contactdetails.ContactDetailsHelper> contactDetailsHelperProvider;
    private Provider<app.contactdetails.OrganizationDetailsView> organizationDetailsViewProvider;
    private Provider<cms2.CmsInteractor> cmsInteractorProvider;
    private Provider<app.account.presenter.HomeLoanRefixPresenter> homeLoanRefixPresenterProvider;
    private Provider<app.ui.adapters.LoanRateAdapter> loanRateAdapterProvider;
    private Provider<mobilenumber.MaskedMobileNumberHolder> maskedMobileNumberHolderProvider;
    private Provider<app.auth.verification.GaltetorPresenter> galtetorPresenterProvider;
    private Provider<app.contract.ViewActions> viewActionsProvider;
    private Provider<payTransfer.presenters.DirectDebitListPresenter> directDebitListPresenterProvider;
    private Provider<ui.DirectDebitAdapter> directDebitAdapterProvider;
    private Provider<app.device.ClientProvider> clientProviderProvider;
    private Provider<ui.authenticated.AuthenticatedViewModelFactory> authenticatedViewModelFactoryProvider;
    private Provider<app.contactdetails.ContactDetailsCallback> contactDetailsCallbackProvider;
    private Provider<app.contactdetails.EmailEntryView> emailEntryViewProvider;
    private Provider<app.support.KeystoreSigner> keystoreSignerProvider;
    private Provider<biometric.auth.CancellationSignalFactory> cancellationSignalFactoryProvider;
    private Provider<ui.TransactionAdapter> transactionAdapterProvider;
    private Provider<app.banking.repository.MessageView> messageViewProvider;
    private Provider<payTransfer.presenters.PendingTransactionsPresenter> pendingTransactionsPresenterProvider;
    private Provider<ui.DetailRowAdapter> detailRowAdapterProvider;
    private Provider<app.contract.FieldEditView> fieldEditViewProvider;
    private Provider<payTransfer.presenters.DirectDebitDetailPresenter> directDebitDetailPresenterProvider;
    private Provider<payTransfer.presenters.PendingTabsPresenter> pendingTabsPresenterProvider;
    private Provider<app.account.presenter.RefixPresenter> refixPresenterProvider;
    private Provider<app.text.html.HtmlFormatter> htmlFormatterProvider;
    private Provider<settings.theme.ThemeViewModelFactory> themeViewModelFactoryProvider;
    private Provider<app.account.presenter.LoanRateBannerPresenter> loanRateBannerPresenterProvider;
    private Provider<more.navigation.MoreNavigation> moreNavigationProvider;
    private Provider<resources.mapping.RelationshipManagerMapper> relationshipManagerMapperProvider;
    private Provider<app.more.MoreNavigationViewModelFactory> moreNavigationViewModelFactoryProvider;
    private Provider<app.braremex.data.BrareMexRepository2> brareMexRepository2Provider;
    private Provider<nz.co.sytevio.mobile.ui.settings.braremex.viewmodels.BrareMexViewModel.Factory> factoryProvider2;
    private Provider<payTransfer.presenters.FuturePaymentPresenter> futurePaymentPresenterProvider;
    private Provider<ui.DetailAdapter> detailAdapterProvider;
    private Provider<businessdetails.OrganizationMatcher> organizationMatcherProvider;
    private Provider<businessdetails.OrganizationsView> organizationsViewProvider;
    private Provider<app.services.AnalyticsService> analyticsServiceProvider;
    private Provider<app.ui.security.FingerprintSettingsPresenter> fingerprintSettingsPresenterProvider;
    private Provider<app.banking.repository.ScreenTitleView> screenTitleViewProvider;
    private Provider<payTransfer.presenters.TransactionDetailsPresenter> transactionDetailsPresenterProvider;
    private Provider<ui.CollapsibleDetailAdapter> collapsibleDetailAdapterProvider;
    private Provider<app.support.ToolbarController> toolbarControllerProvider;
    private Provider<payTransfer.presenters.UpcomingPaymentsListPresenter> upcomingPaymentsListPresenterProvider;
    private Provider<ui.TransactionListAdapter> transactionListAdapterProvider;
    private Provider<errors.SessionController> sessionControllerProvider;
    private Provider<app.accounts.views.AccountTransactionsContract> accountTransactionsContractProvider;
    private Provider<app.banking.repository.AccountsRepository> accountsRepositoryProvider;
    private Provider<resources.mapping.ProfileTracker> profileTrackerProvider;
    private Provider<app.accounts.views.AccountDetailsScreen> accountDetailsScreenProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.adapters.AccountDetailsAdapter> accountDetailsAdapterProvider;
    private Provider<app.contactdetails.PhoneNumberValidator> phoneNumberValidatorProvider;
    private Provider<app.contactdetails.PhoneNumberListView> phoneNumberListViewProvider;
    private Provider<app.account.presenter.AccountActionsPresenter> accountActionsPresenterProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.adapters.accounts.AccountActionsBottomSheetAdapter> accountActionsBottomSheetAdapterProvider;
    private Provider<app.contract.SigningKeyProvider> signingKeyProviderProvider;
    private Provider<nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter> credentialsPresenterProvider;
    private Provider<app.support.AppFileManager> appFileManagerProvider;
    private Provider<app.fingerprint2.FingerprintLoginPresenter> fingerprintLoginPresenterProvider;
    private Provider<app.network.api.PayeesApi> payeesApiProvider;
    private Provider<app.account.presenter.AccountTitlePresenter> accountTitlePresenterProvider;
    private Provider<app.callback2.AccountsCallback> accountsCallbackProvider;
    private Provider<nz.co.sytevio.mobile.ui.customerdetails.viewmodels.BusinessDetailsViewModel.BusinessDetailsViewModelFactory> businessDetailsViewModelFactoryProvider;
    private Provider<app.ui.security.CreatablePresenter> creatablePresenterProvider;
    private Provider<app.cards.CardManagementService> cardManagementServiceProvider;
    private Provider<nz.co.sytevio.mobile.ui.cards.viewmodels.CardDetailsViewModel.Factory> factoryProvider3;
    private Provider<resources.mapping.CardActionMapper> cardActionMapperProvider;
    private Provider<app.contract.TaxPaymentView> taxPaymentViewProvider;
    private Provider<app.contract.SettingsActions> settingsActionsProvider;
    private Provider<cyvatia.TaxPaymentMapping> taxPaymentMappingProvider;
    private Provider<payTransfer.presenters.TaxPaymentPresenter> taxPaymentPresenterProvider;
    private Provider<app.accounts.views.LoadingView> loadingViewProvider;
    private Provider<app.contract.ContactFieldsView> contactFieldsViewProvider;
    private Provider<nz.co.sytevio.mobile.ui.authentication.presenters.ValidateMobileNumberPresenter> validateMobileNumberPresenterProvider;
    private Provider<app.account.presenter.SetAccountGoalPresenter> setAccountGoalPresenterProvider;
    private Provider<ui.GoalTypePagerAdapter> goalTypePagerAdapterProvider;
    private Provider<payTransfer.presenters.PayeePresenter> payeePresenterProvider;
    private Provider<ui.PayeeSearchAdapter> payeeSearchAdapterProvider;
    private Provider<app.banking.repository.ErrorView> errorViewProvider;
    private Provider<payTransfer.presenters.PayeeSearchPresenter> payeeSearchPresenterProvider;
    private Provider<payTransfer.presenters.ScheduleEditPresenter> scheduleEditPresenterProvider;
    private Provider<app.belrivia.BelriViaDetailsPresenter> belriViaDetailsPresenterProvider;
    private Provider<nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter> fingerprintPresenterProvider;
    private Provider<nz.co.sytevio.mobile.ui.authentication.presenters.SelectionCredentialsPresenter> selectionCredentialsPresenterProvider;
    private Provider<app.accountselector.AccountSelectorView> accountSelectorViewProvider2;
    private Provider<app.personaldetails.ContactAdapter> contactAdapterProvider;
    private Provider<businessdetails.OrganizationDetailsView> organizationDetailsViewProvider2;
    private Provider<app.compliance3.ComplianceScreen> complianceScreenProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor> zenveDorInteractorProvider;
    private Provider<nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesViewModel.TravelNoticesViewModelFactory> travelNoticesViewModelFactoryProvider;
    private Provider<ui.AppChooserAdapter> appChooserAdapterProvider;
    private Provider<app.cards.CardAccountOptionsActions> cardAccountOptionsActionsProvider;
    private Provider<app.accounts.views.ContextualAccountsSource> contextualAccountsSourceProvider;
    private Provider<app.cards.CardDetailsAccountSelectorView> cardDetailsAccountSelectorViewProvider;
    private Provider<payTransfer.presenters.UpcomingPaymentsPresenter> upcomingPaymentsPresenterProvider;
    private Provider<ui.PendingPaymentsAdapter> pendingPaymentsAdapterProvider;
    private Provider<ti.CardEncryptionService> cardEncryptionServiceProvider;
    private Provider<nz.co.sytevio.mobile.ui.cards.viewmodels.ManageCardPinCoordinatorViewModel.Factory> factoryProvider4;
    private Provider<app.network.api.ServicesCallbackApi> servicesCallbackApiProvider;
    private Provider<app.auth.verification.GaltetorViewModelFactory> galtetorViewModelFactoryProvider;
    private Provider<closeaccount3.CloseAccountRepository> closeAccountRepositoryProvider;
    private Provider<resources.mapping.AccountImageMapper> accountImageMapperProvider;
    private Provider<nz.co.sytevio.mobile.ui.accounts.close.viewmodels.CloseAccountViewModel.Factory> factoryProvider5;
    private Provider<app.contract.ContactActions> contactActionsProvider;
    private Provider<app.auth.verification.UpdatePasswordPresenter> updatePasswordPresenterProvider;
    private Provider<nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorViewModel.ViewModelFactory> viewModelFactoryProvider2;
    private Provider<app.auth.verification.MobileVerificationPresenter> mobileVerificationPresenterProvider;
    private Provider<app.banking.repository.ServiceLocationView> serviceLocationViewProvider;
    private Provider<locator.LocationsPresenter> locationsPresenterProvider;
    private Provider<nz.co.sytevio.mobile.ui.payTransfer.helpers.TransferFormPresenter> transferFormPresenterProvider;
    private Provider<nz.co.sytevio.mobile.ui.payTransfer.helpers.HomeLoanPaymentHelper> homeLoanPaymentHelperProvider;
    private Provider<nz.co.sytevio.mobile.ui.drawer.UnauthenticatedOptionsViewModel.UnauthenticatedOptionsViewModelFactory> unauthenticatedOptionsViewModelFactoryProvider;
    private Provider<businessdetails.BusinessDetailsView> businessDetailsViewProvider;
    private Provider<receipt2.ReceiptExporter> receiptExporterProvider;
    private Provider<nz.co.sytevio.mobile.ui.payTransfer.presenters.PaymentReceiptPresenter> paymentReceiptPresenterProvider;
    private Provider<app.contract.TextActions> textActionsProvider;
    private Provider<app.auth.verification.PinEntryPresenter> pinEntryPresenterProvider;
    private Provider<app.contactdetails.ContactDetailsPresenter> contactDetailsPresenterProvider;
    private Provider<app.contactdetails.EditContactView> editContactViewProvider;
    private Provider<payTransfer.presenters.PayeeListPresenter> payeeListPresenterProvider;
    private Provider<app.auth.verification.RegistrationStepPresenter> registrationStepPresenterProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy> statementDetailValidationPolicyProvider;
    private Provider<nz.co.sytevio.mobile.ui.payTransfer.presenters.StatementDetailsPresenter> statementDetailsPresenterProvider;
    private Provider<payTransfer.presenters.MonthRangeHelper> monthRangeHelperProvider;
    private Provider<payTransfer.presenters.ManagePayeesPresenter> managePayeesPresenterProvider;
    private Provider<accounts.reorder2.AccountsReorderContract> accountsReorderContractProvider;
    private Provider<nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodels.AccountListOrderViewModel.ViewModelFactory> viewModelFactoryProvider3;
    private Provider<nz.co.sytevio.mobile.ui.settings.accountlistorder.adapters.AccountListOrderAdapter> accountListOrderAdapterProvider;
    private Provider<velvinex.TaxDetailsListener> taxDetailsListenerProvider;
    private Provider<velvinex.TaxDetailsEditView> taxDetailsEditViewProvider;
    private Provider<app.network.api.RenleFenApi> renleFenApiProvider;
    private Provider<app.renlefen.RenleFenPresenter> renleFenPresenterProvider;
    private Provider<nz.co.sytevio.mobile.infrastructure.adapters.QuataTroAdapter> quataTroAdapterProvider;
    private Provider<nz.co.sytevio.mobile.ui.StatusPresenter> statusPresenterProvider;
    private Provider<app.account.presenter.FixedRatePresenter> fixedRatePresenterProvider;
    private Provider<app.ui.adapters.TransactionAdapter> transactionAdapterProvider2;
    private Provider<app.contract.TransactionView> transactionViewProvider;
    private Provider<app.account.presenter.TransactionListPresenter> transactionListPresenterProvider;
    private Provider<app.ui.security.PasswordChangePresenter> passwordChangePresenterProvider;
    private Provider<app.payments.contract.PromptController> promptControllerProvider;
    private Provider<viewmodel.ManageDevicesViewModelFactory> manageDevicesViewModelFactoryProvider;
    private Provider<ui.ThreadListAdapter> threadListAdapterProvider;
    private Provider<app.auth.verification.VerifyMobileSkipPresenter> verifyMobileSkipPresenterProvider;
    private Provider<app.braremex.data.AccountAlertDetailsRepository2> accountAlertDetailsRepository2Provider;
    private Provider<nz.co.sytevio.mobile.ui.settings.braremex.viewmodels.AccountAlertDetailsViewModel.Factory> factoryProvider6;
    private Provider<app.auth.verification.TemporaryPasswordResetPresenter> temporaryPasswordResetPresenterProvider;
    private Provider<payTransfer.presenters.FuturePaymentDetailsPresenter> futurePaymentDetailsPresenterProvider;
    private Provider<app.settings.navigation.BasePresenter> basePresenterProvider;
    private Provider<app.ui.security.GaltetorNavigator> galtetorNavigatorProvider;
    private Provider<app.settings.SettingsPresenter> settingsPresenterProvider;
    private Provider<app.banking.repository.RefreshView> refreshViewProvider;
    private Provider<app.ui.security.KeyPairPresenter> keyPairPresenterProvider;
    private Provider<ui.PendingAuthAdapter> pendingAuthAdapterProvider;
    private Provider<app.auth.verification.BiometricAuthDelegate> biometricAuthDelegateProvider;
    private Provider<cards.replace.ReplaceCreditCardContract> replaceCreditCardContractProvider;
    private Provider<replacecard.viewmodel.ReplaceCreditCardViewModelFactory> replaceCreditCardViewModelFactoryProvider;
    private Provider<app.calravo.contracts.CardDesignDataSource> cardDesignDataSourceProvider;
    private Provider<nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodels.SelreMexViewModel.Factory> factoryProvider7;
    private Provider<app.openproduct.view2.OpenAccountRequestBuilder> openAccountRequestBuilderProvider;
    private Provider<app.openproduct.view2.ProductCarouselView> productCarouselViewProvider;
    private Provider<app.openproduct.view2.TermsView> termsViewProvider;
    private Provider<app.openproduct.view2.AccountSectionView> accountSectionViewProvider;
    private Provider<alvania.OpenAlvaNiaActions> openAlvaNiaActionsProvider;
    private Provider<openproduct.steps.OpenProductView> openProductViewProvider;
    private Provider<app.insurance.presenter.InsuranceDetailsPresenter> insuranceDetailsPresenterProvider;
    private Provider<nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceDetailsViewModel.InsuranceDetailsViewModelFactory> insuranceDetailsViewModelFactoryProvider;
    private Provider<app.openproduct.view2.OpenAccountPresenter> openAccountPresenterProvider;
    private Provider<nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.OpenAccountAdditionalTermsViewModel.ViewModelFactory> viewModelFactoryProvider4;
    private Provider<app.calravo.contracts.ProductTermsContract> productTermsContractProvider;
    private Provider<app.calravo.contracts.OrderCardNavigator> orderCardNavigatorProvider;
    private Provider<app.calravo.contracts.ProductTermsView> productTermsViewProvider;
    private Provider<app.calravo.contracts.CalraVoContract> calraVoContractProvider;
    private Provider<app.replacecard.ReplaceCardFormView> replaceCardFormViewProvider;
    private Provider<resources.mapping.CardDesignMapper> cardDesignMapperProvider;
    private Provider<app.replacecard.ReplaceEverydayCardView> replaceEverydayCardViewProvider;
    private Provider<nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.NominatedAccountViewModel.NominatedAccountViewModelFactory> nominatedAccountViewModelFactoryProvider;
    private Provider<nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.InterestPaymentViewModel.Factory> factoryProvider8;
    private Provider<app.td.views.TdInterestRatesRepository> tdInterestRatesRepositoryProvider;
    private Provider<nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.FundingAmountViewModel.FundingAmountViewModelFactory> fundingAmountViewModelFactoryProvider;
    private Provider<app.openproduct.view2.ErrorMessageView> errorMessageViewProvider;
    private Provider<nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.AddExternalAccountViewModel.AddExternalAccountViewModelFactory> addExternalAccountViewModelFactoryProvider;
    private Provider<nz.co.sytevio.mobile.ui.openproduct.td.viewmodels.InvestmentViewModel.Factory> factoryProvider9;
    private Provider<app.accounts.views.MaturityRepository> maturityRepositoryProvider;
    private Provider<app.accounts.views.MaturityInstructionsView> maturityInstructionsViewProvider;
    private Provider<app.accounts.views.UpdateMaturityInstructionsView> updateMaturityInstructionsViewProvider;
    private Provider<app.insurance.presenter.InsurancesPresenter> insurancesPresenterProvider;
    private Provider<resources.mapping.InsuranceTypeMapper> insuranceTypeMapperProvider;
    private Provider<nz.co.sytevio.mobile.ui.insurance.viewmodels.InsurancesViewModel.Factory> factoryProvider10;
    private Provider<nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceTabsViewModel.InsuranceTabsViewModelFactory> insuranceTabsViewModelFactoryProvider;
    private Provider<app.td.views.TdMaturityInstructionsView> tdMaturityInstructionsViewProvider;
    private Provider<app.openproduct.view2.OpenNewAccountView> openNewAccountViewProvider;
    private Provider<app.openproduct.view2.OpenNewAccountActionView> openNewAccountActionViewProvider;
    private Provider<openproduct.common.Submittable> submittableProvider;
    private Provider<app.td.views.TdOpenProductView> tdOpenProductViewProvider;

    /**
     * Private: only ScreenBuilder.build creates it. The constructor only stores the three
     * references, and initialize() only assigns lambdas.
     */
    private ScreenInjectorImpl(AppComponent appComponent, app.di3.ScreenModule screenModule, app.di3.PresenterViewModelModule presenterViewModelModule) {
      this.appComponent = appComponent;
      this.screenModule = screenModule;
      this.presenterViewModelModule = presenterViewModelModule;
      initialize();
    }

    /**
     * Order is free here: every provider is a lambda whose body reads the fields when get() runs,
     * after initialize() has assigned them all.
     */
    private void initialize() {
      // Forwarding provider. checkNotNullFromComponent throws NullPointerException if the
      // AppComponent returns null, and otherwise passes the value through unchanged.
      this.eventBusProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.eventBus());
      this.alertDialogHelperProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.alertDialogHelper());
      this.analyticsTrackerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker());
      // Built from ScreenModule alone on each get(). injectSelectCountry is its only reader.
      this.factoryProvider = () -> app.di3.SelectCountryFactory.createSelectCountryFactory(screenModule);
      this.countableProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.countable());
      this.deviceSettingsProviderProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.deviceSettingsProvider());
      this.applicationServiceProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.applicationService());
      this.transferViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.transferView());
      this.noticeViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.noticeView());
      // A new TaxTypeListPresenter on each get(), holding the AppComponent's notice view and
      // EventBus.
      this.taxTypeListPresenterProvider = () -> new presenters.TaxTypeListPresenter(noticeViewProvider.get(), eventBusProvider.get());
      // With a DaggerAppComponent behind it, countable() is unscoped, so each activity lookup also
      // receives a freshly provided Countable.
      this.activityProvider = () -> app.di3.ActivityFactory.provideInstance(screenModule, countableProvider.get());
      // Each adapter asks activityProvider again, so the activity reaches the adapter through a
      // separate lookup from the presenter injected beside it.
      this.taxTypeAdapterProvider = () -> app.di3.ViewFactory.provideView(screenModule, activityProvider.get());
      this.themeSettingsManagerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.themeSettingsManager());
      // A new view-model factory on every get(), from the theme manager and analytics tracker.
      this.displaySettingsViewModelFactoryProvider = () -> new ui.displaysettings.DisplaySettingsViewModelFactory(themeSettingsManagerProvider.get(), analyticsTrackerProvider.get());
      this.featureFlagsProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.featureFlags());
      this.threadMessagesAdapterProvider = () -> app.di3.DialogFactory.createDialog(screenModule, activityProvider.get());
      this.budgetViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.budgetView());
      this.cmsCallbacksProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cmsCallbacks());
      this.verifyMobilePresenterProvider = () -> app.di3.VerifyMobilePresenterFactory.create(screenModule, cmsCallbacksProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.loanViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.loanView());
      this.homeLoanRefixPresenter2Provider = () -> app.di3.ReceiptScreenFactory.create(screenModule, loanViewProvider.get(), eventBusProvider.get(), activityProvider.get(), analyticsTrackerProvider.get());
      this.externalNavigatorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.externalNavigator());
      this.payeeActionsProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.payeeActions());
      this.payTransferInteractorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.payTransferInteractor());
      // Arguments fetched left to right: activity, tracker, EventBus, payee actions and
      // pay-transfer interactor.
      this.payTransferPayeePresenterProvider = () -> app.di3.PayTransferProviderFactory.create(screenModule, activityProvider.get(), analyticsTrackerProvider.get(), eventBusProvider.get(), payeeActionsProvider.get(), payTransferInteractorProvider.get());
      this.contactInfoViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.contactInfoView());
      this.switchViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.switchView());
      this.paymentPartyPresenterProvider = () -> app.di3.ActivityFlowFactory.create(screenModule, activityProvider.get(), eventBusProvider.get(), contactInfoViewProvider.get(), switchViewProvider.get());
      this.futurePaymentAdapterProvider = () -> app.di3.ActivityNavigatorFactory.create(screenModule, activityProvider.get());
      this.accountImageHelperProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountImageHelper());
      this.accountsViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountsView());
      this.paymentsApiProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.paymentsApi());
      this.payeeManagerViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.payeeManagerView());
      this.accountDetailsRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountDetailsRepository());
      this.transactionListViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.transactionListView());
      this.settingsViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.settingsView());
      this.accountDetailsViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountDetailsView());
      this.taskSchedulerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.taskScheduler());
      this.dateSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.dateSource());
      // Each get() looks up the activity again and combines it with the date source. The
      // pay-transfer presenter and the tax payment mapping each build their own formatter.
      this.paymentLabelFormatterProvider = () -> app.di3.PermissionHandlerFactory.providePermissionHandler(screenModule, activityProvider.get(), dateSourceProvider.get());
      this.taxAccountFilterProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.taxAccountFilter());
      // Worked order for one get(): 19 arguments are fetched left to right. The activity is the
      // 10th, and the 16th (paymentLabelFormatter) performs a second activity lookup, so building
      // one presenter asks ActivityFactory twice.
      this.payTransferPresenterProvider = () -> app.di3.PayTransferScreenFactory.create(screenModule, analyticsTrackerProvider.get(), accountsViewProvider.get(), paymentsApiProvider.get(), payeeManagerViewProvider.get(), accountDetailsRepositoryProvider.get(), transactionListViewProvider.get(), contactInfoViewProvider.get(), settingsViewProvider.get(), accountDetailsViewProvider.get(), activityProvider.get(), eventBusProvider.get(), taskSchedulerProvider.get(), transferViewProvider.get(), applicationServiceProvider.get(), payTransferInteractorProvider.get(), paymentLabelFormatterProvider.get(), taxAccountFilterProvider.get(), accountImageHelperProvider.get(), featureFlagsProvider.get());
      // Built through a ScreenModule method instead of a static factory. Its seven inputs are
      // fetched left to right, starting with the activity.
      this.paymentFormPresenterProvider = () -> screenModule.providePaymentFormPresenter(activityProvider.get(), eventBusProvider.get(), payeeManagerViewProvider.get(), dateSourceProvider.get(), accountsViewProvider.get(), payTransferInteractorProvider.get(), featureFlagsProvider.get());
      this.payTransferDashboardPresenterProvider = () -> app.di3.ActivityServiceFactory.create(screenModule, activityProvider.get(), eventBusProvider.get(), accountsViewProvider.get());
      this.verificationPresenterProvider = () -> app.di3.SecurityPresenterFactory.create(screenModule, cmsCallbacksProvider.get(), eventBusProvider.get(), transferViewProvider.get(), analyticsTrackerProvider.get(), activityProvider.get());
      this.contactDetailsScreenPresenterProvider = () -> app.di3.ActivityTrackerFactory.create(screenModule, cmsCallbacksProvider.get(), eventBusProvider.get(), transferViewProvider.get(), analyticsTrackerProvider.get(), activityProvider.get());
      this.taxDetailsLoaderListenerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.taxDetailsLoaderListener());
      this.textValueHolderProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.textValueHolder());
      this.shareActivityExclusionsCollectionStringProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.shareActivityExclusionsCollectionString());
      // Tax details presenter built from six application objects and ScreenModule. It does not use
      // the activity.
      this.taxDetailsContentViewProvider = () -> app.di3.ViewModelProvider.provideInstance(screenModule, taxDetailsLoaderListenerProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), textValueHolderProvider.get(), shareActivityExclusionsCollectionStringProvider.get(), transferViewProvider.get());
      this.accountPreferencesProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountPreferences());
      // Each get() looks up the activity again. Account list, account details, tax details and
      // receipt screens each receive their own writer.
      this.clipboardWriterProvider = () -> app.di3.MobileNumberServiceFactory.create(screenModule, activityProvider.get(), alertDialogHelperProvider.get(), accountPreferencesProvider.get(), transferViewProvider.get());
      this.shareLauncherProvider = () -> app.di3.BillScreenFactory.create(screenModule, alertDialogHelperProvider.get(), accountPreferencesProvider.get(), eventBusProvider.get());
      this.pinStandaloneRetainerTaskProviderProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.pinStandaloneRetainerTaskProvider());
      // PIN login presenter that takes the cached PIN TaskProvider from the AppComponent, together
      // with EventBus and TransferView.
      this.pinLoginPresenterProvider = () -> app.di3.TransferProviderFactory.create(screenModule, eventBusProvider.get(), pinStandaloneRetainerTaskProviderProvider.get(), transferViewProvider.get());
      this.introductionSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.introductionSource());
      this.additionalAuthRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.additionalAuthRepository());
      this.unauthenticatedStateTaskProviderProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.unauthenticatedStateTaskProvider());
      this.biometricAuthenticatorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.biometricAuthenticator());
      // Built from the unauthenticated TaskProvider, the biometric authenticator and TransferView.
      this.twoFactorResultListenerProvider = () -> app.di3.ServiceProviderFactory.create(screenModule, unauthenticatedStateTaskProviderProvider.get(), biometricAuthenticatorProvider.get(), transferViewProvider.get());
      this.compositeDisposableProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.compositeDisposable());
      // Each get() also builds a new TwoFactorResultListener and asks the AppComponent for a
      // CompositeDisposable; with a DaggerAppComponent that comes from a new provideNavigation
      // call.
      this.viewModelFactoryProvider = () -> new nz.co.sytevio.mobile.ui.authentication.viewmodel.TwoFactorAuthenticationViewModel.ViewModelFactory(eventBusProvider.get(), additionalAuthRepositoryProvider.get(), analyticsTrackerProvider.get(), twoFactorResultListenerProvider.get(), compositeDisposableProvider.get(), transferViewProvider.get());
      this.navigatorProvider = () -> app.di3.LocalStoreFactory.provideLocalStore(screenModule, dateSourceProvider.get());
      this.amountDisplayerProvider = () -> app.di3.ActivityOptionsFactory.provideInstance(screenModule, activityProvider.get());
      // One get() performs two activity lookups: one for the adapter itself and one inside
      // amountDisplayerProvider.
      this.nonScrollingPagerAdapterProvider = () -> app.di3.ActivityUiFactory.provideActivityUi(screenModule, activityProvider.get(), navigatorProvider.get(), amountDisplayerProvider.get());
      this.transactionsSearchRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.transactionsSearchRepository());
      this.transactionImageExporterProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.transactionImageExporter());
      this.transactionSearchPolicyProvider = () -> app.di3.SettingsFactory.provideTransactionSearchPolicy(screenModule);
      // Ten arguments fetched left to right. transactionSearchPolicyProvider builds a new policy
      // from ScreenModule.
      this.transactionSearchPresenterProvider = () -> app.di3.TransactionsSearchFactory.provideTransactionsSearch(screenModule, dateSourceProvider.get(), transactionsSearchRepositoryProvider.get(), transactionListViewProvider.get(), eventBusProvider.get(), taskSchedulerProvider.get(), transactionImageExporterProvider.get(), shareActivityExclusionsCollectionStringProvider.get(), analyticsTrackerProvider.get(), transactionSearchPolicyProvider.get());
      this.openProductPresenterProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.openProductPresenter());
      this.belriViaToggleListenerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.belriViaToggleListener());
      // Uses presenterViewModelModule, not screenModule, so it stays unaffected by what
      // ScreenModule supplies.
      this.applyAndOpenViewProvider = () -> app.di3.ApplyAndOpenViewFactory.provideApplyAndOpenView(presenterViewModelModule, eventBusProvider.get(), openProductPresenterProvider.get(), belriViaToggleListenerProvider.get(), analyticsTrackerProvider.get());
      this.accountListViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountListView());
      this.viewAccountGoalPresenterProvider = () -> app.di3.StatementServiceFactory.provideStatementService(screenModule, accountDetailsViewProvider.get(), eventBusProvider.get(), accountListViewProvider.get(), analyticsTrackerProvider.get());
      this.deliveryOptionsRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.deliveryOptionsRepository());
      this.gsonProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.gson());
      this.statementDeliveryOptionsViewProvider = () -> app.di3.ReportServiceFactory.provideReportService(screenModule, deliveryOptionsRepositoryProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), textValueHolderProvider.get(), gsonProvider.get());
      this.cardNameOptionsActionsProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cardNameOptionsActions());
      this.cardsViewModelFactoryProvider = () -> app.di3.CardsViewModelFactory.create(screenModule, eventBusProvider.get(), cardNameOptionsActionsProvider.get());
      this.accountSelectorViewProvider = () -> app.di3.PaymentServiceFactory2.providePaymentService(screenModule, accountsViewProvider.get(), payeeManagerViewProvider.get(), eventBusProvider.get(), taxAccountFilterProvider.get(), analyticsTrackerProvider.get());
      this.accountBalancePreferencePolicyProvider = () -> app.di3.AccountServiceFactory.provideAccountService(screenModule);
      // Each get() looks up the activity and builds a new balance preference policy.
      this.accountBalanceFormatterProvider = () -> screenModule.provideAccountBalanceFormatter(activityProvider.get(), accountBalancePreferencePolicyProvider.get());
      // Each adapter gets its own balance formatter, and through it its own activity lookup.
      this.accountsAdapterProvider = () -> app.di3.ArrangementFactory.create(screenModule, accountImageHelperProvider.get(), accountBalanceFormatterProvider.get());
      this.firstTimeVerifyPresenterProvider = () -> app.di3.FirstTimeVerifyPresenterFactory.provideFirstTimeVerifyPresenter(screenModule, eventBusProvider.get(), cmsCallbacksProvider.get(), transferViewProvider.get(), analyticsTrackerProvider.get(), activityProvider.get());
      this.payeeListAdapterProvider = () -> app.di3.UiActivityFactory.create(screenModule, activityProvider.get());
      this.cmsContentRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cmsContentRepository());
      this.paymentDetailPresenterProvider = () -> app.di3.SettingsServiceFactory2.provideSettingsService(screenModule, eventBusProvider.get(), cmsContentRepositoryProvider.get());
      this.suggestedQuestionsAdapterProvider = () -> app.di3.ContactScreenFactory.provideContactScreen(screenModule, activityProvider.get());
      // Each get() makes two activity lookups: one for this adapter and one for the
      // suggested-questions adapter it wraps.
      this.galtetorQuestionAdapterProvider = () -> app.di3.ActivityUiFactory3.createActivityUi(screenModule, activityProvider.get(), suggestedQuestionsAdapterProvider.get());
      this.galtetorQuestionManagerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.galtetorQuestionManager());
      this.galtetorQuestionMapperProvider = () -> app.di3.AnalyticsFactory.createAnalytics(screenModule);
      // Built from the same five kinds of inputs as the first-login presenter below, but each gets
      // its own new question mapper from ScreenModule.
      this.galtetorQuestionsPresenterProvider = () -> app.di3.NotificationServiceFactory.provideNotificationService(screenModule, galtetorQuestionManagerProvider.get(), eventBusProvider.get(), galtetorQuestionMapperProvider.get(), activityProvider.get(), analyticsTrackerProvider.get());
      this.galtetorFirstLoginPresenterProvider = () -> app.di3.ActivityCoordinatorFactory.provideCoordinator(screenModule, galtetorQuestionManagerProvider.get(), eventBusProvider.get(), galtetorQuestionMapperProvider.get(), activityProvider.get(), analyticsTrackerProvider.get());
      this.emailAddressValidatorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.emailAddressValidator());
      this.contactDetailsEditViewProvider = () -> app.di3.ActivityPresenterFactory2.create(screenModule, activityProvider.get(), emailAddressValidatorProvider.get(), analyticsTrackerProvider.get());
      this.organizationAdapter2Provider = () -> app.di3.WidgetFactory.createWidget(screenModule, activityProvider.get());
      this.accountListAdapterProvider = () -> app.di3.AccountListAdapterFactory.provideAdapter(screenModule, activityProvider.get(), accountBalanceFormatterProvider.get(), accountImageHelperProvider.get());
      this.organizationViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.organizationView());
      this.shouldShowPullToRefreshFooterbooleanProvider = () -> screenModule.provideShouldShowPullToRefreshFooter();
      // Ten arguments fetched left to right. The boolean comes from ScreenModule, and the rest are
      // application objects.
      this.accountsListPresenterProvider = () -> app.di3.OrderPresenterFactory.provideOrderPresenter(screenModule, eventBusProvider.get(), organizationViewProvider.get(), accountsViewProvider.get(), transactionListViewProvider.get(), accountDetailsRepositoryProvider.get(), payeeManagerViewProvider.get(), accountPreferencesProvider.get(), shouldShowPullToRefreshFooterbooleanProvider.get(), analyticsTrackerProvider.get());
      this.alertsRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.alertsRepository());
      // A new factory on each get(). With a DaggerAppComponent, alertsRepository() builds a fresh
      // alerts chain for it.
      this.zalnoVoViewModelFactoryProvider = () -> new alerts.carousel.ZalnoVoViewModelFactory(alertsRepositoryProvider.get(), externalNavigatorProvider.get(), analyticsTrackerProvider.get());
      this.actionCardsSessionApiProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.actionCardsSessionApi());
      this.calculatorServiceProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.calculatorService());
      this.calculatorsViewModelFactoryProvider = () -> new nz.co.sytevio.mobile.ui.calculators.viewmodels.CalculatorsViewModel.CalculatorsViewModelFactory(calculatorServiceProvider.get(), externalNavigatorProvider.get(), analyticsTrackerProvider.get());
      this.iconKeyMapperProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.iconKeyMapper());
      // Built from PresenterViewModelModule with the calculator service, icon key mapper and
      // tracker.
      this.calculatorsDetailViewModelFactoryProvider = () -> app.di3.CalculatorsDetailViewModelFactory.provideCalculatorsDetail(presenterViewModelModule, calculatorServiceProvider.get(), iconKeyMapperProvider.get(), analyticsTrackerProvider.get());
      this.quickInfoViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.quickInfoView());
      this.paymentContractProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.paymentContract());
      this.quataTroSettingsAdapterProvider = () -> app.di3.SettingsViewModelFactory.provideInstance(screenModule, activityProvider.get(), deviceSettingsProviderProvider.get(), paymentContractProvider.get());
      this.editContactDetailsAdapterProvider = () -> app.di3.EditContactDetailsAdapterFactory.provideInstance(screenModule);
      this.contactDetailsHelperProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.contactDetailsHelper());
      // Built through a ScreenModule method with the activity and the cached contact details
      // helper.
      this.organizationDetailsViewProvider = () -> screenModule.provideEditBusinessView(activityProvider.get(), contactDetailsHelperProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), textValueHolderProvider.get());
      this.cmsInteractorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cmsInteractor());
      this.homeLoanRefixPresenterProvider = () -> app.di3.AnalyticsReporterFactory.provideAnalyticsReporter(screenModule, loanViewProvider.get(), eventBusProvider.get(), cmsInteractorProvider.get(), analyticsTrackerProvider.get());
      this.loanRateAdapterProvider = () -> app.di3.ActivityPresenterFactory3.providePresenter(screenModule, activityProvider.get());
      this.maskedMobileNumberHolderProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.maskedMobileNumberHolder());
      this.galtetorPresenterProvider = () -> app.di3.CardDetailsViewModelFactory2.create(screenModule, galtetorQuestionManagerProvider.get(), eventBusProvider.get(), externalNavigatorProvider.get(), maskedMobileNumberHolderProvider.get(), activityProvider.get());
      this.viewActionsProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.viewActions());
      this.directDebitListPresenterProvider = () -> app.di3.ContactPickerFactory.provideContactPicker(screenModule, viewActionsProvider.get(), eventBusProvider.get());
      this.directDebitAdapterProvider = () -> app.di3.ActivityPresenterFactory.provideActivityPresenter(screenModule, activityProvider.get());
      this.clientProviderProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.clientProvider());
      this.authenticatedViewModelFactoryProvider = () -> app.di3.DeviceSettingsServiceFactory.create(screenModule, analyticsTrackerProvider.get(), eventBusProvider.get(), introductionSourceProvider.get(), clientProviderProvider.get(), deviceSettingsProviderProvider.get());
      this.contactDetailsCallbackProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.contactDetailsCallback());
      this.emailEntryViewProvider = () -> app.di3.ActivitySessionFactory.provideEmailEntryView(screenModule, activityProvider.get(), eventBusProvider.get(), contactDetailsCallbackProvider.get(), taskSchedulerProvider.get(), analyticsTrackerProvider.get());
      this.keystoreSignerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.keystoreSigner());
      this.cancellationSignalFactoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cancellationSignalFactory());
      this.transactionAdapterProvider = () -> app.di3.ActivityViewModelFactory.create(screenModule, activityProvider.get(), amountDisplayerProvider.get());
      this.messageViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.messageView());
      // Pending transactions presenter built from EventBus and the message view, without the
      // activity.
      this.pendingTransactionsPresenterProvider = () -> app.di3.TransferServiceFactory2.create(screenModule, eventBusProvider.get(), messageViewProvider.get());
      this.detailRowAdapterProvider = () -> screenModule.provideDetailRowAdapter();
      this.fieldEditViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.fieldEditView());
      this.directDebitDetailPresenterProvider = () -> app.di3.FragmentPresenterFactory.providePresenter(screenModule, eventBusProvider.get(), fieldEditViewProvider.get(), activityProvider.get(), analyticsTrackerProvider.get());
      this.pendingTabsPresenterProvider = () -> app.di3.ActivityScreenFactory.create(screenModule, activityProvider.get(), eventBusProvider.get());
      this.refixPresenterProvider = () -> screenModule.provideRefixPresenter(activityProvider.get(), loanViewProvider.get(), eventBusProvider.get(), cmsInteractorProvider.get(), taskSchedulerProvider.get(), analyticsTrackerProvider.get());
      this.htmlFormatterProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.htmlFormatter());
      this.themeViewModelFactoryProvider = () -> new settings.theme.ThemeViewModelFactory(themeSettingsManagerProvider.get(), analyticsTrackerProvider.get());
      this.loanRateBannerPresenterProvider = () -> app.di3.PayTransferPresenterProvider.provideInstance(screenModule, activityProvider.get(), loanViewProvider.get(), eventBusProvider.get(), payTransferInteractorProvider.get());
      this.moreNavigationProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.moreNavigation());
      this.relationshipManagerMapperProvider = () -> app.di3.ActivityHelperFactory.create(screenModule, activityProvider.get());
      // Eight arguments, including a new relationship manager mapper that makes its own activity
      // lookup.
      this.moreNavigationViewModelFactoryProvider = () -> app.di3.AccountSessionFactory.provideMoreNavigationViewModelFactory(screenModule, eventBusProvider.get(), organizationViewProvider.get(), moreNavigationProvider.get(), calculatorServiceProvider.get(), relationshipManagerMapperProvider.get(), analyticsTrackerProvider.get(), transferViewProvider.get());
      this.brareMexRepository2Provider = () -> Preconditions.checkNotNullFromComponent(appComponent.brareMexRepository2());
      // A new factory on each get(). With a DaggerAppComponent, its repository is a new BrareMex
      // chain each time.
      this.factoryProvider2 = () -> new nz.co.sytevio.mobile.ui.settings.braremex.viewmodels.BrareMexViewModel.Factory(brareMexRepository2Provider.get());
      this.futurePaymentPresenterProvider = () -> app.di3.PaymentServiceFactory.create(screenModule, eventBusProvider.get(), contactInfoViewProvider.get());
      this.detailAdapterProvider = () -> app.di3.SettingsPresenterFactory.provideSettingsPresenter(screenModule);
      this.organizationMatcherProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.organizationMatcher());
      this.organizationsViewProvider = () -> app.di3.ConfigFactory3.provideConfig(screenModule, organizationMatcherProvider.get());
      this.analyticsServiceProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.analyticsService());
      this.fingerprintSettingsPresenterProvider = () -> app.di3.ProfileFactory.createProfile(screenModule, eventBusProvider.get(), analyticsServiceProvider.get());
      this.screenTitleViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.screenTitleView());
      // Thirteen arguments fetched left to right. The activity is the first, and the rest come
      // from the AppComponent.
      this.transactionDetailsPresenterProvider = () -> app.di3.TransferServiceFactory.create(screenModule, activityProvider.get(), eventBusProvider.get(), screenTitleViewProvider.get(), messageViewProvider.get(), accountsViewProvider.get(), contactInfoViewProvider.get(), settingsViewProvider.get(), paymentsApiProvider.get(), transferViewProvider.get(), dateSourceProvider.get(), analyticsTrackerProvider.get(), applicationServiceProvider.get());
      this.collapsibleDetailAdapterProvider = () -> app.di3.SimpleUiFactory.provideSimpleUi(screenModule);
      this.toolbarControllerProvider = () -> app.di3.ActivityControllerFactory2.provideController(screenModule, activityProvider.get());
      this.upcomingPaymentsListPresenterProvider = () -> app.di3.ProductPresenterFactory.provideInstance(screenModule, activityProvider.get(), contactInfoViewProvider.get(), settingsViewProvider.get(), dateSourceProvider.get(), eventBusProvider.get(), htmlFormatterProvider.get(), featureFlagsProvider.get());
      this.transactionListAdapterProvider = () -> app.di3.ActivityUiFactory2.provideInstance(screenModule, activityProvider.get(), amountDisplayerProvider.get());
      this.sessionControllerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.sessionController());
      this.accountTransactionsContractProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountTransactionsContract());
      this.accountsRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountsRepository());
      this.profileTrackerProvider = () -> app.di3.BillingServiceFactory.provideBillingService(screenModule);
      // Nine arguments. profileTrackerProvider builds a new tracker from ScreenModule for each
      // presenter.
      this.accountDetailsScreenProvider = () -> app.di3.ProfileServiceFactory2.provideProfileService(screenModule, accountTransactionsContractProvider.get(), cardNameOptionsActionsProvider.get(), accountsRepositoryProvider.get(), eventBusProvider.get(), accountImageHelperProvider.get(), profileTrackerProvider.get(), shareActivityExclusionsCollectionStringProvider.get(), transferViewProvider.get());
      this.accountDetailsAdapterProvider = () -> app.di3.AccountDetailsAdapterFactory.provideAccountDetailsAdapter(screenModule, activityProvider.get(), accountImageHelperProvider.get());
      this.phoneNumberValidatorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.phoneNumberValidator());
      this.phoneNumberListViewProvider = () -> app.di3.ActivityPresenterTwoFactory.create(screenModule, activityProvider.get(), phoneNumberValidatorProvider.get(), analyticsTrackerProvider.get());
      this.accountActionsPresenterProvider = () -> app.di3.PayTransferPresenterFactory.provideInstance(screenModule, payTransferInteractorProvider.get(), accountsViewProvider.get(), payeeManagerViewProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.accountActionsBottomSheetAdapterProvider = () -> app.di3.AccountActionsFactory.provide(screenModule);
      this.signingKeyProviderProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.signingKeyProvider());
      this.credentialsPresenterProvider = () -> app.di3.CredentialsPresenterFactory.create(screenModule, signingKeyProviderProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), activityProvider.get(), externalNavigatorProvider.get());
      this.appFileManagerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.appFileManager());
      this.fingerprintLoginPresenterProvider = () -> app.di3.TransferPresenterFactory.createTransferPresenter(screenModule, keystoreSignerProvider.get(), paymentContractProvider.get(), eventBusProvider.get(), cmsContentRepositoryProvider.get(), externalNavigatorProvider.get(), deviceSettingsProviderProvider.get(), textValueHolderProvider.get(), analyticsTrackerProvider.get());
      this.payeesApiProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.payeesApi());
      this.accountTitlePresenterProvider = () -> app.di3.PaymentGatewayFactory.providePaymentGateway(screenModule, payeesApiProvider.get(), eventBusProvider.get(), accountsViewProvider.get(), analyticsTrackerProvider.get(), accountDetailsRepositoryProvider.get());
      this.accountsCallbackProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountsCallback());
      this.businessDetailsViewModelFactoryProvider = () -> app.di3.BusinessDetailsViewModelFactory.provideViewModelFactory(screenModule, accountsCallbackProvider.get(), eventBusProvider.get());
      this.creatablePresenterProvider = () -> app.di3.AccountServiceFactory2.provideAccountService(screenModule, transferViewProvider.get(), eventBusProvider.get());
      this.cardManagementServiceProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cardManagementService());
      // Card details view-model factory. Its relationship manager mapper performs an activity
      // lookup of its own.
      this.factoryProvider3 = () -> app.di3.CardDetailsViewModelFactory.provideInstance(screenModule, cardManagementServiceProvider.get(), accountTransactionsContractProvider.get(), cardNameOptionsActionsProvider.get(), accountListViewProvider.get(), eventBusProvider.get(), relationshipManagerMapperProvider.get(), analyticsTrackerProvider.get());
      this.cardActionMapperProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cardActionMapper());
      this.taxPaymentViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.taxPaymentView());
      this.settingsActionsProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.settingsActions());
      // Each mapping performs two activity lookups: its own argument and the one inside
      // paymentLabelFormatterProvider.
      this.taxPaymentMappingProvider = () -> app.di3.FlowControllerFactory.provideFlowController(screenModule, accountsViewProvider.get(), activityProvider.get(), accountImageHelperProvider.get(), paymentLabelFormatterProvider.get(), featureFlagsProvider.get());
      // Builds a new TaxPaymentMapping as its 7th argument, so one presenter get() runs three
      // activity lookups in all.
      this.taxPaymentPresenterProvider = () -> app.di3.TransactionServiceFactory3.provideTransactionService(screenModule, taxAccountFilterProvider.get(), taxPaymentViewProvider.get(), settingsActionsProvider.get(), eventBusProvider.get(), activityProvider.get(), taxPaymentMappingProvider.get(), analyticsTrackerProvider.get(), taskSchedulerProvider.get());
      // Type is app.accounts.views.LoadingView, built here from ScreenModule. It is a different
      // binding from the AppComponent's app.banking.repository.LoadingView.
      this.loadingViewProvider = () -> app.di3.ActivityControllerFactory.create(screenModule, activityProvider.get(), eventBusProvider.get(), contactDetailsHelperProvider.get(), emailAddressValidatorProvider.get(), textValueHolderProvider.get(), analyticsTrackerProvider.get());
      this.contactFieldsViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.contactFieldsView());
      this.validateMobileNumberPresenterProvider = () -> app.di3.ValidateMobileNumberPresenterFactory.create(screenModule, contactFieldsViewProvider.get(), eventBusProvider.get());
      this.setAccountGoalPresenterProvider = () -> app.di3.SetAccountGoalPresenterFactory.create(screenModule, dateSourceProvider.get(), eventBusProvider.get(), accountDetailsRepositoryProvider.get(), accountDetailsViewProvider.get(), accountsViewProvider.get(), analyticsTrackerProvider.get(), taskSchedulerProvider.get());
      this.goalTypePagerAdapterProvider = () -> app.di3.ActivityNavigatorFactory2.create(screenModule, activityProvider.get());
      this.payeePresenterProvider = () -> app.di3.PayTransferPresenterFactory2.providePresenter(screenModule, activityProvider.get(), analyticsTrackerProvider.get(), eventBusProvider.get(), payeeActionsProvider.get(), payTransferInteractorProvider.get());
      this.payeeSearchAdapterProvider = () -> app.di3.ActivityFooterFactory.create(screenModule, activityProvider.get());
      this.errorViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.errorView());
      this.payeeSearchPresenterProvider = () -> app.di3.TransferServiceFactory3.create(screenModule, eventBusProvider.get(), errorViewProvider.get(), taskSchedulerProvider.get());
      this.scheduleEditPresenterProvider = () -> app.di3.ScheduleEditPresenterFactory.create(screenModule, payeeManagerViewProvider.get(), dateSourceProvider.get(), paymentsApiProvider.get(), activityProvider.get(), eventBusProvider.get());
      this.belriViaDetailsPresenterProvider = () -> app.di3.ProfileServiceFactory3.provideProfileService(screenModule, belriViaToggleListenerProvider.get(), cmsInteractorProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      // Nine application inputs and no activity. selectionCredentialsPresenterProvider and
      // biometricAuthDelegateProvider each build their own instance through this provider.
      this.fingerprintPresenterProvider = () -> app.di3.LoginPresenterFactory.create(screenModule, deviceSettingsProviderProvider.get(), biometricAuthenticatorProvider.get(), keystoreSignerProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), signingKeyProviderProvider.get(), externalNavigatorProvider.get(), cancellationSignalFactoryProvider.get());
      // Builds a new fingerprint presenter as its last argument, so each credentials selection
      // presenter owns one.
      this.selectionCredentialsPresenterProvider = () -> app.di3.AuthPresenterFactory.createAuthPresenter(screenModule, signingKeyProviderProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), activityProvider.get(), externalNavigatorProvider.get(), fingerprintPresenterProvider.get());
      this.accountSelectorViewProvider2 = () -> app.di3.ReceiptFactory.provide(screenModule, accountsRepositoryProvider.get());
      this.contactAdapterProvider = () -> app.di3.ComponentProviderFactory.provideInstance(screenModule);
      this.organizationDetailsViewProvider2 = () -> app.di3.OrganizationDetailsViewFactory.create(screenModule, activityProvider.get(), contactDetailsHelperProvider.get(), cmsCallbacksProvider.get(), transferViewProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.complianceScreenProvider = () -> app.di3.ViewModelFactory.provideViewModel(screenModule, belriViaToggleListenerProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.zenveDorInteractorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.zenveDorInteractor());
      this.travelNoticesViewModelFactoryProvider = () -> app.di3.TravelNoticesViewModelFactory.create(screenModule, zenveDorInteractorProvider.get(), eventBusProvider.get(), cmsContentRepositoryProvider.get(), analyticsTrackerProvider.get());
      this.appChooserAdapterProvider = () -> app.di3.ScreenFactory.createScreen(screenModule);
      this.cardAccountOptionsActionsProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cardAccountOptionsActions());
      this.contextualAccountsSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.contextualAccountsSource());
      this.cardDetailsAccountSelectorViewProvider = () -> app.di3.LimitServiceFactory.provideLimitService(screenModule, cardAccountOptionsActionsProvider.get(), contextualAccountsSourceProvider.get());
      this.upcomingPaymentsPresenterProvider = () -> app.di3.ProfileServiceFactory.provideProfileService(screenModule, contactInfoViewProvider.get(), eventBusProvider.get());
      this.pendingPaymentsAdapterProvider = () -> app.di3.AccountActivityUiFactory.provideAccountActivityUi(screenModule, activityProvider.get());
      this.cardEncryptionServiceProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cardEncryptionService());
      this.factoryProvider4 = () -> new nz.co.sytevio.mobile.ui.cards.viewmodels.ManageCardPinCoordinatorViewModel.Factory(cardNameOptionsActionsProvider.get(), cardEncryptionServiceProvider.get(), eventBusProvider.get());
      this.servicesCallbackApiProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.servicesCallbackApi());
      this.galtetorViewModelFactoryProvider = () -> app.di3.SearchFactory.create(screenModule, eventBusProvider.get());
      this.closeAccountRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.closeAccountRepository());
      this.accountImageMapperProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountImageMapper());
      this.factoryProvider5 = () -> new nz.co.sytevio.mobile.ui.accounts.close.viewmodels.CloseAccountViewModel.Factory(closeAccountRepositoryProvider.get(), accountImageMapperProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.contactActionsProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.contactActions());
      this.updatePasswordPresenterProvider = () -> app.di3.CardViewModelFactory.create(screenModule, contactActionsProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.viewModelFactoryProvider2 = () -> app.di3.ZenveDorViewModelFactory.create(screenModule, zenveDorInteractorProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.mobileVerificationPresenterProvider = () -> app.di3.ReminderServiceFactory2.provideReminderService(screenModule, contactFieldsViewProvider.get(), eventBusProvider.get(), activityProvider.get());
      this.serviceLocationViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.serviceLocationView());
      this.locationsPresenterProvider = () -> app.di3.SessionServiceFactory2.provideSessionService(screenModule, eventBusProvider.get(), serviceLocationViewProvider.get());
      this.transferFormPresenterProvider = () -> app.di3.PayeeHelperFactory.create(screenModule, activityProvider.get(), dateSourceProvider.get(), payeeManagerViewProvider.get(), accountsViewProvider.get(), accountImageHelperProvider.get(), featureFlagsProvider.get());
      this.homeLoanPaymentHelperProvider = () -> app.di3.PayTransferHelperFactory.create(screenModule, activityProvider.get(), payeeManagerViewProvider.get(), accountsViewProvider.get(), accountImageHelperProvider.get(), featureFlagsProvider.get());
      this.unauthenticatedOptionsViewModelFactoryProvider = () -> app.di3.UnauthenticatedOptionsViewModelFactory.create(screenModule, moreNavigationProvider.get(), calculatorServiceProvider.get(), analyticsTrackerProvider.get(), eventBusProvider.get());
      this.businessDetailsViewProvider = () -> app.di3.BusinessDetailsViewFactory.create(screenModule, activityProvider.get(), contactDetailsHelperProvider.get(), cmsCallbacksProvider.get(), transferViewProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.receiptExporterProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.receiptExporter());
      this.paymentReceiptPresenterProvider = () -> app.di3.PaymentReceiptPresenterFactory.create(screenModule, activityProvider.get(), accountsViewProvider.get(), dateSourceProvider.get(), receiptExporterProvider.get(), analyticsTrackerProvider.get(), appFileManagerProvider.get(), featureFlagsProvider.get(), shareActivityExclusionsCollectionStringProvider.get());
      this.textActionsProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.textActions());
      this.pinEntryPresenterProvider = () -> app.di3.ChartFactory.createChart(screenModule, textActionsProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.contactDetailsPresenterProvider = () -> app.di3.ActivityPresenterFactory4.providePresenter(screenModule, activityProvider.get(), contactDetailsHelperProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), textValueHolderProvider.get());
      // Returns the freshly built contact details presenter cast to EditContactView. The cast is
      // checked on each get() and throws ClassCastException if the object from
      // ActivityPresenterFactory4 does not implement that type.
      this.editContactViewProvider = () -> (app.contactdetails.EditContactView) contactDetailsPresenterProvider.get();
      this.payeeListPresenterProvider = () -> app.di3.DeviceSettingsPresenterFactory.create(screenModule, eventBusProvider.get(), analyticsTrackerProvider.get(), deviceSettingsProviderProvider.get(), payeeActionsProvider.get());
      this.registrationStepPresenterProvider = () -> app.di3.ProductDetailsFactory.provideDetails(screenModule, biometricAuthenticatorProvider.get(), activityProvider.get(), eventBusProvider.get(), maskedMobileNumberHolderProvider.get(), transferViewProvider.get());
      this.statementDetailValidationPolicyProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.statementDetailValidationPolicy());
      this.statementDetailsPresenterProvider = () -> app.di3.StatementDetailsPresenterFactory.create(screenModule, payeeManagerViewProvider.get(), statementDetailValidationPolicyProvider.get(), activityProvider.get(), analyticsTrackerProvider.get(), payeesApiProvider.get(), eventBusProvider.get(), payeeActionsProvider.get());
      this.monthRangeHelperProvider = () -> app.di3.ViewProvider.provideInstance(screenModule, dateSourceProvider.get());
      this.managePayeesPresenterProvider = () -> app.di3.LocaleProviderFactory.create(screenModule, eventBusProvider.get(), analyticsTrackerProvider.get(), deviceSettingsProviderProvider.get(), payeeActionsProvider.get());
      this.accountsReorderContractProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountsReorderContract());
      this.viewModelFactoryProvider3 = () -> app.di3.AccountListOrderViewModelFactory.create(screenModule, eventBusProvider.get(), accountsReorderContractProvider.get(), accountImageMapperProvider.get(), analyticsTrackerProvider.get());
      this.accountListOrderAdapterProvider = () -> app.di3.AccountListOrderAdapterFactory.provideAccountListOrderAdapter(screenModule, accountImageHelperProvider.get(), accountBalanceFormatterProvider.get(), paymentContractProvider.get());
      this.taxDetailsListenerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.taxDetailsListener());
      this.taxDetailsEditViewProvider = () -> app.di3.HistoryServiceFactory.provideHistoryService(screenModule, taxDetailsListenerProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.renleFenApiProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.renleFenApi());
      this.renleFenPresenterProvider = () -> app.di3.NotificationFactory.createNotification(screenModule, activityProvider.get(), budgetViewProvider.get(), cmsContentRepositoryProvider.get(), renleFenApiProvider.get(), relationshipManagerMapperProvider.get(), analyticsTrackerProvider.get());
      this.quataTroAdapterProvider = () -> app.di3.AdapterFactory.provideInstance(screenModule, activityProvider.get(), accountImageHelperProvider.get());
      this.statusPresenterProvider = () -> app.di3.StatusPresenterFactory.create(screenModule, transferViewProvider.get(), eventBusProvider.get(), organizationViewProvider.get());
      this.fixedRatePresenterProvider = () -> app.di3.AnalyticsPresenterFactory.provideAnalyticsPresenter(screenModule, cmsInteractorProvider.get(), eventBusProvider.get(), loanViewProvider.get(), activityProvider.get(), analyticsTrackerProvider.get());
      this.transactionAdapterProvider2 = () -> app.di3.ExchangeServiceFactory.provideExchangeService(screenModule, activityProvider.get(), navigatorProvider.get(), amountDisplayerProvider.get());
      this.transactionViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.transactionView());
      this.transactionListPresenterProvider = () -> app.di3.PresenterProvider.provideInstance(screenModule, eventBusProvider.get(), transactionViewProvider.get(), dateSourceProvider.get(), payeeActionsProvider.get(), transactionImageExporterProvider.get(), shareActivityExclusionsCollectionStringProvider.get(), analyticsTrackerProvider.get());
      this.passwordChangePresenterProvider = () -> app.di3.OfferServiceFactory.provideOfferService(screenModule, contactActionsProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), transferViewProvider.get());
      this.promptControllerProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.promptController());
      this.manageDevicesViewModelFactoryProvider = () -> new viewmodel.ManageDevicesViewModelFactory(promptControllerProvider.get());
      this.threadListAdapterProvider = () -> app.di3.ActivityHelperFactory2.provideHelper(screenModule, activityProvider.get());
      this.verifyMobileSkipPresenterProvider = () -> app.di3.WorkerFactory.provideWorker(screenModule, eventBusProvider.get(), cmsCallbacksProvider.get(), analyticsTrackerProvider.get());
      this.accountAlertDetailsRepository2Provider = () -> Preconditions.checkNotNullFromComponent(appComponent.accountAlertDetailsRepository2());
      this.factoryProvider6 = () -> new nz.co.sytevio.mobile.ui.settings.braremex.viewmodels.AccountAlertDetailsViewModel.Factory(accountAlertDetailsRepository2Provider.get(), analyticsTrackerProvider.get());
      this.temporaryPasswordResetPresenterProvider = () -> app.di3.CardsProviderFactory.create(screenModule, contactActionsProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), transferViewProvider.get());
      this.futurePaymentDetailsPresenterProvider = () -> app.di3.OpenProductFactory.create(screenModule, activityProvider.get(), accountsViewProvider.get(), paymentsApiProvider.get(), eventBusProvider.get(), contactInfoViewProvider.get(), settingsViewProvider.get(), payeeManagerViewProvider.get(), analyticsTrackerProvider.get(), transferViewProvider.get(), dateSourceProvider.get(), noticeViewProvider.get(), externalNavigatorProvider.get(), featureFlagsProvider.get());
      this.basePresenterProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.basePresenter());
      this.galtetorNavigatorProvider = () -> app.di3.WizardServiceFactory.provideWizardService(screenModule, basePresenterProvider.get(), activityProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      // Casts a newly built Galtetor navigator to SettingsPresenter. The cast is checked on each
      // get() and throws ClassCastException if the object does not implement that type.
      this.settingsPresenterProvider = () -> (app.settings.SettingsPresenter) galtetorNavigatorProvider.get();
      this.refreshViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.refreshView());
      this.keyPairPresenterProvider = () -> app.di3.NoticeServiceFactory.provideNoticeService(screenModule, eventBusProvider.get(), refreshViewProvider.get(), analyticsServiceProvider.get());
      this.pendingAuthAdapterProvider = () -> app.di3.SettingsServiceFactory.provideSettingsService(screenModule);
      // Each get() builds a new fingerprint presenter, with its nine inputs, for the delegate.
      this.biometricAuthDelegateProvider = () -> app.di3.AuthenticationPresenterFactory.provideInstance(screenModule, fingerprintPresenterProvider.get());
      this.replaceCreditCardContractProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.replaceCreditCardContract());
      // Each get() fetches the replace-credit-card contract. With a DaggerAppComponent, that
      // contract and its view model are new every time.
      this.replaceCreditCardViewModelFactoryProvider = () -> presenterViewModelModule.provideReplaceCreditCardPresenter(analyticsTrackerProvider.get(), eventBusProvider.get(), replaceCreditCardContractProvider.get());
      this.cardDesignDataSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cardDesignDataSource());
      this.factoryProvider7 = () -> app.di3.SelreMexViewModelFactory.provideInstance(presenterViewModelModule, cardDesignDataSourceProvider.get());
      this.openAccountRequestBuilderProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.openAccountRequestBuilder());
      // New carousel on every get(). openAlvaNia, openProductView, calraVo, replaceEverydayCard
      // and tdOpenProductView each build their own.
      this.productCarouselViewProvider = () -> app.di3.ProductCarouselViewFactory.create(presenterViewModelModule);
      this.termsViewProvider = () -> app.di3.RouterProviderFactory.create(presenterViewModelModule, eventBusProvider.get());
      this.accountSectionViewProvider = () -> app.di3.AnalyticsServiceFactory.provideAnalyticsService(presenterViewModelModule, analyticsTrackerProvider.get());
      // Same six inputs as openProductViewProvider, passed to a different factory. Each get()
      // builds new carousel, terms and account-section views.
      this.openAlvaNiaActionsProvider = () -> app.di3.LoanServiceFactory.provideLoanService(presenterViewModelModule, openAccountRequestBuilderProvider.get(), productCarouselViewProvider.get(), termsViewProvider.get(), accountSectionViewProvider.get(), eventBusProvider.get());
      this.openProductViewProvider = () -> app.di3.StatementServiceFactory2.provideStatementService(presenterViewModelModule, openAccountRequestBuilderProvider.get(), productCarouselViewProvider.get(), termsViewProvider.get(), accountSectionViewProvider.get(), eventBusProvider.get());
      this.insuranceDetailsPresenterProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.insuranceDetailsPresenter());
      this.insuranceDetailsViewModelFactoryProvider = () -> app.di3.InsuranceDetailsViewModelFactory.create(presenterViewModelModule, insuranceDetailsPresenterProvider.get());
      this.openAccountPresenterProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.openAccountPresenter());
      this.viewModelFactoryProvider4 = () -> app.di3.AdditionalTermsFactory.create(presenterViewModelModule, openAccountPresenterProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.productTermsContractProvider = () -> app.di3.AnalyticsServiceFactory3.create(presenterViewModelModule, analyticsTrackerProvider.get());
      this.orderCardNavigatorProvider = () -> app.di3.OrderCardNavigatorFactory.create(presenterViewModelModule);
      this.productTermsViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.productTermsView());
      // Thirteen arguments fetched left to right, with the activity first. New carousel, terms,
      // product-terms contract and order-card navigator objects are made for each presenter.
      this.calraVoContractProvider = () -> app.di3.GroupPresenterFactory.provideInstance(presenterViewModelModule, activityProvider.get(), productCarouselViewProvider.get(), termsViewProvider.get(), productTermsContractProvider.get(), orderCardNavigatorProvider.get(), openAccountRequestBuilderProvider.get(), contactDetailsHelperProvider.get(), cardNameOptionsActionsProvider.get(), productTermsViewProvider.get(), accountTransactionsContractProvider.get(), accountListViewProvider.get(), analyticsTrackerProvider.get(), eventBusProvider.get());
      this.replaceCardFormViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.replaceCardFormView());
      this.cardDesignMapperProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.cardDesignMapper());
      // Thirteen inputs, like calraVo but without the activity. It takes the replace-card form
      // view and CMS interactor instead.
      this.replaceEverydayCardViewProvider = () -> presenterViewModelModule.provideReplaceEverydayCardPresenter(productCarouselViewProvider.get(), termsViewProvider.get(), productTermsContractProvider.get(), orderCardNavigatorProvider.get(), openAccountRequestBuilderProvider.get(), contactDetailsHelperProvider.get(), cardNameOptionsActionsProvider.get(), replaceCardFormViewProvider.get(), accountTransactionsContractProvider.get(), cmsInteractorProvider.get(), analyticsTrackerProvider.get(), eventBusProvider.get(), cardDesignMapperProvider.get());
      this.nominatedAccountViewModelFactoryProvider = () -> app.di3.NominatedAccountFactory.provideNominatedAccount(presenterViewModelModule, eventBusProvider.get(), cmsContentRepositoryProvider.get());
      this.factoryProvider8 = () -> app.di3.InterestPaymentViewModelFactory.provideViewModelFactory(presenterViewModelModule, eventBusProvider.get(), cmsContentRepositoryProvider.get());
      this.tdInterestRatesRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.tdInterestRatesRepository());
      this.fundingAmountViewModelFactoryProvider = () -> app.di3.FundingAmountViewModelFactory.provideFundingAmountViewModel(presenterViewModelModule, tdInterestRatesRepositoryProvider.get(), eventBusProvider.get());
      this.errorMessageViewProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.errorMessageView());
      this.addExternalAccountViewModelFactoryProvider = () -> app.di3.AddExternalAccountViewModelFactory.provideAddExternalAccountViewModel(presenterViewModelModule, errorMessageViewProvider.get(), eventBusProvider.get());
      this.factoryProvider9 = () -> app.di3.InvestmentViewModelFactory.provideInvestmentViewModel(presenterViewModelModule, tdInterestRatesRepositoryProvider.get(), taskSchedulerProvider.get(), eventBusProvider.get());
      this.maturityRepositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.maturityRepository());
      // Maturity instructions view from PresenterViewModelModule. Both the update and TD maturity
      // providers build their own instance through it.
      this.maturityInstructionsViewProvider = () -> app.di3.DataStoreFactory.provideDataStore(presenterViewModelModule, maturityRepositoryProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), gsonProvider.get());
      // Each get() builds a new maturity instructions view as its 4th argument.
      this.updateMaturityInstructionsViewProvider = () -> app.di3.StatementFactory.create(presenterViewModelModule, maturityRepositoryProvider.get(), analyticsTrackerProvider.get(), maturityInstructionsViewProvider.get(), gsonProvider.get());
      this.insurancesPresenterProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.insurancesPresenter());
      this.insuranceTypeMapperProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.insuranceTypeMapper());
      this.factoryProvider10 = () -> app.di3.InsurancesViewModelFactory.create(presenterViewModelModule, insurancesPresenterProvider.get(), insuranceTypeMapperProvider.get());
      this.insuranceTabsViewModelFactoryProvider = () -> app.di3.InsuranceTabsViewModelFactory.create(presenterViewModelModule, insuranceDetailsPresenterProvider.get());
      this.tdMaturityInstructionsViewProvider = () -> app.di3.ReminderServiceFactory.provideService(presenterViewModelModule, maturityRepositoryProvider.get(), maturityInstructionsViewProvider.get());
      // Base of a three-level chain: each open-new-account action view builds its own view, and
      // each submittable builds its own action view.
      this.openNewAccountViewProvider = () -> app.di3.ReportExporterFactory.createReportExporter(presenterViewModelModule, openAccountRequestBuilderProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get());
      this.openNewAccountActionViewProvider = () -> app.di3.ExportFactory.createExport(presenterViewModelModule, openAccountRequestBuilderProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), openNewAccountViewProvider.get());
      // One get() builds three new objects in order: the open-new-account view, then the action
      // view that wraps it, then this submittable.
      this.submittableProvider = () -> app.di3.ReportServiceFactory2.createReportService(presenterViewModelModule, openAccountRequestBuilderProvider.get(), analyticsTrackerProvider.get(), eventBusProvider.get(), openNewAccountActionViewProvider.get());
      // TD product view built from new carousel, account-section and terms views plus the request
      // builder and EventBus.
      this.tdOpenProductViewProvider = () -> app.di3.StatementProviderFactory.create(presenterViewModelModule, productCarouselViewProvider.get(), accountSectionViewProvider.get(), termsViewProvider.get(), openAccountRequestBuilderProvider.get(), eventBusProvider.get());
    }

    /**
     * Fragment injections set base fields first: EventBus and the dialog tracker through
     * FragmentInjectorHelper, then the analytics tracker through TrackedFragmentInjector for
     * tracked fragments, then the screen's own fields.
     */
    @Override
    public void injectSelectCountry(nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryFragmentInjector.injectViewModelFactory(instance, factoryProvider.get());
    }

    /**
     * Activity injections set five base fields through ActivityInjector, add the TransferView
     * through AuthenticatedInjector for authenticated activities, and then set the activity's own
     * fields.
     */
    @Override
    public void injectTaxTypeList(nz.co.sytevio.mobile.ui.payTransfer.TaxTypeListActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.AuthenticatedInjector.injectViewModel(instance, transferViewProvider.get());
      // Assigned directly rather than through a static injector, so the field must be reachable
      // from package app.di2, which Java allows here only if the field is public.
      instance.presenter = taxTypeListPresenterProvider.get();
      instance.taxTypesAdapter = taxTypeAdapterProvider.get();
    }

    @Override
    public void injectDisplaySettings(nz.co.sytevio.mobile.ui.settings.display.fragments.DisplaySettingsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Each injection gets a new view-model factory.
      instance.viewModelFactory = displaySettingsViewModelFactoryProvider.get();
      instance.analytics = alertDialogHelperProvider.get();
      instance.settingsRepository = featureFlagsProvider.get();
    }

    @Override
    public void injectRenleFenThreadMessages(nz.co.sytevio.mobile.ui.renleFen.RenleFenThreadMessagesFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // The adapter comes from a new activity lookup. The repository is the AppComponent's budget
      // view.
      instance.mAdapter = threadMessagesAdapterProvider.get();
      instance.mRenleFenRepository = budgetViewProvider.get();
    }

    @Override
    public void injectVerifyMobile(nz.co.sytevio.mobile.ui.settings.VerifyMobileFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new presenter built with the CMS callbacks, EventBus and tracker.
      instance.verifyMobilePresenter = verifyMobilePresenterProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
    }

    /**
     * No base-fragment helpers run for this dialog. Only its presenter and URL handler are set.
     */
    @Override
    public void injectVariableHomeLoanRefix(nz.co.sytevio.mobile.ui.accounts.fragments.VariableHomeLoanRefixDialogFragment instance) {
      app.loan.args.VariableHomeLoanRefixDialogInjector.setPresenter(instance, homeLoanRefixPresenter2Provider.get());
      app.loan.args.VariableHomeLoanRefixDialogInjector.setUrlHandler(instance, externalNavigatorProvider.get());
    }

    /**
     * Sets only the five ActivityInjector fields. Subclasses with more fields have their own
     * inject methods.
     */
    @Override
    public void injectBaseActivity(app.base2.BaseActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    }

    @Override
    public void injectPayee(app.payTransfer.screens.PayeeFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.BasePayeeDetailsFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      // A new presenter per injection, built with its own activity lookup.
      app.payTransfer.screens.PayeeFragmentInjector.injectPresenter(instance, payTransferPayeePresenterProvider.get());
    }

    @Override
    public void injectFuturePayment(app.payTransfer.screens.FuturePaymentFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Presenter and adapter are built separately, each doing its own activity lookup.
      app.payTransfer.screens.FuturePaymentFragmentInjector.injectPresenter(instance, paymentPartyPresenterProvider.get());
      app.payTransfer.screens.FuturePaymentFragmentInjector.injectAdapter(instance, futurePaymentAdapterProvider.get());
    }

    /**
     * Sets PayTransferFragmentInjector fields like the other pay/transfer screens, then the
     * payment form behaviour. The presenter and behaviour each look up the activity on their own.
     */
    @Override
    public void injectMakePayment(app.payTransfer.screens.MakePaymentFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectImageLoader(instance, accountImageHelperProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectSessionHelper(instance, featureFlagsProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectPayTransferPresenter(instance, payTransferPresenterProvider.get());
      app.payTransfer.screens.MakePaymentFragmentInjector.injectMPaymentBehaviour(instance, paymentFormPresenterProvider.get());
    }

    /**
     * No TrackedFragmentInjector call: the analytics tracker is set through the dashboard's own
     * injector instead.
     */
    @Override
    public void injectPayTransferDashboard(nz.co.sytevio.mobile.ui.payTransfer.fragments.PayTransferDashboardFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.payTransfer.screens.PayTransferDashboardFragmentInjector.injectMPresenter(instance, payTransferDashboardPresenterProvider.get());
      app.payTransfer.screens.PayTransferDashboardFragmentInjector.injectMAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.payTransfer.screens.PayTransferDashboardFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    }

    @Override
    public void injectVerifyMobileNumber(app.settings2.ContactVerificationFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Two separate presenters, verification and contact details, each built with their own
      // activity lookup.
      instance.verifyCodePresenter = verificationPresenterProvider.get();
      instance.mVerifyPresenter = contactDetailsScreenPresenterProvider.get();
    }

    @Override
    public void injectViewTaxDetails(nz.co.sytevio.mobile.ui.settings.tax.fragments.ViewTaxDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Seven fields set directly, and the analytics tracker is set a second time after the base
      // injector has set it.
      instance.presenter = taxDetailsContentViewProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.externalUrlHandler = externalNavigatorProvider.get();
      instance.shareHandler = clipboardWriterProvider.get();
      instance.sharingProvider = shareLauncherProvider.get();
      instance.session = transferViewProvider.get();
      instance.analyticsTracker = analyticsTrackerProvider.get();
    }

    /**
     * countableProvider is read twice, once for the session manager and once for the theme
     * provider. With a DaggerAppComponent these are two separately provided objects.
     */
    @Override
    public void injectChangePin(nz.co.sytevio.mobile.ui.settings.ChangePinActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.AuthenticatedInjector.injectViewModel(instance, transferViewProvider.get());
      // PIN login presenter built on the AppComponent's cached PIN TaskProvider.
      nz.co.sytevio.mobile.ui.settings.ChangePinActivityInjector.injectPresenter(instance, pinLoginPresenterProvider.get());
      nz.co.sytevio.mobile.ui.settings.ChangePinActivityInjector.injectTracker(instance, alertDialogHelperProvider.get());
      nz.co.sytevio.mobile.ui.settings.ChangePinActivityInjector.injectThemeProvider(instance, countableProvider.get());
    }

    @Override
    public void injectIntroductionItem(app.authentication2.IntroductionItemFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Introduction source from the AppComponent. There is no TrackedFragmentInjector call for
      // this fragment.
      app.authentication2.IntroductionFragmentInjector.injectPresenter(instance, introductionSourceProvider.get());
    }

    @Override
    public void injectTwoFactorAuthentication(nz.co.sytevio.mobile.ui.authentication.fragments.TwoFactorAuthenticationFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new two-factor view-model factory, which in turn builds a new result listener.
      instance.viewModelFactory = viewModelFactoryProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.externalUrlHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectTransactionSearch(nz.co.sytevio.mobile.ui.accounts.TransactionSearchActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.AuthenticatedInjector.injectViewModel(instance, transferViewProvider.get());
      app.accounts.TransactionSearchInjector.d(instance, nonScrollingPagerAdapterProvider.get());
      app.accounts.TransactionSearchInjector.b(instance, transactionSearchPresenterProvider.get());
      app.accounts.TransactionSearchInjector.a(instance, externalNavigatorProvider.get());
      app.accounts.TransactionSearchInjector.c(instance, shareLauncherProvider.get());
    }

    @Override
    public void injectApplyAndOpen(nz.co.sytevio.mobile.ui.openproduct.landing.fragments.ApplyAndOpenFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new apply-and-open view, built from PresenterViewModelModule.
      instance.presenter = applyAndOpenViewProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.externalURLHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectViewAccountGoal(nz.co.sytevio.mobile.ui.accounts.fragments.ViewAccountGoalFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New goal presenter built from application objects only.
      app.loan.args.ViewAccountGoalInjector.setPresenter(instance, viewAccountGoalPresenterProvider.get());
      app.loan.args.ViewAccountGoalInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectStatementDeliveryOptions(nz.co.sytevio.mobile.ui.accounts.fragments.StatementDeliveryOptionsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New delivery options presenter. Each injection also gets Gson and a text value holder
      // through it.
      app.loan.args.StatementDeliveryOptionsInjector.setPresenter(instance, statementDeliveryOptionsViewProvider.get());
      app.loan.args.StatementDeliveryOptionsInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectCards(nz.co.sytevio.mobile.ui.cards.fragments.CardsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new cards view-model factory per injection.
      instance.viewModelFactory = cardsViewModelFactoryProvider.get();
      instance.externalUrlHandler = externalNavigatorProvider.get();
      instance.analyticsTracker = analyticsTrackerProvider.get();
    }

    /**
     * Only the three base fragment fields are set.
     */
    @Override
    public void injectPin(app.auth.ui.PinFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    }

    @Override
    public void injectPayTransferAccountSelector(app.payTransfer.screens.AccountSelectorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // The presenter and adapter are separate new objects. The adapter's balance formatter does
      // its own activity lookup.
      app.payTransfer.screens.AccountSelectorFragmentInjector.injectPresenter(instance, accountSelectorViewProvider.get());
      app.payTransfer.screens.AccountSelectorFragmentInjector.injectAccountsAdapter(instance, accountsAdapterProvider.get());
      app.payTransfer.screens.AccountSelectorFragmentInjector.injectDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectVerifyCode(app.firsttimelogin.VerifyCodeFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Sets the generic verification presenter directly and a first-time verify presenter through
      // CallbackInjector, two separate objects.
      instance.verifyCodePresenter = verificationPresenterProvider.get();
      app.firsttimelogin.CallbackInjector.injectFtlVerifyCodePresenter(instance, firstTimeVerifyPresenterProvider.get());
    }

    @Override
    public void injectBasePayeeList(nz.co.sytevio.mobile.ui.payTransfer.fragments.BasePayeeListFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New payee list adapter, with its own activity lookup.
      app.payTransfer.screens.BasePayeeListFragmentInjector.injectPayeesAdapter(instance, payeeListAdapterProvider.get());
      app.payTransfer.screens.BasePayeeListFragmentInjector.injectHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectPendingTransactionCms(app.payTransfer.screens.PendingTransactionCmsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New payment detail presenter from EventBus and the CMS content repository.
      app.payTransfer.screens.PendingTransactionCmsFragmentInjector.injectPresenter(instance, paymentDetailPresenterProvider.get());
    }

    @Override
    public void injectCreateGaltetor(app.firsttimelogin.CreateGaltetorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // The adapter and both presenters are built independently: two activity lookups for the
      // adapter, one in each presenter.
      instance.mGaltetorQuestionsAdapter = galtetorQuestionAdapterProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.mPresenter = galtetorQuestionsPresenterProvider.get();
      app.firsttimelogin.ConfigInjector.injectFtlPresenter(instance, galtetorFirstLoginPresenterProvider.get());
    }

    @Override
    public void injectGalteTor(nz.co.sytevio.mobile.ui.authentication.GalteTorActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.AuthenticatedInjector.injectViewModel(instance, transferViewProvider.get());
      // GalteTor activity presenter is the AppComponent's text value holder.
      app.authentication2.GalteTorActivityInjector.injectPresenter(instance, textValueHolderProvider.get());
    }

    @Override
    public void injectAddEmail(nz.co.sytevio.mobile.ui.settings.contactdetails.fragments.AddEmailFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New contact details edit view, with its own activity lookup.
      instance.mPresenter = contactDetailsEditViewProvider.get();
    }

    /**
     * Ten setters on top of the base fields. The accounts-list presenter alone fetches ten inputs,
     * and the carousel factory triggers a new alerts chain with a DaggerAppComponent.
     */
    @Override
    public void injectAccountList(nz.co.sytevio.mobile.ui.accountlist.AccountListFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.accounts.list.AccountListFragmentInjector.injectAccountService(instance, organizationAdapter2Provider.get());
      app.accounts.list.AccountListFragmentInjector.injectAdapter(instance, accountListAdapterProvider.get());
      app.accounts.list.AccountListFragmentInjector.injectFormatter(instance, clipboardWriterProvider.get());
      app.accounts.list.AccountListFragmentInjector.injectNavigator(instance, accountsListPresenterProvider.get());
      app.accounts.list.AccountListFragmentInjector.injectRefreshHandler(instance, alertDialogHelperProvider.get());
      app.accounts.list.AccountListFragmentInjector.injectResources(instance, zalnoVoViewModelFactoryProvider.get());
      app.accounts.list.AccountListFragmentInjector.injectAccountRepository(instance, taskSchedulerProvider.get());
      app.accounts.list.AccountListFragmentInjector.injectPresenter(instance, accountsViewProvider.get());
      app.accounts.list.AccountListFragmentInjector.injectSettings(instance, actionCardsSessionApiProvider.get());
      app.accounts.list.AccountListFragmentInjector.injectTracker(instance, featureFlagsProvider.get());
    }

    @Override
    public void injectCalculators(nz.co.sytevio.mobile.ui.calculators.CalculatorsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Two separate factories, both from the AppComponent's calculator service; with a
      // DaggerAppComponent each call builds a new service.
      instance.calculatorsFactory = calculatorsViewModelFactoryProvider.get();
      instance.calculatorsDetailFactory = calculatorsDetailViewModelFactoryProvider.get();
    }

    @Override
    public void injectQuataTroSettings(nz.co.sytevio.mobile.ui.settings.QuataTroSettingsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Quick-info view from the AppComponent, and a new settings adapter with its own activity
      // lookup.
      instance.quataTroRepository = quickInfoViewProvider.get();
      instance.settingsAdapter = quataTroSettingsAdapterProvider.get();
      instance.externalUrlHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectBusinessContactDetails2(app.settings2.EditBusinessContactDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // The presenter is built through ScreenModule.provideEditBusinessView with the cached
      // contact details helper.
      instance.clientSession = transferViewProvider.get();
      instance.mEditContactDetailsAdapter = editContactDetailsAdapterProvider.get();
      instance.mAlertDialogHelper = alertDialogHelperProvider.get();
      instance.contactDetailsPresenter = organizationDetailsViewProvider.get();
    }

    @Override
    public void injectFixedHomeLoanRates(nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanRatesFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New refix presenter and loan rate adapter, the adapter with its own activity lookup.
      app.loan.args.FixedHomeLoanRatesInjector.setPresenter(instance, homeLoanRefixPresenterProvider.get());
      app.loan.args.FixedHomeLoanRatesInjector.setLoanRatesAdapter(instance, loanRateAdapterProvider.get());
    }

    /**
     * Untracked fragment: only EventBus and the dialog tracker precede its two fields.
     */
    @Override
    public void injectAtomicMessageCentre(nz.co.sytevio.mobile.ui.atomic.AtomicMessageCentreFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      instance.atomicHelper = actionCardsSessionApiProvider.get();
      instance.configHelper = featureFlagsProvider.get();
    }

    @Override
    public void injectAuthenticatedGaltetor(nz.co.sytevio.mobile.ui.authentication.fragments.AuthenticatedGaltetorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New Galtetor presenter with its own activity lookup.
      instance.mPresenter = galtetorPresenterProvider.get();
      instance.galtetorHelper = textValueHolderProvider.get();
    }

    @Override
    public void injectDirectDebitsList(nz.co.sytevio.mobile.ui.payTransfer.fragments.DirectDebitsListFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New presenter and adapter. Only the adapter does an activity lookup.
      app.payTransfer.screens.DirectDebitsListFragmentInjector.injectPresenter(instance, directDebitListPresenterProvider.get());
      app.payTransfer.screens.DirectDebitsListFragmentInjector.injectDirectDebitsAdapter(instance, directDebitAdapterProvider.get());
    }

    /**
     * Authenticated activity: the base five fields plus TransferView, then its view-model factory
     * and three application objects.
     */
    @Override
    public void injectAuthenticated(nz.co.sytevio.mobile.ui.AuthenticatedActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.AuthenticatedInjector.injectViewModel(instance, transferViewProvider.get());
      instance.viewModelFactory = authenticatedViewModelFactoryProvider.get();
      instance.tracker = analyticsTrackerProvider.get();
      instance.atomicHelper = actionCardsSessionApiProvider.get();
      instance.mDialogHelper = alertDialogHelperProvider.get();
    }

    @Override
    public void injectSearchAddresses(app.settings2.SearchAddressesFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New email entry view with its own activity lookup.
      instance.mPresenter = emailEntryViewProvider.get();
      instance.mAlertDialogHelper = alertDialogHelperProvider.get();
    }

    /**
     * No base fragment helpers run here. Only the three fingerprint dependencies are set.
     */
    @Override
    public void injectFingerprintConfirmation(app.fingerprint3.FingerprintConfirmationFragment instance) {
      app.fingerprint3.FingerprintConfirmationInjector.setSignatureProvider(instance, keystoreSignerProvider.get());
      app.fingerprint3.FingerprintConfirmationInjector.setAuthenticator(instance, biometricAuthenticatorProvider.get());
      app.fingerprint3.FingerprintConfirmationInjector.setCancellationProvider(instance, cancellationSignalFactoryProvider.get());
    }

    @Override
    public void injectPendingTransactions(app.payTransfer.screens.PendingTransactionsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New adapter, with two activity lookups (its own and the amount displayer's), and a new
      // presenter.
      app.payTransfer.screens.PendingTransactionsFragmentInjector.injectMPendingTransactionsAdapter(instance, transactionAdapterProvider.get());
      app.payTransfer.screens.PendingTransactionsFragmentInjector.injectMPendingTransactionsPresenter(instance, pendingTransactionsPresenterProvider.get());
    }

    @Override
    public void injectDirectDebitDetails(nz.co.sytevio.mobile.ui.payTransfer.fragments.DirectDebitDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Four setters. The detail row adapter comes from ScreenModule, and the presenter does its
      // own activity lookup.
      app.payTransfer.screens.DirectDebitDetailsFragmentInjector.injectDirectDebitDetailsAdapter(instance, detailRowAdapterProvider.get());
      app.payTransfer.screens.DirectDebitDetailsFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.payTransfer.screens.DirectDebitDetailsFragmentInjector.injectPresenter(instance, directDebitDetailPresenterProvider.get());
      app.payTransfer.screens.DirectDebitDetailsFragmentInjector.injectExternalUrlHandler(instance, externalNavigatorProvider.get());
    }

    @Override
    public void injectPendingTransactionsTabs(app.payTransfer.screens.PendingTransactionsTabsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Untracked: no TrackedFragmentInjector call precedes the tabs presenter.
      app.payTransfer.screens.PendingTransactionsTabsFragmentInjector.injectMPresenter(instance, pendingTabsPresenterProvider.get());
    }

    @Override
    public void injectFixedHomeLoanAmount(nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanAmountFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Refix presenter built through screenModule.provideRefixPresenter with six inputs.
      app.loan.args.FixedHomeLoanAmountInjector.setPresenter(instance, refixPresenterProvider.get());
      app.loan.args.FixedHomeLoanAmountInjector.setAmountFormatter(instance, externalNavigatorProvider.get());
      app.loan.args.FixedHomeLoanAmountInjector.setHtmlTagsHelper(instance, htmlFormatterProvider.get());
    }

    @Override
    public void injectAppearance(nz.co.sytevio.mobile.ui.settings.appearance.fragments.AppearanceFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new theme view-model factory per injection.
      instance.viewModelFactory = themeViewModelFactoryProvider.get();
    }

    @Override
    public void injectAccount(nz.co.sytevio.mobile.ui.accounts.AccountFragment instance) {
      // Only the two FragmentInjectorHelper fields are set before the fragment's own
      // AccountFragmentInjector calls; there is no TrackedFragmentInjector call.
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.accounts.AccountFragmentInjector.b(instance, accountsViewProvider.get());
      app.accounts.AccountFragmentInjector.g(instance, analyticsTrackerProvider.get());
      app.accounts.AccountFragmentInjector.a(instance, accountBalancePreferencePolicyProvider.get());
      app.accounts.AccountFragmentInjector.d(instance, payeeManagerViewProvider.get());
      app.accounts.AccountFragmentInjector.f(instance, clipboardWriterProvider.get());
      app.accounts.AccountFragmentInjector.e(instance, loanRateBannerPresenterProvider.get());
      app.accounts.AccountFragmentInjector.c(instance, featureFlagsProvider.get());
    }

    @Override
    public void injectMoreNavigation(nz.co.sytevio.mobile.ui.navigation.MoreNavigationFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new More navigation view-model factory. Its relationship mapper performs an activity
      // lookup.
      instance.viewModelFactory = moreNavigationViewModelFactoryProvider.get();
      instance.externalNavigator = externalNavigatorProvider.get();
    }

    @Override
    public void injectBrareMex(nz.co.sytevio.mobile.ui.settings.braremex.fragments.BrareMexFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new BrareMex view-model factory per injection.
      instance.brareMexFactory = factoryProvider2.get();
    }

    @Override
    public void injectFuturePaymentDetails(app.payTransfer.screens.FuturePaymentDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New presenter and adapter, both from ScreenModule.
      app.payTransfer.screens.FuturePaymentDetailsFragmentInjector.injectPresenter(instance, futurePaymentPresenterProvider.get());
      app.payTransfer.screens.FuturePaymentDetailsFragmentInjector.injectAdapter(instance, detailAdapterProvider.get());
    }

    @Override
    public void injectBusinessList(nz.co.sytevio.mobile.ui.settings.businessdetails.fragments.BusinessListFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New organizations view built from the AppComponent's organization matcher.
      app.settings.injectors.BusinessListFragmentInjector.injectPresenter(instance, organizationsViewProvider.get());
    }

    @Override
    public void injectNotificationSettings(nz.co.sytevio.mobile.ui.settings.NotificationSettingsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New fingerprint settings presenter from EventBus and the analytics service.
      instance.mPresenter = fingerprintSettingsPresenterProvider.get();
    }

    @Override
    public void injectPendingTransactionDetails(app.payTransfer.screens.PendingTransactionDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New presenter with thirteen inputs, and a collapsible adapter from ScreenModule.
      app.payTransfer.screens.PendingTransactionDetailsFragmentInjector.injectMPresenter(instance, transactionDetailsPresenterProvider.get());
      app.payTransfer.screens.PendingTransactionDetailsFragmentInjector.injectMAdapter(instance, collapsibleDetailAdapterProvider.get());
      app.payTransfer.screens.PendingTransactionDetailsFragmentInjector.injectMAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    /**
     * Empty body: injecting a SettingsScreen sets no field.
     */
    @Override
    public void injectSettingsScreen(nz.co.sytevio.mobile.ui.settings.SettingsScreen instance) {
    }

    /**
     * Sets seven fields directly after the base ones. The tracker and EventBus are set again here
     * under the fragment's own field names.
     */
    @Override
    public void injectContactUs(nz.co.sytevio.mobile.ui.more.ContactUsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      instance.deviceSettingsProvider = deviceSettingsProviderProvider.get();
      instance.externalUrlHandler = externalNavigatorProvider.get();
      instance.relationshipManagerPolicy = relationshipManagerMapperProvider.get();
      instance.cmsInteractor = cmsInteractorProvider.get();
      instance.tracker = analyticsTrackerProvider.get();
      instance.eventBus = eventBusProvider.get();
      instance.socialMediaHandler = toolbarControllerProvider.get();
    }

    /**
     * New presenter, adapter and date source. The adapter makes two activity lookups.
     */
    @Override
    public void injectFuturePayments(app.payTransfer.screens.FuturePaymentsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.FuturePaymentsFragmentInjector.injectMPresenter(instance, upcomingPaymentsListPresenterProvider.get());
      app.payTransfer.screens.FuturePaymentsFragmentInjector.injectFormatter(instance, dateSourceProvider.get());
      app.payTransfer.screens.FuturePaymentsFragmentInjector.injectMAdapter(instance, transactionListAdapterProvider.get());
      app.payTransfer.screens.FuturePaymentsFragmentInjector.injectNavigator(instance, featureFlagsProvider.get());
    }

    /**
     * Only the AppComponent's session controller is set, and no base activity injection runs.
     */
    @Override
    public void injectRestartApp(nz.co.sytevio.mobile.ui.others.activities.RestartAppActivity instance) {
      instance.clientSession = sessionControllerProvider.get();
    }

    /**
     * Nine setters. The presenter, adapter and share handler each build their own objects, with
     * separate activity lookups for the adapter and share handler.
     */
    @Override
    public void injectAccountDetails(nz.co.sytevio.mobile.ui.accounts.fragments.AccountDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.loan.args.AccountDetailsInjector.setPresenter(instance, accountDetailsScreenProvider.get());
      app.loan.args.AccountDetailsInjector.setAccountDetailsAdapter(instance, accountDetailsAdapterProvider.get());
      app.loan.args.AccountDetailsInjector.setShareHandler(instance, clipboardWriterProvider.get());
      app.loan.args.AccountDetailsInjector.setSharingProvider(instance, shareLauncherProvider.get());
      app.loan.args.AccountDetailsInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.loan.args.AccountDetailsInjector.setExternalUrlHandler(instance, externalNavigatorProvider.get());
      app.loan.args.AccountDetailsInjector.setAccountImageHelper(instance, accountImageHelperProvider.get());
      app.loan.args.AccountDetailsInjector.setClientSession(instance, transferViewProvider.get());
      app.loan.args.AccountDetailsInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectAddPhoneNumber(addphone.ui.AddPhoneNumberFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New phone number list view with its own activity lookup.
      instance.mPresenter = phoneNumberListViewProvider.get();
    }

    /**
     * No base fragment helpers: only presenter and adapter are set.
     */
    @Override
    public void injectAccountActionsBottomSheet(nz.co.sytevio.mobile.ui.accounts.fragments.AccountActionsBottomSheetFragment instance) {
      app.loan.args.AccountActionsBottomSheetInjector.setPresenter(instance, accountActionsPresenterProvider.get());
      app.loan.args.AccountActionsBottomSheetInjector.setAccountsAdapter(instance, accountActionsBottomSheetAdapterProvider.get());
    }

    @Override
    public void injectCredentials(nz.co.sytevio.mobile.ui.authentication.fragments.CredentialsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New credentials presenter built on the AppComponent's signing key provider.
      instance.mPresenter = credentialsPresenterProvider.get();
    }

    /**
     * Authenticated activity with two extra fields: the account image helper and the file manager.
     */
    @Override
    public void injectImagePicker(nz.co.sytevio.mobile.ui.ImagePickerActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.AuthenticatedInjector.injectViewModel(instance, transferViewProvider.get());
      instance.imageRepository = accountImageHelperProvider.get();
      instance.fileUtils = appFileManagerProvider.get();
    }

    /**
     * Empty body: injecting this dialog sets no field.
     */
    @Override
    public void injectExternalLinkConfirmationDialog(nz.co.sytevio.mobile.ui.ExternalLinkConfirmationDialogFragment instance) {
    }

    @Override
    public void injectSecuritySettings(nz.co.sytevio.mobile.ui.settings.SecuritySettingsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      instance.deviceSettingsProvider = deviceSettingsProviderProvider.get();
      // Builds the presenter inline instead of through a field provider. Its nine arguments are
      // fetched left to right, and device settings is fetched again after the assignment above.
      instance.presenter = app.di3.SecurityServiceFactory.provideSecurityService(screenModule, deviceSettingsProviderProvider.get(), paymentContractProvider.get(), biometricAuthenticatorProvider.get(), keystoreSignerProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), transferViewProvider.get(), activityProvider.get());
    }

    /**
     * Base fields, then four FragmentInjector setters. The fingerprint login presenter is new per
     * injection.
     */
    @Override
    public void injectFingerprintSetup(app.base2.FingerprintSetupFragment2 instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.FragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.base2.FragmentInjector.injectNavigator(instance, keystoreSignerProvider.get());
      app.base2.FragmentInjector.injectBiometricHelper(instance, cancellationSignalFactoryProvider.get());
      app.base2.FragmentInjector.injectFingerprintPresenter(instance, fingerprintLoginPresenterProvider.get());
    }

    /**
     * No base fragment helpers. A new account title presenter and the dialog helper are set.
     */
    @Override
    public void injectChangeAccountTitleDialog(nz.co.sytevio.mobile.ui.accounts.fragments.ChangeAccountTitleDialogFragment instance) {
      app.loan.args.ChangeAccountTitleDialogInjector.setPresenter(instance, accountTitlePresenterProvider.get());
      app.loan.args.ChangeAccountTitleDialogInjector.setDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectBusinessDetails(nz.co.sytevio.mobile.ui.customerdetails.fragments.BusinessDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new business details view-model factory, which with a DaggerAppComponent holds a new
      // accounts callback.
      app.customerdetails.BusinessDetailsInjector.setViewModel(instance, businessDetailsViewModelFactoryProvider.get());
    }

    /**
     * Same structure as ChangePin: countable is fetched twice, and the presenter is a new
     * creatable presenter.
     */
    @Override
    public void injectEnablePin(nz.co.sytevio.mobile.ui.settings.EnablePinActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.AuthenticatedInjector.injectViewModel(instance, transferViewProvider.get());
      nz.co.sytevio.mobile.ui.settings.EnablePinActivityInjector.injectPresenter(instance, creatablePresenterProvider.get());
      nz.co.sytevio.mobile.ui.settings.EnablePinActivityInjector.injectTracker(instance, alertDialogHelperProvider.get());
      nz.co.sytevio.mobile.ui.settings.EnablePinActivityInjector.injectThemeProvider(instance, countableProvider.get());
    }

    /**
     * Six direct fields after the base ones. The card details factory performs its own activity
     * lookup through the relationship mapper.
     */
    @Override
    public void injectCardDetails(nz.co.sytevio.mobile.ui.cards.fragments.CardDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      instance.cardDetailsFactory = factoryProvider3.get();
      instance.cardActionIconPolicy = cardActionMapperProvider.get();
      instance.externalUrlHandler = externalNavigatorProvider.get();
      instance.clientSession = transferViewProvider.get();
      instance.applicationConfigProvider = featureFlagsProvider.get();
      instance.analyticsTracker = analyticsTrackerProvider.get();
    }

    /**
     * The tax payment presenter is built with three activity lookups, see
     * taxPaymentPresenterProvider.
     */
    @Override
    public void injectPayTax(app.payTransfer.screens.PayTaxFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.PayTaxFragmentInjector.injectPresenter(instance, taxPaymentPresenterProvider.get());
      app.payTransfer.screens.PayTaxFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.payTransfer.screens.PayTaxFragmentInjector.injectAccountImageHelper(instance, accountImageHelperProvider.get());
      app.payTransfer.screens.PayTaxFragmentInjector.injectApplicationConfigProvider(instance, featureFlagsProvider.get());
    }

    /**
     * Two presenters of different types are set: the add-email edit view directly, and the local
     * LoadingView through AccountProductFragmentInjector.
     */
    @Override
    public void injectStatementDeliveryOptionsAddEmail(app.loan.args.StatementDeliveryOptionsAddEmailFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      instance.mPresenter = contactDetailsEditViewProvider.get();
      app.loan.args.AccountProductFragmentInjector.setPresenter(instance, loadingViewProvider.get());
      app.loan.args.AccountProductFragmentInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    /**
     * Prelogin fragment gets the dialog helper a second time through its own injector, plus device
     * settings and the external navigator.
     */
    @Override
    public void injectPrelogin(nz.co.sytevio.mobile.ui.unauthenticated.PreloginFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.ui.unauthenticated.PreloginFragmentInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.ui.unauthenticated.PreloginFragmentInjector.setDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.ui.unauthenticated.PreloginFragmentInjector.setNavigator(instance, externalNavigatorProvider.get());
    }

    @Override
    public void injectValidateMobileNumber(nz.co.sytevio.mobile.ui.authentication.fragments.ValidateMobileNumberFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Untracked fragment: a new validate-mobile presenter is its only extra field.
      instance.presenter = validateMobileNumberPresenterProvider.get();
    }

    @Override
    public void injectSetAccountGoal(nz.co.sytevio.mobile.ui.accounts.fragments.SetAccountGoalFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Four setters. The goal pager adapter does an activity lookup, and the keyboard handler is
      // the task scheduler.
      app.loan.args.SetAccountGoalInjector.setPresenter(instance, setAccountGoalPresenterProvider.get());
      app.loan.args.SetAccountGoalInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.loan.args.SetAccountGoalInjector.setAdapter(instance, goalTypePagerAdapterProvider.get());
      app.loan.args.SetAccountGoalInjector.setKbHandler(instance, taskSchedulerProvider.get());
    }

    @Override
    public void injectPayee2(app.payTransfer.screens.PayeeFragment2 instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.BasePayeeDetailsFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      // New payee presenter with its own activity lookup.
      app.payTransfer.screens.PayeeFragment2Injector.injectMPresenter(instance, payeePresenterProvider.get());
    }

    @Override
    public void injectSearchBillers(app.payTransfer.screens.SearchBillersFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Untracked: a new billers adapter and a new search presenter.
      app.payTransfer.screens.SearchBillersFragmentInjector.injectMBillersAdapter(instance, payeeSearchAdapterProvider.get());
      app.payTransfer.screens.SearchBillersFragmentInjector.injectMPresenter(instance, payeeSearchPresenterProvider.get());
    }

    @Override
    public void injectDateFrequency(app.payTransfer.screens.DateFrequencyFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New schedule-edit presenter with its own activity lookup, and the date source as server
      // time.
      app.payTransfer.screens.DateFrequencyFragmentInjector.injectPresenter(instance, scheduleEditPresenterProvider.get());
      app.payTransfer.screens.DateFrequencyFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.payTransfer.screens.DateFrequencyFragmentInjector.injectServerTime(instance, dateSourceProvider.get());
    }

    @Override
    public void injectBelriViaDetails(nz.co.sytevio.mobile.ui.compliance.views.BelriViaDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New BelriVia details presenter built on the cached toggle listener.
      instance.presenter = belriViaDetailsPresenterProvider.get();
      instance.urlHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectBiometricCredentials(nz.co.sytevio.mobile.ui.authentication.fragments.BiometricCredentialsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New selection credentials presenter, which builds its own fingerprint presenter.
      instance.presenter = selectionCredentialsPresenterProvider.get();
      instance.kbKeyPairGenerator = keystoreSignerProvider.get();
    }

    /**
     * Sets only the three base tracked-fragment fields.
     */
    @Override
    public void injectTrackedBaseFragment(app.base2.TrackedBaseFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    }

    @Override
    public void injectAccountSelector(accountselector.AccountSelectorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Receipt-factory account selector presenter plus a new accounts adapter; the same pair goes
      // to the nominated and funding selectors.
      instance.accountSelectorPresenter = accountSelectorViewProvider2.get();
      instance.accountsAdapter = accountsAdapterProvider.get();
    }

    @Override
    public void injectBusinessContactDetails(nz.co.sytevio.mobile.ui.settings.businessdetails.fragments.BusinessContactDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      instance.adapter = contactAdapterProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.clientSession = transferViewProvider.get();
      // Three direct fields, then a new organization details view through its own injector.
      app.settings.injectors.BusinessContactDetailsFragmentInjector.injectContactDetailsPresenter(instance, organizationDetailsViewProvider2.get());
    }

    @Override
    public void injectPersonalDetailsOptions(nz.co.sytevio.mobile.ui.settings.personaldetails.fragments.PersonalDetailsOptionsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new compliance screen built on the cached toggle listener.
      instance.presenter = complianceScreenProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.externalURLHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectTravelNotices(nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New travel notices factory, with the dialog helper and TransferView.
      nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesFragmentInjector.injectViewModelFactory(instance, travelNoticesViewModelFactoryProvider.get());
      nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesFragmentInjector.injectClientSession(instance, transferViewProvider.get());
    }

    /**
     * No base fragment helpers: only the chooser adapter from ScreenModule is set.
     */
    @Override
    public void injectBottomSheetChooser(nz.co.sytevio.mobile.ui.BottomSheetChooserDialogFragment instance) {
      instance.bottomSheetAdapter = appChooserAdapterProvider.get();
    }

    @Override
    public void injectCardDetailsAccountSelector(nz.co.sytevio.mobile.ui.cards.fragments.CardDetailsAccountSelectorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New card account selector view and a new accounts adapter.
      instance.presenter = cardDetailsAccountSelectorViewProvider.get();
      instance.accountsAdapter = accountsAdapterProvider.get();
    }

    @Override
    public void injectChangeGaltetor(nz.co.sytevio.mobile.ui.settings.ChangeGaltetorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Same three fields as CreateGaltetor minus the first-login presenter.
      instance.mGaltetorQuestionsAdapter = galtetorQuestionAdapterProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.mPresenter = galtetorQuestionsPresenterProvider.get();
    }

    @Override
    public void injectFailedPaymentsList(nz.co.sytevio.mobile.ui.payTransfer.fragments.FailedPaymentsListFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Untracked: new upcoming payments presenter and failed payments adapter, the adapter with
      // an activity lookup.
      app.payTransfer.screens.FailedPaymentsListFragmentInjector.injectMPresenter(instance, upcomingPaymentsPresenterProvider.get());
      app.payTransfer.screens.FailedPaymentsListFragmentInjector.injectMFailedPaymentsAdapter(instance, pendingPaymentsAdapterProvider.get());
    }

    @Override
    public void injectManageCardPin(nz.co.sytevio.mobile.ui.cards.fragments.ManageCardPinFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Countable is read again here and set as the theme, on top of the activity lookup inside
      // the view-model factory chain.
      instance.viewModelFactory = factoryProvider4.get();
      instance.analyticsTracker = analyticsTrackerProvider.get();
      instance.kbTheme = countableProvider.get();
    }

    /**
     * Base five activity fields but no AuthenticatedInjector call. The TransferView is instead set
     * through UnauthenticatedActivityInjector with six other fields.
     */
    @Override
    public void injectUnauthenticated(nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.ui.unauthenticated.UnauthenticatedActivityInjector.setEnvironment(instance, accountPreferencesProvider.get());
      app.ui.unauthenticated.UnauthenticatedActivityInjector.setDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.ui.unauthenticated.UnauthenticatedActivityInjector.setClientSession(instance, transferViewProvider.get());
      app.ui.unauthenticated.UnauthenticatedActivityInjector.setAuthenticationService(instance, servicesCallbackApiProvider.get());
      app.ui.unauthenticated.UnauthenticatedActivityInjector.setViewModelFactory(instance, galtetorViewModelFactoryProvider.get());
      app.ui.unauthenticated.UnauthenticatedActivityInjector.setApplicationConfigProvider(instance, featureFlagsProvider.get());
      // The AppComponent's cached unauthenticated TaskProvider.
      app.ui.unauthenticated.UnauthenticatedActivityInjector.setTaskProvider(instance, unauthenticatedStateTaskProviderProvider.get());
    }

    @Override
    public void injectNominatedAccountSelector(nz.co.sytevio.mobile.ui.others.fragments.NominatedAccountSelectorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Same pair as injectAccountSelector, assigned in the opposite order.
      instance.accountsAdapter = accountsAdapterProvider.get();
      instance.accountSelectorPresenter = accountSelectorViewProvider2.get();
    }

    @Override
    public void injectCloseAccount(nz.co.sytevio.mobile.ui.accounts.close.fragments.CloseAccountFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new close-account factory. With a DaggerAppComponent, its repository is a new interactor
      // chain.
      instance.closeAccountFactory = factoryProvider5.get();
    }

    @Override
    public void injectResetPassword(nz.co.sytevio.mobile.ui.authentication.fragments.ResetPasswordFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New update-password presenter built on the AppComponent's contact actions.
      instance.presenter = updatePasswordPresenterProvider.get();
    }

    @Override
    public void injectZenveDor(nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New ZenveDor view-model factory and the dialog helper.
      nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider2.get());
      nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectValidateCode(nz.co.sytevio.mobile.ui.authentication.fragments.ValidateCodeFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Untracked: new mobile verification presenter with its own activity lookup.
      instance.presenter = mobileVerificationPresenterProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.urlHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectAtmLocator(nz.co.sytevio.mobile.ui.more.unauthenticated.AtmLocatorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New locations presenter from EventBus and the service location view.
      instance.presenter = locationsPresenterProvider.get();
    }

    /**
     * Same five PayTransferFragmentInjector setters as MakePayment and PayTransfer, then two
     * transfer behaviours, each with its own activity lookup.
     */
    @Override
    public void injectTransferPayment(app.payTransfer.screens.TransferPaymentFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectImageLoader(instance, accountImageHelperProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectSessionHelper(instance, featureFlagsProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectPayTransferPresenter(instance, payTransferPresenterProvider.get());
      app.payTransfer.screens.TransferPaymentFragmentInjector.injectMTransferBehaviour(instance, transferFormPresenterProvider.get());
      app.payTransfer.screens.TransferPaymentFragmentInjector.injectHomeLoanPaymentBehaviour(instance, homeLoanPaymentHelperProvider.get());
    }

    /**
     * No base fragment helpers. externalNavigatorProvider is fetched twice, once for the URL
     * handler and once for the external URL handler.
     */
    @Override
    public void injectUnauthenticatedOptions(nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedOptionsFragment instance) {
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setApplicationConfigProvider(instance, featureFlagsProvider.get());
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setUrlHandler(instance, externalNavigatorProvider.get());
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setNavigatorController(instance, toolbarControllerProvider.get());
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setWhatsNewItemRepository(instance, introductionSourceProvider.get());
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setExternalUrlHandler(instance, externalNavigatorProvider.get());
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setTaskScheduler(instance, taskSchedulerProvider.get());
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setViewModelFactory(instance, unauthenticatedOptionsViewModelFactoryProvider.get());
      app.ui.unauthenticated.UnauthenticatedOptionsFragmentInjector.setEventBus(instance, eventBusProvider.get());
    }

    @Override
    public void injectPersonalContactDetails(nz.co.sytevio.mobile.ui.settings.personaldetails.fragments.PersonalContactDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New contact adapter and a new business details view, both from ScreenModule.
      instance.adapter = contactAdapterProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.clientSession = transferViewProvider.get();
      instance.contactDetailsPresenter = businessDetailsViewProvider.get();
    }

    @Override
    public void injectFundingAccountSelector(nz.co.sytevio.mobile.ui.others.fragments.FundingAccountSelectorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Same inputs as the account and nominated selectors.
      instance.accountsAdapter = accountsAdapterProvider.get();
      instance.accountSelectorPresenter = accountSelectorViewProvider2.get();
    }

    @Override
    public void injectPaymentReceipt(app.payTransfer.screens.PaymentReceiptFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New receipt presenter with nine inputs. The slot named for analytics receives the
      // clipboard writer, as the code passes it.
      app.payTransfer.screens.PaymentReceiptPresenterInjector.injectPresenter(instance, paymentReceiptPresenterProvider.get());
      app.payTransfer.screens.PaymentReceiptPresenterInjector.injectSharingProvider(instance, shareLauncherProvider.get());
      app.payTransfer.screens.PaymentReceiptPresenterInjector.injectAnalyticsTracker(instance, clipboardWriterProvider.get());
      app.payTransfer.screens.PaymentReceiptPresenterInjector.injectClientSession(instance, transferViewProvider.get());
    }

    /**
     * The shared PayTransferFragmentInjector setters only, without the payment or transfer
     * behaviours.
     */
    @Override
    public void injectPayTransfer(app.payTransfer.screens.PayTransferFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectImageLoader(instance, accountImageHelperProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectSessionHelper(instance, featureFlagsProvider.get());
      app.payTransfer.screens.PayTransferFragmentInjector.injectPayTransferPresenter(instance, payTransferPresenterProvider.get());
    }

    @Override
    public void injectSetPin(nz.co.sytevio.mobile.ui.authentication.fragments.SetPinFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New PIN entry presenter built on the AppComponent's text actions.
      instance.presenter = pinEntryPresenterProvider.get();
    }

    @Override
    public void injectPreLoginGaltetor(nz.co.sytevio.mobile.ui.unauthenticated.PreLoginGaltetorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New Galtetor presenter with its own activity lookup, plus the TransferView and text value
      // holder.
      app.ui.unauthenticated.PreLoginGaltetorFragmentInjector.setPresenter(instance, galtetorPresenterProvider.get());
      app.ui.unauthenticated.PreLoginGaltetorFragmentInjector.setClientSession(instance, transferViewProvider.get());
      app.ui.unauthenticated.PreLoginGaltetorFragmentInjector.setTextValueHolder(instance, textValueHolderProvider.get());
    }

    @Override
    public void injectPersonalContactDetails2(app.settings2.EditPersonalContactDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      instance.clientSession = transferViewProvider.get();
      instance.mEditContactDetailsAdapter = editContactDetailsAdapterProvider.get();
      instance.mAlertDialogHelper = alertDialogHelperProvider.get();
      // The presenter is a newly built contact details presenter cast to EditContactView.
      instance.contactDetailsPresenter = editContactViewProvider.get();
    }

    @Override
    public void injectPayeeSelector(nz.co.sytevio.mobile.ui.payTransfer.fragments.PayeeSelectorFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.BasePayeeListFragmentInjector.injectPayeesAdapter(instance, payeeListAdapterProvider.get());
      app.payTransfer.screens.BasePayeeListFragmentInjector.injectHelper(instance, alertDialogHelperProvider.get());
      // The base payee list setters, then a new payee selector presenter.
      app.payTransfer.screens.PayeeSelectorFragmentInjector.injectMPresenter(instance, payeeListPresenterProvider.get());
    }

    /**
     * Only the five ActivityInjector fields plus the TransferView.
     */
    @Override
    public void injectAuthenticatedBaseActivity(app.base2.AuthenticatedBaseActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.AuthenticatedInjector.injectViewModel(instance, transferViewProvider.get());
    }

    /**
     * Base five activity fields, no AuthenticatedInjector. A new registration step presenter and
     * the TransferView are set through FtlActivityInjector.
     */
    @Override
    public void injectFtl(nz.co.sytevio.mobile.ui.authentication.firstTimeLogin.FtlActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.firsttimelogin.FtlActivityInjector.injectPresenter(instance, registrationStepPresenterProvider.get());
      app.firsttimelogin.FtlActivityInjector.injectClientSession(instance, transferViewProvider.get());
    }

    @Override
    public void injectStatementDetails(app.payTransfer.screens.StatementDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New statement details presenter with eight inputs, including its own activity lookup.
      app.payTransfer.screens.StatementDetailsPresenterInjector.injectMStatementDetailsPresenter(instance, statementDetailsPresenterProvider.get());
      app.payTransfer.screens.StatementDetailsPresenterInjector.injectMDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectPayTransferFuturePayments(nz.co.sytevio.mobile.ui.payTransfer.fragments.PayTransferFuturePaymentsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Untracked: a new month range helper and the HTML formatter.
      app.payTransfer.screens.PayTransferFuturePaymentsFragmentInjector.injectPresenter(instance, monthRangeHelperProvider.get());
      app.payTransfer.screens.PayTransferFuturePaymentsFragmentInjector.injectTextFormatter(instance, htmlFormatterProvider.get());
    }

    @Override
    public void injectManagePayeeList(nz.co.sytevio.mobile.ui.payTransfer.fragments.ManagePayeeListFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.payTransfer.screens.BasePayeeListFragmentInjector.injectPayeesAdapter(instance, payeeListAdapterProvider.get());
      app.payTransfer.screens.BasePayeeListFragmentInjector.injectHelper(instance, alertDialogHelperProvider.get());
      // The base payee list setters, then a new manage-payees presenter.
      app.payTransfer.screens.ManagePayeeListFragmentInjector.injectMPresenter(instance, managePayeesPresenterProvider.get());
    }

    @Override
    public void injectAccountListOrder(nz.co.sytevio.mobile.ui.settings.accountlistorder.fragments.AccountListOrderFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New account-list-order factory, and a new adapter with its own balance formatter and
      // activity lookup.
      app.accountorder.AccountListOrderFragmentInjector.setViewModel(instance, viewModelFactoryProvider3.get());
      app.accountorder.AccountListOrderFragmentInjector.setAdapter(instance, accountListOrderAdapterProvider.get());
    }

    /**
     * Sets only the two base-fragment fields, without analytics.
     */
    @Override
    public void injectBaseFragment(app.base2.BaseFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectEditTaxDetails(nz.co.sytevio.mobile.ui.settings.tax.fragments.EditTaxDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Untracked: a new tax edit presenter and two application objects.
      instance.presenter = taxDetailsEditViewProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      instance.urlHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectRenleFenCompose(nz.co.sytevio.mobile.ui.renleFen.RenleFenComposeFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New RenleFen presenter, with its own activity lookup and relationship mapper.
      instance.mPresenter = renleFenPresenterProvider.get();
      instance.mAlertDialogHelper = alertDialogHelperProvider.get();
    }

    /**
     * Five SetupFragmentInjector setters. The balances view model slot receives the dialog helper,
     * as the code passes it.
     */
    @Override
    public void injectQuataTro(app.ui.unauthenticated.QuataTroFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.ui.unauthenticated.SetupFragmentInjector.setBalancesViewModel(instance, alertDialogHelperProvider.get());
      app.ui.unauthenticated.SetupFragmentInjector.setQuataTroAdapter(instance, quataTroAdapterProvider.get());
      app.ui.unauthenticated.SetupFragmentInjector.setQuataTroRepository(instance, quickInfoViewProvider.get());
      app.ui.unauthenticated.SetupFragmentInjector.setWidgetUpdateHelper(instance, applicationServiceProvider.get());
      app.ui.unauthenticated.SetupFragmentInjector.setDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
    }

    /**
     * Authenticated activity plus a new status presenter.
     */
    @Override
    public void injectStatus(nz.co.sytevio.mobile.ui.StatusActivity instance) {
      app.base2.ActivityInjector.injectEventBus(instance, eventBusProvider.get());
      app.base2.ActivityInjector.injectSessionManager(instance, countableProvider.get());
      app.base2.ActivityInjector.injectDeviceSettingsProvider(instance, deviceSettingsProviderProvider.get());
      app.base2.ActivityInjector.injectApplicationService(instance, applicationServiceProvider.get());
      app.base2.ActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.base2.AuthenticatedInjector.injectViewModel(instance, transferViewProvider.get());
      nz.co.sytevio.mobile.ui.StatusActivityInjector.injectPresenter(instance, statusPresenterProvider.get());
    }

    /**
     * No base helpers: three fields assigned directly.
     */
    @Override
    public void injectCmsDialog(ui.authenticated.CmsDialogFragment instance) {
      instance.cmsContentRepository = cmsContentRepositoryProvider.get();
      instance.kbEventBus = eventBusProvider.get();
      instance.eventTracker = transferViewProvider.get();
    }

    @Override
    public void injectTermDepositAccountSelector(nz.co.sytevio.mobile.ui.payTransfer.fragments.TermDepositAccountSelectorPayTransferFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Same selector view provider as the pay/transfer account selector, with a new accounts
      // adapter.
      app.payTransfer.screens.TermDepositAccountSelectorFragmentInjector.injectMPresenter(instance, accountSelectorViewProvider.get());
      app.payTransfer.screens.TermDepositAccountSelectorFragmentInjector.injectMAccountsAdapter(instance, accountsAdapterProvider.get());
      app.payTransfer.screens.TermDepositAccountSelectorFragmentInjector.injectMDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectFixedHomeLoanConfirmation(nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanConfirmationFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New fixed rate presenter with its own activity lookup.
      app.loan.args.FixedHomeLoanConfirmationInjector.setPresenter(instance, fixedRatePresenterProvider.get());
      app.loan.args.FixedHomeLoanConfirmationInjector.setUrlHandler(instance, externalNavigatorProvider.get());
    }

    /**
     * Nine setters. The transactions adapter makes two activity lookups, and the payment helper
     * makes one of its own.
     */
    @Override
    public void injectAccountTransactions(nz.co.sytevio.mobile.ui.accounts.fragments.AccountTransactionsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.loan.args.AccountTransactionsInjector.setTransactionsAdapter(instance, transactionAdapterProvider2.get());
      app.loan.args.AccountTransactionsInjector.setEnvironment(instance, accountPreferencesProvider.get());
      app.loan.args.AccountTransactionsInjector.setPresenter(instance, transactionListPresenterProvider.get());
      app.loan.args.AccountTransactionsInjector.setAnalytics(instance, payeeManagerViewProvider.get());
      app.loan.args.AccountTransactionsInjector.setPaymentHelper(instance, paymentFormPresenterProvider.get());
      app.loan.args.AccountTransactionsInjector.setSessionStore(instance, dateSourceProvider.get());
      app.loan.args.AccountTransactionsInjector.setExternalUrlHandler(instance, externalNavigatorProvider.get());
      app.loan.args.AccountTransactionsInjector.setSharingProvider(instance, shareLauncherProvider.get());
      app.loan.args.AccountTransactionsInjector.setClientSession(instance, transferViewProvider.get());
    }

    @Override
    public void injectChangePassword(nz.co.sytevio.mobile.ui.settings.ChangePasswordFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New password change presenter built on the AppComponent's contact actions.
      instance.presenter = passwordChangePresenterProvider.get();
    }

    @Override
    public void injectManageDevices(nz.co.sytevio.mobile.ui.settings.managedevices.ManageDevicesFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New manage-devices factory. With a DaggerAppComponent its prompt controller is freshly
      // provided.
      instance.viewModelFactory = manageDevicesViewModelFactoryProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
    }

    @Override
    public void injectRenleFenThreads(nz.co.sytevio.mobile.ui.renleFen.RenleFenThreadsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Budget view, thread list adapter (with an activity lookup) and a new relationship mapper
      // (with another).
      instance.mRenleFenRepository = budgetViewProvider.get();
      instance.mRenleFenThreadsAdapter = threadListAdapterProvider.get();
      instance.mRelationshipManagerPolicy = relationshipManagerMapperProvider.get();
    }

    @Override
    public void injectVerifyMobileSetup(app.firsttimelogin.VerifyMobileSetupFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // The generic verify-mobile presenter directly, and a separate skip presenter through
      // ProviderInjector.
      instance.verifyMobilePresenter = verifyMobilePresenterProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
      app.firsttimelogin.ProviderInjector.injectFtlVerifyMobilePresenter(instance, verifyMobileSkipPresenterProvider.get());
    }

    @Override
    public void injectAccountAlertDetails(nz.co.sytevio.mobile.ui.settings.braremex.fragments.AccountAlertDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New account-alert factory. With a DaggerAppComponent its repository is a new interactor
      // chain.
      instance.accountAlertDetailsFactory = factoryProvider6.get();
    }

    @Override
    public void injectResetTemporaryPassword(app.auth.ui.ResetTemporaryPasswordFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New temporary password reset presenter built on contact actions.
      instance.presenter = temporaryPasswordResetPresenterProvider.get();
    }

    @Override
    public void injectFuturePaymentDetail(nz.co.sytevio.mobile.ui.payTransfer.fragments.FuturePaymentDetailFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New presenter with fourteen inputs and a detail adapter from ScreenModule.
      app.payTransfer.screens.FuturePaymentDetailFragmentInjector.injectPresenter(instance, futurePaymentDetailsPresenterProvider.get());
      app.payTransfer.screens.FuturePaymentDetailFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.payTransfer.screens.FuturePaymentDetailFragmentInjector.injectAdapter(instance, detailAdapterProvider.get());
    }

    @Override
    public void injectMainSettings(nz.co.sytevio.mobile.ui.settings.MainSettingsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      instance.deviceProperties = clientProviderProvider.get();
      // A newly built Galtetor navigator cast to SettingsPresenter.
      instance.mainSettingsPresenter = settingsPresenterProvider.get();
      instance.whatsNewItemRepository = introductionSourceProvider.get();
      instance.alertDialogHelper = alertDialogHelperProvider.get();
    }

    @Override
    public void injectPendingAuthNotifications(nz.co.sytevio.mobile.ui.settings.PendingAuthNotificationsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New key-pair presenter and pending auth adapter.
      instance.mPresenter = keyPairPresenterProvider.get();
      instance.mAdapter = pendingAuthAdapterProvider.get();
    }

    @Override
    public void injectPinAuthentication(app.auth.ui.PinAuthenticationFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new delegate, which builds its own fingerprint presenter.
      instance.presenter = biometricAuthDelegateProvider.get();
      instance.kbKeyPairGenerator = keystoreSignerProvider.get();
    }

    @Override
    public void injectReplaceCreditCard(nz.co.sytevio.mobile.ui.cards.ReplaceCreditCardFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      instance.analyticsTracker = analyticsTrackerProvider.get();
      instance.urlHandler = externalNavigatorProvider.get();
      instance.htmlTagsHandler = htmlFormatterProvider.get();
      // New view-model factory. With a DaggerAppComponent, its contract holds a new
      // ReplaceCardViewModel.
      instance.viewModelFactory = replaceCreditCardViewModelFactoryProvider.get();
    }

    @Override
    public void injectSelreMex(nz.co.sytevio.mobile.ui.openproduct.calravo.fragments.SelreMexFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New SelreMex factory from the cached card design data source.
      instance.viewModelFactory = factoryProvider7.get();
    }

    @Override
    public void injectOpenAlvaNia(nz.co.sytevio.mobile.ui.openproduct.alvania.fragments.OpenAlvaNiaFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New presenter built with new carousel, terms and account-section views.
      instance.presenter = openAlvaNiaActionsProvider.get();
      instance.analyticsTracker = analyticsTrackerProvider.get();
      instance.clientSession = transferViewProvider.get();
    }

    @Override
    public void injectOpenOnlineCall(nz.co.sytevio.mobile.ui.openproduct.onlinecall.view.OpenOnlineCallFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Same inputs as OpenAlvaNia, through openProductViewProvider.
      instance.presenter = openProductViewProvider.get();
      instance.analyticsTracker = analyticsTrackerProvider.get();
      instance.clientSession = transferViewProvider.get();
    }

    @Override
    public void injectInsuranceDetails(nz.co.sytevio.mobile.ui.insurance.fragments.InsuranceDetailsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new details factory. With a DaggerAppComponent, its presenter is new on each call.
      app.insurance2.InsuranceDetailsFragmentInjector.setInsuranceDetailsFactory(instance, insuranceDetailsViewModelFactoryProvider.get());
      app.insurance2.InsuranceDetailsFragmentInjector.setExternalUrlHandler(instance, externalNavigatorProvider.get());
    }

    @Override
    public void injectOpenAccountAdditionalTerms(nz.co.sytevio.mobile.ui.openproduct.common.fragments.OpenAccountAdditionalTermsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.ui.openproduct2.OpenAccountAdditionalTermsFragmentInjector.injectExternalUrlHandler(instance, externalNavigatorProvider.get());
      app.ui.openproduct2.OpenAccountAdditionalTermsFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      // New additional-terms factory built on the cached open account presenter.
      app.ui.openproduct2.OpenAccountAdditionalTermsFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider4.get());
    }

    @Override
    public void injectCalraVo(nz.co.sytevio.mobile.ui.openproduct.calravo.fragments.CalraVoFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New CalraVo presenter with thirteen inputs and its own activity lookup.
      instance.presenter = calraVoContractProvider.get();
      instance.analyticsTracker = analyticsTrackerProvider.get();
      instance.urlHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectReplaceEverydayCard(nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.fragments.ReplaceEverydayCardFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New replace-everyday-card presenter with thirteen inputs and no activity lookup.
      instance.presenter = replaceEverydayCardViewProvider.get();
      instance.analyticsTracker = analyticsTrackerProvider.get();
      instance.urlHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectNominatedAccount(nz.co.sytevio.mobile.ui.openproduct.common.fragments.NominatedAccountFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New nominated account factory.
      app.ui.openproduct2.NominatedAccountFragmentInjector.injectViewModelFactory(instance, nominatedAccountViewModelFactoryProvider.get());
      app.ui.openproduct2.NominatedAccountFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectInterestPayment(nz.co.sytevio.mobile.ui.openproduct.alvania.fragments.InterestPaymentFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New interest payment factory.
      instance.viewModelFactory = factoryProvider8.get();
      instance.urlHandler = externalNavigatorProvider.get();
    }

    @Override
    public void injectFundingAmount(nz.co.sytevio.mobile.ui.openproduct.common.fragments.FundingAmountFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New funding amount factory.
      app.ui.openproduct2.FundingAmountFragmentInjector.injectViewModelFactory(instance, fundingAmountViewModelFactoryProvider.get());
      app.ui.openproduct2.FundingAmountFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectAddExternalAccount(nz.co.sytevio.mobile.ui.openproduct.common.fragments.AddExternalAccountFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Shares addExternalAccountViewModelFactoryProvider with injectAddExternalNominatedAccount,
      // though each injection gets a separate instance.
      app.ui.openproduct2.AddExternalAccountFragmentInjector.injectViewModelFactory(instance, addExternalAccountViewModelFactoryProvider.get());
      app.ui.openproduct2.AddExternalAccountFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectInvestment(nz.co.sytevio.mobile.ui.openproduct.td.fragments.InvestmentFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New investment factory.
      app.openproduct.navigation.InvestmentInjector.setViewModelFactory(instance, factoryProvider9.get());
      app.openproduct.navigation.InvestmentInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectUpdateMaturityInstructions(nz.co.sytevio.mobile.ui.accounts.fragments.UpdateMaturityInstructionsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.loan.args.MaturityInstructionsInjector.setExternalUrlHandler(instance, externalNavigatorProvider.get());
      app.loan.args.MaturityInstructionsInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
      // New update-maturity view, which builds its own maturity instructions view.
      app.loan.args.UpdateMaturityInstructionsInjector.setPresenter(instance, updateMaturityInstructionsViewProvider.get());
    }

    @Override
    public void injectInsurances(nz.co.sytevio.mobile.ui.insurance.fragments.InsurancesFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // A new insurances factory, whose presenter is new on each call with a DaggerAppComponent.
      app.insurance2.InsurancesFragmentInjector.setInsurancesFactory(instance, factoryProvider10.get());
      app.insurance2.InsurancesFragmentInjector.setExternalUrlHandler(instance, externalNavigatorProvider.get());
    }

    @Override
    public void injectAddExternalNominatedAccount(nz.co.sytevio.mobile.ui.openproduct.common.fragments.AddExternalNominatedAccountFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Same factory provider as AddExternalAccount, set through a different injector.
      app.ui.openproduct2.AddExternalNominatedAccountFragmentInjector.injectViewModelFactory(instance, addExternalAccountViewModelFactoryProvider.get());
      app.ui.openproduct2.AddExternalNominatedAccountFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
    }

    @Override
    public void injectInsuranceTabs(nz.co.sytevio.mobile.ui.insurance.fragments.InsuranceTabsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Untracked: a new insurance tabs factory only.
      app.insurance2.InsuranceTabsFragmentInjector.setInsuranceTabsFactory(instance, insuranceTabsViewModelFactoryProvider.get());
    }

    @Override
    public void injectDependency(app.ui.openproduct2.ProductDetailFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      // Analytics comes through AnalyticsFragmentInjector instead of TrackedFragmentInjector.
      app.ui.openproduct2.AnalyticsFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.ui.openproduct2.AnalyticsFragmentInjector.injectUrlHandler(instance, externalNavigatorProvider.get());
    }

    @Override
    public void injectAddMaturityInstructions(nz.co.sytevio.mobile.ui.openproduct.td.fragments.AddMaturityInstructionsFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.loan.args.MaturityInstructionsInjector.setExternalUrlHandler(instance, externalNavigatorProvider.get());
      app.loan.args.MaturityInstructionsInjector.setAlertDialogHelper(instance, alertDialogHelperProvider.get());
      // New TD maturity view, which builds its own maturity instructions view.
      app.openproduct.navigation.AddMaturityInstructionsInjector.setPresenter(instance, tdMaturityInstructionsViewProvider.get());
    }

    @Override
    public void injectOpenEveryDay(nz.co.sytevio.mobile.ui.openproduct.everyday.OpenEveryDayFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.ui.openproduct2.OpenNewAccountCommonsFragmentInjector.injectAlertDialogHelper(instance, alertDialogHelperProvider.get());
      app.ui.openproduct2.OpenNewAccountCommonsFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.ui.openproduct2.OpenNewAccountCommonsFragmentInjector.injectUrlHandler(instance, externalNavigatorProvider.get());
      // Assigned last. One get() builds the open-new-account view, the action view and the
      // submittable, in that order.
      instance.presenter = submittableProvider.get();
    }

    @Override
    public void injectUrlLoadOverriding(nz.co.sytevio.mobile.ui.openproduct.cc.UrlLoadOverridingFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // Two direct fields: a new AccountPreferences and the dialog helper.
      instance.environment = accountPreferencesProvider.get();
      instance.dialog = alertDialogHelperProvider.get();
    }

    @Override
    public void injectOpenTd(nz.co.sytevio.mobile.ui.openproduct.td.fragments.OpenTDFragment instance) {
      app.base2.FragmentInjectorHelper.injectEventBus(instance, eventBusProvider.get());
      app.base2.FragmentInjectorHelper.injectDialogTracker(instance, alertDialogHelperProvider.get());
      app.base2.TrackedFragmentInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      // New TD open-product view, then the tracker and TransferView through OpenTDInjector.
      app.openproduct.navigation.OpenTDInjector.setPresenter(instance, tdOpenProductViewProvider.get());
      app.openproduct.navigation.OpenTDInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      app.openproduct.navigation.OpenTDInjector.setClientSession(instance, transferViewProvider.get());
    }
  }
}
