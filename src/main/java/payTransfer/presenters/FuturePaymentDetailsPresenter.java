/*
 * Loads one scheduled payment by its authority number and shows it, then runs the delete, skip,
 * edit and failed-payment actions for it through the event bus. onStart registers for events and
 * asks paymentsStore for the payment. onEvent(PaymentResult) stores it and builds the summary
 * through ConfirmationBuilder. Action results arrive as sticky events, each removed once handled.
 * They update account counts, clear the stores and reload the payment. The flags hasPendingActions
 * and showSkipConfirmation carry a pending action across the reload and across recreation via
 * saveState and restoreState. The call order is setView, init, restoreState, then onStart.
 */
package payTransfer.presenters;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import app.support.AppUtils;

import app.banking.repository.AccountsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.NoticeView;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.SettingsView;
import app.device.ExternalNavigator;
import app.eventbus.FeatureFlags;
import app.model2.SimpleItem;
import app.network.api.PaymentsApi;
import app.payment.ConfirmationBuilder;
import app.payment.ConfirmationBuilder.Confirmation;
import app.payments.contract.DateSource;
import app.payments.contract.TransferView;
import app.result.AccountArrayResult;
import app.result.AccountListResult;
import app.result.FlaggedPayloadResult;
import app.result.PaymentActionResult;
import app.result.PaymentResult;
import app.result.TaxTypesResult;

import api.model.AccountBalance;

import payment.api.AutoPaymentFeeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse.PaymentFrequency;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse.UpcomingPayment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment.AlertButton;

public class FuturePaymentDetailsPresenter {
    /**
     * Bundle keys for the three values that saveState writes and restoreState reads back. The
     * payment object itself is not saved; it is fetched again by authority number.
     */
    private static final String HAS_PENDING_ACTIONS = "extra-has-pending-actions";
    private static final String AUTHORITY_NUMBER = "extra-authority-number";
    private static final String SHOW_SKIP_CONFIRMATION = "extra-show-skip-confirmation";
    /**
     * Passed as the tag of the failed-payment alert so onAlertButtonClicked can tell its clicks
     * apart from those of other alerts.
     */
    private static final String FAILED_PAYMENT_ALERT = "tag-failed-payment-alert";
    /**
     * Type value that isGrouped compares against payment.type, so payment.type must be non-null
     * when a delete is requested.
     */
    private static final String INTERNAL_PAYMENT_GROUP = "GroupedPayment";

    private final AccountsView accountRepository;
    private final PaymentsApi paymentService;
    private final PayeeManagerView navigator;
    private final EventBus eventBus;
    private final ContactInfoView paymentsStore;
    private final SettingsView taxTypeStore;
    private final AnalyticsTracker analytics;
    private final TransferView counters;
    private final DateSource clock;
    private final NoticeView skipNavigator;
    private final ExternalNavigator alerts;
    private final Resources resources;
    private TaxType[] taxTypes;
    private UpcomingPayment payment;
    private AutoPaymentFeeInfo lexicon;
    private PaymentDetailsView view;
    private String authorityNumber;
    /**
     * paymentInProgress follows the spinner set through setLoading. hasPendingActions marks a
     * request started by deletePayment or cancelPayment and is cleared by
     * onEvent(PaymentActionResult). isBusy reports true while either is set.
     */
    private boolean hasPendingActions;
    private boolean showSkipConfirmation;
    private boolean paymentInProgress;
    private final FeatureFlags featureFlags;

    public FuturePaymentDetailsPresenter(Context context, AccountsView accountRepository,
                                         PaymentsApi paymentService, PayeeManagerView navigator,
                                         EventBus eventBus, ContactInfoView paymentStore,
                                         SettingsView taxTypeStore, AnalyticsTracker analytics,
                                         TransferView counters, DateSource clock,
                                         NoticeView skipNavigator, ExternalNavigator alerts,
                                         FeatureFlags featureFlags) {

        this.accountRepository = accountRepository;
        this.paymentService = paymentService;
        this.navigator = navigator;
        this.eventBus = eventBus;
        this.paymentsStore = paymentStore;
        this.taxTypeStore = taxTypeStore;
        this.analytics = analytics;
        this.counters = counters;
        this.clock = clock;
        this.skipNavigator = skipNavigator;
        // Only the Resources are kept from the context; every string, boolean and menu lookup goes
        // through them.
        this.resources = context.getResources();
        this.alerts = alerts;
        this.featureFlags = featureFlags;
    }

