/*
 * Builds the objects that the screens of one Android Activity need: list and pager adapters,
 * presenters, view-model factories, formatters, mappers and policies, many of them returned under
 * an interface or base type instead of their own class. The only state is the Activity handed to
 * the constructor, which provideActivity returns; every other method that needs an Activity takes
 * it as a parameter, and that parameter shadows the field. Apart from provideActivity and the
 * pull-to-refresh flag, each method builds a new object on every call and keeps no reference to
 * it, so any sharing of instances is decided by the caller. Several methods consume another
 * method's product by type: the balance policy feeds the balance formatter, which feeds the
 * account adapters, and the fingerprint presenter feeds the credential presenters. When editing a
 * method, keep the constructor call's argument order in step with that constructor, because it
 * often differs from the method's own parameter order.
 */
package app.di3;

import ui.AppChooserAdapter;
import android.app.Activity;
import android.view.LayoutInflater;

import com.google.gson.Gson;

import java.util.Collection;

import javax.inject.Named;

import adapters.AccountsAdapter;
import app.accounts.list.AccountsListPresenter;
import app.accounts.list.AccountsListPresenter2;
import app.account.presenter.AccountActionsPresenter;
import app.account.presenter.AccountDetailsPresenter;
import app.account.presenter.AccountTitlePresenter;
import app.account.presenter.FixedRatePresenter;
import app.account.presenter.HomeLoanRefixPresenter;
import app.account.presenter.HomeLoanRefixPresenter2;
import app.account.presenter.LoanRateBannerPresenter;
import app.account.presenter.RefixPresenter;
import app.account.presenter.SetAccountGoalPresenter;
import app.account.presenter.StatementDeliveryEmailPresenter;
import app.account.presenter.TransactionListPresenter;
import app.account.presenter.TransactionSearchPresenter;
import app.account.presenter.ViewAccountGoalPresenter;
import app.accounts.views.AccountDetailsScreen;
import app.accounts.views.AccountListView;
import app.accounts.views.AccountTransactionsContract;
import app.accounts.views.ContextualAccountsSource;
import app.accounts.views.DeliveryOptionsRepository;
import app.accounts.views.LoadingView;
import app.accounts.views.StatementDeliveryOptionsView;
import accountselector.view.AccountSelectorView;
import app.address2.AddEmailPresenter;
import app.address2.AddPhoneNumberPresenter;
import app.address2.SearchAddressPresenter;
import app.network.api.PayeesApi;
import app.network.api.PaymentsApi;
import app.network.api.RenleFenApi;
import ui.authenticated.AuthenticatedViewModelFactory;
import twofactor.TwoFactorResultListener;
import app.settings.navigation.BasePresenter;
import biometric.auth.CancellationSignalFactory;
import app.callback2.AccountsCallback;
import app.calculators.CalculatorService;
import app.cards.accountselector.CardDetailsAccountSelectorPresenter;
import app.cards.CardAccountOptionsActions;
import app.cards.CardDetailsAccountSelectorView;
import app.cards.CardManagementService;
import app.cards.CardNameOptionsActions;
import app.clipboard.ClipboardWriter;
import app.clipboard2.AlertingClipboardHelper;
import app.clipboard2.ClipboardHelper;
import cms2.CmsCallbacks;
import cms2.CmsInteractor;
import app.belrivia.BelriViaToggleListener;
import app.compliance3.ComplianceScreen;
import app.contactdetails.ContactDetailsCallback;
import app.contactdetails.ContactDetailsEditView;
import app.contactdetails.ContactDetailsHelper;
import app.contactdetails.EditContactView;
import app.contactdetails.EmailAddressValidator;
import app.contactdetails.EmailEntryView;
import app.contactdetails.PhoneNumberListView;
import app.contactdetails.PhoneNumberValidator;
import app.settings.businessdetails.BusinessDetailsPresenter;
import app.settings.businessdetails.BusinessListPresenter;
import app.settings.businessdetails.EditBusinessPresenter;
import app.personaldetails.ContactAdapter;
import contactdetails.ContactDetailsScreenPresenter;
import app.payments.contract.Countable;
import app.payments.contract.DateSource;
import app.payments.contract.PaymentContract;
import app.payments.contract.TransferView;
import app.ui.settings.EditContactPresenter;
import app.ui.settings.BelriViaPresenter;
import app.ui.settings.PersonalDetailsPresenter;
import businessdetails.BusinessDetailsView;
import businessdetails.OrganizationDetailsView;
import businessdetails.OrganizationMatcher;
import businessdetails.OrganizationsView;
import org.greenrobot.eventbus.EventBus;
import app.eventbus.FeatureFlags;
import app.fingerprint2.FingerprintLoginPresenter;
import transactions.AccountBalanceFormatter;
import transactions.AlertDialogHelper;
import transactions.AmountDisplayer;
import formattingimpl.AccountBalanceFormatterImpl;
import formattingimpl.AmountDisplayerImpl;
import app.contract.ContactActions;
import app.contract.ContactFieldsView;
import app.contract.FieldEditView;
import app.contract.GaltetorQuestionManager;
import app.contract.LoanView;
import app.contract.PayeeActions;
import app.contract.SettingsActions;
import app.contract.SigningKeyProvider;
import app.contract.TaxAccountFilter;
import app.contract.TaxPaymentView;
import app.contract.TextActions;
import app.contract.TransactionView;
import app.contract.ViewActions;
import cyvatia.GaltetorQuestionMapper;
import cyvatia.TaxPaymentMapping;
import app.galtetor.GaltetorQuestionMapperImpl;
import app.galtetor.TaxPaymentMapper;
import app.payment.PaymentDateLabelFormatter;
import app.payment.PaymentLabelFormatter;
import app.ui.adapters.LoanRateAdapter;
import resources.mapping.AccountBalancePreferencePolicy;
import resources.mapping.AccountImageMapper;
import resources.mapping.Navigator;
import resources.mapping.ProfileTracker;
import resources.mapping.RelationshipManagerMapper;
import resources.mapping.TransactionSearchPolicy;
import mappingimpl.AccountBalanceConfigImpl;
import mappingimpl.NavigatorImpl;
import mappingimpl.ProfileTrackerImpl;
import welrenex.RelationshipManagerResolver;
import welrenex.RenleFenTipResolver;
import mappingimpl.TransactionSearchPolicyImpl;
import welrenex.WellKnownOrmManager;
import mobilenumber.MaskedMobileNumberHolder;
import app.more.MoreNavigationViewModelFactory;
import more.navigation.MoreNavigation;
import app.device.ClientProvider;
import app.device.ExternalNavigator;
import payTransfer.presenters.AccountSelectorPresenter;
import payTransfer.presenters.DirectDebitDetailPresenter;
import payTransfer.presenters.DirectDebitListPresenter;
import payTransfer.presenters.FuturePaymentDetailsPresenter;
import payTransfer.presenters.FuturePaymentPresenter;
import payTransfer.presenters.ManagePayeesPresenter;
import payTransfer.presenters.PayTransferDashboardPresenter;
import payTransfer.presenters.PayTransferPayeePresenter;
import payTransfer.presenters.PayTransferPresenter;
import payTransfer.presenters.PayeeListPresenter;
import payTransfer.presenters.PayeePresenter;
import payTransfer.presenters.PayeeSearchPresenter;
import paytransfer.PayeeSettingsPresenter;
import payTransfer.presenters.MonthRangeHelper;
import payTransfer.presenters.PaymentDetailPresenter;
import payTransfer.presenters.PaymentPartyPresenter;
import payTransfer.presenters.PendingTabsPresenter;
import payTransfer.presenters.PendingTransactionsPresenter;
import payTransfer.presenters.ScheduleEditPresenter;
import payTransfer.presenters.TaxPaymentPresenter;
import payTransfer.presenters.TransactionDetailsPresenter;
import payTransfer.presenters.UpcomingPaymentsListPresenter;
import payTransfer.presenters.UpcomingPaymentsPresenter;
import preferences.AccountPreferences;
import receipt2.ReceiptExporter;
import accounts.reorder2.AccountsReorderContract;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountDetailsView;
import app.banking.repository.AccountsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.BudgetView;
import app.banking.repository.CmsContentRepository;
import app.banking.repository.ContactInfoView;
import app.banking.repository.IntroductionSource;
import app.banking.repository.MessageView;
import app.banking.repository.NoticeView;
import app.banking.repository.OrganizationView;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.ErrorView;
import app.banking.repository.RefreshView;
import app.banking.repository.ScreenTitleView;
import app.banking.repository.ServiceLocationView;
import app.banking.repository.SettingsView;
import app.banking.repository.SwitchView;
import app.banking.repository.TransactionListView;
import app.callback3.TaskProvider;
import app.renlefen.RenleFenPresenter;
import app.auth.verification.BiometricAuthDelegate;
import app.auth.verification.FirstTimeVerifyPresenter;
import app.auth.verification.GaltetorFirstLoginPresenter;
import app.auth.verification.GaltetorPresenter;
import app.auth.verification.GaltetorViewModelFactory;
import app.auth.verification.MobileVerificationPresenter;
import app.auth.verification.PinEntryPresenter;
import app.auth.verification.RegistrationStepPresenter;
import app.auth.verification.TemporaryPasswordResetPresenter;
import app.auth.verification.UpdatePasswordPresenter;
import app.auth.verification.VerifyMobileSkipPresenter;
import images.AccountImageHelper;
import app.services.AnalyticsService;
import app.services.ApplicationService;
import app.ui.security.CreatablePresenter;
import app.ui.security.FingerprintSettingsPresenter;
import app.ui.security.GaltetorNavigator;
import app.ui.security.GaltetorQuestionsPresenter;
import app.ui.security.KeyPairPresenter;
import app.ui.security.VerificationPresenter;
import app.ui.security.PasswordChangePresenter;
import app.ui.security.PinLoginPresenter;
import app.settings.SettingsPresenter;
import sharing.ChooserShareLauncher;
import sharing.ShareIntentHandler;
import sharing.ShareLauncher;
import app.support.AppFileManager;
import app.support.BiometricAuthenticator;
import app.text.html.HtmlFormatter;
import app.support.KeystoreSigner;
import app.support.TaskScheduler;
import app.support.TextValueHolder;
import app.support.ToolbarController;
import app.support.TransactionImageExporter;
import velvinex.TaxDetailsContentView;
import velvinex.TaxDetailsEditView;
import velvinex.TaxDetailsListener;
import listeners.TaxDetailsLoaderListener;
import taxdetails2.TaxDetailsPresenter;
import locator.LocationsPresenter;
import unauthenticated.toolbar.UnauthenticatedToolbarPresenter;
import toolbarimpl.ToolbarControllerImpl;
import nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor;
import ui.CollapsibleDetailAdapter;
import ui.DetailAdapter;
import ui.DetailListAdapter;
import ui.DetailRowAdapter;
import ui.DirectDebitAdapter;
import ui.FuturePaymentAdapter;
import ui.GoalTypePagerAdapter;
import ui.GaltetorQuestionAdapter;
import ui.NonScrollingPagerAdapter;
import ui.OrganizationAdapter;
import ui.OrganizationAdapter2;
import ui.PayeeListAdapter;
import ui.PayeeSearchAdapter;
import ui.PendingAuthAdapter;
import ui.PendingPaymentsAdapter;
import ui.QuataTroSettingsAdapter;
import ui.SuggestedQuestionsAdapter;
import ui.TaxTypeAdapter;
import ui.ThreadListAdapter;
import ui.ThreadMessagesAdapter;
import ui.TransactionAdapter;
import ui.TransactionListAdapter;
import nz.co.sytevio.mobile.infrastructure.adapters.AccountDetailsAdapter;
import nz.co.sytevio.mobile.infrastructure.adapters.AccountListAdapter;
import nz.co.sytevio.mobile.infrastructure.adapters.QuataTroAdapter;
import nz.co.sytevio.mobile.infrastructure.adapters.accounts.AccountActionsBottomSheetAdapter;
import nz.co.sytevio.mobile.infrastructure.adapters.personaldetails.adapters.EditContactDetailsAdapter;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.StatusPresenter;
import nz.co.sytevio.mobile.ui.accounts.presenters.StatementDeliveryOptionsPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.AuthenticationNavPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.SelectionCredentialsPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.ValidateMobileNumberPresenter;
import nz.co.sytevio.mobile.ui.cards.viewmodels.CardDetailsViewModel;
import nz.co.sytevio.mobile.ui.cards.viewmodels.CardsViewModel;
import nz.co.sytevio.mobile.ui.compliance.presenters.BelriViaDetailsPresenter;
import nz.co.sytevio.mobile.ui.customerdetails.viewmodels.BusinessDetailsViewModel;
import nz.co.sytevio.mobile.ui.drawer.UnauthenticatedOptionsViewModel;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.HomeLoanPaymentHelper;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.PaymentFormPresenter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.TransferFormPresenter;
import nz.co.sytevio.mobile.ui.payTransfer.presenters.PaymentReceiptPresenter;
import nz.co.sytevio.mobile.ui.payTransfer.presenters.StatementDetailsPresenter;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.adapters.AccountListOrderAdapter;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodels.AccountListOrderViewModel;
import nz.co.sytevio.mobile.ui.settings.presenters.VerifyMobilePresenter;
import nz.co.sytevio.mobile.ui.settings.tax.presenters.EditTaxDetailsPresenter;
import nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryViewModel;
import nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorViewModel;
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesViewModel;

