/*
 * Declares the factory methods that screen-level code calls to get presenters, views, adapters and
 * view-model factories. Each method takes its collaborators as parameters, so the caller has to
 * resolve them before the call. Many methods take the same types, chiefly EventBus,
 * AnalyticsTracker, Activity and TransferView. Two parameters carry @Named qualifiers, which mark
 * which of several bindings of the same type they stand for. The interface holds no state and sets
 * no order between its calls.
 */
package app.di3;

import adapters.AccountsAdapter;
import accountselector.view.AccountSelectorView;
import android.app.Activity;
import app.account.presenter.AccountTitlePresenter;
import app.account.presenter.HomeLoanRefixPresenter;
import app.account.presenter.SetAccountGoalPresenter;
import app.accounts.views.AccountDetailsScreen;
import app.accounts.views.AccountTransactionsContract;
import app.accounts.views.ContextualAccountsSource;
import app.accounts.views.DeliveryOptionsRepository;
import app.accounts.views.StatementDeliveryOptionsView;
import app.auth.verification.GaltetorViewModelFactory;
import app.auth.verification.MobileVerificationPresenter;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountDetailsView;
import app.banking.repository.AccountsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.CmsContentRepository;
import app.banking.repository.ContactInfoView;
import app.banking.repository.IntroductionSource;
import app.banking.repository.MessageView;
import app.banking.repository.NoticeView;
import app.banking.repository.OrganizationView;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.ScreenTitleView;
import app.banking.repository.ServiceLocationView;
import app.banking.repository.SettingsView;
import app.banking.repository.SwitchView;
import app.banking.repository.TransactionListView;
import app.belrivia.BelriViaDetailsPresenter;
import app.belrivia.BelriViaToggleListener;
import app.callback2.AccountsCallback;
import app.callback3.TaskProvider;
import app.cards.CardAccountOptionsActions;
import app.cards.CardDetailsAccountSelectorView;
import app.cards.CardNameOptionsActions;
import app.contactdetails.ContactDetailsHelper;
import app.contract.ContactActions;
import app.contract.ContactFieldsView;
import app.contract.GaltetorQuestionManager;
import app.contract.LoanView;
import app.contract.PayeeActions;
import app.contract.SettingsActions;
import app.contract.SigningKeyProvider;
import app.contract.TaxAccountFilter;
import app.contract.TaxPaymentView;
import app.device.ClientProvider;
import app.device.ExternalNavigator;
import app.eventbus.FeatureFlags;
import app.network.api.PayeesApi;
import app.network.api.PaymentsApi;
import app.payment.PaymentLabelFormatter;
import app.payments.contract.DateSource;
import app.payments.contract.PaymentContract;
import app.payments.contract.TransferView;
import app.settings.navigation.BasePresenter;
import app.support.AppFileManager;
import app.support.BiometricAuthenticator;
import app.support.KeystoreSigner;
import app.support.TaskScheduler;
import app.support.TextValueHolder;
import app.support.ToolbarController;
import app.ui.adapters.LoanRateAdapter;
import app.ui.security.GaltetorNavigator;
import app.ui.security.GaltetorQuestionsPresenter;
import app.ui.security.PasswordChangePresenter;
import businessdetails.BusinessDetailsView;
import businessdetails.OrganizationMatcher;
import businessdetails.OrganizationsView;
import cms2.CmsCallbacks;
import app.ui.security.VerificationPresenter;
import locator.LocationsPresenter;
import cms2.CmsInteractor;
import com.google.gson.Gson;
import cyvatia.GaltetorQuestionMapper;
import cyvatia.TaxPaymentMapping;
import businessdetails.OrganizationDetailsView;
import app.fingerprint2.FingerprintLoginPresenter;
import java.util.Collection;
import javax.inject.Named;
import nz.co.sytevio.mobile.infrastructure.adapters.accounts.AccountActionsBottomSheetAdapter;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.StatusPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter;
import nz.co.sytevio.mobile.ui.customerdetails.viewmodels.BusinessDetailsViewModel;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.TransferFormPresenter;
import nz.co.sytevio.mobile.ui.payTransfer.presenters.PaymentReceiptPresenter;
import nz.co.sytevio.mobile.ui.payTransfer.presenters.StatementDetailsPresenter;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodels.AccountListOrderViewModel;
import nz.co.sytevio.mobile.ui.settings.presenters.VerifyMobilePresenter;
import org.greenrobot.eventbus.EventBus;
import payTransfer.presenters.FuturePaymentDetailsPresenter;
import payTransfer.presenters.FuturePaymentPresenter;
import payTransfer.presenters.PayTransferPresenter;
import payTransfer.presenters.PayeeListPresenter;
import payTransfer.presenters.PaymentDetailPresenter;
import payTransfer.presenters.PaymentPartyPresenter;
import payTransfer.presenters.PendingTabsPresenter;
import payTransfer.presenters.PendingTransactionsPresenter;
import payTransfer.presenters.ScheduleEditPresenter;
import payTransfer.presenters.TaxPaymentPresenter;
import payTransfer.presenters.TransactionDetailsPresenter;
import preferences.AccountPreferences;
import receipt2.ReceiptExporter;
import accounts.reorder2.AccountsReorderContract;
import resources.mapping.AccountImageMapper;
import resources.mapping.ProfileTracker;
import images.AccountImageHelper;
import app.services.ApplicationService;
import sharing.ShareLauncher;
import transactions.AccountBalanceFormatter;
import transactions.AlertDialogHelper;
import transactions.AmountDisplayer;
import twofactor.TwoFactorResultListener;
import ui.FuturePaymentAdapter;
import ui.OrganizationAdapter;
import ui.PayeeListAdapter;
import ui.SuggestedQuestionsAdapter;
import ui.ThreadListAdapter;
import ui.TransactionAdapter;
import ui.authenticated.AuthenticatedViewModelFactory;
import velvinex.TaxDetailsEditView;
import velvinex.TaxDetailsListener;

