/*
 * Drives a tax payment form by holding one TaxPayment, changing it from view callbacks and
 * EventBus results, and after most changes rebuilding a PayTaxViewModel through TaxPaymentMapping
 * and pushing it to the view together with the loading flag. IRD number and tax reference input
 * are debounced with a 700 ms TaskScheduler delay, and fee results with 500 ms. Pending markers
 * let onStart post again any work that onStop cancelled. The expected order is attachView, then
 * init or setPayment, then onViewCreated, then onStart, which registers with the bus, and finally
 * onStop. saveState and init keep the payment and the loading flag across recreation.
 */
package payTransfer.presenters;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;

import app.contract.NamedArrayFlagEvent;
import app.contract.SettingsActions;
import app.contract.StringsEvent;
import app.contract.TaxAccountFilter;
import app.contract.TaxTypesEvent;
import app.contract.TextHolder;
import app.contract.TextHolder2;
import app.contract.TypedArrayEvent;
import app.model.CustomerProfile;
import app.payment.PaymentSummaryBuilder;
import app.result.StringsResult;
import app.result.TaggedRecordsResult;
import app.support.AppUtils;
import app.support.TaskScheduler;
import app.support.ViewModelProviderHelper;
import app.ui.inputfilter.WordSymbolsInputFilter;
import app.validation2.PaymentReferenceValidator;
import viewmodel.PayTaxViewModel;

import api.model.SuggestedIrdNumbers;

import java.util.Date;