/**
 * Keeps only the Activity; everything else here is a stateless factory method, so calling the same
 * method twice gives two separate objects that share nothing beyond the arguments passed in.
 */
public class ScreenModule implements AppComponent {
    /**
     * Assigned once by the constructor and never reassigned in this class; only provideActivity
     * reads it, because every other method that uses an Activity declares its own parameter named
     * activity, which hides this field.
     */
    private Activity activity;

    /**
     * Stores the Activity exactly as given, with no null check, so a null passed here is what
     * provideActivity later returns.
     */
    public ScreenModule(Activity activity){this.activity = activity;}

    /**
     * The inflater is made with LayoutInflater.from on the same Activity that is passed to the
     * adapter, so the adapter's context and its inflater come from one source; the formatter is
     * passed first even though it is declared second.
     */
    public AccountListAdapter provideAccountListAdapter(Activity activity, AccountBalanceFormatter formatter, AccountImageHelper imageHelper){
        return new AccountListAdapter(formatter,
                activity,
                LayoutInflater.from(activity),
                imageHelper);
    }

    /**
     * Picks the ClipboardWriter from the preference read at the moment of the call, so the
     * returned writer keeps that kind even if the preference changes later; a new writer must be
     * requested for a changed preference to take effect.
     */
    public ClipboardWriter provideFeaturePresenter(
            Activity activity,
            AlertDialogHelper alertDialogHelper,
            AccountPreferences preferences,
            TransferView transferView){
        // When isClipboardAlertEnabled is true the writer is an AlertingClipboardHelper holding
        // the dialog helper; when false it is a ClipboardHelper built with no arguments, so with
        // the preference off no dialog helper is handed on.
        if (preferences.isClipboardAlertEnabled()) {
            return new AlertingClipboardHelper(alertDialogHelper);
        } else {

            return new ClipboardHelper();
        }
    }


     /**
      * Same toggle pattern as the clipboard writer: isShareIntentEnabled is read once per call and
      * fixes which ShareLauncher the caller gets for the life of that object.
      */
     public ShareLauncher provideToggledService(AlertDialogHelper alertDialogHelper,
                                                 AccountPreferences preferences,
                                                 EventBus eventBus) {
        // True gives a ShareIntentHandler that receives the dialog helper and the event bus; false
        // gives a ChooserShareLauncher built with no arguments, so in that branch neither the bus
        // nor the dialog helper is passed on.
        if (preferences.isShareIntentEnabled()) {
            return new ShareIntentHandler(alertDialogHelper,eventBus);
        } else {

            return new ChooserShareLauncher();
        }
    }

    /**
     * Callers asking for TaxDetailsEditView receive an EditTaxDetailsPresenter, so they see only
     * that view contract; listener, bus and tracker are passed in the order declared.
     */
    public TaxDetailsEditView provideEditTaxDetailsPresenter(TaxDetailsListener listener,
                                                        EventBus eventBus,
                                                        AnalyticsTracker analyticsTracker
                                                        ){
        return new EditTaxDetailsPresenter(listener,eventBus,analyticsTracker);
    }

    /**
     * The AmountDisplayer parameter has the type that provideAmountDisplayer in this class builds,
     * so the amount formatting seen in this list comes from that implementation when the two are
     * wired together.
     */
    public TransactionListAdapter provideTransactionListAdapter(Activity activity,
                                           AmountDisplayer amountDisplayer) {
        return new TransactionListAdapter(activity, amountDisplayer);
    }

    /**
     * Package-private, so only code in app.di3 can call it. It returns a factory rather than a
     * view model, and the seven dependencies go to the factory's constructor in the order
     * declared; the RelationshipManagerMapper has the type produced by
     * provideRelationshipManagerMapper.
     */
    CardDetailsViewModel.Factory provideCardDetailsViewModel(
            CardManagementService cardManagementService,
            AccountTransactionsContract transactionsContract,
            CardNameOptionsActions cardNameOptionsActions,
            AccountListView accountListView,
            EventBus bus,
            RelationshipManagerMapper mapper,
            AnalyticsTracker analyticsTracker) {
        return new CardDetailsViewModel.Factory(
                cardManagementService,
                transactionsContract,
                cardNameOptionsActions,
                accountListView,
                bus,
                mapper,
                analyticsTracker);

    }

    /**
     * Package-private. Wraps whatever FingerprintPresenter the caller supplies; because
     * provideAuthenticationPresenter makes a new presenter per call, the delegate shares a
     * presenter with another consumer only if the caller passes the same instance to both.
     */
    BiometricAuthDelegate provideCredentialsPresenterFactory(FingerprintPresenter fingerprintPresenter){
        return  new BiometricAuthDelegate(fingerprintPresenter);
    }

    /**
     * The HtmlFormatter named dateFormatter is a separate input from the DateSource; both go to
     * the presenter, together with the Activity and the feature flags.
     */
    public UpcomingPaymentsListPresenter provideUpcomingPaymentsListPresenter(Activity activity,
                                                   ContactInfoView contactInfoView,
                                                   SettingsView settingsView,
                                                   DateSource dateSource,
                                                   EventBus eventBus, HtmlFormatter dateFormatter,
                                                   FeatureFlags featureFlags) {
        // The constructor takes activity, formatter, contact info, settings, date source, bus,
        // flags, which differs from this method's parameter order; keep the two in step when
        // either signature changes, since several of these are distinct types only by name.
        return new UpcomingPaymentsListPresenter(activity,dateFormatter,contactInfoView,settingsView,dateSource,eventBus,featureFlags);
    }

    /**
     * No dependencies; a new adapter per call, so two screens asking for one never share adapter
     * state.
     */
    public ContactAdapter provideContactAdapter() {
        return new ContactAdapter();
    }

    /**
     * Package-private. Callers asking for TaxDetailsContentView receive a TaxDetailsPresenter; the
     * collection qualified as SHARE_ACTIVITY_EXCLUSIONS is passed through as is, and the same
     * qualified collection also reaches the payment receipt, account details, transaction list and
     * transaction search presenters.
     */
    TaxDetailsContentView provideShareEditPresenter(TaxDetailsLoaderListener interactor,
                                                    EventBus eventBus,
                                                    AnalyticsTracker analyticsTracker,
                                                    TextValueHolder textValueHolder,
                                                    @Named("SHARE_ACTIVITY_EXCLUSIONS") Collection<String> exclusion,
                                                    TransferView transferView
                                                    ){
        // Arguments are passed in declared order, so the interactor listener comes first and the
        // TransferView last.
        return new TaxDetailsPresenter(interactor,eventBus,analyticsTracker,textValueHolder,exclusion,transferView);
    }

    /**
     * The helper's only input is the DateSource, so its month ranges follow whatever dates that
     * source reports.
     */
    public MonthRangeHelper providePaymentDatePresenter(DateSource dateSource) {
        return new MonthRangeHelper(dateSource);
    }

    /**
     * No dependencies; each call yields an independent adapter.
     */
    public EditContactDetailsAdapter provideEditContactDetailsAdapter() {
        return new EditContactDetailsAdapter();
    }

