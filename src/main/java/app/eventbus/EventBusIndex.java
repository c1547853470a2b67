package app.eventbus;

import accounts.AccountBalancePresenter;
import accounts.AccountContactPresenter;
import app.account.presenter.AccountDetailsPresenter;
import accounts.AccountMatricesPresenter;
import accounts.AccountOptionsPresenter;
import accounts.CreditCardAccountPresenter;
import app.account.presenter.FixedRatePresenter;
import accounts.HomeLoanPresenter;
import accounts.LoanDetailsPresenter;
import accounts.LoanRatesPresenter;
import app.account.presenter.RefixPresenter;
import accounts.TransactionAccountPresenter;
import accounts.VariableRatePresenter;

import ui.authenticated.AuthenticatedViewModel;
import authenticated.MessagesViewModel;

import authentication.KeepsafeChallengePresenter;
import app.auth.verification.MobileVerificationPresenter;
import authentication.NewPasswordPresenter;
import app.ui.security.PinLoginPresenter;
import authentication.SessionPresenter;
import authentication.SetPinPresenter;

import biometric.FingerprintController;

import business.CompliancePresenter;
import business.OrganizationsPresenter;

import cardorder.ProceedAfterCardOrderFailureEvent;
import cardorder.ReplaceEverydayCardConfirmedEvent;
import app.model.SetPinOnNewCardSuccessEvent;

import cardrequests.OrderCardCompletedEvent;
import cardrequests.ReplaceCardCompletedEvent;

import common.DevicesChangedEvent;
import common.PayTransferFlow;
import common.PromptHandler;
import common.UiMessageHandler;

import contact.ContactDetailsLoader;

import contactdetails.AddressSearchPresenter;
import contactdetails.ContactDetailsPresenter;

import coordinators.CardCoordinator;
import coordinators.DialogCoordinator;
import coordinators.LinkCoordinator;
import coordinators.MainCoordinator;

import creditcard.ContactUsDialog;
import creditcard.PayMinimumAmountClickedEvent;
import creditcard.PayOverdueAmountClickedEvent;

import customer.CustomerDetailsPresenter;

import dashboard.DashboardPresenter;

import events.DirectDebitDeleted;

import errors.ErrorCatcher;

import events.AccountActionsEvent;
import app.model.SelectedChoice;
import events.CardEvent;
import events.CardNavigationEvent;
import app.model.CardPinArgs;
import events.ContactSelectedEvent;
import app.model.WirelessSettingsEvent;
import app.model.CustomerProfile;
import events.DeviceEvent;
import events.DialogEvent;
import events.HelpSelectedEvent;
import events.HideProgressEvent;
import app.model.IdentifierList;
import events.LocatorSelectedEvent;
import events.LogoutSelectedEvent;
import events.MailSelectedEvent;
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodels.NavigationEvent;
import events.OpenLinkEvent;
import events.PromptEvent;
import events.SecureMailEvent;
import events.SecuritySettingsEvent;
import app.model.SelectedOption;
import app.model.SetPinOnNewCardSuccessEvent;
import app.model.SetPinOnNewCardTryAgainEvent;
import events.SettingsSelectedEvent;
import events.ShowProgressEvent;
import app.contract.TypedArrayEvent;
import events.UiMessageEvent;

import java.util.HashMap;
import java.util.Map;

import kiwisaver.KiwisaverPrompt;

import locator.LocationsPresenter;

import app.network.errors.BaseService;

import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.FirstTimeLoginState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.GaltetorState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginOptionsState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.PasswordLoginState;
import app.unauthenticated.PinLoginState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ResetPasswordState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.SetPinState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.TwoFactorAuthenticationState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.VerifyMobileState;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.UiHelperImpl;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.CustomerDataViewModel;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;
import nz.co.sytevio.mobile.ui.accounts.AccountFragment;
import nz.co.sytevio.mobile.ui.accounts.close.viewmodels.CloseAccountViewModel;
import nz.co.sytevio.mobile.ui.accounts.fragments.ViewAccountGoalFragment;
import nz.co.sytevio.mobile.ui.accounts.presenters.MaturityInstructionsPresenter;
import nz.co.sytevio.mobile.ui.accounts.presenters.StatementDeliveryOptionsPresenter;
import nz.co.sytevio.mobile.ui.authentication.fragments.BaseCredentialsFragment;
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter;
import app.fingerprint2.FingerprintLoginPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.ValidateMobileNumberPresenter;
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
import nz.co.sytevio.mobile.ui.payTransfer.helpers.BillerValidationHelper;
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

import openaccount.OpenAccountConfirmation;
import openaccount.OpenAccountFlow;

import openproduct.ProductSelection;

import ordercard.OrderCardPresenter;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import belrivia.InternetBankingLinkRequestedEvent;
import belrivia.PhoneCallRequestedEvent;

import payTransfer.presenters.AccountSelectorPresenter;
import app.payment.TaxRedirectDialog;

import paymentflow.AccountWarningDialog;
import paymentflow.PaymentConfirmationScreen;
import paymentflow.PaymentOptionsScreen;
import paymentflow.PaymentReviewScreen;
import paymentflow.TaxPaymentScreen;
import paymentflow.TransferScreen;

import paytransfer.AutomaticPaymentPresenter;
import paytransfer.BillPaymentPresenter;
import app.authentication.DirectDebitsPresenter;
import payTransfer.presenters.FuturePaymentDetailsPresenter;
import payTransfer.presenters.PayTransferPayeePresenter;
import paytransfer.PayTransferStatusPresenter;
import paytransfer.PayeeDetailPresenter;
import paytransfer.PayeeLookupPresenter;
import paytransfer.PayeeStatusPresenter;
import app.authentication.PayeesPresenter;
import payTransfer.presenters.PaymentDetailPresenter;
import app.data.PaymentPresenter;
import paytransfer.RecentPaymentsPresenter;
import paytransfer.ScheduledPaymentsPresenter;
import paytransfer.TaxPaymentTypesPresenter;
import payTransfer.presenters.TransactionDetailsPresenter;
import paytransfer.TransactionHistoryPresenter;
import paytransfer.TransferConfirmationPresenter;
import paytransfer.TransferPresenter;
import paytransfer.TransferResultPresenter;

import contactdetails.ContactDetailsScreenPresenter;
import profile.LocationPresenter;

import quickbalance.QuickBalanceEvent;
import app.data.QuickBalancePresenter;

import replacecard.ReplaceCardPresenter;