    /**
     * Shows progress without setting paymentInProgress, so isBusy is unaffected, and hands the
     * authority number to paymentsStore.setAddress. onEvent(PaymentResult) hides this progress
     * only when no action is pending.
     */
    private void reloadPayment() {
        view.setProgressVisible(true);
        paymentsStore.setAddress(authorityNumber);
    }

    /**
     * Keeps paymentInProgress and the spinner in step, so isBusy matches what the user sees.
     */
    private void setLoading(boolean loading) {
        paymentInProgress = loading;
        view.setProgressVisible(loading);
    }

    /**
     * Splits the payment's source and target particulars, code and reference into two
     * StatementDetail objects. It feeds them with the other fields into one Confirmation, whose
     * title, subtitle and items fill the screen.
     */
    private void showPaymentDetails(UpcomingPayment payment) {
        StatementDetail statementDetail = new StatementDetail();
        statementDetail.particulars = payment.sourceParticulars;
        statementDetail.code = payment.sourceCode;
        statementDetail.reference = payment.sourceReference;

        StatementDetail otherStatementDetail = new StatementDetail();
        otherStatementDetail.particulars = payment.targetParticulars;
        otherStatementDetail.code = payment.targetCode;
        otherStatementDetail.reference = payment.targetReference;

        // When featureFlags.isBiometricEnabled() is true, the display forms sourceDisplay and
        // targetDisplay are shown instead of source and target.
        String fromAccountNumber = featureFlags.isBiometricEnabled() ? payment.sourceDisplay : payment.source;
        String targetAccountNumber = featureFlags.isBiometricEnabled() ? payment.targetDisplay : payment.target;

        Confirmation confirmation = new ConfirmationBuilder(resources, clock)
                .setUseStartDate(false)
                .setFirstLastPaymentDate(payment.balloonDate)
                .setShowFirstLastPayment(payment.balloons)
                .setEndDate(payment.endDate)
                .setAmount(payment.formattedAmount)
                .setFrequency(payment.frequency)
                .setCreatedBy(payment.originator)
                .setAuthorityNumber(payment.authorityNumber)
                .setFromAccountNumber(fromAccountNumber)
                .setFromAccountName(payment.sourceName)
                .setFirstLastPaymentText(payment.formattedBalloonAmount)
                .setYourStatementDetail(statementDetail)
                .setPaymentDate(payment.startDate)
                .setToNumber(targetAccountNumber)
                .setToName(payment.targetName)
                .setTheirStatementDetail(otherStatementDetail)
                .setPayer(payment.credit)
                .setRawPaymentType(payment.type)
                .setShowYourStatementDetail(payment.postAsTotal)
                .build();

        view.showSummaryRow(confirmation.getTitle(), confirmation.getSubtitle());
        view.showDetailTags(confirmation.getItems());

        // This reads the field rather than the parameter. onEvent(PaymentResult) assigns the field
        // just before calling, so both point to the same payment.
        int title = this.payment.isFailedOrRetrying() ? R.string.kb_failed_payments_details_title : R.string.kb_future_payment_details_title;
        view.setTitle(title);

        if (this.payment.isFailedOrRetrying()) {
            view.showFailedPaymentActions();
        }
    }

    /**
     * Needs a loaded payment. Any payment without canEdit gets the delete menu, whatever its
     * canDelete value.
     */
    public int getMenuRes() {
        return payment.canEdit ? R.menu.menu_future_payment_edit : R.menu.menu_future_payment_delete;
    }