    /**
     * Package-private. Returns the view-model factory, not a view model; the ZenveDorInteractor
     * type is also taken by provideTravelNoticesViewModel, and whether both factories use the same
     * interactor depends on what the caller passes.
     */
    ZenveDorViewModel.ViewModelFactory provideZenveDorViewModel(
            ZenveDorInteractor zenveDorInteractor,
            EventBus eventBus,
            AnalyticsTracker analyticsTracker){
        return new ZenveDorViewModel.ViewModelFactory(
                zenveDorInteractor,
                eventBus,
                analyticsTracker);
    }

    /**
     * The pager adapter is tied to the Activity passed in, not to the stored field.
     */
    public GoalTypePagerAdapter provideGoalTypePagerAdapter(Activity activity) {
        return new GoalTypePagerAdapter(activity);
    }

    /**
     * Callers asking for LoadingView receive a StatementDeliveryEmailPresenter built from the
     * contact helper, the email validator and the text holder, with the Activity first and the
     * tracker last, all in declared order.
     */
    LoadingView provideAccountPresenter(Activity activity,
                                          EventBus eventBus,
                                          ContactDetailsHelper contactDetailsHelper,
                                          EmailAddressValidator emailAddressValidator,
                                          TextValueHolder textValueHolder,
                                          AnalyticsTracker analyticsTracker) {
        return new StatementDeliveryEmailPresenter(
                activity,
                eventBus,
                contactDetailsHelper,
                emailAddressValidator,
                textValueHolder,
                analyticsTracker);
    }

    /**
     * Package-private. Like the ZenveDor factory it takes the interactor, bus and tracker, and it
     * adds the CMS content repository, placed third in the constructor call.
     */
    TravelNoticesViewModel.TravelNoticesViewModelFactory provideTravelNoticesViewModel(
            ZenveDorInteractor zenveDorInteractor,
            EventBus eventBus,
            CmsContentRepository cmsContentRepository,
            AnalyticsTracker analyticsTracker){
        return new TravelNoticesViewModel.TravelNoticesViewModelFactory(
                zenveDorInteractor,
                eventBus,
                cmsContentRepository,
                analyticsTracker);
    }

    /**
     * Returned as the concrete HomeLoanPaymentHelper; its five inputs go to the constructor in the
     * order declared.
     */
    public HomeLoanPaymentHelper provideTransferHelper(Activity activity,
                                                       PayeeManagerView payeeManagerView,
                                                       AccountsView accountsView,
                                                       AccountImageHelper accountImageHelper,
                                                       FeatureFlags featureFlags) {
        return new HomeLoanPaymentHelper(activity, payeeManagerView, accountsView, accountImageHelper, featureFlags);
    }

    /**
     * The ContactActions, bus and tracker are passed in declared order; the same three types also
     * build the password change and temporary password reset presenters further down, each with a
     * TransferView added.
     */
    public UpdatePasswordPresenter provideUpdatePasswordPresenter(ContactActions contactActions,
                                                             EventBus eventBus,
                                                             AnalyticsTracker analyticsTracker) {
        return new UpdatePasswordPresenter(contactActions, eventBus, analyticsTracker);
    }

    /**
     * The Activity is declared last and passed last; the masked mobile number holder sits between
     * the external navigator and the Activity.
     */
    public GaltetorPresenter provideGaltetorPresenter(GaltetorQuestionManager galtetorQuestionManager,
                                       EventBus eventBus,
                                       ExternalNavigator externalNavigator,
                                       MaskedMobileNumberHolder maskedMobileNumberHolder,
                                       Activity activity) {
        return new GaltetorPresenter(galtetorQuestionManager, eventBus, externalNavigator,maskedMobileNumberHolder, activity);
    }

    /**
     * Package-private. The factory receives seven inputs in declared order, including the
     * RelationshipManagerMapper type produced by provideRelationshipManagerMapper and the
     * CalculatorService named calculatorsSource.
     */
    MoreNavigationViewModelFactory provideMoreNavigationViewModelFactory(EventBus eventBus,
                                                OrganizationView organizationView,
                                                MoreNavigation moreNavigation,
                                                CalculatorService calculatorsSource,
                                                RelationshipManagerMapper relationshipManagerMapper,
                                                AnalyticsTracker analyticsTracker,
                                                TransferView transferView) {
        return new MoreNavigationViewModelFactory(
                eventBus,
                organizationView,
                moreNavigation,
                calculatorsSource,
                relationshipManagerMapper,
                analyticsTracker,
                transferView);
    }

    /**
     * Callers asking for EmailEntryView receive a SearchAddressPresenter; the task scheduler
     * passed to it is the only scheduling input.
     */
    public EmailEntryView provideEmailEntryView(Activity activity,
                                                    EventBus eventBus,
                                                    ContactDetailsCallback contactDetailsCallback,
                                                    TaskScheduler taskScheduler,
                                                    AnalyticsTracker analyticsTracker) {
        return new SearchAddressPresenter(activity, eventBus, contactDetailsCallback, taskScheduler, analyticsTracker);
    }

    /**
     * Takes a SuggestedQuestionsAdapter, the type provideSuggestedQuestionsAdapter returns, so the
     * question adapter is composed from the suggestions adapter rather than creating one itself.
     */
    public GaltetorQuestionAdapter provideGaltetorQuestionAdapter(Activity activity,
                                                    SuggestedQuestionsAdapter suggestedQuestionsAdapter) {
        return new GaltetorQuestionAdapter(activity, suggestedQuestionsAdapter);
    }

    /**
     * Takes AnalyticsService, a different type from the AnalyticsTracker that many other methods
     * here take; KeyPairPresenter is the other presenter in this class that uses AnalyticsService.
     */
    public FingerprintSettingsPresenter provideFingerprintSettingsPresenter(EventBus eventBus,
                                                        AnalyticsService analyticsService) {
        return new FingerprintSettingsPresenter(eventBus, analyticsService);
    }

    /**
     * Package-private and argument-free; a new factory per call.
     */
    SelectCountryViewModel.Factory provideSelectCountryViewModel() {
        return new SelectCountryViewModel.Factory();
    }

    /**
     * Callers get the mapper under its GaltetorQuestionMapper interface; the Galtetor questions
     * and first-login presenters take that interface type as input.
     */
    public GaltetorQuestionMapper provideGaltetorQuestionMapper() {
        return new GaltetorQuestionMapperImpl();
    }

    /**
     * OrganizationAdapter2 and OrganizationAdapter below are separate classes, each built from the
     * Activity alone; changing one does not affect the other.
     */
    public OrganizationAdapter2 provideOrganizationAdapter2(Activity activity) {
        return new OrganizationAdapter2(activity);
    }

    /**
     * TextActions, bus and tracker are passed in declared order.
     */
    public PinEntryPresenter providePinEntryPresenter(
            TextActions textActions,
            EventBus eventBus,
            AnalyticsTracker analyticsTracker) {
        return new PinEntryPresenter(textActions,  eventBus, analyticsTracker);
    }

    /**
     * Built from the Activity alone; a new adapter per call.
     */
    public LoanRateAdapter provideLoanRateAdapter(Activity activity) {
        return new LoanRateAdapter(activity);
    }

    /**
     * See OrganizationAdapter2 above; this is the other, separate organization adapter, also built
     * from the Activity alone.
     */
    public OrganizationAdapter provideOrganizationAdapter(Activity activity) {
        return new OrganizationAdapter(activity);
    }

    /**
     * A constant true under the SHOULD_SHOW_PULL_TO_REFRESH_FOOTER name, matching the qualifier on
     * provideAccountsListPresenter's boolean parameter; changing this literal changes the value
     * every caller of this method receives.
     */
    @Named("SHOULD_SHOW_PULL_TO_REFRESH_FOOTER")
    public boolean provideShouldShowPullToRefreshFooter() {
        return true;
    }

    /**
     * Despite the method name, the result is a LocationsPresenter, and the constructor takes the
     * service location view first and the bus second, the reverse of this method's parameters.
     * provideUnauthenticatedToolbarPresenter takes a LocationsPresenter as its model.
     */
    public LocationsPresenter provideUnauthenticatedToolbarModel(EventBus eventBus,
                                                 ServiceLocationView serviceLocationView) {
        return new LocationsPresenter(serviceLocationView, eventBus);
    }

    /**
     * The object built is the imported nz.co.sytevio compliance BelriViaDetailsPresenter, returned
     * as the app.belrivia class of the same simple name; the fully qualified return type is what
     * keeps the two apart, so an import change here would alter which class is meant.
     */
    public app.belrivia.BelriViaDetailsPresenter provideBelriViaDetailsPresenter(BelriViaToggleListener belriViaListener,
                                                                  CmsInteractor cmsInteractor,
                                                                  EventBus eventBus,
                                                                  AnalyticsTracker analyticsTracker) {
        return new BelriViaDetailsPresenter(belriViaListener, cmsInteractor, eventBus, analyticsTracker);
    }



    /**
     * Callers get the toolbar under the ToolbarController interface; the implementation is bound
     * to the Activity passed in.
     */
    public ToolbarController provideToolbarController(Activity activity) {
        return new ToolbarControllerImpl(activity);
    }

    /**
     * GaltetorNavigator is satisfied by a SettingsPresenter.
     */
    public GaltetorNavigator provideGaltetorNavigator(BasePresenter basePresenter,
                                       Activity activity,
                                       EventBus eventBus,
                                       AnalyticsTracker analyticsTracker) {
        // Each call makes a separate SettingsPresenter, so two requests for a GaltetorNavigator do
        // not share its state; the BasePresenter goes first, then activity, bus and tracker as
        // declared.
        return new SettingsPresenter(basePresenter, activity, eventBus, analyticsTracker);
    }

    /**
     * The TaxPaymentMapping parameter has the type provideTaxPaymentMapping builds, which itself
     * depends on providePaymentLabelFormatter, so tax payment labels flow from that formatter
     * through the mapping into this presenter.
     */
    public TaxPaymentPresenter provideTaxPaymentPresenter(TaxAccountFilter taxAccountFilter,
                                         TaxPaymentView taxPaymentView,
                                         SettingsActions settingsActions,
                                         EventBus eventBus,
                                         Activity activity,
                                         TaxPaymentMapping taxPaymentMapping,
                                         AnalyticsTracker analyticsTracker,
                                         TaskScheduler taskScheduler) {
        // The constructor takes the Activity before the EventBus, the reverse of this method's
        // parameter order; both are distinct types, so swapping them back would not compile, but
        // the remaining arguments keep their declared order.
        return new TaxPaymentPresenter(taxAccountFilter, taxPaymentView, settingsActions, activity, eventBus, taxPaymentMapping, analyticsTracker, taskScheduler);
    }

