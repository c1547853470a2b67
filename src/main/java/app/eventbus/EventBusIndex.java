/*
 * Builds the lookup table that greenrobot EventBus uses to learn, for each subscriber class, which
 * of its methods handle which event types, so that registering a class needs no scan for
 * annotations. A static initializer fills one map at class load. Each entry pairs a class with
 * rows that give a method name, its event parameter type and, where set, the thread mode, priority
 * and sticky flag. getSubscriberInfo is the lookup the library calls with a class. Nothing writes
 * to the map after class initialization, so lookups share it without locking.
 */
package app.eventbus;

import app.account.presenter.AccountTitlePresenter;
import app.account.presenter.StatementDeliveryEmailPresenter;
import app.account.presenter.AccountDetailsPresenter;
import app.account.presenter.AccountActionsPresenter;
import app.account.presenter.SetAccountGoalPresenter;
import app.account.presenter.FixedRatePresenter;
import app.account.presenter.HomeLoanRefixPresenter2;
import app.account.presenter.TransactionSearchPresenter;
import app.account.presenter.HomeLoanRefixPresenter;
import app.account.presenter.RefixPresenter;
import app.account.presenter.TransactionListPresenter;
import app.account.presenter.LoanRateBannerPresenter;
import app.account.presenter.ViewAccountGoalPresenter;

import ui.authenticated.AuthenticatedViewModel;
import ui.authenticated.CmsDialogFragment;

import app.auth.verification.GaltetorPresenter;
import app.auth.verification.MobileVerificationPresenter;
import app.auth.verification.UpdatePasswordPresenter;
import app.ui.security.PinLoginPresenter;
import app.auth.verification.RegistrationStepPresenter;
import app.auth.verification.PinEntryPresenter;
import app.auth.verification.PinLoginNavigator;

import app.auth.ui.PinFragment;

import app.ui.settings.BelriViaPresenter;
import app.ui.settings.PersonalDetailsPresenter;

import cardorder.ProceedAfterCardOrderFailureEvent;
import cardorder.ReplaceEverydayCardConfirmedEvent;
import app.model.SetPinOnNewCardSuccessEvent;

import app.openproduct.everydaycard.CalraVoResult;
import app.openproduct.everydaycard.ReplaceEverydayCardResult;

import base.Event;
import app.base2.ToolbarActivity;
import app.loginerror.TemporaryPasswordHandler;
import app.base2.BaseActivity;

import replacecard.viewmodel.ReplaceCreditCardViewModel;

import app.address2.SearchAddressPresenter;
import editcontact.ContactDetailsPresenter;

import app.base2.AuthenticatedBaseActivity;
import app.loginerror.PinBlockedDialogPresenter;
import app.loginerror.PinErrorHandler;
import app.loginerror.NoInternetDialogPresenter;

import charts.ChartState;
import charts.LineChartOptions;
import charts.BarChartOptions;

import app.settings.SettingsPresenter;

import app.accounts.list.AccountsListPresenter2;

import events.DirectDebitDeleted;

import sharing.ShareIntentHandler;

import events.AccountActionsEvent;
import app.model.SelectedChoice;
import app.model.SuccessResult;
import app.model.OrganizationHolder;
import app.model.CardPinArgs;
import events.ContactSelectedEvent;
import app.model.WirelessSettingsEvent;
import app.model.CustomerProfile;
import app.model.ChoiceOptions;
import app.model.ProfileState;
import events.HelpSelectedEvent;
import app.model.IdHolder;
import app.model.IdentifierList;
import events.LocatorSelectedEvent;
import events.LogoutSelectedEvent;
import events.MailSelectedEvent;
import app.model.SettingsEvent;
import app.model.TryAgainEvent;
import app.model.TemporaryPasswordEvent;
import app.model.ProfileResult;
import events.SecuritySettingsEvent;
import app.model.SelectedOption;
import app.model.SetPinOnNewCardSuccessEvent;
import app.model.SetPinOnNewCardTryAgainEvent;
import events.SettingsSelectedEvent;
import app.model.AlertButtonClick;
import app.contract.TypedArrayEvent;
import app.model.AlertDialogModel;

import java.util.HashMap;
import java.util.Map;

import applyopen.presenter.ApplyAndOpenPresenter;

import locator.LocationsPresenter;

import app.network.errors.BaseService;

import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.FirstTimeLoginState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.GaltetorState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginHelpState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.FingerprintState;
import app.unauthenticated.PinLoginState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ResetPasswordState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.PinEntryState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.TwoFactorAuthenticationState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ValidateMobileNumberState;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertDialogManager;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.StatusPresenter;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;
import nz.co.sytevio.mobile.ui.accounts.AccountFragment;
import nz.co.sytevio.mobile.ui.accounts.close.viewmodels.CloseAccountViewModel;
import nz.co.sytevio.mobile.ui.accounts.presenters.MaturityInstructionsPresenter;
import nz.co.sytevio.mobile.ui.accounts.presenters.StatementDeliveryOptionsPresenter;
import nz.co.sytevio.mobile.ui.authentication.fragments.BaseCredentialsFragment;
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter;
import app.fingerprint2.FingerprintLoginPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.ValidateMobileNumberPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter;
import nz.co.sytevio.mobile.ui.authentication.viewmodel.TwoFactorAuthenticationViewModel;
import nz.co.sytevio.mobile.ui.cards.fragments.CardDetailsFragment;
import nz.co.sytevio.mobile.ui.cards.fragments.CardsFragment;
import nz.co.sytevio.mobile.ui.cards.fragments.ManageCardPinFragment;
import nz.co.sytevio.mobile.ui.cards.viewmodels.CardDetailsViewModel;
import nz.co.sytevio.mobile.ui.cards.viewmodels.CardsViewModel;
import nz.co.sytevio.mobile.ui.cards.viewmodels.ManageCardPinCoordinatorViewModel;
import nz.co.sytevio.mobile.ui.compliance.presenters.BelriViaDetailsPresenter;
import nz.co.sytevio.mobile.ui.compliance.views.BelriViaDetailsFragment;
import nz.co.sytevio.mobile.ui.customerdetails.viewmodels.BusinessDetailsViewModel;
import nz.co.sytevio.mobile.ui.more.ContactUsFragment;
import nz.co.sytevio.mobile.ui.navigation.MoreNavigationFragment;
import nz.co.sytevio.mobile.ui.navigation.MoreNavigationViewModel;
import nz.co.sytevio.mobile.ui.openproduct.cc.UrlLoadOverridingFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.OpenAccountAdditionalTermsFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.presenters.OpenNewProductGenericPresenter;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.AddExternalAccountViewModel;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.NominatedAccountViewModel;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.OpenAccountAdditionalTermsViewModel;
import nz.co.sytevio.mobile.ui.openproduct.alvania.presenters.OpenAlvaNiaPresenter;
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.AmountLimitViewModel;
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.InterestPaymentViewModel;
import nz.co.sytevio.mobile.ui.openproduct.onlinecall.presenters.OpenOnlineCallPresenter;
import nz.co.sytevio.mobile.ui.openproduct.td.presenters.OpenTDPresenter;
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodels.InvestmentViewModel;
import nz.co.sytevio.mobile.ui.payTransfer.DateFrequencyActivity;
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity;
import nz.co.sytevio.mobile.ui.payTransfer.PayeeDetailActivity;
import nz.co.sytevio.mobile.ui.payTransfer.StatementDetailsActivity;
import nz.co.sytevio.mobile.ui.payTransfer.fragments.BasePayeeListFragment;
import nz.co.sytevio.mobile.ui.payTransfer.fragments.FuturePaymentDetailFragment;
import nz.co.sytevio.mobile.ui.payTransfer.fragments.PayTransferDashboardFragment;
import nz.co.sytevio.mobile.ui.payTransfer.fragments.TermDepositAccountSelectorPayTransferFragment;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.PaymentFormPresenter;
import nz.co.sytevio.mobile.ui.payTransfer.presenters.StatementDetailsPresenter;
import nz.co.sytevio.mobile.ui.renleFen.RenleFenComposeFragment;
import nz.co.sytevio.mobile.ui.renleFen.RenleFenThreadsFragment;
import nz.co.sytevio.mobile.ui.settings.SecuritySettingsFragment;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodels.AccountListOrderViewModel;
import nz.co.sytevio.mobile.ui.settings.managedevices.ManageDevicesFragment;
import nz.co.sytevio.mobile.ui.settings.presenters.VerifyMobilePresenter;
import nz.co.sytevio.mobile.ui.settings.tax.fragments.EditTaxDetailsFragment;
import nz.co.sytevio.mobile.ui.settings.tax.presenters.EditTaxDetailsPresenter;
import nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorFragment;
import nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorViewModel;
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesFragment;
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesViewModel;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedOptionsFragment;

import openproduct.common.OpenNewAccountCommonsPresenter;

import app.openproduct.presenter.OpenNewAccountPresenter;

import app.ordercard.CalraVoPresenter;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import compliance.events.UserRequestedIBLinkEvent;
import compliance.events.UserRequestedPhoneCallEvent;

import app.payment.AccountSelectionPresenter;
import app.payment.TaxRedirectDialog;

import app.payTransfer.screens.AccountSelectorFragment;
import app.payTransfer.screens.PayTaxFragment;
import app.payTransfer.screens.PendingTransactionDetailsFragment;
import app.payTransfer.screens.BasePayeeDetailsFragment;
import app.payTransfer.screens.StatementDetailsFragment;