/**
 * What the screen-level factories in this package read from the screen module: each method builds one
 * object for the screen the module belongs to. ScreenModule implements it.
 */
public interface AppComponent {
    /**
     * Takes no parameters, so an implementer must build the bottom-sheet adapter without any
     * collaborator passed in; provideProfileTracker is the same.
     */
    AccountActionsBottomSheetAdapter provideAccountActionsBottomSheetAdapter();

    AccountDetailsScreen provideAccountDetailsScreen(AccountTransactionsContract transactionsContract, CardNameOptionsActions cardNameOptionsActions, AccountsRepository accountsRepository, EventBus eventBus, AccountImageHelper accountImageHelper, ProfileTracker profileTracker, @Named("SHARE_ACTIVITY_EXCLUSIONS") Collection<String> shareExclusions, TransferView transferView);

    /**
     * The result is AccountListOrderViewModel's nested ViewModelFactory, not the view model
     * itself; provideBusinessDetailsViewModel likewise returns a nested factory type.
     */
    AccountListOrderViewModel.ViewModelFactory provideAccountListOrderViewModel(EventBus eventBus, AccountsReorderContract accountsReorderContract, AccountImageMapper accountImageMapper, AnalyticsTracker analyticsTracker);

    /**
     * Written fully qualified because this app.accountselector.AccountSelectorView shares its
     * simple name with the imported accountselector.view.AccountSelectorView that
     * provideAccountSelectorView returns; the two are distinct types.
     */
    app.accountselector.AccountSelectorView provideAccountChooserView(AccountsRepository accountsRepository);

    /**
     * Builds the imported accountselector.view type. The TaxAccountFilter it takes is also passed
     * to providePayTransferPresenter and provideTaxPaymentPresenter.
     */
    AccountSelectorView provideAccountSelectorView(AccountsView accountsView, PayeeManagerView payeeManagerView, EventBus eventBus, TaxAccountFilter taxAccountFilter, AnalyticsTracker analyticsTracker);

    AccountTitlePresenter provideAccountTitlePresenter(PayeesApi payeesApi, EventBus eventBus, AccountsView accountsView, AnalyticsTracker analyticsTracker, AccountDetailsRepository accountDetailsRepository);

    AccountsAdapter provideAccountsAdapter(AccountImageHelper accountImageHelper, AccountBalanceFormatter formatter);

    /**
     * The DeviceSettingsProvider here is also taken by both fingerprint presenter methods and by
     * providePayeeListPresenter.
     */
    AuthenticatedViewModelFactory provideAuthenticatedViewModelFactory(AnalyticsTracker analyticsTracker, EventBus eventBus, IntroductionSource introductionSource, ClientProvider clientProvider, DeviceSettingsProvider deviceSettingsProvider);