    /**
     * The adapter consumed by provideGaltetorQuestionAdapter; built from the Activity alone.
     */
    public SuggestedQuestionsAdapter provideSuggestedQuestionsAdapter(Activity activity) {
        return new SuggestedQuestionsAdapter(activity);
    }

    /**
     * PayeeActions is declared last but passed first; the same four inputs in the same arrangement
     * build PayeeListPresenter further down.
     */
    public ManagePayeesPresenter provideManagePayeesPresenter(EventBus eventBus,
                                                                AnalyticsTracker analyticsTracker,
                                                                DeviceSettingsProvider deviceSettingsProvider,
                                                                PayeeActions payeeActions) {
        return new ManagePayeesPresenter(payeeActions, eventBus, analyticsTracker, deviceSettingsProvider);
    }

    /**
     * The AccountsView parameter is named accountsManager; it is passed third, after Activity and
     * bus.
     */
    public PayTransferDashboardPresenter providePayTransferDashboardPresenter(
            Activity activity,
            EventBus eventBus,
            AccountsView accountsManager) {
        return new PayTransferDashboardPresenter(activity, eventBus, accountsManager);
    }

    /**
     * Contact fields, bus and Activity go to the constructor in declared order.
     */
    public MobileVerificationPresenter provideMobileVerificationPresenter(ContactFieldsView contactFieldsManager, EventBus eventBus, Activity activity) {
        return new MobileVerificationPresenter(contactFieldsManager, eventBus, activity);
    }


    /**
     * The constructor takes activity, payee actions, interactor, tracker, bus, which differs from
     * the declared order of tracker and bus coming right after the Activity.
     */
    public PayTransferPayeePresenter providePayTransferPayeePresenter(Activity activity, AnalyticsTracker analyticsTracker,
                                               EventBus eventBus, PayeeActions payeeActions,
                                               PayTransferInteractor interactor) {
        return new PayTransferPayeePresenter(activity,payeeActions,interactor,analyticsTracker, eventBus );
    }

    /**
     * The largest factory here, with nineteen inputs that include several view interfaces, the
     * payments API, the interactor, the label formatter from providePaymentLabelFormatter and the
     * feature flags; all go to one PayTransferPresenter.
     */
    public PayTransferPresenter providePayTransferPresenter(AnalyticsTracker analyticsTracker,
                                          AccountsView accountsView,
                                          PaymentsApi paymentsApi,
                                          PayeeManagerView payeeManagerView,
                                          AccountDetailsRepository accountDetailsRepository,
                                          TransactionListView transactionListView,
                                          ContactInfoView contactInfoView,
                                          SettingsView settingsView,
                                          AccountDetailsView accountDetailsView,
                                          Activity activity, EventBus eventBus,
                                          TaskScheduler taskScheduler,
                                          TransferView transferView,
                                          ApplicationService applicationService,
                                          PayTransferInteractor payTransferInteractor,
                                          PaymentLabelFormatter paymentLabelFormatter,
                                          TaxAccountFilter taxAccountFilter,
                                          AccountImageHelper accountImageHelper,
                                          FeatureFlags featureFlags) {
        // The constructor order differs from the parameters: after accountsView come transaction
        // list, contact info, settings, account details view, account details repository, payments
        // API and payee manager, then the Activity onward matches declared order. Several of these
        // are interfaces, so match positions carefully when editing.
        return new PayTransferPresenter(
                analyticsTracker,
                accountsView,
                transactionListView,
                contactInfoView,
                settingsView,
                accountDetailsView,
                accountDetailsRepository,
                paymentsApi,
                payeeManagerView,
                activity,
                eventBus,
                taskScheduler,
                transferView,
                applicationService,
                payTransferInteractor,
                paymentLabelFormatter,
                taxAccountFilter,
                accountImageHelper,
                featureFlags);
    }

    /**
     * The bus is declared second but passed first, ahead of the contact fields view.
     */
    public ValidateMobileNumberPresenter provideValidateMobileNumberPresenter(
            ContactFieldsView contactFieldsManager,
            EventBus eventBus) {
        return new ValidateMobileNumberPresenter(eventBus, contactFieldsManager);
    }

    /**
     * The SHARE_ACTIVITY_EXCLUSIONS collection is declared last but passed before the feature
     * flags; the other six inputs keep their declared order.
     */
    public PaymentReceiptPresenter providePaymentReceiptPresenter(
            Activity activity,
            AccountsView accountsView,
            DateSource dateSource,
            ReceiptExporter receiptExporter,
            AnalyticsTracker analyticsTracker,
            AppFileManager appFileManager,
            FeatureFlags featureFlags,
            @Named("SHARE_ACTIVITY_EXCLUSIONS") Collection<String> shareExclusions) {
        return new PaymentReceiptPresenter(activity,accountsView,dateSource,receiptExporter,analyticsTracker,appFileManager,shareExclusions,featureFlags);
    }

    /**
     * Built from the Activity alone; separate from PayeeSearchAdapter, which is built the same
     * way.
     */
    public PayeeListAdapter providePayeeListAdapter(Activity activity) {
        return new PayeeListAdapter(activity);
    }


    /**
     * Unlike HomeLoanRefixPresenter further down, this variant takes the Activity and no
     * CmsInteractor; loan view, bus, Activity and tracker are passed in declared order.
     */
    public HomeLoanRefixPresenter2 provideHomeLoanRefixPresenter2(LoanView loanView,
                                                    EventBus eventBus,
                                                    Activity activity,
                                                    AnalyticsTracker analyticsTracker) {
        return new HomeLoanRefixPresenter2(loanView, eventBus,activity, analyticsTracker);
    }

    /**
     * Callers asking for BusinessDetailsView receive a PersonalDetailsPresenter;
     * provideOrganizationDetailsView takes the same six inputs and returns a
     * BusinessDetailsPresenter instead, so the two must not be confused when rewiring.
     */
    public BusinessDetailsView provideBusinessDetailsView(Activity activity,
                                               ContactDetailsHelper contactDetailsHelper,
                                               CmsCallbacks cmsCallbacks,
                                               TransferView transferView,
                                               EventBus eventBus,
                                               AnalyticsTracker analyticsTracker
    ) {

        return new PersonalDetailsPresenter(activity,contactDetailsHelper,cmsCallbacks,transferView,eventBus,analyticsTracker);
    }

    /**
     * Mirrors provideManagePayeesPresenter: PayeeActions moves to the front, followed by bus,
     * tracker and device settings.
     */
    public PayeeListPresenter providePayeeListPresenter(EventBus eventBus,
                                                            AnalyticsTracker analyticsTracker,
                                                            DeviceSettingsProvider deviceSettingsProvider,
                                                            PayeeActions payeeActions) {
        return new PayeeListPresenter(payeeActions, eventBus, analyticsTracker, deviceSettingsProvider);
    }

    /**
     * Callers get a VerificationPresenter; the CMS callbacks, bus, TransferView, tracker and
     * Activity are passed in declared order, the same arrangement used for the contact details
     * screen presenter.
     */
    public VerificationPresenter provideOnboardingCompletePresenter(CmsCallbacks cmsCallbacks,
                                               EventBus eventBus,
                                               TransferView transferView,
                                               AnalyticsTracker analyticsTracker,
                                               Activity activity) {
        return new VerificationPresenter(cmsCallbacks,eventBus,transferView,analyticsTracker,activity);
    }


    /**
     * Callers asking for ComplianceScreen receive an BelriViaPresenter.
     */
    public ComplianceScreen provideComplianceScreen(BelriViaToggleListener belriViaListener,
                                    EventBus eventBus, AnalyticsTracker analyticsTracker) {
        // Shares the BelriViaToggleListener type with provideBelriViaDetailsPresenter; whether
        // both presenters observe one listener instance depends on what the caller passes to each.
        return new BelriViaPresenter(belriViaListener, eventBus, analyticsTracker);
    }

    /**
     * The constructor takes activity, payee actions, tracker and bus, so the payee actions move
     * ahead of the tracker and bus relative to the declared order.
     */
    public PayeePresenter providePayeePresenter(Activity activity,
                                           AnalyticsTracker analyticsTracker, EventBus eventBus,
                                           PayeeActions payeeActions,
                                           PayTransferInteractor payTransferInteractor) {
        return new PayeePresenter(activity,payeeActions,analyticsTracker, eventBus );
    }

    /**
     * The bus is passed first and the CMS callbacks second, the reverse of the declared order;
     * provideVerifyMobileSkipPresenter uses the same three inputs and the same constructor order.
     */
    public VerifyMobilePresenter provideVerifyMobilePresenter(CmsCallbacks cmsCallbacks,
                                                              EventBus eventBus,
                                                              AnalyticsTracker analyticsTracker) {
        return new VerifyMobilePresenter(eventBus,cmsCallbacks,analyticsTracker);
    }

    /**
     * The policy goes first and the Activity second, the reverse of the declared order. The policy
     * type is the one provideAccountBalanceConfig returns, and the resulting formatter is the type
     * taken by the account list, accounts and list-order adapters.
     */
    public AccountBalanceFormatter provideAccountBalanceFormatter(
            Activity activity,
            AccountBalancePreferencePolicy config
    ) {
        return new AccountBalanceFormatterImpl(config,activity);
    }

    /**
     * The constructor receives activity, payee manager, accounts view, interactor, bus and flags,
     * which places the bus after the interactor rather than second as declared.
     */
    public PaymentFormPresenter providePaymentFormPresenter(Activity activity,
                                         EventBus eventBus,
                                         PayeeManagerView payeeManagerView,
                                         DateSource dateSource,
                                         AccountsView accountsView,
                                         PayTransferInteractor payTransferInteractor,
                                         FeatureFlags featureFlags) {
        return new PaymentFormPresenter(activity,payeeManagerView,accountsView,payTransferInteractor, eventBus,featureFlags);
    }