import payTransfer.presenters.DirectDebitDetailPresenter;
import payTransfer.presenters.PayeeSearchPresenter;
import app.authentication.DirectDebitsPresenter;
import payTransfer.presenters.FuturePaymentDetailsPresenter;
import payTransfer.presenters.PayTransferPayeePresenter;
import payTransfer.presenters.PayTransferDashboardPresenter;
import payTransfer.presenters.PayeePresenter;
import payTransfer.presenters.ScheduleEditPresenter;
import payTransfer.presenters.PendingTabsPresenter;
import payTransfer.presenters.PayeeListPresenter;
import payTransfer.presenters.PaymentDetailPresenter;
import payTransfer.presenters.PaymentPartyPresenter;
import payTransfer.presenters.UpcomingPaymentsPresenter;
import payTransfer.presenters.TransactionDetailsPresenter;
import payTransfer.presenters.UpcomingPaymentsListPresenter;
import payTransfer.presenters.FuturePaymentPresenter;
import payTransfer.presenters.PayTransferPresenter;
import payTransfer.presenters.PendingTransactionsPresenter;

import contactdetails.BaseContactDetailsPresenter;
import contactdetails.ContactDetailsBasePresenter;

import app.ui.unauthenticated.Message;
import app.ui.unauthenticated.QuataTroFragment;

import ui.replacecard.ReplaceEverydayCardPresenter;

import app.contract.AccountEvent;
import app.contract.BooleanEvent;
import app.contract.AddressEvent;
import app.contract.AuthenticationResultEvent;
import app.contract.TextHolder;
import app.contract.TypedFlagHolder;
import app.contract.PayeeTypeEvent;
import app.contract.AccountSelectEvent;
import app.contract.ComplianceStatusEvent;
import app.contract.ContactDetailsEvent;
import app.contract.ContactUpdateEvent;
import app.contract.FlagOnlyEvent;
import app.contract.FlagOnlyEvent2;
import app.contract.FlagHolderEvent;
import app.contract.ArrayFlagEvent;
import app.contract.TextHolder2;
import app.contract.EntityEvent;
import app.contract.IndexHolder;
import app.contract.FlagEvent;
import app.contract.ToggleEvent;
import app.contract.IndexTextHolder;
import app.contract.ChallengeEvent;
import app.contract.QuestionsEvent;
import app.contract.LoanRateEvent;
import app.contract.EmptyEvent;
import app.contract.LocationsEvent;
import app.contract.PhoneEvent;
import app.contract.ErrorFlagEvent;
import app.contract.NamedFlagEvent;
import app.contract.ProductEvent;
import app.contract.OrganizationsEvent;
import app.contract.ServiceEvent;
import app.contract.SelectionEvent;
import app.contract.TransactionsEvent;
import app.contract.IndexEvent;
import app.contract.PayeesEvent;
import app.contract.PayeesListEvent;
import app.contract.NamedArrayFlagEvent;
import app.contract.StringsEvent;
import app.contract.CounterHolder;
import app.contract.FlagTextEvent;
import app.contract.ProductListEvent;
import app.contract.RefreshFlagEvent;
import app.contract.FlagsEvent;
import app.contract.AuthFlagEvent;
import app.contract.VoidEvent;
import app.contract.SuggestionsEvent;
import app.contract.TaxDetailsEvent;
import app.contract.TaxTypesEvent;
import app.contract.TextFlagEvent;
import app.contract.AccountOpenEvent;
import app.contract.TransactionEvent;
import app.contract.ComplianceUpdateEvent;
import app.contract.ToggleFlagEvent;
import app.contract.TextFlagsHolder;
import app.contract.UpdateTaxEvent;
import app.contract.IndexHolder2;
import app.contract.IntegerEvent;
import app.contract.ValidationRulesEvent;

import app.result.AccountArrayResult;
import app.result.AccountDetailsResult;
import app.result.AccountListResult;
import app.result.AccountResult;
import app.result.ContactResult;
import app.result.AckResult;
import app.result.ProductResult;
import app.result.PayeeSnapshot;
import app.result.PayeesResult;
import app.result.CompletionResult;
import app.result.ConfirmationResult;
import app.result.TaggedRecordsResult;
import app.result.TaggedItemsResult;
import app.result.SignalResult;
import app.result.DetailResult;
import app.result.ItemResult;
import app.result.ItemsResult;
import app.result.FallbackPayloadHolder;
import app.result.FlaggedPayloadResult;
import app.result.PaymentActionResult;
import app.result.PlaceholderResult;
import app.result.MessageResult;
import app.result.NotificationResult;
import app.result.StatusResult;
import app.result.NullPayloadHolder;
import app.result.OrganizationsResult;
import app.result.RefreshableValuesResult;
import app.result.PaymentResult;
import app.result.QuickInfoResult;
import app.result.LabelledItemsResult;
import app.result.ListItemsResult;
import app.result.UpcomingPaymentsResult;
import app.result.UpcomingPaymentsListResult;
import app.result.FeatureAvailabilityResult;
import app.result.TaxTypesResult;
import app.result.ConfiguredItemsResult;
import app.result.TransactionsResult;
import app.result.CountedItemsResult;
import app.result.StringsResult;

import app.callback3.ResultHolder;

import app.ui.security.PasswordChangePresenter;
import app.ui.security.FingerprintSettingsPresenter;
import app.ui.security.GaltetorQuestionsPresenter;
import app.ui.security.KeyPairPresenter;
import app.ui.security.BaseAuthPresenter;

import app.session2.SessionManager;


import taxdetails2.TaxDetailsPresenter;

import app.authentication.DirectDebitPresenter;
import payTransfer.presenters.DirectDebitListPresenter;
import payTransfer.presenters.TaxPaymentPresenter;
import app.authentication.TaxTypesPresenter;
import app.authentication.PayTaxPresenter;

import app.unauthenticated.AuthenticatedState;
import app.unauthenticated.NotAuthenticatedState;
import app.unauthenticated.IdentificationState;
import app.unauthenticated.LoginRouterState;
import app.unauthenticated.UnauthenticatedPresenter;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginResultState;
import app.unauthenticated.RegistrationSuccessState;
import app.unauthenticated.RegistrationFailureState;
import app.unauthenticated.StartupState;
import app.unauthenticated.CompositeStatusState;
import app.unauthenticated.StatusCode;
import app.model.ProfileSettings;
import app.unauthenticated.ObsoleteState;
import app.unauthenticated.UpdateRequest;