    @Subscribe(sticky = true)
    public void onEvent(PaymentActionResult result) {
        // Removing the sticky copy first means the result is handled once and is not delivered
        // again when the presenter next registers.
        eventBus.removeStickyEvent(result);
        hasPendingActions = false;

        if (result.isSuccess()) {
            // When the result carries balances, each is handed to the account repository.
            // Otherwise only the source account's upcoming-payments count is replaced.
            if (result.getAccounts() != null) {
                for (AccountBalance accountBalance : result.getAccounts()) {
                    accountRepository.isTransactionAllowed(accountBalance);
                }
            } else {
                accountRepository.getAccountByNumber(payment.source).upcomingPaymentsCount = result.getUpcomingPaymentsCount();
            }

            taxTypeStore.clear();
            paymentsStore.clear();

            // Profile counters 0 and 1 take the first and second counts reported by the action.
            counters.updateProfileCounter(0, result.getFirstCount());
            counters.updateProfileCounter(1, result.getSecondCount());

            if (result.isDeleted()) {
                setLoading(false);
                view.showSuccessMessage(resources.getString(R.string.kb_payment_deleted_success_message));
                trackEvent("Delete Payment");
            } else {
                // The skip path keeps the spinner on through reloadPayment. hasPendingActions was
                // cleared above, so the next PaymentResult hides it, and because
                // showSkipConfirmation is set, it also shows the skip success once.
                trackEvent("Skip Payment");
                showSkipConfirmation = true;
                reloadPayment();
            }
        } else {
            // On a failed action the spinner is hidden and a generic error is shown; the payment
            // is not reloaded.
            setLoading(false);
            view.showError(resources.getString(R.string.kb_unexpected_error_message));
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(AccountListResult result) {
        eventBus.removeStickyEvent(result);
        navigator.refreshPayees();
    }

    @Subscribe(sticky = true)
    public void onEvent(FlaggedPayloadResult result) {
        eventBus.removeStickyEvent(result);
        // editPayment and showSkipPaymentConfirmation both dereference lexicon, so this event must
        // arrive before either is used.
        lexicon = result.getPayload();
        navigator.showPayeeList();
    }

    @Subscribe(sticky = true)
    public void onEvent(AccountArrayResult result) {
        eventBus.removeStickyEvent(result);
        // Non-tax payments trigger a tax-type refresh on the view; tax payments dismiss through
        // skipNavigator instead.
        if (!payment.taxPayment) {
            view.refreshTaxTypes();
        } else {
            skipNavigator.dismiss();
        }
    }

    public UpcomingPayment getPayment() {
        return payment;
    }

    /**
     * True from the moment an action starts until both the spinner flag and the pending-action
     * flag are cleared.
     */
    public boolean isBusy() {
        return paymentInProgress || hasPendingActions;
    }

    /**
     * Marks the action pending and shows progress. Grouped payments are sent by identifier and all
     * others by authority number. The outcome comes back as a PaymentActionResult.
     */
    public void deletePayment() {
        hasPendingActions = true;
        setLoading(true);
        if (isGrouped(payment)) {
            paymentService.cancelPayment(payment.identifier);
        } else {
            paymentService.getPaymentDetails(payment.authorityNumber);
        }
    }

    private boolean isGrouped(UpcomingPayment payment) {
        return payment.type.equals(INTERNAL_PAYMENT_GROUP);
    }

    private void trackEvent(String name) {
        // Every event is sent under the "Payment Details" category with a null third argument.
        analytics.send("Payment Details", name, null);
    }

    /**
     * The loop does not break, so if several frequencies match by key or by value, the last one
     * wins. For example, if entry A's key and entry B's value both equal payment.frequency, B is
     * chosen.
     */
    public void editPayment() {
        PaymentFrequency selectedFrequency = null;
        for (PaymentFrequency frequency : lexicon.getFrequencies()) {
            if (frequency.key.equals(payment.frequency) || frequency.value.equals(payment.frequency)) {
                selectedFrequency = frequency;
            }
        }

        AppUtils.requireNonNullWithMessage(selectedFrequency, "Lexicon information not available");

        if (payment.taxPayment) {
            // The tax reference is the last token of targetCode. A ParseException while building
            // the TaxPayment is shown as the generic error instead of opening the editor.
            String reference = TaxPayment.lastToken(payment.targetCode);

            try {
                TaxPayment taxPayment = new TaxPayment(payment, selectedFrequency, reference);
                view.showTaxPayment(taxPayment);
            } catch (ParseException e) {
                view.showError(resources.getString(R.string.kb_unexpected_error_message));
            }
        } else {
            // The edit screen is asked to warn when the payment's target is not among the accounts
            // known to accountRepository.
            boolean showAlert = accountRepository.getAccountByNumber(payment.target) == null;
            Payment newPayment = new Payment(payment, selectedFrequency);
            view.showEditPayment(newPayment, showAlert);
        }
    }

    /**
     * Requires edit or delete rights on the payment and no spinner or pending action. A second
     * delete can't start while the first is outstanding.
     */
    public boolean canDelete() {
        return (payment.canEdit || payment.canDelete) && !isBusy();
    }

    /**
     * Registering before the request means the non-sticky PaymentResult can't be posted before a
     * subscriber exists, and any sticky results left over are delivered now.
     */
    public void onStart() {
        eventBus.register(this);
        reloadPayment();
    }

    /**
     * Not sticky: a result posted while unregistered is lost, and onStart's reload asks again.
     */
    @Subscribe
    public void onEvent(PaymentResult result) {
        if (result.isFlag()) {
            if (result.getPayment() == null) {
                view.showNoPaymentError();
            } else {
                payment = result.getPayment();
                showPaymentDetails(payment);
                // While a delete or retry is pending, the spinner stays on so the user can't start
                // another action from the fresh details.
                if (!hasPendingActions) {
                    setLoading(false);
                }
                // Cleared before showing, so a skip success appears once even if more
                // PaymentResults follow.
                if (showSkipConfirmation) {
                    showSkipConfirmation = false;
                    view.showSkipSuccess();
                }
                // Accounts are refreshed only for payments the user may change, since only those
                // can lead to edit or delete.
                if (payment.canEdit || payment.canDelete) {
                    accountRepository.refreshAccounts();
                }
            }
        } else {
            view.showLoadError();
        }
    }

    /**
     * The OK button is always present. The fees button is added when the has_fees_and_rates
     * resource is true, giving one or two buttons.
     */
    public void showFailedPaymentAlert() {
        AlertButton ok = new AlertButton(R.string.kb_alert_dialog_ok_text, BUTTON_POSITIVE);

        List<AlertButton> buttonList = new ArrayList<>();
        buttonList.add(ok);

        if (resources.getBoolean(R.bool.has_fees_and_rates)) {
            AlertButton viewFees = new AlertButton(R.string.kb_alert_dialog_view_fees_text, BUTTON_NEGATIVE);
            buttonList.add(viewFees);
        }

        AlertButton[] buttons = buttonList.toArray(new AlertButton[buttonList.size()]);

        // A server status description is shown as the text with an empty title. Without one, the
        // payment's own message resource is used.
        if (payment.statusDescription != null) {
            view.showAlertWithText(FAILED_PAYMENT_ALERT, "", payment.statusDescription, buttons);
        } else {
            view.showAlert(FAILED_PAYMENT_ALERT, payment.getMessageResId(), buttons);
        }
    }

    /**
     * Only the negative (view fees) button of the failed-payment alert does anything; OK just
     * closes the alert.
     */
    public void onAlertButtonClicked(String tag, int buttonId) {
        if (tag.equals(FAILED_PAYMENT_ALERT)) {
            if (buttonId == BUTTON_NEGATIVE) {
                alerts.openUrlFromResource(R.string.kb_sytevio_rates_fees_savings_general_service_url);
            }
        }
    }

    public void showDeleteWarning() {
        view.showDeleteWarningMessage(resources.getString(R.string.kb_delete_future_payment_warning_message));
    }

    public void refresh() {
        reloadPayment();
    }

    /**
     * A null bundle on first creation leaves the defaults. A restored authorityNumber is what the
     * next reloadPayment requests.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            hasPendingActions = savedInstanceState.getBoolean(HAS_PENDING_ACTIONS);
            authorityNumber = savedInstanceState.getString(AUTHORITY_NUMBER);
            showSkipConfirmation = savedInstanceState.getBoolean(SHOW_SKIP_CONFIRMATION);
        }
    }

    public void saveState(Bundle outState) {
        outState.putBoolean(HAS_PENDING_ACTIONS, hasPendingActions);
        outState.putBoolean(SHOW_SKIP_CONFIRMATION, showSkipConfirmation);
        outState.putString(AUTHORITY_NUMBER, authorityNumber);
    }

    public void setView(PaymentDetailsView view) {
        this.view = view;
    }

    /**
     * Clears leftover sticky results of the four action types so one meant for an earlier screen
     * is not applied to this payment when onStart registers.
     */
    public void init(String authorityNumber) {
        this.authorityNumber = authorityNumber;

        eventBus.removeStickyEvent(AccountArrayResult.class);
        eventBus.removeStickyEvent(AccountListResult.class);
        eventBus.removeStickyEvent(FlaggedPayloadResult.class);
        eventBus.removeStickyEvent(PaymentActionResult.class);
    }

    public void unregisterEvents() {
        eventBus.unregister(this);
    }

    /**
     * Sets hasPendingActions and shows progress but leaves paymentInProgress false, so isBusy
     * stays true through the pending flag until the action result clears it.
     */
    public void cancelPayment() {
        hasPendingActions = true;
        view.setProgressVisible(true);
        paymentService.retryPayment(payment.authorityNumber);
    }

    public boolean isEditable() {
        return payment.canDefer;
    }

    /**
     * Both dates use the dd_MMM_yyyy format. The fee line is appended after two HTML breaks only
     * when lexicon.isKnown() and its fee is above zero; a fee of 0 leaves the plain message.
     */
    public void showSkipPaymentConfirmation() {
        String skipDate = DateFormat.dd_MMM_yyyy.format(payment.startDate);
        String nextDate = DateFormat.dd_MMM_yyyy.format(payment.nextDateIfDeferred);
        String message = resources.getString(R.string.kb_skip_payment_confirmation, payment.formattedAmount, payment.targetName, skipDate, nextDate);
        String fullMessage = lexicon.isKnown() && lexicon.getFee() > 0 ? String.format("%s<br/><br/>%s", message, resources.getString(R.string.kb_auto_payment_cost_message, lexicon.getFee())) : message;
        view.showSkipMessage(fullMessage);
    }

    /**
     * Screen contract driven by the presenter. setView must be called before onStart, because
     * every handler writes to it.
     */
    public interface PaymentDetailsView {
        void showSummaryRow(String title, String subtitle);

        void showDetailTags(SimpleItem[] items);

        void showError(String error);

        void showSuccessMessage(String message);

        void setProgressVisible(boolean visible);

        void showAlert(String tag, int message, AlertButton... buttons);

        void showEditPayment(Payment payment, boolean showMissingAlert);

        void refreshTaxTypes();

        void showTaxPayment(TaxPayment taxPayment);

        void showDeleteWarningMessage(String message);

        void showLoadError();

        void showNoPaymentError();

        void showFailedPaymentActions();

        void showAlertWithText(String tag, String title, String message, AlertButton... buttons);

        void showSkipMessage(String message);

        void showSkipSuccess();

        void setTitle(int titleRes);
    }

    /**
     * Not sticky. A failed result is ignored, leaving earlier tax types and the view as they were.
     */
    @Subscribe
    public void onTaxTypesReturned(TaxTypesResult result) {
        if (result.isSuccess()) {
            taxTypes = result.getData();
            view.refreshTaxTypes();
        }
    }
}