    /**
     * No dependencies; one of several detail adapters here, each independent.
     */
    public DetailAdapter provideDetailAdapter() {
        return new DetailAdapter();
    }


    /**
     * Activity and account image helper are passed in declared order.
     */
    public AccountDetailsAdapter provideAccountDetailsAdapter(Activity activity,AccountImageHelper accountImageHelper) {
        return new AccountDetailsAdapter(activity, accountImageHelper);
    }

    /**
     * Callers asking for PaymentLabelFormatter receive a PaymentDateLabelFormatter built on the
     * DateSource; providePayTransferPresenter and provideTaxPaymentMapping take this interface
     * type.
     */
    public PaymentLabelFormatter providePaymentLabelFormatter(Activity activity, DateSource dateSource) {
        return new PaymentDateLabelFormatter(activity, dateSource);
    }

    /**
     * The constructor takes account details view, account list view, tracker and bus, so the bus
     * moves from second to last.
     */
    public ViewAccountGoalPresenter provideViewAccountGoalPresenter(AccountDetailsView accountDetailsView,EventBus eventBus, AccountListView accountListView, AnalyticsTracker analyticsTracker) {
        return new ViewAccountGoalPresenter(accountDetailsView, accountListView, analyticsTracker, eventBus);
    }

    /**
     * No dependencies; a new adapter per call.
     */
    public PendingAuthAdapter providePendingAuthAdapter() {
        return new PendingAuthAdapter();
    }


    /**
     * Bus, refresh view and AnalyticsService are passed in declared order.
     */
    public KeyPairPresenter provideKeyPairPresenter(EventBus eventBus, RefreshView refreshView, AnalyticsService analyticsService) {
        return new KeyPairPresenter(eventBus, refreshView, analyticsService);
    }

    /**
     * Declared as AccountsListPresenter but builds an AccountsListPresenter2, so callers depend
     * only on the base type. The boolean arrives under the same name as
     * provideShouldShowPullToRefreshFooter, and all nine inputs are passed in declared order.
     */
    public AccountsListPresenter provideAccountsListPresenter(
            EventBus eventBus,
            OrganizationView organizationView,
            AccountsView accountsView,
            TransactionListView transactionListView,
            AccountDetailsRepository accountDetailsRepository,
            PayeeManagerView payeeManagerView,
            AccountPreferences accountPreferences,
            @Named("SHOULD_SHOW_PULL_TO_REFRESH_FOOTER") boolean shouldShowPullToRefreshFooter,
            AnalyticsTracker analyticsTracker) {
        return new AccountsListPresenter2(
                eventBus,
                organizationView,
                accountsView,
                transactionListView,
                accountDetailsRepository,
                payeeManagerView,
                accountPreferences,
                shouldShowPullToRefreshFooter,
                analyticsTracker);
    }

    /**
     * No dependencies; independent from the other detail adapters.
     */
    public CollapsibleDetailAdapter provideCollapsibleDetailAdapter() {
        return new CollapsibleDetailAdapter();
    }

    /**
     * Package-private. Takes the image helper, the balance formatter that
     * provideAccountBalanceFormatter builds, and the PaymentContract, in declared order.
     */
    AccountListOrderAdapter provideAccountListOrderAdapter(
            AccountImageHelper accountImageHelper,
            AccountBalanceFormatter accountBalanceFormatter,
            PaymentContract paymentContract) {
        return new AccountListOrderAdapter(accountImageHelper, accountBalanceFormatter, paymentContract);

    }

    /**
     * Twelve inputs are passed to the constructor in the same order as declared; keep that order
     * aligned if either signature changes.
     */
    public TransactionDetailsPresenter provideTransactionDetailsPresenter(Activity activity,
                                                 EventBus eventBus,
                                                 ScreenTitleView screenTitleView,
                                                 MessageView messageView,
                                                 AccountsView accountsView,
                                                 ContactInfoView contactInfoView,
                                                 SettingsView settingsView,
                                                 PaymentsApi paymentsApi,
                                                 TransferView transferView,
                                                 DateSource dateSource,
                                                 AnalyticsTracker analyticsTracker,
                                                 ApplicationService applicationService) {
        return new TransactionDetailsPresenter(
                activity,
                eventBus,
                screenTitleView,
                messageView,
                accountsView,
                contactInfoView,
                settingsView,
                paymentsApi,
                transferView,
                dateSource,
                analyticsTracker,
                applicationService);
    }

    /**
     * No dependencies; a new bottom sheet adapter per call.
     */
    public AccountActionsBottomSheetAdapter provideAccountActionsBottomSheetAdapter() {
        return new AccountActionsBottomSheetAdapter();
    }

    /**
     * This is ui.TransactionAdapter, a different class from the app.ui.adapters.TransactionAdapter
     * returned by provideTransactionHistoryAdapter; this one needs no Navigator.
     */
    public TransactionAdapter provideTransactionAdapter(Activity activity,
                                        AmountDisplayer amountDisplayer) {
        return new TransactionAdapter(activity, amountDisplayer);
    }

    /**
     * The formatter is passed first and the image helper second, the reverse of the declared
     * order.
     */
    public AccountsAdapter provideAccountsAdapter(AccountImageHelper accountImageHelper, AccountBalanceFormatter formatter) {
        return new AccountsAdapter(formatter, accountImageHelper);
    }


    /**
     * Bus and message view are passed in declared order.
     */
    public PendingTransactionsPresenter providePendingTransactionsPresenter(
            EventBus eventBus,
            MessageView messageView) {
        return new PendingTransactionsPresenter(eventBus, messageView);
    }

    /**
     * Returns the payTransfer AccountSelectorPresenter as the
     * accountselector.view.AccountSelectorView type; provideAccountChooserView returns a different
     * presenter under the app.accountselector type of the same simple name.
     */
    public AccountSelectorView provideAccountSelectorView(
            AccountsView accountsView,
            PayeeManagerView payeeManagerView,
            EventBus eventBus,
            TaxAccountFilter taxAccountFilter,
            AnalyticsTracker analyticsTracker
    ) {
        return new AccountSelectorPresenter(accountsView, payeeManagerView, eventBus, taxAccountFilter, analyticsTracker);
    }

    /**
     * Activity and bus are passed in declared order.
     */
    public PendingTabsPresenter providePendingTabsPresenter(Activity activity,
                                          EventBus eventBus) {
        return new PendingTabsPresenter(activity, eventBus);
    }


    /**
     * Callers asking for AccountDetailsScreen receive an AccountDetailsPresenter; the
     * ProfileTracker input has the type provideProfileTracker builds, and all eight inputs go to
     * the constructor in declared order.
     */
    public AccountDetailsScreen provideAccountDetailsScreen(
            AccountTransactionsContract transactionsContract,
            CardNameOptionsActions cardNameOptionsActions,
            AccountsRepository accountsRepository,
            EventBus eventBus,
            AccountImageHelper accountImageHelper,
            ProfileTracker profileTracker,
            @Named("SHARE_ACTIVITY_EXCLUSIONS") Collection<String> shareExclusions,
            TransferView transferView
            ) {

                return new AccountDetailsPresenter(
                        transactionsContract,
                        cardNameOptionsActions,
                        accountsRepository,
                        eventBus,
                        accountImageHelper,
                        profileTracker,
                        shareExclusions,
                        transferView);
    }

    /**
     * The constructor takes payees API, accounts view, account details repository, bus, tracker,
     * so the repository moves ahead of the bus and tracker compared with the declared order.
     */
    public AccountTitlePresenter provideAccountTitlePresenter(
            PayeesApi payeesApi,
            EventBus eventBus,
            AccountsView accountsView,
            AnalyticsTracker analyticsTracker,
            AccountDetailsRepository accountDetailsRepository) {
        return new AccountTitlePresenter(payeesApi, accountsView, accountDetailsRepository, eventBus, analyticsTracker);
    }

    /**
     * The five inputs are passed in declared order, with the interactor first.
     */
    public AccountActionsPresenter provideAccountActionsPresenter(
            PayTransferInteractor interactor,
            AccountsView accountsView,
            PayeeManagerView payeeManagerView,
            EventBus eventBus,
            AnalyticsTracker analyticsTracker
    ) {
        return new AccountActionsPresenter(interactor, accountsView, payeeManagerView, eventBus, analyticsTracker);
    }


    /**
     * Activity, loan view, bus and interactor are passed in declared order.
     */
    public LoanRateBannerPresenter provideLoanRateBannerPresenter(Activity activity, LoanView loanView, EventBus eventBus, PayTransferInteractor interactor) {
        return new LoanRateBannerPresenter(activity,loanView,eventBus,interactor);
    }

    /**
     * Returns the Activity stored by the constructor, the same instance on every call, unlike
     * every other method here, which builds a new object.
     */
    public Activity provideActivity(Countable countable) {
        return activity;
    }


    /**
     * Activity and image helper are passed in declared order.
     */
    public QuataTroAdapter provideQuataTroAdapter(Activity activity, AccountImageHelper accountImageHelper) {
        return new QuataTroAdapter(activity, accountImageHelper);
    }

    /**
     * Seven inputs, passed in declared order, including the SHARE_ACTIVITY_EXCLUSIONS collection
     * and the transaction image exporter.
     */
    public TransactionListPresenter provideTransactionListPresenter(EventBus eventBus, TransactionView transactionView, DateSource dateSource, PayeeActions payeeActions, TransactionImageExporter transactionImageExporter, @Named("SHARE_ACTIVITY_EXCLUSIONS") Collection<String> shareActivityExclusions, AnalyticsTracker analyticsTracker) {
        return new TransactionListPresenter(eventBus,transactionView,dateSource,payeeActions,transactionImageExporter, shareActivityExclusions, analyticsTracker);
    }

    /**
     * Callers receive AmountDisplayerImpl under the AmountDisplayer interface; the transaction
     * list, transaction, history and non-scrolling pager adapters take that type.
     */
    public AmountDisplayer provideAmountDisplayer(Activity activity) {
        return new AmountDisplayerImpl(activity);
    }

    /**
     * The PaymentContract is passed second and the device settings third, the reverse of the
     * declared order.
     */
    public QuataTroSettingsAdapter provideQuataTroSettingsAdapter(Activity activity, DeviceSettingsProvider deviceSettingsProvider, PaymentContract paymentContract) {
        return new QuataTroSettingsAdapter(activity, paymentContract, deviceSettingsProvider);
    }