    TwoFactorResultListener provideAuthenticationNavPresenter(@Named("UNAUTHENTICATED_STATE") TaskProvider retainer, BiometricAuthenticator biometricAuthenticator, TransferView transferView);

    BelriViaDetailsPresenter provideBelriViaDetailsPresenter(BelriViaToggleListener belriViaListener, CmsInteractor cmsInteractor, EventBus eventBus, AnalyticsTracker analyticsTracker);

    /**
     * Takes the same six parameter types in the same order as provideOrganizationDetailsView; only
     * the returned type differs.
     */
    BusinessDetailsView provideBusinessDetailsView(Activity activity, ContactDetailsHelper contactDetailsHelper, CmsCallbacks cmsCallbacks, TransferView transferView, EventBus eventBus, AnalyticsTracker analyticsTracker);

    BusinessDetailsViewModel.BusinessDetailsViewModelFactory provideBusinessDetailsViewModel(AccountsCallback accountsCallback, EventBus eventBus);

    CardDetailsAccountSelectorView provideCardDetailsAccountSelectorView(CardAccountOptionsActions optionsActions, ContextualAccountsSource source);

    /**
     * The Activity is the screen's own, which most presenter and adapter methods in this interface
     * also take.
     */
    CredentialsPresenter provideCredentialsPresenter(SigningKeyProvider signingKeyProvider, EventBus eventBus, AnalyticsTracker analyticsTracker, Activity activity, ExternalNavigator externalNavigator);

    /**
     * Returns a TaxDetailsEditView, whatever the method name says.
     */
    TaxDetailsEditView provideEditTaxDetailsPresenter(TaxDetailsListener listener, EventBus eventBus, AnalyticsTracker analyticsTracker);

    /**
     * Returns the imported FingerprintLoginPresenter, built around a KeystoreSigner, CMS content
     * and a TextValueHolder.
     */
    FingerprintLoginPresenter provideFingerprintLoginPresenter(KeystoreSigner keystoreSigner, PaymentContract paymentContract, EventBus eventBus, CmsContentRepository cmsContentRepository, ExternalNavigator externalNavigator, DeviceSettingsProvider deviceSettingsProvider, TextValueHolder textValueHolder, AnalyticsTracker analyticsTracker);

    /**
     * Written fully qualified because app.ui.security.FingerprintLoginPresenter has the same
     * simple name as the imported type returned just above; this one also takes a
     * BiometricAuthenticator and an Activity.
     */
    app.ui.security.FingerprintLoginPresenter provideFingerprintSetupPresenter(DeviceSettingsProvider deviceSettingsProvider, PaymentContract paymentContract, BiometricAuthenticator biometricAuthenticator, KeystoreSigner keystoreSigner, EventBus eventBus, AnalyticsTracker analyticsTracker, TransferView transferView, Activity activity);

    /**
     * Like the other Activity-only methods here, such as the loan-rate, organization, payee-list,
     * suggested-questions and thread-list adapters, the implementer has only the screen's Activity
     * to build from.
     */
    FuturePaymentAdapter provideFuturePaymentAdapter(Activity activity);

    /**
     * Takes thirteen parameters. FeatureFlags appears here and in the pay-transfer,
     * payment-receipt and transfer-form methods.
     */
    FuturePaymentDetailsPresenter provideFuturePaymentDetailsPresenter(Activity activity, AccountsView accountsView, PaymentsApi paymentsApi, EventBus eventBus, ContactInfoView contactInfoView, SettingsView settingsView, PayeeManagerView payeeManagerView, AnalyticsTracker analyticsTracker, TransferView transferView, DateSource dateSource, NoticeView noticeView, ExternalNavigator externalNavigator, FeatureFlags featureFlags);

    FuturePaymentPresenter provideFuturePaymentPresenter(EventBus eventBus, ContactInfoView contactInfoView);

    GaltetorNavigator provideGaltetorNavigator(BasePresenter basePresenter, Activity activity, EventBus eventBus, AnalyticsTracker analyticsTracker);

    GaltetorQuestionsPresenter provideGaltetorQuestionsPresenter(GaltetorQuestionManager galtetorQuestionManager, EventBus eventBus, GaltetorQuestionMapper galtetorQuestionMapper, Activity activity, AnalyticsTracker analyticsTracker);

