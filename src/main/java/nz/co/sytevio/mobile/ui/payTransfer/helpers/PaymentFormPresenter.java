/*
 * Drives the payment (pay-a-payee) form. It reads and changes the shared Payment from
 * PaymentBaseState, pushes display updates to the PayTransferView returned by getAccountSelection,
 * and hands navigation to the PayeeManagerView. showError registers this object on the EventBus
 * and, when a biller code is set but statement details are not yet marked valid, asks the
 * interactor to check them. The sticky TextFlagEvent for that biller code then marks the view
 * valid or invalid and updates Continue. A sticky PayeesResult is matched to a saved payee, first
 * by payee code and otherwise by the best-scoring name, account and biller match, before the
 * target is shown. dismissDialog unregisters from the bus, so events are received only between
 * showError and dismissDialog.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers;

import android.content.Context;

import api.model.PaymentParams;

import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;
import app.eventbus.FeatureFlags;
import app.payment.PayeePaymentAction;
import app.payment.PaymentAction;
import app.payment.PaymentBaseState;
import app.payment.PaymentSummaryBuilder;
import app.result.PayeesResult;
import app.support.AppUtils;

import app.contract.TextFlagEvent;

import images.AccountImageHelper;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.PaymentSourceAccountsByIdentifierFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.PaymentSourceAccountsFilter;

import payTransfer.presenters.PayTransferPresenter.PayTransferView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentFormPresenter extends PaymentBaseState {

    private final PayeeManagerView navigator;
    private final AccountsView accountRepository;
    private final Context context;
    private final PayTransferInteractor interactor;
    /**
     * Registered in showError and unregistered in dismissDialog; it delivers the sticky
     * TextFlagEvent and PayeesResult handled by the two subscriber methods.
     */
    private final EventBus eventBus;
    private final FeatureFlags featureToggles;

    public PaymentFormPresenter(Context context, PayeeManagerView navigator, AccountsView accountRepository, PayTransferInteractor interactor, EventBus eventBus, FeatureFlags featureToggles) {
        this.navigator = navigator;
        this.accountRepository = accountRepository;
        this.context = context;
        this.interactor = interactor;
        this.eventBus = eventBus;
        this.featureToggles = featureToggles;
    }

    // Among payees matching name, account and biller code, picks the one whose statement details match best.
    private PayeesResponse.Payee findBestMatchingPayee(PayeesResponse.Payee[] payees) {

        PayeesResponse.Payee bestMatch = null;

        if (payees != null) {

            Payment payment = getPayment();

            // Starts below zero so the first qualifying payee is taken even when it scores 0. The
            // strict comparison means a tie keeps the earlier payee in array order.
            int highestScore = -1;

            for (PayeesResponse.Payee payee : payees) {

                // A payee qualifies only when its name and account number equal the payment's
                // non-blank values and its biller code passes matchesReference; every other payee
                // is skipped unscored.
                if (!matchesPayeeName(payment, payee) || !matchesAccountNumber(payment, payee) || !matchesReference(payment, payee))
                    continue;

                // Scores range from 0 to 6, one point for each of particulars, code and reference
                // on the target side and on the source side. Example: target particulars and code
                // match but reference differs, and the source detail is null while all three payee
                // source fields are blank, giving 2 + 3 = 5.
                int score = countMatchingDetails(payee.resolvePart(), payee.resolveCode(), payee.resolveRef(), payment.getTargetStatementDetail());
                score += countMatchingDetails(payee.sourcePart, payee.sourceCode, payee.sourceRef, payment.getSourceStatementDetail());

                if (score > highestScore) {
                    highestScore = score;
                    bestMatch = payee;
                }
            }
        }

        return bestMatch;
    }

    /**
     * Only if no payee has exactly the payment's payee code, or the payment has no code, does it
     * fall back to the scoring search.
     */
    private PayeesResponse.Payee findPayeeForPayment(PayeesResponse.Payee[] payees) {

        PayeesResponse.Payee payee = findPayeeByIdentifier(payees);

        return payee != null ? payee : findBestMatchingPayee(payees);
    }

    private PayeesResponse.Payee findPayeeByIdentifier(PayeesResponse.Payee[] payees) {

        String targetIdentifier = getPayment().getPayeeCode();

        if (targetIdentifier == null || payees == null)
            return null;

        for (PayeesResponse.Payee payee : payees) {
            // The double negative reads as: the payee key is non-null and has the same characters
            // as the payment's payee code.
            if (!(payee.key == null || !targetIdentifier.contentEquals(payee.key)))
                return payee;
        }

        return null;
    }

    /**
     * Builds the row for the chosen target. The name is what pickNonEmpty chooses from target name
     * and payee description. A personal payee's second line is its account number. For a company
     * payee it is the valueWhenPresent result, kept only when non-blank and different from the
     * displayed name.
     */
    private PaymentParams createPaymentDisplayItem(Payment payment) {

        String targetName = PayeesResponse.Payee.pickNonEmpty(payment.getTargetName(), payment.getPayeeDescription());
        String particulars = null;

        if (payment.isCompanyPayment()) {
            String description = PayeesResponse.Payee.valueWhenPresent(payment.getTargetName(), payment.getPayeeDescription());
            if (!AppUtils.isBlank(description) && !description.equals(targetName))
                particulars = description;
        } else {
            particulars = payment.getTargetAccount();
        }

        int iconResId = payment.isCompanyPayment() ?
                AppUtils.getThemeResourceId(context, R.attr.payTransferPaymentCompanyDrawable) :
                AppUtils.getThemeResourceId(context, R.attr.payTransferPaymentPersonDrawable);

        // Red text marks a payee validation error; otherwise the standard primary text selector is
        // used.
        int textColor = payment.hasPayeeValidationErrorFlag() ? R.color.red : R.color.selector_primary_text;

        // The final flag is true for personal payees and false for company payees.
        return new PaymentParams(targetName, particulars, new AccountImageHelper.TransferMode(iconResId), textColor, !payment.isCompanyPayment());
    }

    /**
     * Returns how many of the three fields, from 0 to 3, agree with detail. A null detail counts
     * as empty, so each blank payee field scores a point instead of being compared.
     */
    private int countMatchingDetails(String particulars, String code, String reference, StatementDetail detail) {

        int matchCount = 0;

        if (detail != null) {
            if (AppUtils.equalsNullSafe(particulars, detail.particulars))
                matchCount++;

            if (AppUtils.equalsNullSafe(code, detail.code))
                matchCount++;

            if (AppUtils.equalsNullSafe(reference, detail.reference))
                matchCount++;
        } else {
            if (AppUtils.isBlank(particulars))
                matchCount++;

            if (AppUtils.isBlank(code))
                matchCount++;

            if (AppUtils.isBlank(reference))
                matchCount++;
        }

        return matchCount;
    }

    /**
     * Company payments run the biller statement-detail check again, and its answer arrives later
     * as a TextFlagEvent. Personal payments are marked valid on the view at once.
     */
    private void proceedWithPayment(Payment payment, PayTransferView view) {
        if (payment.isCompanyPayment()) {
            interactor.showStatementDetail(payment.getBillerCode(), payment.getTargetStatementDetail());
        } else {
            view.showFrequencyValid();
        }
    }

    @Override
    public String getHeading() {
        return getPayment().hasAuthorityNumber() ? "Edit Payment" : "Make a Payment";
    }

    @Override
    public void showError() {

        // Registration comes before the interactor call so the resulting TextFlagEvent reaches
        // onBillerValidationReturned. Because the subscribers are sticky, a matching event already
        // posted is also delivered on registration.
        eventBus.register(this);

        Payment payment = getPayment();

        if (isValidForSubmission(payment)) {
            interactor.showStatementDetail(payment.getBillerCode(), payment.getTargetStatementDetail());
        }
    }

    /**
     * Returns the one entry that supports external payments, as its identifier or number depending
     * on isIdentifierFormat. With zero or several such entries it returns null. Example: entries A
     * (no), B (yes) and C (yes) give matches = 2, so the result is null even though matched is C.
     */
    @Override
    public String formatAccountLabel(AccountMatrixResponse.AccountMatrixEntry[] accounts, boolean isIdentifierFormat) {

        int matches = 0;
        AccountMatrixResponse.AccountMatrixEntry matched = null;

        for (AccountMatrixResponse.AccountMatrixEntry account : accounts) {
            if (account.supportsExternalPayments) {
                matches++;
                matched = account;
            }
        }

        String selected = matched != null ? isIdentifierFormat ? matched.accountIdentifier : matched.accountNumber : null;

        return matches == 1 ? selected : null;
    }

    @Override
    public String formatFrequency(ExtantLexiconResponse.PaymentFrequency frequency) {

        Payment payment = getPayment();

        // The summary's reference is the value pickNonEmpty chooses from target name and payee
        // description, as in createPaymentDisplayItem.
        String reference = PayeesResponse.Payee.pickNonEmpty(payment.getTargetName(), payment.getPayeeDescription());

        // With the isBiometricEnabled flag on, the source account is looked up by identifier;
        // otherwise it is looked up by number. The same flag chooses the source filter in
        // getAccountSelectorConfig.
        Account account = featureToggles.isBiometricEnabled() ?
                accountRepository.getAccountById(payment.getSourceAccountIdentifier()) :
                accountRepository.getAccountByNumber(payment.getSourceAccount());

        return new PaymentSummaryBuilder(R.string.kb_pay_confirmation_message_one_off, R.string.kb_pay_confirmation_message_recurring)
                .withAmount(payment.getAmount())
                .withFrequency(frequency)
                .withDate(payment.getStartDate())
                .withAccount(account)
                .withReference(reference)
                .buildSummary(context);
    }

    @Override
    public int getTitle() {
        return getPayment().hasAuthorityNumber() ? R.string.kb_edit_payment_title : R.string.kb_make_payment_title;
    }

    @Override
    public void showFrequencyOptions(String[] errors, ExtantLexiconResponse.PaymentFrequency frequency) {

        Payment payment = getPayment();

        getAccountSelection().showPaymentErrors(payment, errors);

        // Once the errors are shown, a payment flagged to persist as a new payee but still lacking
        // a payee code triggers the navigator's confirmDelete.
        if (payment.isPersistIfInferenceHolds() && AppUtils.isBlank(payment.getPayeeCode())) {
            navigator.confirmDelete();
        }
    }

    @Override
    public String getPayeeLabel() {
        return getPayment().isCompanyPayment() ? "Public Payee" : "Personal Payee";
    }

    @Override
    public void showContent() {

        Payment payment = getPayment();
        // The source account can be changed only while no saved payee code is attached, matching
        // isAccountSelectable.
        getAccountSelection().setAccountEnabled(AppUtils.isBlank(payment.getPayeeCode()));

        navigator.reloadPayees();
    }

    @Override
    public void clearFields() {

        Payment payment = getPayment();

        // Resets every payee-derived field. Statement details become new empty objects rather than
        // null, and validity is cleared so showError will request a fresh biller check.
        payment.setPayeeCode(null);
        payment.setTargetAccount(null);
        payment.setTargetName(null);
        payment.setBillerCode(null);
        payment.setPayeeDescription(null);
        payment.setTargetStatementDetail(new StatementDetail());
        payment.setSourceStatementDetail(new StatementDetail());
        payment.setCompany(false);
        payment.setHasPayeeValidationError(false);
        payment.setInfersNewPayee(false);
        payment.setPersistIfInferenceHolds(false);
        payment.setAreStatementDetailsValid(false);
    }

    @Override
    public void refreshDetails() {

        Payment payment = getPayment();

        // Source details are passed as the primary detail and target details as the secondary one.
        // The summary is always shown, and a payee built from the current payment is attached.
        StatementConfig config = new StatementConfig.StatementConfigBuilder()
                .withDetail(payment.getSourceStatementDetail())
                .withSecondaryDetail(payment.getTargetStatementDetail())
                .withShowSummary(true)
                .withPayee(new PayeesResponse.Payee(payment))
                .build();

        getAccountSelection().showStatementConfig(config);
    }

    @Override
    public int getIconRes() {
        return R.drawable.selector_pay_account;
    }

    @Override
    public boolean isScheduled() {
        Payment payment = getPayment();
        // Only a new payment, one without an authority number, counts as scheduled.
        return !payment.hasAuthorityNumber();
    }

    @Override
    public void dismissDialog() {
        eventBus.unregister(this);
    }

    /**
     * The sticky event is removed first so later registrations do not receive it again. A reply
     * for any biller code other than the payment's current one changes nothing.
     */
    @Subscribe(sticky = true)
    public void onBillerValidationReturned(TextFlagEvent event) {

        eventBus.removeStickyEvent(event);

        Payment payment = getPayment();

        if (event.text.equals(payment.getBillerCode())) {

            PayTransferView view = getAccountSelection();

            if (event.flag) {
                view.showFrequencyValid();
            } else {
                view.showFrequencyInvalid();
            }

            // Storing the flag also stops showError from requesting another check, because
            // isValidForSubmission needs it to be false.
            payment.setAreStatementDetailsValid(event.flag);
            view.setContinueEnabled(payment.isValid());
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(PayeesResult result) {

        eventBus.removeStickyEvent(result);

        Payment payment = getPayment();
        PayTransferView view = getAccountSelection();

        PayeesResponse.Payee payee = findPayeeForPayment(result.getPayees());

        if (payee != null) {

            // The current details are saved and restored around applyTo, so the payment keeps the
            // statement details it had whatever the payee action sets.
            StatementDetail sourceDetail = payment.getSourceStatementDetail();
            StatementDetail targetDetail = payment.getTargetStatementDetail();

            new PayeePaymentAction(payee).applyTo(payment);

            payment.setSourceStatementDetail(sourceDetail);
            payment.setTargetStatementDetail(targetDetail);

        } else {

            // No saved payee matched, so a payee is built from the payment itself. Only a personal
            // payment is flagged as inferring a new payee; a company payment is not.
            payee = new PayeesResponse.Payee(getPayment());

            if (!payment.isCompanyPayment()) {
                payment.setInfersNewPayee(true);
            }
        }

        // Account choice is locked in both branches, whether the payee was found or inferred.
        view.setAccountEnabled(false);

        view.showTargetAccount(createPaymentDisplayItem(payment));
        view.showSelectedPayee(payee);
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public boolean isValidInput() {
        return false;
    }

    @Override
    public AccountSelectorPayTransferConfig getAccountSelectorConfig() {

        AccountsFilter filter = featureToggles.isBiometricEnabled() ? new PaymentSourceAccountsByIdentifierFilter() : new PaymentSourceAccountsFilter();

        return new AccountSelectorPayTransferConfig(R.string.kb_pay_from_title, R.string.kb_no_accounts_payment_from_message, 0, filter);
    }

    @Override
    public String getButtonText() {
        return "Make a Payment";
    }

    @Override
    public int getLayoutResId() {
        return R.string.kb_make_payment_text;
    }

    @Override
    public void submit() {
        proceedWithPayment(getPayment(), getAccountSelection());
    }

    @Override
    public String getReferenceHint() {
        return "Pay and Transfer";
    }

    @Override
    public void showConfirmation() {

        Payment payment = getPayment();

        // A payee is built only when the payment has a target name; otherwise showPayee receives
        // null.
        PayeesResponse.Payee payee = payment.hasTargetName() ? new PayeesResponse.Payee(payment) : null;

        getAccountSelection().showPayee(payee);
    }

    @Override
    public PaymentAction buildPaymentAction(Account account) {
        return null;
    }

    /**
     * Both this check and matchesPayeeName need a non-blank payment value, so a payment without a
     * target account or name never qualifies in findBestMatchingPayee.
     */
    private boolean matchesAccountNumber(Payment payment, PayeesResponse.Payee payee) {
        return AppUtils.isNotBlank(payment.getTargetAccount()) && payment.getTargetAccount().equals(payee.number);
    }

    /**
     * Compares biller codes rather than statement references, using AppUtils.equalsNullSafe.
     */
    private boolean matchesReference(Payment payment, PayeesResponse.Payee payee) {
        return AppUtils.equalsNullSafe(payment.getBillerCode(), payee.billerCode);
    }

    private boolean matchesPayeeName(Payment payment, PayeesResponse.Payee payee) {
        return AppUtils.isNotBlank(payment.getTargetName()) && payment.getTargetName().equals(payee.name);
    }

    @Override
    public boolean isAccountSelectable() {
        // True only for a new payment with no saved payee code, the same condition that enables
        // account selection in showContent.
        return !getPayment().hasAuthorityNumber() && AppUtils.isBlank(getPayment().getPayeeCode());
    }

    @Override
    public int getErrorMessageRes() {
        return R.string.kb_select_payee_text;
    }

    @Override
    public void navigateBack() {
        navigator.closePayees();
    }

    private boolean isValidForSubmission(Payment payment) {
        // True when a biller code is present and statement details are not yet marked valid,
        // meaning a check is still outstanding. A null payment gives false.
        return payment != null && !payment.isAreStatementDetailsValid() && !AppUtils.isBlank(payment.getBillerCode());
    }

    @Override
    public int getDescriptionRes() {
        return R.string.kb_statement_details_text;
    }
}