    /**
     * Callers asking for ContactDetailsEditView receive an AddEmailPresenter built from the
     * Activity, the email validator and the tracker.
     */
    public ContactDetailsEditView provideContactDetailsEditView(Activity activity,
                                                        EmailAddressValidator emailAddressValidator,
                                                        AnalyticsTracker analyticsTracker) {
        return new AddEmailPresenter(activity, emailAddressValidator, analyticsTracker);
    }

    /**
     * Eight inputs, passed in declared order. The result type is what
     * provideCredentialsPresenterFactory and provideSelectionCredentialsPresenter take, and
     * because each call here builds a new presenter, they share one only if the caller hands the
     * same instance to both.
     */
    public FingerprintPresenter provideAuthenticationPresenter(
            DeviceSettingsProvider deviceSettingsProvider,
            BiometricAuthenticator biometricAuthenticator,
            KeystoreSigner keystoreSigner,
            EventBus eventBus,
            AnalyticsTracker analyticsTracker,
            SigningKeyProvider signingKeyProvider,
            ExternalNavigator externalNavigator,
            CancellationSignalFactory cancellationSignalFactory) {
        return new FingerprintPresenter(
                deviceSettingsProvider,
                biometricAuthenticator,
                keystoreSigner,
                eventBus,
                analyticsTracker,
                signingKeyProvider,
                externalNavigator,
                cancellationSignalFactory);
    }

    /**
     * Each call builds a new resolver with its own WellKnownOrmManager and RenleFenTipResolver,
     * so nothing is shared between resolvers.
     */
    public RelationshipManagerMapper provideRelationshipManagerMapper(Activity activity) {
        // The Activity is the only input from outside; the mapper this returns is the type taken
        // by the card details factory, the more-navigation factory and the RenleFen presenter.
        return new RelationshipManagerResolver(
                new WellKnownOrmManager(),
                new RenleFenTipResolver(),
                activity
        );
    }

    /**
     * Callers asking for PhoneNumberListView receive an AddPhoneNumberPresenter built from the
     * Activity, phone validator and tracker.
     */
    public PhoneNumberListView providePhoneNumberListView(
            Activity activity,
            PhoneNumberValidator phoneNumberValidator,
            AnalyticsTracker analyticsTracker) {
        return new AddPhoneNumberPresenter(activity, phoneNumberValidator, analyticsTracker);
    }

    /**
     * Package-private. Navigation, calculators, tracker and bus go to the factory in declared
     * order.
     */
    UnauthenticatedOptionsViewModel.UnauthenticatedOptionsViewModelFactory provideUnauthenticatedOptionsViewModel(MoreNavigation moreNavigation,
                                                                                                                  CalculatorService calculatorsSource,
                                                                                                                  AnalyticsTracker analyticsTracker,
                                                                                                                  EventBus eventBus){

        return new UnauthenticatedOptionsViewModel.UnauthenticatedOptionsViewModelFactory(moreNavigation,
                calculatorsSource,
                analyticsTracker,
                eventBus);
    }

    /**
     * The ErrorView parameter is named payeeSearchRepository; it is passed second, between the bus
     * and the task scheduler, as declared.
     */
    public PayeeSearchPresenter providePayeeSearchPresenter(
            EventBus eventBus,
            ErrorView payeeSearchRepository,
            TaskScheduler taskScheduler
    ) {
        return new PayeeSearchPresenter(eventBus, payeeSearchRepository, taskScheduler);
    }

    /**
     * The LocationsPresenter input has the type provideUnauthenticatedToolbarModel returns, so the
     * toolbar presenter is composed from that presenter; the four inputs are passed in declared
     * order.
     */
    public UnauthenticatedToolbarPresenter provideUnauthenticatedToolbarPresenter(
            EventBus eventBus,
            LocationsPresenter unauthenticatedToolbarModel,
            AccountPreferences accountPreferences,
            AnalyticsTracker analyticsTracker) {
                return new UnauthenticatedToolbarPresenter(
                        eventBus,
                        unauthenticatedToolbarModel,
                        accountPreferences,
                        analyticsTracker);
    }

    /**
     * Built from the Activity alone.
     */
    public PayeeSearchAdapter providePayeeSearchAdapter(Activity activity) {
        return new PayeeSearchAdapter(activity);
    }

    /**
     * Argument-free; its result is the policy type that provideAccountBalanceFormatter takes.
     */
    public AccountBalancePreferencePolicy provideAccountBalanceConfig(){
        return new AccountBalanceConfigImpl();
    }

    /**
     * Argument-free; its result is the policy type that provideTransactionSearchPresenter takes.
     */
    public TransactionSearchPolicy provideTransactionSearchPolicy() {
        return new TransactionSearchPolicyImpl();
    }

    /**
     * Same five inputs as provideCredentialsPresenter plus a FingerprintPresenter, passed last;
     * all go in declared order.
     */
    public SelectionCredentialsPresenter provideSelectionCredentialsPresenter(
            SigningKeyProvider signingKeyProvider,
            EventBus eventBus,
            AnalyticsTracker analyticsTracker,
            Activity activity,
            ExternalNavigator externalNavigator,
            FingerprintPresenter fingerprintPresenter) {
        return new SelectionCredentialsPresenter(signingKeyProvider, eventBus, analyticsTracker, activity, externalNavigator,fingerprintPresenter);
    }

    /**
     * This is app.fingerprint2.FingerprintLoginPresenter, distinct from the app.ui.security class
     * of the same simple name built by provideFingerprintSetupPresenter.
     */
    public FingerprintLoginPresenter provideFingerprintLoginPresenter(
            KeystoreSigner keystoreSigner,
            PaymentContract paymentContract,
            EventBus eventBus,
            CmsContentRepository cmsContentRepository,
            ExternalNavigator externalNavigator,
            DeviceSettingsProvider deviceSettingsProvider,
            TextValueHolder textValueHolder,
            AnalyticsTracker analyticsTracker) {
        // The device settings provider is passed before the external navigator, the reverse of the
        // declared order; the other inputs keep their positions.
        return new FingerprintLoginPresenter(keystoreSigner, paymentContract, eventBus, cmsContentRepository,deviceSettingsProvider,externalNavigator,textValueHolder, analyticsTracker);
    }

    /**
     * Six inputs passed in declared order, including the RelationshipManagerMapper type from
     * provideRelationshipManagerMapper and the RenleFen API.
     */
    public RenleFenPresenter provideRenleFenPresenter(Activity activity,
                                               BudgetView budgetView,
                                               CmsContentRepository cmsContentRepository,
                                               RenleFenApi renleFenApi,
                                               RelationshipManagerMapper relationshipManagerMapper,
                                               AnalyticsTracker analyticsTracker) {
        return new RenleFenPresenter(activity, budgetView, cmsContentRepository,
                renleFenApi, relationshipManagerMapper, analyticsTracker);
    }

    /**
     * Returns a BusinessDetailsPresenter as businessdetails.OrganizationDetailsView, which is not
     * the app.contactdetails type of the same name returned by provideEditBusinessView.
     */
    public OrganizationDetailsView provideOrganizationDetailsView(Activity activity,
                                             ContactDetailsHelper contactDetailsHelper,
                                             CmsCallbacks cmsCallbacks,
                                                     TransferView transferView,
                                                     EventBus eventBus,
                                                     AnalyticsTracker analyticsTracker) {
        return new BusinessDetailsPresenter(activity,contactDetailsHelper,cmsCallbacks,transferView,eventBus,analyticsTracker);
    }

    /**
     * No dependencies; a new adapter per call.
     */
    public DetailListAdapter provideDetailListAdapter() {
        return new DetailListAdapter();
    }

    /**
     * Built from the Activity alone; separate from ThreadListAdapter.
     */
    public ThreadMessagesAdapter provideThreadMessagesAdapter(Activity activity) {
        return new ThreadMessagesAdapter(activity);
    }

    /**
     * Callers asking for OrganizationsView receive a BusinessListPresenter whose only input is the
     * OrganizationMatcher.
     */
    public OrganizationsView provideOrganizationsView(OrganizationMatcher organizationMatcher) {
        return new BusinessListPresenter(organizationMatcher);
    }

    /**
     * Accounts callback and bus go to the factory in declared order.
     */
    public BusinessDetailsViewModel.BusinessDetailsViewModelFactory provideBusinessDetailsViewModel(
            AccountsCallback accountsCallback,
            EventBus eventBus) {
        return new BusinessDetailsViewModel.BusinessDetailsViewModelFactory(accountsCallback, eventBus);
    }

    /**
     * Built from the Activity alone.
     */
    public ThreadListAdapter provideThreadListAdapter(Activity activity) {
        return new ThreadListAdapter(activity);
    }

    /**
     * Same five inputs as provideGaltetorFirstLoginPresenter, passed in declared order; the mapper
     * type is the one provideGaltetorQuestionMapper returns.
     */
    public GaltetorQuestionsPresenter provideGaltetorQuestionsPresenter(GaltetorQuestionManager galtetorQuestionManager,
                                                EventBus eventBus,
                                                GaltetorQuestionMapper galtetorQuestionMapper,
                                                Activity activity,
                                                AnalyticsTracker analyticsTracker) {
        return new GaltetorQuestionsPresenter(galtetorQuestionManager, eventBus, galtetorQuestionMapper, activity, analyticsTracker);
    }

    /**
     * Bus and CMS content repository are passed in declared order.
     */
    public PaymentDetailPresenter providePaymentDetailPresenter(EventBus eventBus,
                                            CmsContentRepository cmsContentRepository) {
        return new PaymentDetailPresenter(eventBus, cmsContentRepository);
    }