    GaltetorViewModelFactory provideGaltetorViewModelFactory(EventBus eventBus);

    /**
     * Written fully qualified because HomeLoanRefixPresenter2 is not imported. Unlike
     * HomeLoanRefixPresenter below, it takes an Activity and no CmsInteractor.
     */
    app.account.presenter.HomeLoanRefixPresenter2 provideHomeLoanRefixPresenter2(LoanView loanView, EventBus eventBus, Activity activity, AnalyticsTracker analyticsTracker);

    HomeLoanRefixPresenter provideHomeLoanRefixPresenter(LoanView loanView, EventBus eventBus, CmsInteractor cmsInteractor, AnalyticsTracker analyticsTracker);

    LoanRateAdapter provideLoanRateAdapter(Activity activity);

    /**
     * Returns a LocationsPresenter built from the event bus and the service location view; the
     * method name speaks of a toolbar model.
     */
    LocationsPresenter provideUnauthenticatedToolbarModel(EventBus eventBus, ServiceLocationView serviceLocationView);

    /**
     * Builds from a ContactFieldsView, while provideVerifyMobilePresenter builds from
     * CmsCallbacks.
     */
    MobileVerificationPresenter provideMobileVerificationPresenter(ContactFieldsView contactFieldsManager, EventBus eventBus, Activity activity);

    OrganizationAdapter provideOrganizationAdapter(Activity activity);

    OrganizationDetailsView provideOrganizationDetailsView(Activity activity, ContactDetailsHelper contactDetailsHelper, CmsCallbacks cmsCallbacks, TransferView transferView, EventBus eventBus, AnalyticsTracker analyticsTracker);

    /**
     * The only collaborator is the OrganizationMatcher.
     */
    OrganizationsView provideOrganizationsView(OrganizationMatcher organizationMatcher);

    PasswordChangePresenter providePasswordChangePresenter(ContactActions contactActions, EventBus eventBus, AnalyticsTracker analyticsTracker, TransferView transferView);

    /**
     * Takes nineteen parameters, the most of any method here. Callers and the implementing module
     * must change together whenever this signature changes. The method uses the same
     * AccountDetailsRepository type as provideAccountTitlePresenter and
     * provideSetAccountGoalPresenter.
     */
    PayTransferPresenter providePayTransferPresenter(AnalyticsTracker analyticsTracker, AccountsView accountsView, PaymentsApi paymentsApi, PayeeManagerView payeeManagerView, AccountDetailsRepository accountDetailsRepository, TransactionListView transactionListView, ContactInfoView contactInfoView, SettingsView settingsView, AccountDetailsView accountDetailsView, Activity activity, EventBus eventBus, TaskScheduler taskScheduler, TransferView transferView, ApplicationService applicationService, PayTransferInteractor payTransferInteractor, PaymentLabelFormatter paymentLabelFormatter, TaxAccountFilter taxAccountFilter, AccountImageHelper accountImageHelper, FeatureFlags featureFlags);

    PayeeListAdapter providePayeeListAdapter(Activity activity);

    PayeeListPresenter providePayeeListPresenter(EventBus eventBus, AnalyticsTracker analyticsTracker, DeviceSettingsProvider deviceSettingsProvider, PayeeActions payeeActions);

    PaymentDetailPresenter providePaymentDetailPresenter(EventBus eventBus, CmsContentRepository cmsContentRepository);

    PaymentPartyPresenter providePaymentPartyPresenter(Activity activity, EventBus eventBus, ContactInfoView contactInfoView, SwitchView switchView);

    /**
     * The second user of the SHARE_ACTIVITY_EXCLUSIONS collection. It also takes ReceiptExporter
     * and AppFileManager, which no other method here does.
     */
    PaymentReceiptPresenter providePaymentReceiptPresenter(Activity activity, AccountsView accountsView, DateSource dateSource, ReceiptExporter receiptExporter, AnalyticsTracker analyticsTracker, AppFileManager appFileManager, FeatureFlags featureFlags, @Named("SHARE_ACTIVITY_EXCLUSIONS") Collection<String> shareExclusions);

    PendingTabsPresenter providePendingTabsPresenter(Activity activity, EventBus eventBus);

    PendingTransactionsPresenter providePendingTransactionsPresenter(EventBus eventBus, MessageView messageView);

    /**
     * Takes no parameters. The ProfileTracker it returns is the type that
     * provideAccountDetailsScreen takes.
     */
    ProfileTracker provideProfileTracker();