/** Subscriber index: maps each subscriber class to the event handler methods it declares. */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, so a lookup for a subclass doesn't match its parent's
     * entry. putSubscriberInfo writes to it only from the static block below, and
     * getSubscriberInfo only reads it. JVM class initialization finishes before any other thread
     * can use the class, so every thread sees the filled HashMap without synchronization.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {

        // A two-argument SubscriberMethodInfo takes the library defaults: POSTING thread mode,
        // priority 0, not sticky. This handler therefore runs synchronously on whatever thread
        // posts a MessageResult, and only for posts made while the presenter is registered. The
        // true passed to SimpleSubscriberInfo is its shouldCheckSuperclass flag, and every entry
        // in this index passes true.
        putSubscriberInfo(new SimpleSubscriberInfo(PaymentDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageResult.class),
        }));

        // NamedFlagEvent is subscribed by six classes: this one, LoanRatesPresenter,
        // FixedRatePresenter, ContactUsFragment and the ReplaceCardPresenter and
        // BelriViaDetailsPresenter handlers. Each post is delivered to all of them that are
        // registered at that moment.
        putSubscriberInfo(new SimpleSubscriberInfo(RefixPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentRepaymentCalculationReturned", EntityEvent.class),
            new SubscriberMethodInfo("onCMSReturned", NamedFlagEvent.class),
        }));

        // The five-argument rows take name, event type, thread mode, priority and sticky, in that
        // order. Four of these handlers are sticky: PaymentActionResult, AccountListResult,
        // FlaggedPayloadResult and AccountArrayResult. On registration the presenter at once
        // receives the last instance of each that was stored with postSticky. PaymentResult and
        // TaxTypesResult are not sticky, so they reach it only while it is registered.
        putSubscriberInfo(new SimpleSubscriberInfo(FuturePaymentDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PaymentActionResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", PaymentResult.class),
            new SubscriberMethodInfo("onEvent", AccountListResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", FlaggedPayloadResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onTaxTypesReturned", TaxTypesResult.class),
        }));

        // When this entry is used, the library resolves each handler with getDeclaredMethod on the
        // listed class. Each named method must be declared in BasePayeeListFragment itself with
        // exactly that parameter type, or registration throws. BasePayeeDetailsFragment below
        // subscribes to the same two TaxRedirectDialog events, so one post reaches both if both
        // are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(BasePayeeListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGoPayTaxConfirmed", TaxRedirectDialog.GoPayTaxConfirmedEvent.class),
            new SubscriberMethodInfo("onGoPayTaxCanceled", TaxRedirectDialog.GoPayTaxCanceledEvent.class),
        }));

        // Each event type works as a routing key here. A posted TextFlagEvent goes to
        // onBillerStatementValidated, and PaymentFormPresenter also handles TextFlagEvent, in a
        // sticky row. A FlagEvent goes to onAddPayeeReturned.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTransferPayeePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBillerStatementValidated", TextFlagEvent.class),
            new SubscriberMethodInfo("onAddPayeeReturned", FlagEvent.class),
        }));

        // Both rows are sticky. A CardPinArgs or IdentifierList stored with postSticky is handed
        // to this fragment again on each registration, and CardDetailsFragment has the same sticky
        // pair of types, so it gets the same stored values.
        putSubscriberInfo(new SimpleSubscriberInfo(CardsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CardPinArgs.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", IdentifierList.class, ThreadMode.POSTING, 0, true),
        }));

        // The name string is matched exactly, with its text after the dollar sign, by reflective
        // lookup on the nested listener class. Renaming the Kotlin or Java method without changing
        // this string makes registration fail to find the handler.
        putSubscriberInfo(new SimpleSubscriberInfo(CloseAccountViewModel.CloseConfirmedListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCloseConfirmedEvent$app_sytevioProduction", CloseAccountViewModel.CloseConfirmedEvent.class),
        }));

        // DetailResult arrives only while the presenter is registered. The two payload-holder
        // types are sticky, so the most recent postSticky value of each is replayed when the
        // presenter registers.
        putSubscriberInfo(new SimpleSubscriberInfo(TransactionDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DetailResult.class),
            new SubscriberMethodInfo("onEvent", FallbackPayloadHolder.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", NullPayloadHolder.class, ThreadMode.POSTING, 0, true),
        }));

        // All three event classes are nested in ZenveDorFragment, and this is the only entry in
        // the index that names them. Any other class that needs these confirmations must get its
        // own entry before it can receive them through the index.
        putSubscriberInfo(new SimpleSubscriberInfo(ZenveDorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeletionConfirmedEvent", ZenveDorFragment.DeletionConfirmedEvent.class),
            new SubscriberMethodInfo("onDeletionCancelledEvent", ZenveDorFragment.DeletionCancelledEvent.class),
            new SubscriberMethodInfo("onCancelConfirmedEvent", ZenveDorFragment.CancelConfirmedEvent.class),
        }));

        // BaseService.ServiceUnavailableEvent is handled by many entries in this index, most of
        // them login-flow states. A single post is delivered to each one registered at that
        // moment. All are at priority 0, so none is placed ahead of another by priority.
        putSubscriberInfo(new SimpleSubscriberInfo(IdentificationState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // CustomerProfile is posted sticky-capable to many subscribers in this index. Because this
        // row is sticky, the view model gets the last stored profile the moment it registers,
        // before any new post.
        putSubscriberInfo(new SimpleSubscriberInfo(AuthenticatedViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClientStatusEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        // Same sticky CustomerProfile delivery as the other profile subscribers. A profile stored
        // earlier is replayed to the view model on every registration, not just the first.
        putSubscriberInfo(new SimpleSubscriberInfo(CardsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        // The handler name and its nested event class both live on the fragment. The row is
        // non-sticky, so a discard posted while the fragment is not registered is lost.
        putSubscriberInfo(new SimpleSubscriberInfo(UrlLoadOverridingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("discardUnsavedChanges", UrlLoadOverridingFragment.DiscardChangesEvent.class),
        }));

        // Address search uses two separate event types: SuggestionsEvent for result lists and
        // AddressEvent for a resolved address. Each is dispatched only to its own method, by the
        // runtime class of the posted object.
        putSubscriberInfo(new SimpleSubscriberInfo(SearchAddressPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchResultsReceived", SuggestionsEvent.class),
            new SubscriberMethodInfo("onAddressReceived", AddressEvent.class),
        }));

        // The presenter's single handler takes CountedItemsResult with default delivery on the
        // posting thread.
        putSubscriberInfo(new SimpleSubscriberInfo(PendingTransactionsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CountedItemsResult.class),
        }));

        // Six handlers, each chosen by the event class posted. The string for each method must
        // match the declared name exactly as spelled, since lookup is by name and parameter type.
        // ValidationRulesEvent and ContactUpdateEvent also go to StatementDeliveryEmailPresenter's
        // subscriber, and SelectedOption also goes to MaturityInstructionsPresenter's handler.
        putSubscriberInfo(new SimpleSubscriberInfo(ContactDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidationRulesReceived", ValidationRulesEvent.class),
            new SubscriberMethodInfo("onUpdateContactDetailsReceived", ContactUpdateEvent.class),
            new SubscriberMethodInfo("onAlertsDeletedEvent", ContactDetailsPresenter.AlertsDeletedEvent.class),
            new SubscriberMethodInfo("onDicardChanges", ContactDetailsPresenter.DiscardChangesEvent.class),
            new SubscriberMethodInfo("onValidationRulesFailure", ContactDetailsPresenter.ValidationRulesFailureEvent.class),
            new SubscriberMethodInfo("onPhoneTypeSelected", SelectedOption.class),
        }));

        // This name is fully qualified because the imported simple name FingerprintLoginPresenter
        // means the app.fingerprint2 class used further down. Both classes handle AckResult and
        // CompletionResult, so a post of either reaches whichever of them is registered.
        putSubscriberInfo(new SimpleSubscriberInfo(app.ui.security.FingerprintLoginPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStatusReturned", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AckResult.class),
            new SubscriberMethodInfo("onEvent", CompletionResult.class),
        }));

        // ProductListEvent is also handled by the product listeners for replacing a card, the
        // online-call, TD and new-account openers, and card ordering. Every one registered at post
        // time receives the same instance, since the row is not sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenAlvaNiaPresenter.ProductsResponseListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductListEvent.class),
        }));

        // DirectDebitDeleted is sticky here. A deletion stored with postSticky is delivered again
        // each time the presenter registers, until it is removed or replaced on the bus.
        // ArrayFlagEvent arrives only while the presenter is registered.
        putSubscriberInfo(new SimpleSubscriberInfo(DirectDebitListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDirectDebitDeleted", DirectDebitDeleted.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onDirectDebitsReturned", ArrayFlagEvent.class),
        }));

        // A QuestionsEvent, a ToggleFlagEvent and the nested discard event each route to their own
        // handler. The discard event type belongs to GaltetorQuestionsPresenter, and only this
        // entry subscribes to it.
        putSubscriberInfo(new SimpleSubscriberInfo(GaltetorQuestionsPresenter.QuestionsEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGaltetorQuestionsReturned", QuestionsEvent.class),
            new SubscriberMethodInfo("onUpdateGaltetorQuestionsReturned", ToggleFlagEvent.class),
            new SubscriberMethodInfo("onDiscardChangesConfirmed", GaltetorQuestionsPresenter.DiscardChangesEvent.class),
        }));

        // Dispatch follows the parameter type, not the method name. onPayOverdueAmountClicked runs
        // for every BarChartOptions posted, onPayMinimumAmountClicked for every LineChartOptions,
        // and onContactUsDialogButtonClicked for every ChartState.ChartStateReady, whoever posts
        // them.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountDetailsPresenter.AccountEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountReturned", AccountSelectEvent.class),
            new SubscriberMethodInfo("onPayOverdueAmountClicked", BarChartOptions.class),
            new SubscriberMethodInfo("onPayMinimumAmountClicked", LineChartOptions.class),
            new SubscriberMethodInfo("onContactUsDialogButtonClicked", ChartState.ChartStateReady.class),
        }));

        // ProductEvent also reaches OpenAccountAdditionalTermsViewModel's listener.
        // ProductsRefreshedEvent is nested in the app.openproduct.presenter
        // OpenNewAccountPresenter, which is the one imported under that simple name.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenNewAccountCommonsPresenter.ResponseEventListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOpenAccountResponseEvent", ProductEvent.class),
            new SubscriberMethodInfo("onGetProductsResponseEvent", OpenNewAccountPresenter.ProductsRefreshedEvent.class),
            new SubscriberMethodInfo("openAccountSuccessEvent", OpenNewAccountCommonsPresenter.SuccessAction.class),
        }));

        // SetPinOnNewCardSuccessEvent is also handled by the everyday-card replacement handler and
        // the card-order subscriber, so one success post can reach all three.
        // SetPinOnNewCardTryAgainEvent is also handled by CardDetailsFragment, under a different
        // method name.
        putSubscriberInfo(new SimpleSubscriberInfo(ManageCardPinFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetPinOnNewCardSuccessEvent", SetPinOnNewCardSuccessEvent.class),
            new SubscriberMethodInfo("onSetPinOnNewCardTryAgainEvent", SetPinOnNewCardTryAgainEvent.class),
        }));

        // Sticky, so an AccountArrayResult stored with postSticky is handed over as soon as the
        // presenter registers. That lets it show account data fetched before it existed.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountActionsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountMatricesReturned", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
        }));

        // A BooleanEvent carries the account validation result. The nested DiscardChangesTag type
        // is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(AddExternalAccountViewModel.AccountEventListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountValidationReceived", BooleanEvent.class),
            new SubscriberMethodInfo("discardChanges", AddExternalAccountViewModel.DiscardChangesTag.class),
        }));

        // Two onEvent overloads are told apart by parameter type, AccountResult or ContactResult,
        // and reflective lookup uses that type. AccountEvent goes to onAccountReturned. None of
        // the three is sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(ViewAccountGoalPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountResult.class),
            new SubscriberMethodInfo("onEvent", ContactResult.class),
            new SubscriberMethodInfo("onAccountReturned", AccountEvent.class),
        }));

        // Like the other state classes, this reacts to BaseService.ServiceUnavailableEvent only
        // while registered. A post made while it is not registered does not reach it.
        putSubscriberInfo(new SimpleSubscriberInfo(StartupState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // Single non-sticky handler for BaseService.ServiceUnavailableEvent, delivered on the
        // posting thread.
        putSubscriberInfo(new SimpleSubscriberInfo(CompositeStatusState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // NamedFlagEvent goes here to onCMSBottomMessageReturned, the same instance other
        // NamedFlagEvent subscribers receive. SelectionEvent carries the loan rates and is
        // subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(HomeLoanRefixPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCMSBottomMessageReturned", NamedFlagEvent.class),
            new SubscriberMethodInfo("onLoanRatesReturned", SelectionEvent.class),
        }));

        // ProfileSettings and BaseService.ServiceUnavailableEvent both use the onEvent name, and
        // the overload is picked by the posted object's class.
        putSubscriberInfo(new SimpleSubscriberInfo(ObsoleteState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ProfileSettings.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // Non-sticky ProductResult handler. A ProductResult posted before registration isn't
        // replayed.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountTitlePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ProductResult.class),
        }));

        // AccountDetailsResult goes to onEvent on the posting thread, only while the presenter is
        // registered.
        putSubscriberInfo(new SimpleSubscriberInfo(SetAccountGoalPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountDetailsResult.class),
        }));

        // Single handler for TemporaryPasswordEvent, and the only entry in this index subscribing
        // to that type.
        putSubscriberInfo(new SimpleSubscriberInfo(TemporaryPasswordHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TemporaryPasswordEvent.class),
        }));

        // TransactionsResult is handled only here. The similarly named TransactionsEvent goes to
        // the transaction list subscriber instead.
        putSubscriberInfo(new SimpleSubscriberInfo(TransactionSearchPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TransactionsResult.class),
        }));

        // VoidEvent is also handled by HomeLoanRefixPresenter2 as onSetInterestRateReturned. If
        // both are registered, one post runs both handlers.
        putSubscriberInfo(new SimpleSubscriberInfo(FixedRatePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImportantInfoCMSCallReturned", NamedFlagEvent.class),
            new SubscriberMethodInfo("onSetFixedRateReturned", VoidEvent.class),
        }));

        // Of the seven handlers, only the CustomerProfile row is sticky, so on registration only a
        // stored profile is replayed. Validation, payment creation, tax-number suggestions, fee
        // edits and tax types arrive only while registered.
        putSubscriberInfo(new SimpleSubscriberInfo(TaxPaymentPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentValidated", StringsEvent.class),
            new SubscriberMethodInfo("onPaymentAutoSelectAccountReturned", TextHolder.class),
            new SubscriberMethodInfo("onPaymentCreated", NamedArrayFlagEvent.class),
            new SubscriberMethodInfo("onStatusAcquired", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onSuggestedIRDNumbersReturned", TypedArrayEvent.class),
            new SubscriberMethodInfo("onEditFeePaymentReturn", TextHolder2.class),
            new SubscriberMethodInfo("onTaxTypesReturned", TaxTypesEvent.class),
        }));

        // Non-sticky handler for BaseService.ServiceUnavailableEvent, the same event many other
        // state classes here subscribe to.
        putSubscriberInfo(new SimpleSubscriberInfo(AuthenticatedState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // GaltetorResult is nested in the state and subscribed to only here. The three
        // UnauthenticatedActivity events are shared: MoveToPreLoginEvent also reaches the
        // login-help and mobile-validation states and the unauthenticated presenter, and
        // CredentialsEvent also reaches the mobile-validation state.
        putSubscriberInfo(new SimpleSubscriberInfo(GaltetorState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGaltetorResultReturned", GaltetorState.GaltetorResult.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.MoveToPreLoginEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.ValidateCodeEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.CredentialsEvent.class),
        }));

        // Eleven onEvent overloads, each picked by the posted object's class. With the library's
        // default event inheritance, a posted object whose class extends or implements several of
        // these types would invoke each matching overload.
        putSubscriberInfo(new SimpleSubscriberInfo(LoginHelpState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PinFragment.HelpRequestedEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.MoveToPreLoginEvent.class),
            new SubscriberMethodInfo("onEvent", LoginHelpState.ForgotCodeEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedOptionsFragment.NewUserEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedOptionsFragment.GuestUserEvent.class),
            new SubscriberMethodInfo("onEvent", LoginHelpState.ResetPasswordEvent.class),
            new SubscriberMethodInfo("onEvent", PinFragment.PinEnteredEvent.class),
            new SubscriberMethodInfo("onEvent", PinFragment.PinSetupEvent.class),
            new SubscriberMethodInfo("onEvent", LoginResultState.LoginCode.class),
            new SubscriberMethodInfo("onEvent", StatusCode.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // Six of the seven names carry a dollar-sign suffix. Each string must equal the declared
        // method name exactly, or the receiver's registration fails when the library looks the
        // method up.
        putSubscriberInfo(new SimpleSubscriberInfo(TwoFactorAuthenticationViewModel.EventReceiver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRequestNewCode", TwoFactorAuthenticationViewModel.RequestNewCodeEvent.class),
            new SubscriberMethodInfo("onCancelledEvent$app_sytevioProduction", TwoFactorAuthenticationViewModel.CancelledEvent.class),
            new SubscriberMethodInfo("onCall0800$app_sytevioProduction", TwoFactorAuthenticationViewModel.Call0800Event.class),
            new SubscriberMethodInfo("onCallOverseas$app_sytevioProduction", TwoFactorAuthenticationViewModel.CallOverseasEvent.class),
            new SubscriberMethodInfo("onTryAgainInitiateCall$app_sytevioProduction", TwoFactorAuthenticationViewModel.TryAgainInitiateCallEvent.class),
            new SubscriberMethodInfo("onInitiateCancelledOnFailure$app_sytevioProduction", TwoFactorAuthenticationViewModel.InitiateCancelledEvent.class),
            new SubscriberMethodInfo("onEvent$app_sytevioProduction", TwoFactorAuthenticationViewModel.TwoFactorResult.class),
        }));

        // TaxDetailsEvent and SelectedChoice also go to EditTaxDetailsPresenter's subscriber, so
        // one post reaches both handlers when both are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(TaxDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTaxDetailsReceived", TaxDetailsEvent.class),
            new SubscriberMethodInfo("onAlertListItemSelected", SelectedChoice.class),
        }));

        // LoanRateEvent is subscribed to only here, without stickiness.
        putSubscriberInfo(new SimpleSubscriberInfo(LoanRateBannerPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVariableLoanRateReturned", LoanRateEvent.class),
        }));

        // The nested VerifyMobileNumberResult has its own handler. Three onEvent overloads cover
        // credentials, returning to pre-login and service unavailability, each picked by event
        // class.
        putSubscriberInfo(new SimpleSubscriberInfo(ValidateMobileNumberState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVerifyMobileNumberReturn", ValidateMobileNumberState.VerifyMobileNumberResult.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.CredentialsEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.MoveToPreLoginEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // LoginResultState.LoginCode and LoginHelpState.ResetPasswordEvent also reach
        // LoginHelpState. MoveToPreLoginEvent also reaches the Galtetor and mobile-validation
        // states.
        putSubscriberInfo(new SimpleSubscriberInfo(UnauthenticatedPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginResultState.LoginCode.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.MoveToPreLoginEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
            new SubscriberMethodInfo("onEvent", LoginHelpState.ResetPasswordEvent.class),
        }));

        // ToolbarActivity.Placeholder is also handled by the date-frequency, statement-details and
        // payee-detail activities. One post reaches every one of these activities registered at
        // that moment.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTransferActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ToolbarActivity.Placeholder.class),
        }));

        // ComplianceStatusEvent is shared with BelriViaPresenter's and BelriViaDetailsPresenter's
        // listeners, and the phone-call and link events with BelriViaPresenter's. Only the
        // AccountListResult row is sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(ApplyAndOpenPresenter.ComplianceEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCustomerComplianceStatusResponseEvent", ComplianceStatusEvent.class),
            new SubscriberMethodInfo("userRequestedInternetBankingKiwisaverEvent", ApplyAndOpenPresenter.UserRequestedInternetBankingKiwisaverEvent.class),
            new SubscriberMethodInfo("kiwisaverCancelledEvent", ApplyAndOpenPresenter.KiwisaverCancelledEvent.class),
            new SubscriberMethodInfo("userRequestedPhoneCallWithNumberOnBelriViaDetailsPopup", UserRequestedPhoneCallEvent.class),
            new SubscriberMethodInfo("userRequestedInternetBankingWithLinkOnBelriViaDetailsPopup", UserRequestedIBLinkEvent.class),
            new SubscriberMethodInfo("onEvent", AccountListResult.class, ThreadMode.POSTING, 0, true),
        }));

        // CounterHolder is subscribed to only by this nested listener.
        putSubscriberInfo(new SimpleSubscriberInfo(PinLoginNavigator.PinLoginListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPinLoginReturned", CounterHolder.class),
        }));

        // UpcomingPaymentsResult goes to onEvent, distinct from UpcomingPaymentsListResult, which
        // another presenter handles.
        putSubscriberInfo(new SimpleSubscriberInfo(UpcomingPaymentsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpcomingPaymentsResult.class),
        }));

        // TaxTypesResult also reaches FuturePaymentDetailsPresenter under the same method name.
        // TaxPaymentPresenter listens for TaxTypesEvent, which is a different class and isn't
        // delivered here.
        putSubscriberInfo(new SimpleSubscriberInfo(TaxTypesPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTaxTypesReturned", TaxTypesResult.class),
        }));

        // Shares both TaxRedirectDialog events with BasePayeeListFragment. Its own nested
        // DeleteEvent and ReloadEvent are selected by type between two onEvent overloads.
        putSubscriberInfo(new SimpleSubscriberInfo(BasePayeeDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGoPayTaxConfirmed", TaxRedirectDialog.GoPayTaxConfirmedEvent.class),
            new SubscriberMethodInfo("onGoPayTaxCanceled", TaxRedirectDialog.GoPayTaxCanceledEvent.class),
            new SubscriberMethodInfo("onEvent", BasePayeeDetailsFragment.DeleteEvent.class),
            new SubscriberMethodInfo("onEvent", BasePayeeDetailsFragment.ReloadEvent.class),
        }));

        // ServiceEvent and TextFlagsHolder go to the same two method names in
        // UpdatePasswordPresenter's callbacks. A post of either runs the handlers of both when
        // both are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(PasswordChangePresenter.ResultListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPasswordPolicyReturned", ServiceEvent.class),
            new SubscriberMethodInfo("onUpdatePasswordReturned", TextFlagsHolder.class),
        }));

        // ProceedAnywayEvent and ChangeAccountEvent here are nested in AccountSelectorFragment.
        // The term-deposit selector declares its own classes with the same simple names, and those
        // don't reach this fragment.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountSelectorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProceedAnywayClicked", AccountSelectorFragment.ProceedAnywayEvent.class),
            new SubscriberMethodInfo("onChangeAccountClicked", AccountSelectorFragment.ChangeAccountEvent.class),
        }));

        // Both rows are sticky, so a stored FlagTextEvent or AuthFlagEvent is delivered at once
        // whenever these callbacks register.
        putSubscriberInfo(new SimpleSubscriberInfo(PinEntryPresenter.PinEntryCallbacks.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidationReturned", FlagTextEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onSetPinReturned", AuthFlagEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // ItemsResult goes to onDirectDebitsReturned. DirectDebitListPresenter uses ArrayFlagEvent
        // for its list instead.
        putSubscriberInfo(new SimpleSubscriberInfo(DirectDebitsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDirectDebitsReturned", ItemsResult.class),
        }));

        // onReplaceEverydayCardConfirmed appears twice with different parameter types. Reflective
        // lookup by name plus type resolves two separate overloads, and each fires only for its
        // own event class.
        putSubscriberInfo(new SimpleSubscriberInfo(ReplaceEverydayCardPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductListEvent.class),
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", NamedFlagEvent.class),
            new SubscriberMethodInfo("onReplaceEverydayCardConfirmed", ReplaceEverydayCardPresenter.ReplaceCardConfirmAction.class),
            new SubscriberMethodInfo("onReplaceEverydayCardConfirmed", ReplaceEverydayCardConfirmedEvent.class),
            new SubscriberMethodInfo("onReplaceCardCompleted", ReplaceEverydayCardResult.class),
            new SubscriberMethodInfo("onSetPinOnNewCardSuccessEvent", SetPinOnNewCardSuccessEvent.class),
            new SubscriberMethodInfo("proceedAfterCardOrderFailureEvent", ProceedAfterCardOrderFailureEvent.class),
        }));

        // Both rows are sticky, so a stored account list and a stored account array are both
        // replayed on registration, in the order the library walks its subscriptions.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountSelectionPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountListResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
        }));

        // AmountLimitsLoadedEvent is nested in AmountLimitViewModel but received here.
        // NavigationEvent goes to onDiscardChanges.
        putSubscriberInfo(new SimpleSubscriberInfo(InvestmentViewModel.BusSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDiscardChanges", InvestmentViewModel.NavigationEvent.class),
            new SubscriberMethodInfo("onAmountLimitsFetched", AmountLimitViewModel.AmountLimitsLoadedEvent.class),
        }));

        // Non-sticky MessageResult handler. MessageResult has several other subscribers in this
        // index, and all registered ones get each post.
        putSubscriberInfo(new SimpleSubscriberInfo(InterestPaymentViewModel.AccountSelectionSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageResult.class),
        }));

        // ErrorFlagEvent and PayeeTypeEvent also go to StatementDetailsPresenter. PayeesEvent,
        // IndexEvent and FlagHolderEvent are subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(PayeePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReloadPayeesCompleted", PayeesEvent.class),
            new SubscriberMethodInfo("onAccountValidationReturned", IndexEvent.class),
            new SubscriberMethodInfo("onModifyPayeeReturned", ErrorFlagEvent.class),
            new SubscriberMethodInfo("onDeletePayeeReturned", FlagHolderEvent.class),
            new SubscriberMethodInfo("onBillerDetailReturned", PayeeTypeEvent.class),
        }));

        // IndexHolder carries the fingerprint result. PinFragment.ResetPinEvent and PinUnlockEvent
        // are also handled by PinFragment itself, so one post reaches both.
        putSubscriberInfo(new SimpleSubscriberInfo(FingerprintPresenter.FingerprintEventListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFingerprintAuthenticationReturned", IndexHolder.class),
            new SubscriberMethodInfo("onEvent", PinFragment.ResetPinEvent.class),
            new SubscriberMethodInfo("onEvent", PinFragment.PinUnlockEvent.class),
        }));

        // Both event types are nested in this fragment and subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(EditTaxDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userConfirmedSaveIRDNumberEvent", EditTaxDetailsFragment.UserConfirmedSaveEvent.class),
            new SubscriberMethodInfo("onDiscardUnsavedChanges", EditTaxDetailsFragment.DiscardUnsavedChangesEvent.class),
        }));

        // BottomNavClickEvent and AccountListResult are sticky, but the AccountArrayResult row is
        // not. This fragment sees AccountArrayResult posts only while registered, and no stored
        // value is replayed to it.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AuthenticatedActivity.BottomNavClickEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AccountListResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onAccountMatricesReturned", AccountArrayResult.class),
        }));

        // The nested CddAlertEvent is routed only to this fragment.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTransferDashboardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayTransferDashboardFragment.CddAlertEvent.class),
        }));

        // Non-sticky BaseService.ServiceUnavailableEvent handler, like the other state entries.
        putSubscriberInfo(new SimpleSubscriberInfo(LoginRouterState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // SettingsEvent and TryAgainEvent use onEvent overloads. TryAgainEvent also reaches
        // PinErrorHandler, so one post can drive both.
        putSubscriberInfo(new SimpleSubscriberInfo(NoInternetDialogPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SettingsEvent.class),
            new SubscriberMethodInfo("onEvent", TryAgainEvent.class),
        }));

        // Both handlers are sticky. A stored CustomerProfile and PlaceholderResult are delivered
        // immediately on registration.
        putSubscriberInfo(new SimpleSubscriberInfo(AuthenticatedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", PlaceholderResult.class, ThreadMode.POSTING, 0, true),
        }));

        // Sticky CustomerProfile subscriber, with a stored profile replayed on registration.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTransferDashboardPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        // BaseService.ServiceUnavailableEvent handler for this state. The
        // LoginResultState.LoginCode type nested in this class is handled by LoginHelpState and
        // UnauthenticatedPresenter, not here.
        putSubscriberInfo(new SimpleSubscriberInfo(LoginResultState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // Subscribes to ToolbarActivity.Placeholder, as do three other activities in this index.
        putSubscriberInfo(new SimpleSubscriberInfo(DateFrequencyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ToolbarActivity.Placeholder.class),
        }));

        // Fully qualified because the simple name OpenNewAccountPresenter is imported from
        // app.openproduct.presenter. This key is the nested listener of the openproduct.common
        // class of that name.
        putSubscriberInfo(new SimpleSubscriberInfo(openproduct.common.OpenNewAccountPresenter.ConfirmEventListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("openAccountConfirmedEvent", OpenNewAccountCommonsPresenter.PositiveAlertAction.class),
        }));

        // All five rows are sticky. Registering this presenter immediately replays any stored
        // StringsResult, AccountArrayResult, CustomerProfile, FlaggedPayloadResult and
        // TaggedRecordsResult.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTransferPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", StringsResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", FlaggedPayloadResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", TaggedRecordsResult.class, ThreadMode.POSTING, 0, true),
        }));

        // Sticky CustomerProfile and OrganizationsResult subscriber, the same pair StatusPresenter
        // listens for.
        putSubscriberInfo(new SimpleSubscriberInfo(MoreNavigationViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", OrganizationsResult.class, ThreadMode.POSTING, 0, true),
        }));

        // OrganizationsEvent, not sticky, is distinct from OrganizationsResult. SettingsPresenter
        // also handles OrganizationsEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(BusinessDetailsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrganizationsReceived", OrganizationsEvent.class),
        }));

        // UnauthenticatedActivity.PlaceholderEvent routes to onJoinButtonClicked. The method name,
        // not the event type, describes the action.
        putSubscriberInfo(new SimpleSubscriberInfo(CredentialsPresenter.AuthenticationListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthenticationReturned", AuthenticationResultEvent.class),
            new SubscriberMethodInfo("onJoinButtonClicked", UnauthenticatedActivity.PlaceholderEvent.class),
        }));

        // Two nested events dispatched by class between onEvent overloads.
        putSubscriberInfo(new SimpleSubscriberInfo(PendingTransactionDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PendingTransactionDetailsFragment.DeleteConfirmedEvent.class),
            new SubscriberMethodInfo("onEvent", PendingTransactionDetailsFragment.SuccessDismissedEvent.class),
        }));

        // Confirmation, cancel and discard each have their own nested event class, all subscribed
        // to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(StatementDeliveryOptionsPresenter.EventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfirmed", StatementDeliveryOptionsPresenter.ConfirmationEvent.class),
            new SubscriberMethodInfo("onCancelled", StatementDeliveryOptionsPresenter.CancelEvent.class),
            new SubscriberMethodInfo("onDiscardEvent", StatementDeliveryOptionsPresenter.DiscardChangesEvent.class),
        }));

        // GaltetorEvent also reaches ResetPasswordState and FingerprintState, and
        // ResetTemporaryPasswordEvent also reaches FingerprintState. FingerprintSetupEvent and the
        // nested SetPinResult are subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(PinEntryState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetPinResultReturned", PinEntryState.SetPinResult.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.GaltetorEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.ResetTemporaryPasswordEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.FingerprintSetupEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // Four sticky rows replay stored validation, account, payment-creation and lexicon results
        // on registration. ChoiceOptions, the tax-number suggestions, is not sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTaxPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidatePaymentReturned", StringsResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onAccountMatricesReturned", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCreatePaymentReturned", TaggedRecordsResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onSuggestedIRDNumbersReturned", ChoiceOptions.class),
            new SubscriberMethodInfo("onLexiconInfoReturned", FlaggedPayloadResult.class, ThreadMode.POSTING, 0, true),
        }));

        // The nested ResetPasswordResult has its own handler. GaltetorEvent and
        // BaseService.ServiceUnavailableEvent are shared with other states.
        putSubscriberInfo(new SimpleSubscriberInfo(ResetPasswordState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResetPasswordReturned", ResetPasswordState.ResetPasswordResult.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.GaltetorEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // Two onEvent overloads for UpcomingPaymentsListResult and ConfiguredItemsResult, neither
        // sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(UpcomingPaymentsListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpcomingPaymentsListResult.class),
            new SubscriberMethodInfo("onEvent", ConfiguredItemsResult.class),
        }));

        // ConfirmationResult also reaches SessionManager. FeatureAvailabilityResult and
        // NotificationResult are subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(FingerprintSettingsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FeatureAvailabilityResult.class),
            new SubscriberMethodInfo("onEvent", ConfirmationResult.class),
            new SubscriberMethodInfo("onEvent", NotificationResult.class),
        }));

        // AccountListResult is sticky here, so a stored list seeds the ordering screen as soon as
        // it registers.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountListOrderViewModel.EventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountsReturned", AccountListResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onDiscardChanges", AccountListOrderViewModel.DiscardChangesEvent.class),
        }));

        // onStatusReturned gets a stored CustomerProfile on registration. OrganizationsEvent
        // arrives only while registered.
        putSubscriberInfo(new SimpleSubscriberInfo(SettingsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStatusReturned", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onOrganizationsReceived", OrganizationsEvent.class),
        }));

        // Non-sticky, so this fragment misses any NamedFlagEvent posted before it registers.
        putSubscriberInfo(new SimpleSubscriberInfo(ContactUsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCMSReturned", NamedFlagEvent.class),
        }));

        // AccountActionsEvent is sticky and subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountActionsEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // IntegerEvent also reaches ValidateMobileNumberPresenter's listener. The three call and
        // new-code events are nested in MobileVerificationPresenter. They differ from the
        // same-named TwoFactorAuthenticationViewModel events, and only this subscriber handles
        // them.
        putSubscriberInfo(new SimpleSubscriberInfo(MobileVerificationPresenter.MobileVerificationSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidateCodeReturned", IndexHolder2.class),
            new SubscriberMethodInfo("onValidateMobileNumberReturned", IntegerEvent.class),
            new SubscriberMethodInfo("onRequestNewCode", MobileVerificationPresenter.RequestNewCodeEvent.class),
            new SubscriberMethodInfo("onCall0800", MobileVerificationPresenter.Call0800Event.class),
            new SubscriberMethodInfo("onCallOverseas", MobileVerificationPresenter.CallOverseasEvent.class),
        }));

        // TypedFlagHolder carries details and FlagOnlyEvent carries the delete result.
        // FlagOnlyEvent2 is a separate class handled by the mobile verification subscriber.
        putSubscriberInfo(new SimpleSubscriberInfo(DirectDebitDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDetailsReturned", TypedFlagHolder.class),
            new SubscriberMethodInfo("onDeleteReturned", FlagOnlyEvent.class),
        }));

        // FlagsEvent also reaches BaseContactDetailsPresenter, so one save result runs both
        // onSaveMobileReturned handlers.
        putSubscriberInfo(new SimpleSubscriberInfo(VerifyMobilePresenter.BusSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContactDetailsReturned", PhoneEvent.class),
            new SubscriberMethodInfo("onSaveMobileReturned", FlagsEvent.class),
            new SubscriberMethodInfo("onDeleteMobileReturned", FlagOnlyEvent2.class),
            new SubscriberMethodInfo("onDialogButtonClicked", VerifyMobilePresenter.DeleteConfirmedEvent.class),
        }));

        // RefreshFlagEvent and ContactDetailsEvent are sticky, so stored refresh and contact data
        // are replayed when the presenter registers. FlagsEvent is not.
        putSubscriberInfo(new SimpleSubscriberInfo(BaseContactDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshContactDetails", RefreshFlagEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onSaveMobileReturned", FlagsEvent.class),
        }));

        // Non-sticky BaseService.ServiceUnavailableEvent handler for the PIN login state.
        putSubscriberInfo(new SimpleSubscriberInfo(PinLoginState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // ProfileResult arrives only while registered. CustomerProfile is sticky and is replayed
        // on registration.
        putSubscriberInfo(new SimpleSubscriberInfo(RenleFenThreadsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ProfileResult.class),
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        // PayeesListEvent is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(PayeeListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPayeesReturned", PayeesListEvent.class),
        }));

        // Sticky TaggedItemsResult, replayed on each registration.
        putSubscriberInfo(new SimpleSubscriberInfo(FuturePaymentPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TaggedItemsResult.class, ThreadMode.POSTING, 0, true),
        }));

        // All three rows are sticky, so organizations, status and the account list stored earlier
        // are all replayed at registration.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountsListPresenter2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OrganizationsResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onClientStatusEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onAccountsReturned", AccountListResult.class, ThreadMode.POSTING, 0, true),
        }));

        // AlertButtonClick and IdHolder share the name onEvent and are dispatched by type.
        putSubscriberInfo(new SimpleSubscriberInfo(AlertDialogManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AlertButtonClick.class),
            new SubscriberMethodInfo("onEvent", IdHolder.class),
        }));

        // EntityEvent also reaches RefixPresenter, and VoidEvent also reaches FixedRatePresenter.
        putSubscriberInfo(new SimpleSubscriberInfo(HomeLoanRefixPresenter2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHomeLoanRepaymentReturned", EntityEvent.class),
            new SubscriberMethodInfo("onSetInterestRateReturned", VoidEvent.class),
        }));

        // PayeeSnapshot is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(PayeeSearchPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayeeSnapshot.class),
        }));

        // Shares IntegerEvent with MobileVerificationPresenter's subscriber under the same method
        // name.
        putSubscriberInfo(new SimpleSubscriberInfo(ValidateMobileNumberPresenter.ValidationListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidateMobileNumberReturned", IntegerEvent.class),
        }));

        // Sticky OrganizationsResult, named differently from the onEvent handlers other classes
        // use for that type.
        putSubscriberInfo(new SimpleSubscriberInfo(PersonalDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrganizationsReceivedEvent", OrganizationsResult.class, ThreadMode.POSTING, 0, true),
        }));

        // ProductEvent is shared with OpenNewAccountCommonsPresenter's response listener.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenAccountAdditionalTermsViewModel.OpenAccountResponseListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOpenAccountResponseEvent", ProductEvent.class),
        }));

        // Subscribes to base.Event itself. With the library's default event inheritance on, any
        // posted object whose class extends or implements Event also reaches this handler.
        putSubscriberInfo(new SimpleSubscriberInfo(ManageDevicesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.class),
        }));

        // Non-sticky BaseService.ServiceUnavailableEvent handler.
        putSubscriberInfo(new SimpleSubscriberInfo(RegistrationFailureState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // Sticky CustomerProfile subscriber.
        putSubscriberInfo(new SimpleSubscriberInfo(RenleFenComposeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        // Six nested CardDetailsViewModel events, each with its own method and none sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(CardDetailsViewModel.CardEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCancelCardClicked", CardDetailsViewModel.CancelCardEvent.class),
            new SubscriberMethodInfo("onCardCancelled", CardDetailsViewModel.CardCancelledEvent.class),
            new SubscriberMethodInfo("onReplaceCardConfirmed", CardDetailsViewModel.ReplaceCardEvent.class),
            new SubscriberMethodInfo("onBlockingCard", CardDetailsViewModel.BlockCardEvent.class),
            new SubscriberMethodInfo("onUnblockingCard", CardDetailsViewModel.UnblockCardEvent.class),
            new SubscriberMethodInfo("onReplaceCreditCardConfirmed", CardDetailsViewModel.ReplaceCreditCardEvent.class),
        }));

        // Sticky LabelledItemsResult, subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(PaymentPartyPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LabelledItemsResult.class, ThreadMode.POSTING, 0, true),
        }));

        // ItemResult carries details and SignalResult the delete result.
        putSubscriberInfo(new SimpleSubscriberInfo(DirectDebitPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDirectDebitDetailsReturned", ItemResult.class),
            new SubscriberMethodInfo("onDeleteDirectDebitReturned", SignalResult.class),
        }));

        // These nested event classes belong to this fragment and don't reach
        // AccountSelectorFragment, despite the matching simple names.
        putSubscriberInfo(new SimpleSubscriberInfo(TermDepositAccountSelectorPayTransferFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProceedAnywayClicked", TermDepositAccountSelectorPayTransferFragment.ProceedAnywayEvent.class),
            new SubscriberMethodInfo("onChangeAccountClicked", TermDepositAccountSelectorPayTransferFragment.ChangeAccountEvent.class),
        }));

        // ChallengeEvent and IndexTextHolder are both subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(GaltetorPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGaltetorChallengeReturned", ChallengeEvent.class),
            new SubscriberMethodInfo("onGaltetorChallengeAnswerReturned", IndexTextHolder.class),
        }));

        // One of several ProductListEvent subscribers. All registered ones receive each post.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenOnlineCallPresenter.ProductsResponseSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductListEvent.class),
        }));

        // ContactDetailsEvent is sticky here. Validation rules and contact updates are not, and
        // they also reach ContactDetailsPresenter.
        putSubscriberInfo(new SimpleSubscriberInfo(StatementDeliveryEmailPresenter.EventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidationRulesReceived", ValidationRulesEvent.class),
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onUpdateContactDetailsReceived", ContactUpdateEvent.class),
        }));

        // The nested UnsavedChangesEvent is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenNewProductGenericPresenter.UnsavedChangesHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("discardUnsavedChanges", OpenNewProductGenericPresenter.UnsavedChangesEvent.class),
        }));

        // EmptyEvent routes to onLocationReceived and is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(ContactDetailsBasePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationReceived", EmptyEvent.class),
        }));

        // Shares all three event types with ApplyAndOpenPresenter's compliance subscriber, and
        // ComplianceStatusEvent also with BelriViaDetailsPresenter's listener.
        putSubscriberInfo(new SimpleSubscriberInfo(BelriViaPresenter.ComplianceEventListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCustomerComplianceStatusResponseEvent", ComplianceStatusEvent.class),
            new SubscriberMethodInfo("userRequestedPhoneCallWithNumberOnBelriViaDetailsPopup", UserRequestedPhoneCallEvent.class),
            new SubscriberMethodInfo("userRequestedInternetBankingWithLinkOnBelriViaDetailsPopup", UserRequestedIBLinkEvent.class),
        }));

        // Sticky ContactDetailsEvent, one of several subscribers to that type.
        putSubscriberInfo(new SimpleSubscriberInfo(ReplaceCreditCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The simple name here resolves through the import to app.fingerprint2. It handles
        // MessageResult, CompletionResult and AckResult without stickiness.
        putSubscriberInfo(new SimpleSubscriberInfo(FingerprintLoginPresenter.EventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageResult.class),
            new SubscriberMethodInfo("onEvent", CompletionResult.class),
            new SubscriberMethodInfo("onEvent", AckResult.class),
        }));

        // catchIt receives the nested ShareCompletion event only.
        putSubscriberInfo(new SimpleSubscriberInfo(ShareIntentHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("catchIt", ShareIntentHandler.ShareCompletion.class),
        }));

        // NamedFlagEvent here goes to onCMSReturned. ComplianceUpdateEvent and ToggleEvent are
        // subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(BelriViaDetailsPresenter.BusEventListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateCustomerComplianceStatusResponseEvent", ComplianceUpdateEvent.class),
            new SubscriberMethodInfo("onGetCustomerComplianceStatusResponseEvent", ComplianceStatusEvent.class),
            new SubscriberMethodInfo("onIndicateCustomerComplianceStatusResponseEvent", ToggleEvent.class),
            new SubscriberMethodInfo("onCMSReturned", NamedFlagEvent.class),
        }));

        // BaseService.ExpiredSessionEvent is also handled by SessionManager and the
        // registration-step listener. FingerprintSkipEvent is nested here and is subscribed to
        // only here.
        putSubscriberInfo(new SimpleSubscriberInfo(FingerprintState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FingerprintState.FingerprintSkipEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.GaltetorEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.ResetTemporaryPasswordEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ExpiredSessionEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // PinFragment.PinEnteredEvent also reaches LoginHelpState. ResultHolder is subscribed to
        // only here.
        putSubscriberInfo(new SimpleSubscriberInfo(PinLoginPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PinFragment.PinEnteredEvent.class),
            new SubscriberMethodInfo("onEvent", ResultHolder.class),
        }));

        // PinUnlockEvent and ResetPinEvent also reach FingerprintPresenter's listener, and
        // PinSetupEvent also reaches LoginHelpState. WirelessSettingsEvent is shared with
        // BaseCredentialsFragment.
        putSubscriberInfo(new SimpleSubscriberInfo(PinFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PinFragment.PinUnlockEvent.class),
            new SubscriberMethodInfo("onEvent", PinFragment.ResetPinEvent.class),
            new SubscriberMethodInfo("onEvent", WirelessSettingsEvent.class),
            new SubscriberMethodInfo("onEvent", PinFragment.SkipButtonVisibilityEvent.class),
            new SubscriberMethodInfo("onEvent", PinFragment.PinSetupEvent.class),
        }));

        // Sticky CustomerProfile and OrganizationsResult, replayed at registration.
        putSubscriberInfo(new SimpleSubscriberInfo(StatusPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", OrganizationsResult.class, ThreadMode.POSTING, 0, true),
        }));

        // AccountOpenEvent, TransactionEvent and TransactionsEvent each map to one method here.
        putSubscriberInfo(new SimpleSubscriberInfo(TransactionListPresenter.TransactionEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountReturned", AccountOpenEvent.class),
            new SubscriberMethodInfo("onTransactionFeeReturned", TransactionEvent.class),
            new SubscriberMethodInfo("onPastTransactionsReturned", TransactionsEvent.class),
        }));

        // The nested WrongPinDismissedEvent isn't sticky. CustomerProfile is sticky and is
        // replayed on registration.
        putSubscriberInfo(new SimpleSubscriberInfo(ManageCardPinCoordinatorViewModel.CardEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWrongConfirmationPinDialogDismissed", ManageCardPinCoordinatorViewModel.WrongPinDismissedEvent.class),
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        // Sticky CustomerProfile subscriber.
        putSubscriberInfo(new SimpleSubscriberInfo(PendingTabsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        // Shares TaxDetailsEvent and SelectedChoice with TaxDetailsPresenter. UpdateTaxEvent is
        // subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(EditTaxDetailsPresenter.EventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateTaxDetailsResultReceived", UpdateTaxEvent.class),
            new SubscriberMethodInfo("onTaxDetailsReceived", TaxDetailsEvent.class),
            new SubscriberMethodInfo("onAlertListItemSelected", SelectedChoice.class),
        }));

        // OrganizationHolder is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(AuthenticatedBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OrganizationHolder.class),
        }));

        // Shares ErrorFlagEvent and PayeeTypeEvent with PayeePresenter, under a different method
        // name for the biller details.
        putSubscriberInfo(new SimpleSubscriberInfo(StatementDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModifyPayeeReturned", ErrorFlagEvent.class),
            new SubscriberMethodInfo("onBillerDetailsReturned", PayeeTypeEvent.class),
        }));

        // Shares ReplaceEverydayCardConfirmedEvent, SetPinOnNewCardSuccessEvent and
        // ProceedAfterCardOrderFailureEvent with the everyday-card replacement handler. If both
        // are registered, one post drives both flows.
        putSubscriberInfo(new SimpleSubscriberInfo(CalraVoPresenter.EventsSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductListEvent.class),
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCalraVoConfirmed", CalraVoPresenter.CalraVoConfirmedEvent.class),
            new SubscriberMethodInfo("onOrderCardOrderCompleted", CalraVoResult.class),
            new SubscriberMethodInfo("onReplaceEverydayCardConfirmed", ReplaceEverydayCardConfirmedEvent.class),
            new SubscriberMethodInfo("onSetPinOnNewCardSuccessEvent", SetPinOnNewCardSuccessEvent.class),
            new SubscriberMethodInfo("proceedAfterCardOrderFailureEvent", ProceedAfterCardOrderFailureEvent.class),
        }));

        // The nested DiscardChangesEvent is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(AmountLimitViewModel.ChangesDiscardedEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("discardChanges", AmountLimitViewModel.DiscardChangesEvent.class),
        }));

        // One of several non-sticky MessageResult subscribers.
        putSubscriberInfo(new SimpleSubscriberInfo(CmsDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageResult.class),
        }));

        // Key is the nested subscriber of the imported app.openproduct.presenter class, not the
        // openproduct.common class of the same simple name.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenNewAccountPresenter.BusSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("discardUnsavedChanges", OpenNewAccountPresenter.DiscardChangesEvent.class),
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductListEvent.class),
        }));

        // Non-sticky BaseService.ServiceUnavailableEvent handler.
        putSubscriberInfo(new SimpleSubscriberInfo(NotAuthenticatedState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // The nested PaymentConfirmedEvent is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTaxFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentConfirmed", PayTaxFragment.PaymentConfirmedEvent.class),
        }));

        // Four nested events picked by class among onEvent overloads.
        putSubscriberInfo(new SimpleSubscriberInfo(StatementDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", StatementDetailsFragment.ReloadEvent.class),
            new SubscriberMethodInfo("onEvent", StatementDetailsFragment.SaveEvent.class),
            new SubscriberMethodInfo("onEvent", StatementDetailsFragment.OneOffPaymentEvent.class),
            new SubscriberMethodInfo("onEvent", StatementDetailsFragment.RefreshEvent.class),
        }));

        // Shares WirelessSettingsEvent with PinFragment.
        putSubscriberInfo(new SimpleSubscriberInfo(BaseCredentialsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WirelessSettingsEvent.class),
        }));

        // The nested FirstTimeLoginResult is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(FirstTimeLoginState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
            new SubscriberMethodInfo("onFirstTimeLoginReturned", FirstTimeLoginState.FirstTimeLoginResult.class),
        }));

        // Non-sticky BaseService.ServiceUnavailableEvent handler.
        putSubscriberInfo(new SimpleSubscriberInfo(RegistrationSuccessState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // UnauthenticatedUIEvent is sticky here and also in BaseAuthPresenter's entry. A stored UI
        // event is replayed to each on registration.
        putSubscriberInfo(new SimpleSubscriberInfo(UnauthenticatedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Message.class),
            new SubscriberMethodInfo("onEvent", UpdateRequest.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.UnauthenticatedUIEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same method names and event types as PasswordChangePresenter's result listener.
        putSubscriberInfo(new SimpleSubscriberInfo(UpdatePasswordPresenter.UpdatePasswordCallbacks.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPasswordPolicyReturned", ServiceEvent.class),
            new SubscriberMethodInfo("onUpdatePasswordReturned", TextFlagsHolder.class),
        }));

        // SelectedOption is shared with ContactDetailsPresenter's onPhoneTypeSelected, so a
        // selection posted for one screen also reaches the other if it is registered.
        putSubscriberInfo(new SimpleSubscriberInfo(MaturityInstructionsPresenter.ChoiceEventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTermSelected", SelectedOption.class),
            new SubscriberMethodInfo("onDiscardChanges", MaturityInstructionsPresenter.DiscardChangesEvent.class),
        }));

        // QuickInfoResult is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(QuataTroFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuataTroReturned", QuickInfoResult.class),
        }));

        // Both rows are sticky. FlaggedPayloadResult is also sticky in several payment presenters.
        putSubscriberInfo(new SimpleSubscriberInfo(ScheduleEditPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshableValuesResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", FlaggedPayloadResult.class, ThreadMode.POSTING, 0, true),
        }));

        // SecuritySettingsEvent is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(SecuritySettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SecuritySettingsEvent.class),
        }));

        // Seven onEvent overloads, none sticky. The four nested retry, logout and stay-connected
        // events are subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(SessionManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ExpiredSessionEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
            new SubscriberMethodInfo("onEvent", ConfirmationResult.class),
            new SubscriberMethodInfo("onEvent", SessionManager.RetryEvent.class),
            new SubscriberMethodInfo("onEvent", SessionManager.RetryOrganizationEvent.class),
            new SubscriberMethodInfo("onEvent", SessionManager.LogoutEvent.class),
            new SubscriberMethodInfo("onEvent", SessionManager.StayConnectedEvent.class),
        }));

        // ListItemsResult and StatusResult both use the name onEvent and are dispatched by class.
        putSubscriberInfo(new SimpleSubscriberInfo(KeyPairPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ListItemsResult.class),
            new SubscriberMethodInfo("onEvent", StatusResult.class),
        }));

        // Sticky LocationsEvent, so a stored location list is handed over at registration.
        putSubscriberInfo(new SimpleSubscriberInfo(LocationsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationsLoaded", LocationsEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // All nine selection events are sticky. Whenever this fragment registers, it gets the last
        // posted event of each type that the bus still holds, even one from an earlier selection.
        // That repeats on every registration until the event is removed or replaced.
        putSubscriberInfo(new SimpleSubscriberInfo(MoreNavigationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SettingsSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ContactSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", LogoutSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", MailSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", LocatorSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", HelpSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", events.MoreTabEvent.class, ThreadMode.MAIN_ORDERED, 0, true),
            new SubscriberMethodInfo("onEvent", events.MoreTabAlertEvent.class, ThreadMode.MAIN_ORDERED, 0, true),
            new SubscriberMethodInfo("onEvent", events.MoreTabCarouselEvent.class, ThreadMode.MAIN_ORDERED, 0, true),
        }));

        // MessageResult is shared with other subscribers. The nested DiscardChangesEvent is
        // subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(NominatedAccountViewModel.EventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageResult.class),
            new SubscriberMethodInfo("discardChanges", NominatedAccountViewModel.DiscardChangesEvent.class),
        }));

        // Sticky CustomerProfile subscriber on a nested class.
        putSubscriberInfo(new SimpleSubscriberInfo(ZenveDorViewModel.StickyEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        // Another ToolbarActivity.Placeholder subscriber among the activities.
        putSubscriberInfo(new SimpleSubscriberInfo(StatementDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ToolbarActivity.Placeholder.class),
        }));

        // Both nested events are subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenAccountAdditionalTermsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOpenAccountSuccessEvent", OpenAccountAdditionalTermsFragment.OpenAccountSuccessEvent.class),
            new SubscriberMethodInfo("onOpenAccountConfirmedEvent", OpenAccountAdditionalTermsFragment.OpenAccountConfirmedEvent.class),
        }));

        // Three nested events picked by class among onEvent overloads.
        putSubscriberInfo(new SimpleSubscriberInfo(FuturePaymentDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FuturePaymentDetailFragment.DeleteConfirmedEvent.class),
            new SubscriberMethodInfo("onEvent", FuturePaymentDetailFragment.SkipConfirmedEvent.class),
            new SubscriberMethodInfo("onEvent", FuturePaymentDetailFragment.SuccessAlertDismissedEvent.class),
        }));

        // BaseService.ExpiredSessionEvent is also handled by SessionManager and FingerprintState.
        putSubscriberInfo(new SimpleSubscriberInfo(RegistrationStepPresenter.SessionExpiryListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSessionExpired", BaseService.ExpiredSessionEvent.class),
        }));

        // ThreadMode.MAIN runs the handler directly when posted from the main thread, and
        // otherwise queues it there. Sticky, so a stored AlertDialogModel is shown on
        // registration.
        putSubscriberInfo(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", AlertDialogModel.class, ThreadMode.MAIN, 0, true),
        }));

        // Own nested deletion events, separate from ZenveDorFragment's classes of the same simple
        // names.
        putSubscriberInfo(new SimpleSubscriberInfo(TravelNoticesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeletionConfirmedEvent", TravelNoticesFragment.DeletionConfirmedEvent.class),
            new SubscriberMethodInfo("onDeletionCancelledEvent", TravelNoticesFragment.DeletionCancelledEvent.class),
        }));

        // Shares TryAgainEvent with NoInternetDialogPresenter.
        putSubscriberInfo(new SimpleSubscriberInfo(PinErrorHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TryAgainEvent.class),
        }));

        // Both nested events are subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(BelriViaDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userRequestedInternetBankingEvent", BelriViaDetailsFragment.TakeMeThereEvent.class),
            new SubscriberMethodInfo("belriViaDetailsDialogDismissedEvent", BelriViaDetailsFragment.AlertDismissedEvent.class),
        }));

        // One of several ProductListEvent subscribers.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenTDPresenter.ProductsResponseHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductListEvent.class),
        }));

        // ProfileState is subscribed to only here.
        putSubscriberInfo(new SimpleSubscriberInfo(PinBlockedDialogPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ProfileState.class),
        }));

        // CardPinArgs and IdentifierList are sticky, as in CardsFragment. SuccessResult is sticky
        // too. setPinTryAgainEvent is not sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(CardDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CardPinArgs.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", SuccessResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("setPinTryAgainEvent", SetPinOnNewCardTryAgainEvent.class),
            new SubscriberMethodInfo("onEvent", IdentifierList.class, ThreadMode.POSTING, 0, true),
        }));

        // Subscribes to ToolbarActivity.Placeholder.
        putSubscriberInfo(new SimpleSubscriberInfo(PayeeDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ToolbarActivity.Placeholder.class),
        }));

        // Non-sticky BaseService.ServiceUnavailableEvent handler.
        putSubscriberInfo(new SimpleSubscriberInfo(TwoFactorAuthenticationState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // Both sticky. TextFlagEvent here goes to onBillerValidationReturned, while
        // PayTransferPayeePresenter gets the same type non-sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(PaymentFormPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBillerValidationReturned", TextFlagEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", PayeesResult.class, ThreadMode.POSTING, 0, true),
        }));

        // CustomerProfile is sticky and replayed on registration. MessageResult is not.
        putSubscriberInfo(new SimpleSubscriberInfo(TravelNoticesViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", MessageResult.class),
        }));

        // Sticky UnauthenticatedUIEvent, also subscribed to by UnauthenticatedActivity.
        putSubscriberInfo(new SimpleSubscriberInfo(BaseAuthPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.UnauthenticatedUIEvent.class, ThreadMode.POSTING, 0, true),
        }));

    }

    /**
     * Called only from the static block. It keys the entry by the subscriber class that the
     * SimpleSubscriberInfo was built with.
     */
    private static void putSubscriberInfo(SubscriberInfo info) {
        // HashMap.put replaces any earlier entry for the same class, so a second entry for a class
        // would silently drop the first.
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    /**
     * The library calls this for each class it walks while registering a subscriber. A non-null
     * result supplies that class's handler list without reading annotations.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> type) {
        // Exact-class lookup. A subclass not listed here gets null even if its parent is listed,
        // and the parent is looked up separately.
        SubscriberInfo info = subscriberInfos.get(type);
        // A miss returns null, which the library treats as "not indexed" for this class.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