    /**
     * Returns the app.ui.security FingerprintLoginPresenter; the name is fully qualified because
     * the app.fingerprint2 class of the same simple name is imported.
     */
    public app.ui.security.FingerprintLoginPresenter provideFingerprintSetupPresenter(DeviceSettingsProvider deviceSettingsProvider,
                                           PaymentContract paymentContract,
                                           BiometricAuthenticator biometricAuthenticator,
                                           KeystoreSigner keystoreSigner,
                                           EventBus eventBus,
                                           AnalyticsTracker analyticsTracker,
                                          TransferView transferView,
                                          Activity activity) {
        // The constructor takes the keystore signer before the biometric authenticator and the
        // TransferView before the tracker, both swaps relative to the declared order; the Activity
        // comes last.
        return new app.ui.security.FingerprintLoginPresenter(deviceSettingsProvider, paymentContract, keystoreSigner, biometricAuthenticator, eventBus, transferView, analyticsTracker,activity);
    }

    /**
     * Same four inputs as provideTemporaryPasswordResetPresenter, passed in declared order.
     */
    public PasswordChangePresenter providePasswordChangePresenter(ContactActions contactActions,
                                             EventBus eventBus,
                                             AnalyticsTracker analyticsTracker,
                                             TransferView transferView) {
        return new PasswordChangePresenter(contactActions, eventBus, analyticsTracker, transferView);
    }

    /**
     * Options actions and accounts source go in declared order to a presenter returned under the
     * CardDetailsAccountSelectorView type.
     */
    public CardDetailsAccountSelectorView provideCardDetailsAccountSelectorView(
            CardAccountOptionsActions optionsActions,
            ContextualAccountsSource source) {


        return new CardDetailsAccountSelectorPresenter(optionsActions,source);
    }

    /**
     * Argument-free; its result is the type provideAccountDetailsScreen takes.
     */
    public ProfileTracker provideProfileTracker() {
        return new ProfileTrackerImpl();
    }

    /**
     * Five inputs passed in declared order, the same arrangement as
     * provideOnboardingCompletePresenter.
     */
    public ContactDetailsScreenPresenter provideContactDetailsScreenPresenter(CmsCallbacks cmsCallbacks, EventBus eventBus, TransferView transferView, AnalyticsTracker analyticsTracker, Activity activity) {
        return new ContactDetailsScreenPresenter(cmsCallbacks,eventBus,transferView,analyticsTracker,activity);
    }

    /**
     * Package-private. Bus and card name options actions go to the factory in declared order.
     */
    CardsViewModel.CardsViewModelFactory provideCardsViewModel(EventBus eventBus,
                                                                      CardNameOptionsActions cardNameOptionsActions) {
        return new CardsViewModel.CardsViewModelFactory(eventBus, cardNameOptionsActions);
    }

    /**
     * Four inputs passed in declared order.
     */
    public TemporaryPasswordResetPresenter provideTemporaryPasswordResetPresenter(ContactActions contactActions,
                                                     EventBus eventBus,
                                                     AnalyticsTracker analyticsTracker,
                                                     TransferView transferView) {
        return new TemporaryPasswordResetPresenter(contactActions, eventBus, analyticsTracker, transferView);

    }

    /**
     * The TaskProvider is selected by the PIN_STANDALONE_RETAINER qualifier;
     * provideAuthenticationNavPresenter takes a TaskProvider under UNAUTHENTICATED_STATE, and the
     * qualifier is the only thing telling the two apart.
     */
    public PinLoginPresenter providePinLoginPresenter(
            EventBus eventBus,
                                       @Named("PIN_STANDALONE_RETAINER") TaskProvider taskProvider,
                                       TransferView transferView) {
        return new PinLoginPresenter(eventBus, taskProvider,transferView);

    }

    /**
     * Five inputs passed in declared order; the selection credentials presenter takes these same
     * five plus a FingerprintPresenter.
     */
    public CredentialsPresenter provideCredentialsPresenter(SigningKeyProvider signingKeyProvider,
                                                            EventBus eventBus,
                                                            AnalyticsTracker analyticsTracker,
                                                            Activity activity,
                                                            ExternalNavigator externalNavigator) {
        return new CredentialsPresenter(signingKeyProvider,eventBus,analyticsTracker,activity,externalNavigator);
    }

    /**
     * The AccountDetailsView is named accountsView and the AccountsView is named accountsListView;
     * they are passed fourth and fifth in declared order, so check types rather than names when
     * editing.
     */
    public SetAccountGoalPresenter provideSetAccountGoalPresenter(DateSource dateSource,
                                             EventBus eventBus,
                                             AccountDetailsRepository accountDetailsRepository,
                                             AccountDetailsView accountsView,
                                             AccountsView accountsListView,
                                             AnalyticsTracker analyticsTracker,
                                             TaskScheduler taskScheduler) {
        return new SetAccountGoalPresenter(
                dateSource,
                eventBus,
                accountDetailsRepository,
                accountsView,
                accountsListView,
                analyticsTracker,
                taskScheduler
        );
    }

    /**
     * The constructor takes tracker, payee manager view, payee actions, validation policy, bus and
     * Activity, an order different from the declared one.
     */
    public StatementDetailsPresenter provideStatementDetailsPresenter(PayeeManagerView view,
                                                                      StatementDetailValidationPolicy policy,
                                                                      Activity activity,
                                                                      AnalyticsTracker analyticsTracker,
                                                                      PayeesApi payeesApi,
                                                                      EventBus eventBus,
                                                                      PayeeActions payeeActions
                                                                      ) {
        return new StatementDetailsPresenter(
                analyticsTracker,
                view ,
                payeeActions ,
                policy,
                eventBus,
                activity
        );
    }

    /**
     * Returns an EditBusinessPresenter as app.contactdetails.OrganizationDetailsView;
     * provideEditContactView takes the same five inputs and returns an EditContactPresenter.
     */
    public app.contactdetails.OrganizationDetailsView provideEditBusinessView(Activity activity,
                                             ContactDetailsHelper personalContactDetailsHelper,
                                             EventBus eventBus,
                                             AnalyticsTracker analyticsTracker,
                                             TextValueHolder textValueHolder) {
        return new EditBusinessPresenter(activity, personalContactDetailsHelper, eventBus, analyticsTracker,textValueHolder);
    }

    /**
     * Five inputs passed in declared order.
     */
    public ScheduleEditPresenter provideScheduleEditPresenter(PayeeManagerView payeeManagerView,
                                           DateSource dateSource,
                                           PaymentsApi paymentsApi,
                                           Activity activity,
                                           EventBus eventBus) {
        return new ScheduleEditPresenter(payeeManagerView, dateSource, paymentsApi, activity, eventBus);
    }


    /**
     * TransferView, bus and organization view passed in declared order.
     */
    public StatusPresenter provideStatusPresenter(TransferView transferView, EventBus eventBus, OrganizationView organizationView) {
        return new StatusPresenter(transferView, eventBus, organizationView);
    }


    /**
     * Same five inputs as provideEditBusinessView, passed in declared order.
     */
    public EditContactView provideEditContactView(Activity activity,
                                                ContactDetailsHelper personalContactDetailsHelper,
                                                EventBus eventBus,
                                                AnalyticsTracker analyticsTracker,
                                                TextValueHolder textValueHolder) {
        return new EditContactPresenter(activity, personalContactDetailsHelper, eventBus, analyticsTracker,textValueHolder);
    }

    /**
     * Four inputs passed in declared order.
     */
    public DirectDebitDetailPresenter provideDirectDebitDetailPresenter(
                                                EventBus eventBus,
                                                FieldEditView fieldEditView,
                                                Activity activity,
                                                AnalyticsTracker analyticsTracker
                                                ) {
        return new DirectDebitDetailPresenter(
                                              eventBus,fieldEditView,activity,analyticsTracker);
    }



    /**
     * Built from the Activity alone.
     */
    public TaxTypeAdapter provideTaxTypeAdapter(Activity activity) {
        return new TaxTypeAdapter(activity);
    }

    /**
     * The constructor takes loan view, CMS interactor, bus, Activity, scheduler and tracker,
     * moving the Activity from first to fourth relative to the declared order.
     */
    public RefixPresenter provideRefixPresenter(Activity activity, LoanView loanView, EventBus eventBus, CmsInteractor cmsInteractor, TaskScheduler taskScheduler, AnalyticsTracker analyticsTracker) {
        return new RefixPresenter(loanView,cmsInteractor,eventBus,activity,taskScheduler,analyticsTracker);
    }

    /**
     * No dependencies; a new adapter per call.
     */
    public DetailRowAdapter provideDetailRowAdapter() {
        return new DetailRowAdapter();
    }

    /**
     * Bus, settings actions and scheduler passed in declared order.
     */
    public PayeeSettingsPresenter providePayeeSettingsPresenter(EventBus eventBus, SettingsActions settingsActions,TaskScheduler taskScheduler) {
        return new PayeeSettingsPresenter(eventBus, settingsActions,taskScheduler);
    }

    /**
     * The constructor takes Activity, loan view, CMS interactor, bus and tracker, an order that
     * differs from the declared one.
     */
    public FixedRatePresenter provideFixedRatePresenter(CmsInteractor cmsInteractor, EventBus eventBus, LoanView loanView, Activity activity, AnalyticsTracker analyticsTracker) {
        return new FixedRatePresenter(activity, loanView, cmsInteractor,eventBus,analyticsTracker);
    }


    /**
     * Built from the Activity alone.
     */
    public DirectDebitAdapter provideDirectDebitAdapter(Activity activity) {
        return new DirectDebitAdapter(activity);
    }

    /**
     * Returns a TaxPaymentMapper as TaxPaymentMapping; the label formatter is passed before the
     * image helper, the reverse of the declared order, and the result is the type
     * provideTaxPaymentPresenter takes.
     */
    public TaxPaymentMapping provideTaxPaymentMapping(AccountsView accountsView,Activity activity,AccountImageHelper accountImageHelper,PaymentLabelFormatter paymentLabelFormatter,FeatureFlags featureFlags) {
        return new TaxPaymentMapper(accountsView,activity,paymentLabelFormatter,accountImageHelper,featureFlags);
    }


    /**
     * The CMS interactor is passed before the bus, the reverse of the declared order; unlike
     * HomeLoanRefixPresenter2, no Activity is taken.
     */
    public HomeLoanRefixPresenter provideHomeLoanRefixPresenter(LoanView loanView, EventBus eventBus, CmsInteractor cmsInteractor, AnalyticsTracker analyticsTracker) {
        return new HomeLoanRefixPresenter(loanView, cmsInteractor,eventBus, analyticsTracker);
    }