import responses.AccountReturnedEvent;
import responses.AccountValidationEvent;
import app.contract.AddressEvent;
import responses.AuthenticationEvent;
import responses.AutoSelectAccountEvent;
import responses.AutomaticPaymentDetailsEvent;
import responses.BillerDetailEvent;
import responses.CardAccountEvent;
import app.contract.ComplianceStatusEvent;
import app.contract.ContactDetailsEvent;
import app.contract.ContactUpdateEvent;
import responses.DeleteAutomaticPaymentEvent;
import responses.DeleteMobileEvent;
import responses.DeletePayeeEvent;
import responses.DirectDebitsEvent;
import responses.EditFeePaymentEvent;
import app.contract.EntityEvent;
import responses.FingerprintAuthenticationEvent;
import app.contract.FlagEvent;
import responses.IndicateComplianceStatusEvent;
import responses.KeepsafeChallengeAnswerEvent;
import responses.KeepsafeChallengeEvent;
import responses.KeepsafeQuestionsEvent;
import app.contract.LoanRateEvent;
import responses.LocationEvent;
import app.contract.LocationsEvent;
import responses.MobileContactDetailsEvent;
import responses.ModifyPayeeEvent;
import app.contract.NamedFlagEvent;
import responses.OpenAccountResponseEvent;
import app.contract.OrganizationsEvent;
import responses.PasswordPolicyEvent;
import responses.PastTransactionsEvent;
import responses.PayeeAccountValidationEvent;
import app.contract.PayeesEvent;
import responses.PaymentCreatedEvent;
import responses.PaymentValidatedEvent;
import responses.PinLoginEvent;
import responses.PinValidationEvent;
import responses.ProductsResponseEvent;
import responses.RefreshContactDetailsEvent;
import responses.ReloadPayeesEvent;
import responses.SaveMobileEvent;
import responses.SetPinEvent;
import responses.SetRateEvent;
import responses.SuggestedIrdNumbersEvent;
import app.contract.SuggestionsEvent;
import app.contract.TaxDetailsEvent;
import app.contract.TaxTypesEvent;
import app.contract.TextFlagEvent;
import responses.TransactionAccountEvent;
import responses.TransactionFeeEvent;
import responses.UpdateComplianceStatusEvent;
import responses.UpdateKeepsafeQuestionsEvent;
import responses.UpdatePasswordEvent;
import app.contract.UpdateTaxEvent;
import nz.co.sytevio.mobile.ui.unauthenticated.ValidateCodeEvent;
import responses.ValidateMobileNumberEvent;
import app.contract.ValidationRulesEvent;
import responses.VariableLoanRateEvent;
import responses.VerifyCodeEvent;

import app.result.AccountArrayResult;
import app.result.AccountDetailsResult;
import app.result.AccountListResult;
import results.AccountOptionsResult;
import results.AccountUpdateResult;
import app.result.AckResult;
import results.BalanceResult;
import results.BillPaymentResult;
import results.BillerResult;
import app.result.CompletionResult;
import results.ConfigurationResult;
import app.result.ConfirmationResult;
import results.CreatePaymentResult;
import results.DeleteDirectDebitResult;
import app.result.DetailResult;
import results.DirectDebitDetailsResult;
import results.DirectDebitsResult;
import app.result.FallbackPayloadHolder;
import app.result.FlaggedPayloadResult;
import results.FuturePaymentResult;
import results.LoanDetailsResult;
import results.LogoutResult;
import app.result.MessageResult;
import app.result.NotificationResult;
import results.NotificationUpdateResult;
import app.result.NullPayloadHolder;
import app.result.OrganizationsResult;
import results.PayeeLookupResult;
import app.result.PaymentResult;
import results.QuickBalancesResult;
import results.RecentPaymentsResult;
import results.ScheduledPaymentsResult;
import results.SettingsFailedResult;
import results.SettingsSavedResult;
import app.result.TaxTypesResult;
import results.TransactionSearchResult;
import app.result.TransactionsResult;
import results.TransferResult;
import results.ValidatePaymentResult;

import security.SecuritySettingChangedEvent;

import settings.ChangePasswordPresenter;
import settings.CustomerStatusPresenter;
import settings.DeviceSettingsPresenter;
import app.ui.security.FingerprintSettingsPresenter;
import app.ui.security.GaltetorQuestionsPresenter;
import settings.MobileNumberPresenter;
import settings.NotificationSettingsPresenter;
import settings.SettingsNavigator;

import startup.StartupController;

import summary.SummaryPresenter;

import taxdetails2.TaxDetailsPresenter;

import transfers.DirectDebitDetailsPresenter;
import payTransfer.presenters.DirectDebitListPresenter;
import payTransfer.presenters.TaxPaymentPresenter;
import app.authentication.TaxTypesPresenter;

import unauthenticated.AccessState;
import unauthenticated.DeviceState;
import unauthenticated.EntryState;
import app.unauthenticated.IdentificationState;
import unauthenticated.LoginState;
import unauthenticated.OnboardingState;
import unauthenticated.PinState;
import unauthenticated.RegistrationState;
import unauthenticated.ResetState;
import unauthenticated.StartState;
import unauthenticated.StateChangeEvent;
import unauthenticated.UpdateRequiredEvent;
import unauthenticated.UpdateState;