    /**
     * Uses the same PaymentsApi and DateSource types as the future-payment and transaction-detail
     * methods.
     */
    ScheduleEditPresenter provideScheduleEditPresenter(PayeeManagerView payeeManagerView, DateSource dateSource, PaymentsApi paymentsApi, Activity activity, EventBus eventBus);

    /**
     * The parameter named accountsView is an AccountDetailsView, and accountsListView is the
     * AccountsView; go by the types.
     */
    SetAccountGoalPresenter provideSetAccountGoalPresenter(DateSource dateSource, EventBus eventBus, AccountDetailsRepository accountDetailsRepository, AccountDetailsView accountsView, AccountsView accountsListView, AnalyticsTracker analyticsTracker, TaskScheduler taskScheduler);

    /**
     * The only method here that takes a Gson instance.
     */
    StatementDeliveryOptionsView provideStatementDeliveryOptionsPresenter(DeliveryOptionsRepository repository, EventBus eventBus, AnalyticsTracker analyticsTracker, TextValueHolder textValueHolder, Gson gson);

    /**
     * The parameter named view is a PayeeManagerView. This method and providePayeeListPresenter
     * are the two that take PayeeActions.
     */
    StatementDetailsPresenter provideStatementDetailsPresenter(PayeeManagerView view, StatementDetailValidationPolicy policy, Activity activity, AnalyticsTracker analyticsTracker, PayeesApi payeesApi, EventBus eventBus, PayeeActions payeeActions);

    /**
     * Takes an OrganizationView, which no other method here does.
     */
    StatusPresenter provideStatusPresenter(TransferView transferView, EventBus eventBus, OrganizationView organizationView);

    SuggestedQuestionsAdapter provideSuggestedQuestionsAdapter(Activity activity);

    /**
     * Uses a TaskScheduler, as providePayTransferPresenter and provideSetAccountGoalPresenter also
     * do.
     */
    TaxPaymentPresenter provideTaxPaymentPresenter(TaxAccountFilter taxAccountFilter, TaxPaymentView taxPaymentView, SettingsActions settingsActions, EventBus eventBus, Activity activity, TaxPaymentMapping taxPaymentMapping, AnalyticsTracker analyticsTracker, TaskScheduler taskScheduler);

    ThreadListAdapter provideThreadListAdapter(Activity activity);

    /**
     * Returns a ShareLauncher built from an AlertDialogHelper, account preferences and the event
     * bus. AlertDialogHelper is the type that CoreComponent.provideGeoService returns.
     */
    ShareLauncher provideToggledService(AlertDialogHelper alertDialogHelper, AccountPreferences preferences, EventBus eventBus);

    ToolbarController provideToolbarController(Activity activity);

    /**
     * Unlike the Activity-only adapter methods, this one also takes an AmountDisplayer.
     */
    TransactionAdapter provideTransactionAdapter(Activity activity, AmountDisplayer amountDisplayer);

    /**
     * Takes twelve parameters. ApplicationService appears only here and in
     * providePayTransferPresenter.
     */
    TransactionDetailsPresenter provideTransactionDetailsPresenter(Activity activity, EventBus eventBus, ScreenTitleView screenTitleView, MessageView messageView, AccountsView accountsView, ContactInfoView contactInfoView, SettingsView settingsView, PaymentsApi paymentsApi, TransferView transferView, DateSource dateSource, AnalyticsTracker analyticsTracker, ApplicationService applicationService);

    TransferFormPresenter provideTransferFormPresenter(Activity activity, DateSource dateSource, PayeeManagerView payeeManagerView, AccountsView accountsView, AccountImageHelper accountImageHelper, FeatureFlags featureFlags);

    /**
     * Returns a VerificationPresenter, whatever the onboarding name says.
     */
    VerificationPresenter provideOnboardingCompletePresenter(CmsCallbacks cmsCallbacks, EventBus eventBus, TransferView transferView, AnalyticsTracker analyticsTracker, Activity activity);

    /**
     * Needs no Activity or TransferView, unlike provideOnboardingCompletePresenter above, though
     * both take CmsCallbacks.
     */
    VerifyMobilePresenter provideVerifyMobilePresenter(CmsCallbacks cmsCallbacks, EventBus eventBus, AnalyticsTracker analyticsTracker);
}