    /**
     * View actions and bus passed in declared order.
     */
    public DirectDebitListPresenter provideDirectDebitListPresenter(ViewActions viewActions, EventBus eventBus) {
        return new DirectDebitListPresenter(viewActions, eventBus);
    }

    /**
     * Reads getStartDate once and hands that value to NavigatorImpl, so the navigator receives the
     * value returned at creation rather than the DateSource itself.
     */
    public Navigator provideNavigator(DateSource dateSource) {
        return new NavigatorImpl(dateSource.getStartDate());
    }

    /**
     * Same inputs and order as provideGaltetorQuestionsPresenter.
     */
    public GaltetorFirstLoginPresenter provideGaltetorFirstLoginPresenter(GaltetorQuestionManager galtetorQuestionManager,
                                                 EventBus eventBus,
                                                 GaltetorQuestionMapper galtetorQuestionMapper,
                                                 Activity activity,
                                                 AnalyticsTracker analyticsTracker) {
        return new GaltetorFirstLoginPresenter(galtetorQuestionManager, eventBus, galtetorQuestionMapper, activity, analyticsTracker);
    }

    /**
     * TransferView and bus passed in declared order.
     */
    public CreatablePresenter provideCreatablePresenter(TransferView transferView, EventBus eventBus) {
        return new CreatablePresenter(transferView, eventBus);
    }

    /**
     * Nine inputs, passed in the same order as declared, including the search policy from
     * provideTransactionSearchPolicy and the SHARE_ACTIVITY_EXCLUSIONS collection.
     */
    public TransactionSearchPresenter provideTransactionSearchPresenter(DateSource dateSource,
                                                TransactionsSearchRepository searchRepository,
                                                TransactionListView transactionListView,
                                                EventBus eventBus,
                                                TaskScheduler taskScheduler,
                                                TransactionImageExporter transactionImageExporter,
                                                @Named("SHARE_ACTIVITY_EXCLUSIONS")Collection<String> shareExclusions,
                                                AnalyticsTracker analyticsTracker,
                                                TransactionSearchPolicy transactionSearchPolicy) {
        return new TransactionSearchPresenter(dateSource,
                                                searchRepository,
                                                transactionListView,
                                                eventBus,
                                                taskScheduler,
                                                transactionImageExporter,
                                                shareExclusions,
                                                analyticsTracker,
                                                transactionSearchPolicy
                                            );
    }

    /**
     * Five inputs passed in declared order.
     */
    public RegistrationStepPresenter provideRegistrationStepPresenter(BiometricAuthenticator biometricAuthenticator,
                                                Activity activity,
                                                EventBus eventBus,
                                                MaskedMobileNumberHolder maskedMobileNumberHolder,
                                                TransferView transferView){
        return new RegistrationStepPresenter(
                biometricAuthenticator,activity,eventBus,maskedMobileNumberHolder,transferView
        );
    }


    /**
     * Contact info view and bus passed in declared order.
     */
    public UpcomingPaymentsPresenter provideUpcomingPaymentsPresenter(ContactInfoView contactInfoView, EventBus eventBus) {
        return new UpcomingPaymentsPresenter(contactInfoView, eventBus);
    }

    /**
     * Returns app.ui.adapters.TransactionAdapter, not the imported ui.TransactionAdapter; it takes
     * the Navigator that provideNavigator builds plus the AmountDisplayer.
     */
    public app.ui.adapters.TransactionAdapter provideTransactionHistoryAdapter(Activity activity, Navigator navigator, AmountDisplayer amountDisplayer){
        return new app.ui.adapters.TransactionAdapter(activity,navigator,amountDisplayer);
    }

    /**
     * The CMS callbacks are passed before the bus, the reverse of the declared order.
     */
    public FirstTimeVerifyPresenter provideFirstTimeVerifyPresenter(EventBus eventBus, CmsCallbacks cmsCallbacks, TransferView transferView, AnalyticsTracker analyticsTracker, Activity activity){
        return new FirstTimeVerifyPresenter(cmsCallbacks,eventBus,transferView, analyticsTracker,activity);
    }

    /**
     * Built from the Activity alone.
     */
    public PendingPaymentsAdapter providePendingPaymentsAdapter(Activity activity) {
        return new PendingPaymentsAdapter(activity);
    }


    /**
     * Same three inputs as provideTransactionHistoryAdapter, passed in declared order.
     */
    public NonScrollingPagerAdapter provideNonScrollingPagerAdapter(Activity activity, Navigator navigator, AmountDisplayer amountDisplayer) {
        return new NonScrollingPagerAdapter(activity, navigator, amountDisplayer);
    }

    /**
     * Bus, CMS callbacks and tracker passed in declared order, matching
     * provideVerifyMobilePresenter's constructor order.
     */
    public VerifyMobileSkipPresenter provideVerifyMobileSkipPresenter(EventBus eventBus, CmsCallbacks cmsCallbacks, AnalyticsTracker analyticsTracker) {
        return new VerifyMobileSkipPresenter(eventBus,cmsCallbacks,analyticsTracker);
    }

    /**
     * Bus and contact info view passed in declared order.
     */
    public FuturePaymentPresenter provideFuturePaymentPresenter(EventBus eventBus, ContactInfoView contactInfoView) {
        return new FuturePaymentPresenter(eventBus, contactInfoView);
    }


    /**
     * Six inputs passed in declared order.
     */
    public TransferFormPresenter provideTransferFormPresenter(Activity activity,
                                   DateSource dateSource,
                                   PayeeManagerView payeeManagerView,
                                   AccountsView accountsView,
                                   AccountImageHelper accountImageHelper,
                                   FeatureFlags featureFlags) {
        return new TransferFormPresenter(activity,dateSource,payeeManagerView,accountsView,accountImageHelper,featureFlags);
    }

    /**
     * Returns the app.accountselector presenter under the app.accountselector view type, both
     * fully qualified because the imported AccountSelectorView and AccountSelectorPresenter belong
     * to other packages.
     */
    public app.accountselector.AccountSelectorView provideAccountChooserView(AccountsRepository accountsRepository) {
        return new app.accountselector.presenter.AccountSelectorPresenter(accountsRepository);
    }

    /**
     * Thirteen inputs; the payee manager view is declared seventh but passed fourth, and the rest
     * keep their declared order.
     */
    public FuturePaymentDetailsPresenter provideFuturePaymentDetailsPresenter(Activity activity,
                                              AccountsView accountsView,
                                              PaymentsApi paymentsApi,
                                              EventBus eventBus,
                                              ContactInfoView contactInfoView,
                                              SettingsView settingsView,
                                              PayeeManagerView payeeManagerView,
                                              AnalyticsTracker analyticsTracker,
                                              TransferView transferView,
                                              DateSource dateSource,
                                              NoticeView noticeView,
                                              ExternalNavigator externalNavigator,
                                                   FeatureFlags featureFlags) {
        return new FuturePaymentDetailsPresenter(activity,accountsView,paymentsApi,payeeManagerView,eventBus,contactInfoView,settingsView,analyticsTracker,transferView,dateSource,noticeView,externalNavigator,featureFlags);
    }

    /**
     * The bus is the factory's only input.
     */
    public GaltetorViewModelFactory provideGaltetorViewModelFactory(EventBus eventBus){
        return new GaltetorViewModelFactory(eventBus);
    }

    /**
     * Built from the Activity alone.
     */
    public FuturePaymentAdapter provideFuturePaymentAdapter(Activity activity) {
        return new FuturePaymentAdapter(activity);
    }

    /**
     * Four inputs passed in declared order.
     */
    public AccountListOrderViewModel.ViewModelFactory provideAccountListOrderViewModel(EventBus eventBus,
                                                                                AccountsReorderContract accountsReorderContract,
                                                                                AccountImageMapper accountImageMapper,
                                                                                AnalyticsTracker analyticsTracker) {
        return new AccountListOrderViewModel.ViewModelFactory(eventBus, accountsReorderContract, accountImageMapper, analyticsTracker);

    }

    /**
     * Callers asking for StatementDeliveryOptionsView receive a StatementDeliveryOptionsPresenter;
     * the Gson instance is passed last with the other inputs in declared order.
     */
    public StatementDeliveryOptionsView provideStatementDeliveryOptionsPresenter(DeliveryOptionsRepository repository,
                                                                                 EventBus eventBus,
                                                                                 AnalyticsTracker analyticsTracker,
                                                                                 TextValueHolder textValueHolder,
                                                                                 Gson gson) {
        return new StatementDeliveryOptionsPresenter(repository,eventBus,analyticsTracker,textValueHolder,gson);
    }

    /**
     * The constructor takes Activity, switch view and bus, so the switch view moves ahead of the
     * bus relative to the declared order.
     */
    public PaymentPartyPresenter providePaymentPartyPresenter(Activity activity,
                                EventBus eventBus,
                                ContactInfoView contactInfoView,
                                SwitchView switchView) {
        return new PaymentPartyPresenter(activity,switchView,eventBus);
    }

    /**
     * Five inputs passed in declared order.
     */
    public AuthenticatedViewModelFactory provideAuthenticatedViewModelFactory(AnalyticsTracker analyticsTracker,
                                            EventBus eventBus,
                                            IntroductionSource introductionSource,
                                            ClientProvider clientProvider,
                                            DeviceSettingsProvider deviceSettingsProvider) {
        return new AuthenticatedViewModelFactory(analyticsTracker, eventBus, introductionSource, clientProvider,deviceSettingsProvider);
    }

    /**
     * Callers asking for TwoFactorResultListener receive an AuthenticationNavPresenter; the
     * TaskProvider arrives under UNAUTHENTICATED_STATE, distinct from the PIN_STANDALONE_RETAINER
     * provider used by provideFinLoginPresenter's neighbour provideePinLoginPresenter.
     */
    public TwoFactorResultListener provideAuthenticationNavPresenter(
            @Named("UNAUTHENTICATED_STATE") TaskProvider retainer,
            BiometricAuthenticator biometricAuthenticator,
            TransferView transferView) {
        return new AuthenticationNavPresenter(retainer,biometricAuthenticator,transferView);
    }

    /**
     * The list of apps a share or link can be sent to; the chooser fills it.
     */
    public AppChooserAdapter provideAppChooserAdapter() {
        // Each call returns a separate instance with no dependencies.
        return new AppChooserAdapter();
    }

}