/** Subscriber index: maps each subscriber class to the event handler methods it declares. */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * This map is keyed by the exact runtime class of a registered object. It is filled once
     * during class initialization by the static block below and only read afterwards. HashMap
     * keeps no order, so the order of the put calls carries no meaning. Each class appears once; a
     * second put for the same class would silently replace the first entry.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {

        // Each entry lists the subscriber class, then true so the finder keeps walking to
        // superclasses, then the handler list. A two-argument SubscriberMethodInfo means
        // posting-thread delivery, priority 0 and not sticky. Each handler is resolved with
        // getDeclaredMethod on exactly this class, this name and this single parameter type. The
        // method must therefore be declared here, not only inherited, and must take one parameter
        // of the listed type. Its name must also survive any code shrinking. A mismatch throws
        // when an instance first registers, not when the app is built.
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

        // Only the trailing boolean differs from the short form here: POSTING and 0 are the
        // defaults. The four handlers marked true are sticky. On register they receive the latest
        // sticky FuturePaymentResult, AccountListResult, FlaggedPayloadResult and
        // AccountArrayResult at once, inside the register call. PaymentResult and TaxTypesResult
        // arrive only when posted after registration. Anything posted before that is missed.
        putSubscriberInfo(new SimpleSubscriberInfo(FuturePaymentDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FuturePaymentResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", PaymentResult.class),
            new SubscriberMethodInfo("onEvent", AccountListResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", FlaggedPayloadResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onTaxTypesReturned", TaxTypesResult.class),
        }));

        // A subclass that is registered has no entry of its own. EventBus scans that subclass by
        // reflection, then reaches this entry while walking up, and that is how these two
        // inherited handlers get subscribed. Both event types are also handled by
        // TaxPaymentScreen, so one post reaches every registered instance of either.
        putSubscriberInfo(new SimpleSubscriberInfo(BasePayeeListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGoPayTaxConfirmed", TaxRedirectDialog.GoPayTaxConfirmedEvent.class),
            new SubscriberMethodInfo("onGoPayTaxCanceled", TaxRedirectDialog.GoPayTaxCanceledEvent.class),
        }));

        // TextFlagEvent and FlagEvent are plain subscriptions here. Any TextFlagEvent posted while
        // this presenter and BillerValidationHelper are both registered reaches both.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTransferPayeePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBillerStatementValidated", TextFlagEvent.class),
            new SubscriberMethodInfo("onAddPayeeReturned", FlagEvent.class),
        }));

        // CardPinArgs and IdentifierList are sticky here and in CardDetailsFragment. A sticky
        // event stays held by the bus until removed or replaced by a newer post of the same type.
        // Each of these fragments therefore receives the last one every time it registers, not
        // only when it is newly posted.
        putSubscriberInfo(new SimpleSubscriberInfo(CardsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CardPinArgs.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", IdentifierList.class, ThreadMode.POSTING, 0, true),
        }));

        // The handler name carries a dollar suffix and must stay exactly as written. EventBus
        // looks the method up by this string with getDeclaredMethod, so it has to equal the
        // method's name as the JVM sees it, suffix included. If the method's name or visibility
        // changes so that the runtime name changes, registration throws. The key is the nested
        // listener class, not CloseAccountViewModel, so the object passed to register must be an
        // instance of that listener class itself.
        putSubscriberInfo(new SimpleSubscriberInfo(CloseAccountViewModel.CloseConfirmedListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCloseConfirmedEvent$app_sytevioProduction", CloseAccountViewModel.CloseConfirmedEvent.class),
        }));

        // FallbackPayloadHolder and NullPayloadHolder are sticky and arrive on registration if the
        // bus holds one. DetailResult reaches this presenter only when posted afterwards.
        putSubscriberInfo(new SimpleSubscriberInfo(TransactionDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DetailResult.class),
            new SubscriberMethodInfo("onEvent", FallbackPayloadHolder.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", NullPayloadHolder.class, ThreadMode.POSTING, 0, true),
        }));

        // The three nested types are distinct classes, and TravelNoticesFragment declares its own
        // DeletionConfirmedEvent and DeletionCancelledEvent. Posting one fragment's event never
        // reaches the other fragment.
        putSubscriberInfo(new SimpleSubscriberInfo(ZenveDorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeletionConfirmedEvent", ZenveDorFragment.DeletionConfirmedEvent.class),
            new SubscriberMethodInfo("onDeletionCancelledEvent", ZenveDorFragment.DeletionCancelledEvent.class),
            new SubscriberMethodInfo("onCancelConfirmedEvent", ZenveDorFragment.CancelConfirmedEvent.class),
        }));

        // BaseService.ServiceUnavailableEvent is subscribed by this and about twenty other state
        // and controller classes, all non-sticky. Every registered one receives each post. A state
        // that registers after the post never sees it.
        putSubscriberInfo(new SimpleSubscriberInfo(IdentificationState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // CustomerProfile is a sticky subscription in many classes, and the handler name differs
        // between them: onClientStatusEvent, onEvent, onStatusReturned, onStatusAcquired. Each
        // entry must use its own class's name. If the profile is posted with postSticky, every one
        // of these receives the last profile as soon as it registers. Later posts reach all of
        // them at once.
        putSubscriberInfo(new SimpleSubscriberInfo(AuthenticatedViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClientStatusEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CardsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(UrlLoadOverridingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("discardUnsavedChanges", UrlLoadOverridingFragment.DiscardChangesEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AddressSearchPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchResultsReceived", SuggestionsEvent.class),
            new SubscriberMethodInfo("onAddressReceived", AddressEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TransferResultPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TransferResult.class),
        }));

        // SelectedOption is also handled by MaturityInstructionsPresenter.EventHandler. A
        // selection posted while both are registered reaches both.
        putSubscriberInfo(new SimpleSubscriberInfo(ContactDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidationRulesReceived", ValidationRulesEvent.class),
            new SubscriberMethodInfo("onUpdateContactDetailsReceived", ContactUpdateEvent.class),
            new SubscriberMethodInfo("onAlertsDeletedEvent", ContactDetailsPresenter.AlertsDeletedEvent.class),
            new SubscriberMethodInfo("onDicardChanges", ContactDetailsPresenter.DiscardChangesEvent.class),
            new SubscriberMethodInfo("onValidationRulesFailure", ContactDetailsPresenter.ValidationRulesFailureEvent.class),
            new SubscriberMethodInfo("onPhoneTypeSelected", SelectedOption.class),
        }));

        // onStatusReturned is sticky and runs during register if a profile is held. AckResult and
        // CompletionResult arrive only from later posts.
        putSubscriberInfo(new SimpleSubscriberInfo(CustomerStatusPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStatusReturned", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AckResult.class),
            new SubscriberMethodInfo("onEvent", CompletionResult.class),
        }));

        // ProductsResponseEvent is non-sticky and also subscribed by the ReplaceCardPresenter,
        // OpenOnlineCallPresenter, OrderCardPresenter, ProductSelection and OpenTDPresenter
        // handlers. A single post reaches every one of them that is registered at that moment.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenAlvaNiaPresenter.ProductsResponseListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductsResponseEvent.class),
        }));

        // DirectDebitDeletedEvent is sticky, so a deletion posted before this presenter registers
        // is still delivered to it. DirectDebitsEvent is not.
        putSubscriberInfo(new SimpleSubscriberInfo(DirectDebitsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDirectDebitDeleted", DirectDebitDeleted.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onDirectDebitsReturned", DirectDebitsEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(GaltetorQuestionsPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGaltetorQuestionsReturned", KeepsafeQuestionsEvent.class),
            new SubscriberMethodInfo("onUpdateGaltetorQuestionsReturned", UpdateKeepsafeQuestionsEvent.class),
            new SubscriberMethodInfo("onDiscardChangesConfirmed", GaltetorQuestionsPresenter.DiscardChangesConfirmedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CreditCardAccountPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountReturned", CardAccountEvent.class),
            new SubscriberMethodInfo("onPayOverdueAmountClicked", PayOverdueAmountClickedEvent.class),
            new SubscriberMethodInfo("onPayMinimumAmountClicked", PayMinimumAmountClickedEvent.class),
            new SubscriberMethodInfo("onContactUsDialogButtonClicked", ContactUsDialog.ButtonClickedEvent.class),
        }));

        // This handler takes ProductSelection.ProductsLoadedEvent, not ProductsResponseEvent,
        // despite sharing the onGetProductsResponseEvent name with other handlers. Only posts of
        // the loaded event type reach it.
        putSubscriberInfo(new SimpleSubscriberInfo(OpenAccountFlow.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOpenAccountResponseEvent", OpenAccountResponseEvent.class),
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductSelection.ProductsLoadedEvent.class),
            new SubscriberMethodInfo("openAccountSuccessEvent", OpenAccountFlow.OpenAccountSuccessEvent.class),
        }));

        // Routing uses only the parameter type; the method name is just the lookup key. These two
        // handlers therefore receive SetPinSuccessEvent and SetPinTryAgainEvent, whatever their
        // names suggest. SetPinOnNewCardSuccessEvent goes only to the ReplaceCardPresenter and
        // OrderCardPresenter handlers. CardDetailsFragment's setPinTryAgainEvent also receives
        // SetPinTryAgainEvent, so one post reaches both fragments while both are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(ManageCardPinFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetPinOnNewCardSuccessEvent", SetPinOnNewCardSuccessEvent.class),
            new SubscriberMethodInfo("onSetPinOnNewCardTryAgainEvent", SetPinOnNewCardTryAgainEvent.class),
        }));

        // AccountArrayResult is sticky here, so the last result the bus holds arrives on
        // registration. The same type is sticky in TransferPresenter, TaxPaymentPresenter,
        // AccountSelectorPresenter and FuturePaymentDetailsPresenter as well.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountMatricesPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountMatricesReturned", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AddExternalAccountViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountValidationReceived", AccountValidationEvent.class),
            new SubscriberMethodInfo("discardChanges", AddExternalAccountViewModel.DiscardChangesEvent.class),
        }));

        // The two onEvent entries name separate overloads distinguished by AccountDetailsResult
        // and AccountUpdateResult. Neither is sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountDetailsResult.class),
            new SubscriberMethodInfo("onEvent", AccountUpdateResult.class),
            new SubscriberMethodInfo("onAccountReturned", AccountReturnedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(StartState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(LoanRatesPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCMSBottomMessageReturned", NamedFlagEvent.class),
            new SubscriberMethodInfo("onLoanRatesReturned", LoanRateEvent.class),
        }));

        // There are two onEvent overloads, chosen by parameter type. Both must stay declared in
        // UpdateState itself for getDeclaredMethod to find them.
        putSubscriberInfo(new SimpleSubscriberInfo(UpdateState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpdateRequiredEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AccountBalancePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BalanceResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AccountOptionsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountOptionsResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PromptHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PromptEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(LoanDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoanDetailsResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(FixedRatePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImportantInfoCMSCallReturned", NamedFlagEvent.class),
            new SubscriberMethodInfo("onSetFixedRateReturned", SetRateEvent.class),
        }));

        // TaxTypesEvent here and TaxTypesResult in FuturePaymentDetailsPresenter and
        // TaxTypesPresenter are different types. A post of one does not reach handlers of the
        // other. Only CustomerProfile is sticky for this presenter.
        putSubscriberInfo(new SimpleSubscriberInfo(PaymentPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentValidated", PaymentValidatedEvent.class),
            new SubscriberMethodInfo("onPaymentAutoSelectAccountReturned", AutoSelectAccountEvent.class),
            new SubscriberMethodInfo("onPaymentCreated", PaymentCreatedEvent.class),
            new SubscriberMethodInfo("onStatusAcquired", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onSuggestedIRDNumbersReturned", SuggestedIrdNumbersEvent.class),
            new SubscriberMethodInfo("onEditFeePaymentReturn", EditFeePaymentEvent.class),
            new SubscriberMethodInfo("onTaxTypesReturned", TaxTypesEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AccessState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // The UnauthenticatedActivity nested events here are also subscribed by other states:
        // NavigateBackEvent by LoginOptionsState, VerifyMobileState and OnboardingState. Every
        // registered state gets each post.
        putSubscriberInfo(new SimpleSubscriberInfo(GaltetorState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGaltetorResultReturned", GaltetorState.GaltetorResultEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.NavigateBackEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.ForgotDetailsEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.ResendEvent.class),
        }));

        // There are eleven onEvent overloads, each chosen by its parameter type. Every entry needs
        // a matching overload in this class: removing one without removing its entry makes
        // registration throw. Adding one without an entry leaves it unsubscribed whenever this
        // index answers for the class. PinLoginState.PinEnteredEvent and
        // LoginOptionsState.LoginCompletedEvent also go to OnboardingState, so one post reaches
        // both states if both are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(LoginOptionsState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FingerprintController.AvailableEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.NavigateBackEvent.class),
            new SubscriberMethodInfo("onEvent", LoginOptionsState.OptionSelectedEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedOptionsFragment.RegisterSelectedEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedOptionsFragment.LoginSelectedEvent.class),
            new SubscriberMethodInfo("onEvent", LoginOptionsState.LoginCompletedEvent.class),
            new SubscriberMethodInfo("onEvent", FingerprintController.DisabledEvent.class),
            new SubscriberMethodInfo("onEvent", FingerprintController.CancelledEvent.class),
            new SubscriberMethodInfo("onEvent", PinLoginState.PinEnteredEvent.class),
            new SubscriberMethodInfo("onEvent", StateChangeEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // Six of these seven names carry the same dollar suffix and are matched as literal strings
        // against the runtime method names. The plain onRequestNewCode entry must keep its plain
        // name. If any method's runtime name gains or loses the suffix, this class fails to
        // register rather than silently dropping one handler.
        putSubscriberInfo(new SimpleSubscriberInfo(TwoFactorAuthenticationViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRequestNewCode", TwoFactorAuthenticationViewModel.RequestNewCodeEvent.class),
            new SubscriberMethodInfo("onCancelledEvent$app_sytevioProduction", TwoFactorAuthenticationViewModel.CancelledEvent.class),
            new SubscriberMethodInfo("onCall0800$app_sytevioProduction", TwoFactorAuthenticationViewModel.Call0800Event.class),
            new SubscriberMethodInfo("onCallOverseas$app_sytevioProduction", TwoFactorAuthenticationViewModel.CallOverseasEvent.class),
            new SubscriberMethodInfo("onTryAgainInitiateCall$app_sytevioProduction", TwoFactorAuthenticationViewModel.TryAgainInitiateCallEvent.class),
            new SubscriberMethodInfo("onInitiateCancelledOnFailure$app_sytevioProduction", TwoFactorAuthenticationViewModel.InitiateCancelledOnFailureEvent.class),
            new SubscriberMethodInfo("onEvent$app_sytevioProduction", TwoFactorAuthenticationViewModel.TwoFactorResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TaxDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTaxDetailsReceived", TaxDetailsEvent.class),
            new SubscriberMethodInfo("onAlertListItemSelected", SelectedChoice.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(VariableRatePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVariableLoanRateReturned", VariableLoanRateEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(VerifyMobileState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVerifyMobileNumberReturn", VerifyMobileState.VerifyMobileNumberResultEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.ResendEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.NavigateBackEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OnboardingState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PinLoginState.PinEnteredEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.NavigateBackEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
            new SubscriberMethodInfo("onEvent", LoginOptionsState.LoginCompletedEvent.class),
        }));

        // PayTransferFlow.FinishEvent is also subscribed by DateFrequencyActivity,
        // StatementDetailsActivity and PayeeDetailActivity. One post reaches every one of these
        // activities that is registered. It is not sticky, so an activity registered afterwards
        // does not receive it.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTransferActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayTransferFlow.FinishEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(KiwisaverPrompt.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCustomerComplianceStatusResponseEvent", ComplianceStatusEvent.class),
            new SubscriberMethodInfo("userRequestedInternetBankingKiwisaverEvent", KiwisaverPrompt.InternetBankingRequestedEvent.class),
            new SubscriberMethodInfo("kiwisaverCancelledEvent", KiwisaverPrompt.CancelledEvent.class),
            new SubscriberMethodInfo("userRequestedPhoneCallWithNumberOnBelriViaDetailsPopup", PhoneCallRequestedEvent.class),
            new SubscriberMethodInfo("userRequestedInternetBankingWithLinkOnBelriViaDetailsPopup", InternetBankingLinkRequestedEvent.class),
            new SubscriberMethodInfo("onEvent", AccountListResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PinLoginPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPinLoginReturned", PinLoginEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ScheduledPaymentsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ScheduledPaymentsResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TaxTypesPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTaxTypesReturned", TaxTypesResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TaxPaymentScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGoPayTaxConfirmed", TaxRedirectDialog.GoPayTaxConfirmedEvent.class),
            new SubscriberMethodInfo("onGoPayTaxCanceled", TaxRedirectDialog.GoPayTaxConfirmedEvent.class),
            new SubscriberMethodInfo("onEvent", TaxPaymentScreen.ContinueEvent.class),
            new SubscriberMethodInfo("onEvent", TaxPaymentScreen.BackEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ChangePasswordPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPasswordPolicyReturned", PasswordPolicyEvent.class),
            new SubscriberMethodInfo("onUpdatePasswordReturned", UpdatePasswordEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AccountWarningDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProceedAnywayClicked", AccountWarningDialog.ProceedAnywayClickedEvent.class),
            new SubscriberMethodInfo("onChangeAccountClicked", AccountWarningDialog.ChangeAccountClickedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(SetPinPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidationReturned", PinValidationEvent.class),
            new SubscriberMethodInfo("onSetPinReturned", SetPinEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(DirectDebitListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDirectDebitsReturned", DirectDebitsResult.class),
        }));

        // Two entries share the name onReplaceEverydayCardConfirmed with different parameter
        // types, so the class needs both overloads. The pair of name and parameter type picks the
        // method, so deleting either overload breaks registration of the whole class. The same
        // holds for the similar pairs in OrderCardPresenter.EventHandler below.
        putSubscriberInfo(new SimpleSubscriberInfo(ReplaceCardPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductsResponseEvent.class),
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", NamedFlagEvent.class),
            new SubscriberMethodInfo("onReplaceEverydayCardConfirmed", ReplaceCardPresenter.ReplaceCardConfirmedEvent.class),
            new SubscriberMethodInfo("onReplaceEverydayCardConfirmed", ReplaceEverydayCardConfirmedEvent.class),
            new SubscriberMethodInfo("onReplaceCardCompleted", ReplaceCardCompletedEvent.class),
            new SubscriberMethodInfo("onSetPinOnNewCardSuccessEvent", SetPinOnNewCardSuccessEvent.class),
            new SubscriberMethodInfo("proceedAfterCardOrderFailureEvent", ProceedAfterCardOrderFailureEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AccountSelectorPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountListResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(InvestmentViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDiscardChanges", InvestmentViewModel.DiscardChangesEvent.class),
            new SubscriberMethodInfo("onAmountLimitsFetched", AmountLimitViewModel.AmountLimitsFetchedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(InterestPaymentViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PayeeDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReloadPayeesCompleted", ReloadPayeesEvent.class),
            new SubscriberMethodInfo("onAccountValidationReturned", PayeeAccountValidationEvent.class),
            new SubscriberMethodInfo("onModifyPayeeReturned", ModifyPayeeEvent.class),
            new SubscriberMethodInfo("onDeletePayeeReturned", DeletePayeeEvent.class),
            new SubscriberMethodInfo("onBillerDetailReturned", BillerDetailEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(FingerprintLoginPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFingerprintAuthenticationReturned", FingerprintAuthenticationEvent.class),
            new SubscriberMethodInfo("onEvent", FingerprintController.AuthenticationFailedEvent.class),
            new SubscriberMethodInfo("onEvent", FingerprintController.AuthenticationSucceededEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(EditTaxDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userConfirmedSaveIRDNumberEvent", EditTaxDetailsFragment.SaveIrdNumberConfirmedEvent.class),
            new SubscriberMethodInfo("onDiscardUnsavedChanges", EditTaxDetailsFragment.DiscardUnsavedChangesEvent.class),
        }));

        // AuthenticatedActivity.RefreshEvent is sticky for this fragment, so the last refresh is
        // re-delivered at each registration. AccountArrayResult is sticky in
        // AccountMatricesPresenter but not here. Stickiness belongs to the subscription, so this
        // fragment sees only AccountArrayResult posts made after it registers.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AuthenticatedActivity.RefreshEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AccountListResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onAccountMatricesReturned", AccountArrayResult.class),
        }));

        // PayTransferDashboardFragment.RefreshEvent is a separate type from
        // AuthenticatedActivity.RefreshEvent. A post of one never reaches handlers of the other.
        putSubscriberInfo(new SimpleSubscriberInfo(PayTransferDashboardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayTransferDashboardFragment.RefreshEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(LoginState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // OpenLinkEvent is also subscribed by LinkCoordinator. While both coordinators are
        // registered, each link post runs both handlers.
        putSubscriberInfo(new SimpleSubscriberInfo(MainCoordinator.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", NavigationEvent.class),
            new SubscriberMethodInfo("onEvent", OpenLinkEvent.class),
        }));

        // LogoutResult is sticky here. A logout result the bus still holds is delivered as soon as
        // this activity registers, including to an instance created after the logout was posted.
        putSubscriberInfo(new SimpleSubscriberInfo(AuthenticatedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", LogoutResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PayTransferStatusPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PinState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(DateFrequencyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayTransferFlow.FinishEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(DeviceState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
            new SubscriberMethodInfo("onEvent", DeviceEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OpenAccountConfirmation.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("openAccountConfirmedEvent", OpenAccountFlow.OpenAccountConfirmedEvent.class),
        }));

        // Every handler here is sticky. Registering delivers, one by one inside register, the last
        // held event of each of the five types. The order between them is not set by priority,
        // since all are 0.
        putSubscriberInfo(new SimpleSubscriberInfo(TransferPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ValidatePaymentResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", FlaggedPayloadResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", CreatePaymentResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(MoreNavigationViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", OrganizationsResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(BusinessDetailsViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrganizationsReceived", OrganizationsEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CredentialsPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthenticationReturned", AuthenticationEvent.class),
            new SubscriberMethodInfo("onJoinButtonClicked", UnauthenticatedActivity.JoinButtonClickedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PaymentReviewScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PaymentReviewScreen.EditEvent.class),
            new SubscriberMethodInfo("onEvent", PaymentReviewScreen.SubmitEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(StatementDeliveryOptionsPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfirmed", StatementDeliveryOptionsPresenter.ConfirmedEvent.class),
            new SubscriberMethodInfo("onCancelled", StatementDeliveryOptionsPresenter.CancelledEvent.class),
            new SubscriberMethodInfo("onDiscardEvent", StatementDeliveryOptionsPresenter.DiscardEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(SetPinState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetPinResultReturned", SetPinState.SetPinResultEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.CloseFlowEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.ContinueFlowEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.ContactSupportEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // SuggestedIrdNumbersLoadedEvent here and SuggestedIrdNumbersEvent in PaymentPresenter are
        // distinct types, each reaching only its own handler. All entries except that one are
        // sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(TaxPaymentPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidatePaymentReturned", ValidatePaymentResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onAccountMatricesReturned", AccountArrayResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCreatePaymentReturned", CreatePaymentResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onSuggestedIRDNumbersReturned", TypedArrayEvent.class),
            new SubscriberMethodInfo("onLexiconInfoReturned", FlaggedPayloadResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ResetPasswordState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResetPasswordReturned", ResetPasswordState.ResetPasswordResultEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.CloseFlowEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TransactionHistoryPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TransactionsResult.class),
            new SubscriberMethodInfo("onEvent", TransactionSearchResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(DeviceSettingsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SettingsSavedResult.class),
            new SubscriberMethodInfo("onEvent", ConfigurationResult.class),
            new SubscriberMethodInfo("onEvent", SettingsFailedResult.class),
        }));

        // AccountListResult is sticky here and also for DashboardPresenter, AccountFragment,
        // AccountSelectorPresenter, KiwisaverPrompt.EventHandler and
        // FuturePaymentDetailsPresenter. Each gets the held value when it registers.
        putSubscriberInfo(new SimpleSubscriberInfo(AccountListOrderViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountsReturned", AccountListResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onDiscardChanges", AccountListOrderViewModel.DiscardChangesEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CustomerDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStatusReturned", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onOrganizationsReceived", OrganizationsEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ContactUsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCMSReturned", NamedFlagEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AccountListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountActionsEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(MobileVerificationPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidateCodeReturned", ValidateCodeEvent.class),
            new SubscriberMethodInfo("onValidateMobileNumberReturned", ValidateMobileNumberEvent.class),
            new SubscriberMethodInfo("onRequestNewCode", MobileVerificationPresenter.RequestNewCodeEvent.class),
            new SubscriberMethodInfo("onCall0800", MobileVerificationPresenter.Call0800Event.class),
            new SubscriberMethodInfo("onCallOverseas", MobileVerificationPresenter.CallOverseasEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AutomaticPaymentPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDetailsReturned", AutomaticPaymentDetailsEvent.class),
            new SubscriberMethodInfo("onDeleteReturned", DeleteAutomaticPaymentEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(VerifyMobilePresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContactDetailsReturned", MobileContactDetailsEvent.class),
            new SubscriberMethodInfo("onSaveMobileReturned", SaveMobileEvent.class),
            new SubscriberMethodInfo("onDeleteMobileReturned", DeleteMobileEvent.class),
            new SubscriberMethodInfo("onDialogButtonClicked", VerifyMobilePresenter.DialogButtonClickedEvent.class),
        }));

        // ContactDetailsEvent is sticky here and in four other subscribers: ReplaceCardPresenter,
        // AccountContactPresenter, ContactDetailsLoader and OrderCardPresenter. Each one that
        // registers after the event was posted sticky still receives it. SaveMobileEvent is not
        // sticky and also goes to VerifyMobilePresenter and MobileNumberPresenter handlers.
        putSubscriberInfo(new SimpleSubscriberInfo(ContactDetailsScreenPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshContactDetails", RefreshContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onSaveMobileReturned", SaveMobileEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PinLoginState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(RenleFenThreadsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SecureMailEvent.class),
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PayeesPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPayeesReturned", PayeesEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TransferConfirmationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConfirmationResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(DashboardPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OrganizationsResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onClientStatusEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onAccountsReturned", AccountListResult.class, ThreadMode.POSTING, 0, true),
        }));

        // Show and hide progress are not sticky. A show or hide posted before this helper
        // registers is lost, and both run on the posting thread.
        putSubscriberInfo(new SimpleSubscriberInfo(UiHelperImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ShowProgressEvent.class),
            new SubscriberMethodInfo("onEvent", HideProgressEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(HomeLoanPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHomeLoanRepaymentReturned", EntityEvent.class),
            new SubscriberMethodInfo("onSetInterestRateReturned", SetRateEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(BillPaymentPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BillPaymentResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ValidateMobileNumberPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidateMobileNumberReturned", ValidateMobileNumberEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OrganizationsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrganizationsReceivedEvent", OrganizationsResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OpenAccountAdditionalTermsViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOpenAccountResponseEvent", OpenAccountResponseEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ManageDevicesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DevicesChangedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ResetState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(RenleFenComposeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CardDetailsViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCancelCardClicked", CardDetailsViewModel.CancelCardClickedEvent.class),
            new SubscriberMethodInfo("onCardCancelled", CardDetailsViewModel.CardCancelledEvent.class),
            new SubscriberMethodInfo("onReplaceCardConfirmed", CardDetailsViewModel.ReplaceCardConfirmedEvent.class),
            new SubscriberMethodInfo("onBlockingCard", CardDetailsViewModel.BlockingCardEvent.class),
            new SubscriberMethodInfo("onUnblockingCard", CardDetailsViewModel.UnblockingCardEvent.class),
            new SubscriberMethodInfo("onReplaceCreditCardConfirmed", CardDetailsViewModel.ReplaceCreditCardConfirmedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(RecentPaymentsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RecentPaymentsResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(DirectDebitDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDirectDebitDetailsReturned", DirectDebitDetailsResult.class),
            new SubscriberMethodInfo("onDeleteDirectDebitReturned", DeleteDirectDebitResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TermDepositAccountSelectorPayTransferFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProceedAnywayClicked", TermDepositAccountSelectorPayTransferFragment.ProceedAnywayClickedEvent.class),
            new SubscriberMethodInfo("onChangeAccountClicked", TermDepositAccountSelectorPayTransferFragment.ChangeAccountClickedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(KeepsafeChallengePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGaltetorChallengeReturned", KeepsafeChallengeEvent.class),
            new SubscriberMethodInfo("onGaltetorChallengeAnswerReturned", KeepsafeChallengeAnswerEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OpenOnlineCallPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductsResponseEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AccountContactPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onValidationRulesReceived", ValidationRulesEvent.class),
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onUpdateContactDetailsReceived", ContactUpdateEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OpenNewProductGenericPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("discardUnsavedChanges", OpenNewProductGenericPresenter.DiscardUnsavedChangesEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(LocationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationReceived", LocationEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CompliancePresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCustomerComplianceStatusResponseEvent", ComplianceStatusEvent.class),
            new SubscriberMethodInfo("userRequestedPhoneCallWithNumberOnBelriViaDetailsPopup", PhoneCallRequestedEvent.class),
            new SubscriberMethodInfo("userRequestedInternetBankingWithLinkOnBelriViaDetailsPopup", InternetBankingLinkRequestedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ContactDetailsLoader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // There are three onEvent overloads. MessageResult is also subscribed by
        // PaymentDetailPresenter, InterestPaymentViewModel.EventHandler, MessagesViewModel,
        // NominatedAccountViewModel.EventHandler and TravelNoticesViewModel, so each post reaches
        // every registered one.
        putSubscriberInfo(new SimpleSubscriberInfo(SummaryPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageResult.class),
            new SubscriberMethodInfo("onEvent", CompletionResult.class),
            new SubscriberMethodInfo("onEvent", AckResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ErrorCatcher.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("catchIt", ErrorCatcher.CaughtEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(BelriViaDetailsPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateCustomerComplianceStatusResponseEvent", UpdateComplianceStatusEvent.class),
            new SubscriberMethodInfo("onGetCustomerComplianceStatusResponseEvent", ComplianceStatusEvent.class),
            new SubscriberMethodInfo("onIndicateCustomerComplianceStatusResponseEvent", IndicateComplianceStatusEvent.class),
            new SubscriberMethodInfo("onCMSReturned", NamedFlagEvent.class),
        }));

        // BaseService.SessionExpiredEvent also goes to StartupController and
        // SessionPresenter.EventHandler. One expiry post runs all three handlers that are
        // registered.
        putSubscriberInfo(new SimpleSubscriberInfo(PasswordLoginState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PasswordLoginState.PasswordLoginResultEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.CloseFlowEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.ContinueFlowEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.SessionExpiredEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(MobileNumberPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSaveMobileReturned", SaveMobileEvent.class),
            new SubscriberMethodInfo("onVerifyCodeReturned", VerifyCodeEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(FingerprintSettingsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FingerprintController.DisabledEvent.class),
            new SubscriberMethodInfo("onEvent", SecuritySettingChangedEvent.class),
        }));

        // The controller subscribes to its own nested event types. While it is registered,
        // anything it posts of those types comes back to these handlers, running before post
        // returns because delivery is POSTING. FingerprintLoginPresenter.EventHandler receives the
        // two authentication result events as well.
        putSubscriberInfo(new SimpleSubscriberInfo(FingerprintController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FingerprintController.AuthenticationSucceededEvent.class),
            new SubscriberMethodInfo("onEvent", FingerprintController.AuthenticationFailedEvent.class),
            new SubscriberMethodInfo("onEvent", WirelessSettingsEvent.class),
            new SubscriberMethodInfo("onEvent", FingerprintController.ErrorEvent.class),
            new SubscriberMethodInfo("onEvent", FingerprintController.CancelledEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CustomerDataViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", OrganizationsResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TransactionAccountPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountReturned", TransactionAccountEvent.class),
            new SubscriberMethodInfo("onTransactionFeeReturned", TransactionFeeEvent.class),
            new SubscriberMethodInfo("onPastTransactionsReturned", PastTransactionsEvent.class),
        }));

        // Only the CustomerProfile handler is sticky; the dialog dismissal event reaches this
        // handler only when posted after registration.
        putSubscriberInfo(new SimpleSubscriberInfo(ManageCardPinCoordinatorViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWrongConfirmationPinDialogDismissed", ManageCardPinCoordinatorViewModel.WrongConfirmationPinDialogDismissedEvent.class),
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ViewAccountGoalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ViewAccountGoalFragment.GoalUpdatedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PayeeStatusPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(EditTaxDetailsPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateTaxDetailsResultReceived", UpdateTaxEvent.class),
            new SubscriberMethodInfo("onTaxDetailsReceived", TaxDetailsEvent.class),
            new SubscriberMethodInfo("onAlertListItemSelected", SelectedChoice.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CardCoordinator.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CardNavigationEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TaxPaymentTypesPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTaxTypesReturned", TaxTypesEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(StatementDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModifyPayeeReturned", ModifyPayeeEvent.class),
            new SubscriberMethodInfo("onBillerDetailsReturned", BillerDetailEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OrderCardPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductsResponseEvent.class),
            new SubscriberMethodInfo("onContactDetailsReceived", ContactDetailsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCalraVoConfirmed", OrderCardPresenter.CalraVoConfirmedEvent.class),
            new SubscriberMethodInfo("onOrderCardOrderCompleted", OrderCardCompletedEvent.class),
            new SubscriberMethodInfo("onReplaceEverydayCardConfirmed", ReplaceEverydayCardConfirmedEvent.class),
            new SubscriberMethodInfo("onSetPinOnNewCardSuccessEvent", SetPinOnNewCardSuccessEvent.class),
            new SubscriberMethodInfo("proceedAfterCardOrderFailureEvent", ProceedAfterCardOrderFailureEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(AmountLimitViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("discardChanges", AmountLimitViewModel.DiscardChangesEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(MessagesViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ProductSelection.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("discardUnsavedChanges", ProductSelection.DiscardUnsavedChangesEvent.class),
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductsResponseEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(EntryState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PaymentConfirmationScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentConfirmed", PaymentConfirmationScreen.PaymentConfirmedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TransferScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TransferScreen.AmountChangedEvent.class),
            new SubscriberMethodInfo("onEvent", TransferScreen.DateChangedEvent.class),
            new SubscriberMethodInfo("onEvent", TransferScreen.AccountChangedEvent.class),
            new SubscriberMethodInfo("onEvent", TransferScreen.ReferenceChangedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(BaseCredentialsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WirelessSettingsEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(FirstTimeLoginState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
            new SubscriberMethodInfo("onFirstTimeLoginReturned", FirstTimeLoginState.FirstTimeLoginResultEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(RegistrationState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // UnauthenticatedActivity.UnauthenticatedUIEvent is sticky here and in SettingsNavigator.
        // Both get the last one the bus holds when they register. QuickBalanceEvent is not sticky
        // and reaches only a registered activity.
        putSubscriberInfo(new SimpleSubscriberInfo(UnauthenticatedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", QuickBalanceEvent.class),
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.UnauthenticatedUIEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(NewPasswordPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPasswordPolicyReturned", PasswordPolicyEvent.class),
            new SubscriberMethodInfo("onUpdatePasswordReturned", UpdatePasswordEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(MaturityInstructionsPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTermSelected", SelectedOption.class),
            new SubscriberMethodInfo("onDiscardChanges", MaturityInstructionsPresenter.DiscardChangesEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(QuickBalancePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuataTroReturned", QuickBalancesResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PayeeLookupPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayeeLookupResult.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", FlaggedPayloadResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(SecuritySettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SecuritySettingsEvent.class),
        }));

        // There are seven onEvent overloads, one per listed type. ConfigurationResult also goes to
        // DeviceSettingsPresenter, so a configuration post reaches both if both are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(StartupController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.SessionExpiredEvent.class),
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
            new SubscriberMethodInfo("onEvent", ConfigurationResult.class),
            new SubscriberMethodInfo("onEvent", StartupController.UpdateAvailableEvent.class),
            new SubscriberMethodInfo("onEvent", StartupController.UpdateDeclinedEvent.class),
            new SubscriberMethodInfo("onEvent", StartupController.MaintenanceEvent.class),
            new SubscriberMethodInfo("onEvent", StartupController.ReadyEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(NotificationSettingsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", NotificationResult.class),
            new SubscriberMethodInfo("onEvent", NotificationUpdateResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(LocationsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationsLoaded", LocationsEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // All six selection events are sticky. Whenever this fragment registers, it gets the last
        // posted event of each type that the bus still holds, even one from an earlier selection.
        // That repeats on every registration until the event is removed or replaced.
        putSubscriberInfo(new SimpleSubscriberInfo(MoreNavigationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SettingsSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", ContactSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", LogoutSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", MailSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", LocatorSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", HelpSelectedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(NominatedAccountViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageResult.class),
            new SubscriberMethodInfo("discardChanges", NominatedAccountViewModel.DiscardChangesEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PaymentOptionsScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PaymentOptionsScreen.OptionSelectedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(ZenveDorViewModel.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(StatementDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayTransferFlow.FinishEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OpenAccountAdditionalTermsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOpenAccountSuccessEvent", OpenAccountAdditionalTermsFragment.OpenAccountSuccessEvent.class),
            new SubscriberMethodInfo("onOpenAccountConfirmedEvent", OpenAccountAdditionalTermsFragment.OpenAccountConfirmedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(FuturePaymentDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FuturePaymentDetailFragment.DeleteConfirmedEvent.class),
            new SubscriberMethodInfo("onEvent", FuturePaymentDetailFragment.SkipConfirmedEvent.class),
            new SubscriberMethodInfo("onEvent", FuturePaymentDetailFragment.CancelEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(SessionPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSessionExpired", BaseService.SessionExpiredEvent.class),
        }));

        // This is the only handler delivered with ThreadMode.MAIN, on the Android main thread. If
        // the post happens on the main thread, it runs inside post; from any other thread it is
        // queued to the main looper, and the poster does not wait for it. Sticky delivery on
        // registration follows the same rule. Every other entry in this index uses POSTING, so
        // those handlers run on whichever thread posts, or on the registering thread for sticky
        // events.
        putSubscriberInfo(new SimpleSubscriberInfo(UiMessageHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", UiMessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TravelNoticesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeletionConfirmedEvent", TravelNoticesFragment.DeletionConfirmedEvent.class),
            new SubscriberMethodInfo("onDeletionCancelledEvent", TravelNoticesFragment.DeletionCancelledEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(LinkCoordinator.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OpenLinkEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(BelriViaDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userRequestedInternetBankingEvent", BelriViaDetailsFragment.InternetBankingRequestedEvent.class),
            new SubscriberMethodInfo("belriViaDetailsDialogDismissedEvent", BelriViaDetailsFragment.DialogDismissedEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(OpenTDPresenter.EventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetProductsResponseEvent", ProductsResponseEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(DialogCoordinator.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DialogEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CardDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CardPinArgs.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", CardEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("setPinTryAgainEvent", SetPinOnNewCardTryAgainEvent.class),
            new SubscriberMethodInfo("onEvent", IdentifierList.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PayeeDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayTransferFlow.FinishEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TwoFactorAuthenticationState.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BaseService.ServiceUnavailableEvent.class),
        }));

        // TextFlagEvent is sticky for this helper but not for PayTransferPayeePresenter. The
        // helper also gets the last held value on registering, while the presenter only sees later
        // posts.
        putSubscriberInfo(new SimpleSubscriberInfo(BillerValidationHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBillerValidationReturned", TextFlagEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", BillerResult.class, ThreadMode.POSTING, 0, true),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(TravelNoticesViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CustomerProfile.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", MessageResult.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(SettingsNavigator.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UnauthenticatedActivity.UnauthenticatedUIEvent.class, ThreadMode.POSTING, 0, true),
        }));

    }

    /**
     * A later call with the same subscriber class overwrites the earlier info, dropping its
     * handlers. A class's handlers must all sit in a single entry.
     */
    private static void putSubscriberInfo(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> type) {
        // Lookup is by exact Class, never by assignability. An instance of a subclass does not
        // match its parent's entry here, only through the superclass walk. Keys are the nested
        // EventHandler or listener classes where listed, not their outer presenters.
        SubscriberInfo info = subscriberInfos.get(type);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