import cyvatia.TaxPaymentMapping;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.Year;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.StatementConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaxPaymentPresenter {
    /**
     * saveState writes and init reads the same pair of keys, so both keys must stay in step.
     */
    public static final String taxPaymentKey = AppUtils.keyFor(TaxPaymentPresenter.class, "extra-tax-payment");
    public static final String loadingKey = AppUtils.keyFor(TaxPaymentPresenter.class, "extra-loading");

    private TaxPaymentView view;
    private TaxPayment taxPayment;
    /**
     * Both filters are handed to the view by setInputFilters. The length filter is built with the
     * maximum length from PaymentReferenceValidator.
     */
    private final WordSymbolsInputFilter characterFilter;
    private final ViewModelProviderHelper lengthFilter;

    /**
     * Clears its pending marker before calling the view, so onStart does not post it a second time
     * once it has run.
     */
    private Runnable irdLookupRunnable = new Runnable() {
        @Override
        public void run() {
            irdLookupPending = false;
            view.validateIrdNumber();
        }
    };
    private Runnable taxReferenceRunnable = new Runnable() {
        @Override
        public void run() {
            taxReferenceLookupPending = false;
            view.lookupTaxNumber();
        }
    };
    /**
     * These markers, together with pendingFeeText, record tasks that were posted but have not run.
     * onStop cancels the scheduler, and onStart posts the marked tasks again.
     */
    private boolean irdLookupPending;
    private boolean taxReferenceLookupPending;
    private String pendingFeeText;

    private void cancelPendingTasks() {
        // All three pending markers are cleared as well, so tasks cancelled here are not posted
        // again by onStart.
        handler.cancelAll();
        irdLookupPending = false;
        taxReferenceLookupPending = false;
        pendingFeeText = null;
    }

    private void postFeeResult(final String text) {
        // The text is kept until the task runs. If the screen stops within 500 ms, onStart posts
        // the same text again with a new 500 ms delay.
        pendingFeeText = text;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pendingFeeText = null;
                view.applyFeeResult(text);
            }
        }, 500);
    }

    private boolean loading;
    private final TaxAccountFilter accountRepository;
    private final SettingsActions navigator;
    private final app.contract.TaxPaymentView paymentRepository;
    private EventBus eventBus;
    private Context context;
    private TaskScheduler handler;
    private final TaxPaymentMapping taxPaymentFactory;
    private final AnalyticsTracker analyticsTracker;

    public TaxPaymentPresenter(TaxAccountFilter accountRepository, app.contract.TaxPaymentView paymentRepository, SettingsActions navigator,
                               Context context, EventBus eventBus, TaxPaymentMapping taxPaymentFactory, AnalyticsTracker analyticsTracker, TaskScheduler handler) {
        this.accountRepository = accountRepository;
        this.paymentRepository = paymentRepository;
        this.navigator = navigator;
        this.context = context;
        this.eventBus = eventBus;
        this.taxPaymentFactory = taxPaymentFactory;
        this.analyticsTracker = analyticsTracker;
        this.handler = handler;
        characterFilter = new WordSymbolsInputFilter();
        lengthFilter = new ViewModelProviderHelper(PaymentReferenceValidator.INSTANCE.getMaxLength());
    }

    private void registerEventTypes() {
        // Removes any stored sticky TaggedRecordsResult and StringsResult, so a new payment does
        // not receive results left on the bus earlier.
        eventBus.removeStickyEvent(TaggedRecordsResult.class);
        eventBus.removeStickyEvent(StringsResult.class);
    }

    private void showConfirmation() {
        // The confirmation shows the inland revenue string as its reference, not the payment's own
        // reference. The account is looked up from the payment.
        String reference = context.getString(R.string.kb_inland_revenue);
        Account account = accountRepository.findAccount(taxPayment);
        String summary = new PaymentSummaryBuilder(R.string.kb_pay_confirmation_message_one_off,
                R.string.kb_pay_confirmation_message_recurring)
                .withAmount(taxPayment.getAmount())
                .withFrequency(taxPayment.getFrequency())
                .withDate(taxPayment.getStartDate())
                .withAccount(account)
                .withReference(reference)
                .buildSummary(context);

        view.showConfirmationMessage(summary);
    }

    private void selectTaxType(TaxType[] taxTypeList) {
        // Compares the last token of the period code with each type's code. The first match is
        // set, and if nothing matches the tax type stays unchanged.
        String lastToken = TaxPayment.lastToken(taxPayment.getPeriodCode());
        for (TaxType taxType : taxTypeList) {
            if (lastToken.equals(taxType.code)) {
                taxPayment.setTaxType(taxType);
                break;
            }
        }
    }

    private void startTaxTypeLookup() {
        // Runs only when a period code exists and no tax type has been resolved yet. Loading stays
        // true until onTaxTypesReturned or clearLoading sets it false.
        if (AppUtils.isNotBlank(taxPayment.getPeriodCode()) &&
                taxPayment.getTaxType() == null) {
            loading = true;
            updateView();
            navigator.onFailure();
        }
    }

    private void updateView() {
        // The whole view model is rebuilt from the payment on every call, and the current loading
        // flag is then set on it.
        PayTaxViewModel request = taxPaymentFactory.buildPaymentView(taxPayment);
        request.setLoading(loading);

        view.showTaxPaymentConfig(request);
    }

    public void onTaxTypeSelected(TaxType taxType) {
        // Switching to a different type clears the view's tax type and the period return. Choosing
        // the first type, or the same type again, keeps the period.
        if (taxPayment.getTaxType() != null &&
                !taxPayment.hasSameTaxType(taxType)) {
            view.clearTaxType();
            taxPayment.setTaxPeriodReturn(null);
        }
        taxPayment.setTaxType(taxType);

        updateView();
    }

    public void onViewCreated(Bundle savedInstanceState) {
        // Only a fresh screen calls showPaymentDetails; a restored one skips it.
        if (savedInstanceState == null) {
            paymentRepository.showPaymentDetails(taxPayment);
        }

        setInputFilters();
        updateView();
    }

    public void onAmountChanged(double amount) {
        taxPayment.setAmount(amount);
        updateView();
    }

    public void init(Bundle savedInstanceState) {
        // A fresh start creates an empty payment and removes stale sticky results. A restored
        // start reads the payment and the loading flag from the bundle.
        if (savedInstanceState == null) {
            this.taxPayment = new TaxPayment();
            registerEventTypes();
        } else {
            this.taxPayment = (TaxPayment) savedInstanceState.getSerializable(taxPaymentKey);
            this.loading = savedInstanceState.getBoolean(loadingKey);
        }

        // make sure the target name is set correctly.
        if (taxPayment != null) {
            // The target name is reset on every init, whether the payment is new or restored.
            taxPayment.setTargetName(context.getString(R.string.kb_inland_revenue));
        }
    }

    public void setPayment(TaxPayment payment) {
        // Replacing the payment also removes stale sticky results, just as a fresh init does.
        registerEventTypes();
        this.taxPayment = payment;

        // make sure the target name is set correctly.
        if (taxPayment != null) {
            taxPayment.setTargetName(context.getString(R.string.kb_inland_revenue));
        }
    }

    public void onScheduleChanged(final Date paymentDate,
                                  final ExtantLexiconResponse.PaymentFrequency paymentFrequency, final Date paymentEndDate) {
        taxPayment.setStartDate(paymentDate);
        taxPayment.setFrequency(paymentFrequency);
        taxPayment.setEndDate(paymentEndDate);
        updateView();
    }

    public void onIrdNumberChanged(String irdNumber) {
        // Every change cancels earlier debounced work. A valid value is stored and
        // showIrdNumberError is called. Otherwise the reference is cleared: with 7 characters the
        // error shows at once, and with 9 characters validateIrdNumber runs after 700 ms unless
        // another change arrives first.
        cancelPendingTasks();
        if (paymentRepository.isValidDate(irdNumber)) {
            taxPayment.setReference(irdNumber);
            view.showIrdNumberError();
        } else {
            taxPayment.setReference(null);
            if (irdNumber.length() >= 8) {
                irdLookupPending = true;
                handler.postDelayed(irdLookupRunnable, 700);
            } else {
                view.showIrdNumberError();
            }
        }
        updateView();
    }

    public void clearLoading() {
        loading = false;
        updateView();
    }

    public void onDescriptionChanged(String description) {
        // The correlation id is set and passed to the repository. The view model is not rebuilt
        // here.
        taxPayment.setCorrelationId(description);
        paymentRepository.showPaymentError(taxPayment);
    }

    public void showLoading() {
        loading = true;
        updateView();
        view.showProgress();
    }

    public void onStop() {
        // cancelAll drops posted tasks, but the pending markers and fee text remain set, so
        // onStart can post them again.
        handler.cancelAll();
        eventBus.unregister(this);
        paymentRepository.onPause();
        navigator.onCancel();
    }

    @Subscribe
    public void onPaymentAutoSelectAccountReturned(TextHolder event) {
        if (AppUtils.isNotBlank(event.text)) {
            selectAccount(event.text);
        }
    }

    @Subscribe
    public void onPaymentCreated(NamedArrayFlagEvent event) {
        // Loading is cleared and analytics is sent on both success and failure. A blank error text
        // is replaced by the generic unexpected-error message.
        loading = false;
        analyticsTracker.send("Pay Tax", "Pay Tax", null);
        updateView();
        if (event.flag) {
            view.onPaymentSuccess(taxPayment, event.names);
        } else {
            String message = AppUtils.isBlank(event.text)
                    ? context.getString(R.string.kb_unexpected_error_message)
                    : event.text;
            view.showPaymentError(message);
        }
    }

    @Subscribe
    public void onPaymentValidated(StringsEvent event) {
        // Flag true with an empty value shows the confirmation, flag true with errors lists them,
        // and flag false shows the submit error.
        loading = false;
        updateView();
        if (event.flag) {
            if (AppUtils.isEmpty(event.value)) {
                showConfirmation();
            } else {
                view.showValidationErrors(event.value);
            }
        } else {
            view.showSubmitError();
        }
    }

    @Subscribe
    public void onSuggestedIRDNumbersReturned(TypedArrayEvent event) {
        // Failed or empty suggestion results are ignored.
        if (event.flag && !AppUtils.isEmpty(event.suggestions)) {
            view.showSuggestedIrdNumbers(event.suggestions);
        }
    }

    @Subscribe
    public void onTaxTypesReturned(TaxTypesEvent event) {
        // Loading is cleared even on failure or a null value, which ends the spinner started by
        // startTaxTypeLookup. The value is cast to a TaxType array.
        if (event.flag) {
            Object taxTypes = event.value;
            if (taxTypes != null) {
                selectTaxType((TaxType[]) taxTypes);
            }
        }
        loading = false;
        updateView();
    }

    public void submitPayment() {
        // Loading is cleared again by onPaymentCreated, onPaymentValidated, onTaxTypesReturned or
        // clearLoading.
        loading = true;
        updateView();
        paymentRepository.onPaymentSelected(taxPayment);
    }

    public void loadTaxYears() {
        Year[] taxYears = paymentRepository.getYears(taxPayment.getTaxType());

        // A period return already chosen is preselected. Otherwise the latest date the repository
        // computes from the years is preselected.
        if (taxPayment.getTaxPeriodReturn() != null) {
            view.showTaxYears(taxYears, taxPayment.getTaxPeriodReturn());
        } else {
            Date latestTaxPeriod = paymentRepository.getLatestDate(taxYears);

            view.showTaxYears(taxYears, latestTaxPeriod);
        }
    }

    public void onDateChanged(Date date) {
        taxPayment.setTaxPeriodReturn(date);
        updateView();
    }

    public void onTaxReferenceChanged(String reference) {
        // Uses the same debounce as the IRD number, with its threshold taken from the minimum
        // reference length in PaymentReferenceValidator.
        cancelPendingTasks();
        if (paymentRepository.isValidReference(reference)) {
            taxPayment.setTaxNumber(reference);
            view.refreshTaxNumber();
        } else {
            taxPayment.setTaxNumber(null);
            if (reference.length() >= PaymentReferenceValidator.INSTANCE.getMinLength()) {
                taxReferenceLookupPending = true;
                handler.postDelayed(taxReferenceRunnable, 700);
            } else {
                view.refreshTaxNumber();
            }
        }
        updateView();
    }

    public void onStart() {
        // Registering can deliver the sticky CustomerProfile synchronously to onStatusAcquired,
        // which writes to taxPayment, so init or setPayment must already have run.
        eventBus.register(this);
        paymentRepository.onResume();
        navigator.onSuccess();
        paymentRepository.showDatePicker();

        startTaxTypeLookup();

        // A blank source account triggers the repository's showLoading.
        if (AppUtils.isBlank(taxPayment.getSourceAccount())) {
            paymentRepository.showLoading();
        }

        // Posts again the work that onStop cancelled, each with a full new delay.
        if (irdLookupPending) {
            handler.postDelayed(irdLookupRunnable, 700);
        }
        if (taxReferenceLookupPending) {
            handler.postDelayed(taxReferenceRunnable, 700);
        }
        if (pendingFeeText != null) {
            postFeeResult(pendingFeeText);
        }
    }

    public void saveState(Bundle outState) {
        // Uses the same keys that init reads on restore.
        outState.putSerializable(taxPaymentKey, taxPayment);
        outState.putBoolean(loadingKey, loading);
    }

    public void showAccountSelector() {
        AccountSelectorPayTransferConfig selectorConfig = new AccountSelectorPayTransferConfig(R.string.kb_pay_from_title, R.string.kb_no_accounts_payment_from_message, 0, accountRepository.getFilter());
        view.openAccountSelector(selectorConfig);
    }

    public void onNoteChanged(String note) {
        taxPayment.setSourceAccountIdentifier(note);
        paymentRepository.onPaymentChanged(taxPayment);
        updateView();
    }

    public void selectAccount(String accountNumber) {
        taxPayment.setSourceAccount(accountNumber);
        paymentRepository.onPaymentChanged(taxPayment);
        updateView();
    }

    public void onStatementSelected(StatementDetail detail) {
        taxPayment.setSourceStatementDetail(detail);
        updateView();
    }

    public void showStatementConfig() {
        StatementConfig statementConfig = new StatementConfig.StatementConfigBuilder()
                .withShowHeader(true)
                .withSecondaryDetail(taxPayment.getTargetStatementDetail())
                .withDetail(taxPayment.getSourceStatementDetail())
                .withShowSummary(true)
                .build();
        view.openStatementScreen(statementConfig);
    }

    private void setInputFilters() {
        InputFilter[] filters = new InputFilter[]{characterFilter, lengthFilter};
        view.setInputFilters(filters);
    }

    public void refreshTaxType() {
        view.showTaxType(taxPayment.getTaxType());
    }

    public void onConfirmClicked() {
        showConfirmation();
    }

    public void attachView(TaxPaymentView view) {
        this.view = view;
    }

    public String getTitle() {
        // Both the text title and the resource title follow the same hasAuthorityNumber rule.
        return taxPayment.hasAuthorityNumber() ? "Edit Tax Payment" : "Pay Tax";
    }

    public int getTitleResId() {
        return taxPayment.hasAuthorityNumber() ? R.string.kb_edit_pay_tax_title : R.string.kb_pay_tax_title;
    }

    public void showDateFrequency() {
        DateFrequencyConfig config = paymentRepository.getDateFrequencyConfig(taxPayment);
        view.openDateFrequency(config);
    }

    public interface TaxPaymentView {
        void clearTaxType();

        void setInputFilters(InputFilter[] filters);

        void refreshTaxNumber();

        void lookupTaxNumber();

        void showTaxYears(Year[] availableYears, Date latestYear);

        void showConfirmationMessage(String result);

        void applyFeeResult(String result);

        void openStatementScreen(StatementConfig config);

        void showTaxPaymentConfig(PayTaxViewModel config);

        void showSuggestedIrdNumbers(SuggestedIrdNumbers.IrdNumberSuggestion[] reference);

        void onPaymentSuccess(TaxPayment payment, String[] messages);

        void openDateFrequency(DateFrequencyConfig config);

        void showTaxType(TaxType taxType);

        void showPaymentError(String message);

        void showProgress();

        void validateIrdNumber();

        void showValidationErrors(String[] errors);

        void openAccountSelector(AccountSelectorPayTransferConfig selectorConfig);

        void showIrdNumberError();

        void showSubmitError();
    }

    @Subscribe
    public void onEditFeePaymentReturn(final TextHolder2 event) {
        // Each fee result is shown after 500 ms. A keystroke handled by cancelPendingTasks drops a
        // fee result that is still waiting.
        postFeeResult(event.text);
    }

    @Subscribe(sticky = true)
    public void onStatusAcquired(CustomerProfile accountsEvent) {
        // Copies the profile's reference into the biller code. As a sticky subscriber it can run
        // during onStart registration.
        taxPayment.setBillerCode(accountsEvent.getReference());
    }
}
