/*
 * Drives the transfer form, which moves money between accounts held in the AccountsView repository
 * or to an account's nominated details, working on the shared Payment from PaymentBaseState. When
 * the isBiometricEnabled flag is on, account lookups use account identifiers, mostly falling back
 * to account numbers when the identifier is blank; when it is off, they use numbers. showContent
 * resolves the target account, fills in any missing target fields on the payment and displays the
 * account. showConfirmation opens the target selector with the current target preselected. The
 * nominated flag, set from outside through setNominated, makes the form count as scheduled and
 * changes the source filter. It also lets buildPaymentAction pay to the given account's nominated
 * number when no target is recorded.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers;

import android.content.Context;

import api.model.PaymentParams;

import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;
import app.eventbus.FeatureFlags;
import app.payment.AccountPaymentAction;
import app.payment.PaymentAction;
import app.payment.PaymentBaseState;
import app.payment.PaymentSummaryBuilder;
import app.payments.contract.DateSource;
import app.support.AppUtils;

import images.AccountImageHelper;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.TransferSourceAccountsByIdentifierFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.TransferSourceAccountsFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.TransferTargetAccountsFilter;

public class TransferFormPresenter extends PaymentBaseState {

    /**
     * Set only through setNominated; isScheduled, getAccountSelectorConfig and hasNominatedDetails
     * read it.
     */
    private boolean nominated;

    private final DateSource view;
    private final PayeeManagerView navigator;
    private final AccountsView accountRepository;
    /**
     * Supplies the transfer icon mode used for account rows in createAccountDisplayItem.
     */
    private final AccountImageHelper accountFormatter;
    private final FeatureFlags featureToggles;

    private final Context context;

    public TransferFormPresenter(Context context, DateSource view, PayeeManagerView navigator, AccountsView accountRepository, AccountImageHelper accountFormatter, FeatureFlags featureToggles) {
        this.view = view;
        this.navigator = navigator;
        this.accountRepository = accountRepository;
        this.context = context;
        this.accountFormatter = accountFormatter;
        this.featureToggles = featureToggles;
    }

    /**
     * Positive available funds use the theme's positive-value colour; zero or negative funds use
     * the primary text selector. The balance text prefers formattedBalanceForTransfer and falls
     * back to formattedAvailableFunds when that is null. The last flag is true for accounts that
     * are not nominated.
     */
    private PaymentParams createAccountDisplayItem(Account account) {

        int colorResId = account.availableFunds > 0 ? AppUtils.getThemeResourceId(context, R.attr.colorPositiveValue) : R.color.selector_primary_text;

        String particulars = account.formattedBalanceForTransfer;
        particulars = particulars == null ? account.formattedAvailableFunds : particulars;

        return new PaymentParams(account.name, particulars, accountFormatter.getTransferMode(account), colorResId, !account.isNominatedAccount);
    }

    /**
     * Tries the identifier first when one is recorded, then the account number if that finds
     * nothing. It throws IllegalStateException when neither lookup finds an account, so callers
     * need a target that exists in the repository.
     */
    private Account resolveTargetAccount(Payment payment) {

        Account account = null;

        if (!AppUtils.isBlank(payment.getTargetAccountIdentifier()))
            account = findAccountByIdentifier(payment.getTargetAccountIdentifier());

        if (account == null)
            account = findAccountByNumber(payment.getTargetAccount());

        if (account == null)
            throw new IllegalStateException("Source account not found. Account repository may be empty.");

        return account;
    }

    /**
     * Determines, whether the account number stored in the {@link Payment} is present in the local account
     * matrix and corresponds to a valid transfer target.
     *
     * @param payment The payment metadata holding the currently recorded target account.
     * @return {@code true} if the account exists within the allowed list of targets, {@code false} otherwise.
     */
    private boolean isTargetInAccountList(Payment payment) {

        final AccountMatrixResponse.TargetableAccount[] accounts;

        // The candidate targets come from the navigator, keyed by source identifier when the flag
        // is on and by source number when it is off.
        if (featureToggles.isBiometricEnabled()) {
            accounts = navigator.getPayeeAccounts(payment.getSourceAccountIdentifier());
        } else {
            accounts = navigator.getAccountsByType(payment.getSourceAccount());
        }

        boolean hasAccount = false;

        if (accounts != null) {

            for (AccountMatrixResponse.TargetableAccount account : accounts) {

                boolean isSameAccount;

                // With the flag on, a match on either the identifier or the number is enough, and
                // both payment values are null-checked first.
                if (featureToggles.isBiometricEnabled()) {
                    isSameAccount = (payment.getTargetAccountIdentifier() != null && payment.getTargetAccountIdentifier().equals(account.accountIdentifier) ||
                            (payment.getTargetAccount() != null && payment.getTargetAccount().equals(account.accountNumber)));
                } else {
                    // With the flag off, only account numbers are compared, taking the payment's
                    // target number as recorded.
                    isSameAccount = (payment.getTargetAccount().equals(account.accountNumber));
                }

                if (isSameAccount) {
                    hasAccount = true;
                    break;
                }
            }
        }

        return hasAccount;
    }

    /**
     * Checks only for non-null values, so an empty string still counts as a target. With the flag
     * on, either field is enough.
     */
    private boolean hasTargetAccount(Payment payment) {

        if (featureToggles.isBiometricEnabled()) {
            return payment.getTargetAccountIdentifier() != null || payment.getTargetAccount() != null;
        } else {
            return payment.getTargetAccount() != null;
        }
    }

    /**
     * True only when the form is nominated, the payment has no target identifier or number, and
     * the source account, found according to the flag, has both a non-blank nominated number and a
     * non-blank nominated name. Example: nominated is true and no target is set, but the source
     * has nomNumber set and a blank nomName, giving false.
     */
    private boolean hasNominatedDetails() {

        String targetAccountNumber = getPayment().getTargetAccount();

        boolean isEmptyDetails = true;

        // Ensure that target account identifier and number are empty.

        isEmptyDetails &= AppUtils.isBlank(getPayment().getTargetAccountIdentifier());

        isEmptyDetails &= AppUtils.isBlank(targetAccountNumber);

        // Returns before any repository lookup when the form is not nominated or a target is
        // already recorded.
        if (!nominated || !isEmptyDetails)
            return false;

        Account account;

        if (featureToggles.isBiometricEnabled()) {
            account = findAccountByIdentifier(getPayment().getSourceAccountIdentifier());
        } else {
            account = findAccountByNumber(getPayment().getSourceAccount());
        }

        if (account == null)
            return false;

        // Ensure that account does not have an empty nominated details.

        String nomNumber = account.nomNumber;

        boolean isNominated = nomNumber != null && account.nomName != null;

        // The null check above comes first because isBlank is applied only after both values are
        // known to be non-null; either blank value clears the result.
        isNominated = isNominated && !(AppUtils.isBlank(nomNumber) || AppUtils.isBlank(account.nomName));

        return isNominated;
    }

    /**
     * Each of number, name and identifier is copied from the account only when the payment's value
     * is blank, so values already recorded are kept.
     */
    private void fillPaymentFromAccount(Account account) {
        if (AppUtils.isBlank(getPayment().getTargetAccount())) {
            getPayment().setTargetAccount(account.number);
        }
        if (AppUtils.isBlank(getPayment().getTargetName())) {
            getPayment().setTargetName(account.name);
        }
        if (AppUtils.isBlank(getPayment().getTargetAccountIdentifier())) {
            getPayment().setTargetAccountIdentifier(account.identifier);
        }
    }

    @Override
    public String getHeading() {
        return getPayment().hasAuthorityNumber() ? "Edit Transfer" : "Transfer Money";
    }

    @Override
    public void showError() {

    }

    /**
     * Counts entries that have targetable accounts and, when the payment records a target in the
     * requested format, contain that target. It returns the single counted entry's identifier or
     * number, else null. Example: target "X" is recorded, entry A lists X and entry B does not, so
     * matches = 1 and A is returned.
     */
    @Override
    public String formatAccountLabel(AccountMatrixResponse.AccountMatrixEntry[] accounts, boolean isIdentifierFormat) {

        Payment payment = getPayment();

        int matches = 0;

        AccountMatrixResponse.AccountMatrixEntry candidate = null;

        for (AccountMatrixResponse.AccountMatrixEntry account : accounts) {

            if (AppUtils.isNotEmpty(account.targetableAccounts)) {

                String targetAccount;

                if (isIdentifierFormat) {
                    targetAccount = payment.getTargetAccountIdentifier();
                } else {
                    targetAccount = payment.getTargetAccount();
                }

                // Without a recorded target every entry with targetable accounts counts as a match.
                boolean hasMatch = true;

                if (!AppUtils.isBlank(targetAccount)) {
                    hasMatch = false;
                    for (AccountMatrixResponse.TargetableAccount nominated : account.targetableAccounts) {
                        // Java precedence groups this as (identifier format and identifiers equal)
                        // or (number format and numbers equal).
                        if (isIdentifierFormat && nominated.accountIdentifier.equals(targetAccount) || !isIdentifierFormat && nominated.accountNumber.equals(targetAccount)) {
                            hasMatch = true;
                            break;
                        }
                    }
                }

                if (hasMatch) {
                    matches++;
                    candidate = account;
                }
            }
        }

        String selected = candidate != null ? isIdentifierFormat ? candidate.accountIdentifier : candidate.accountNumber : null;

        return matches == 1 ? selected : null;
    }

    @Override
    public String formatFrequency(ExtantLexiconResponse.PaymentFrequency frequency) {

        Payment payment = getPayment();

        Account account;

        if (this.featureToggles.isBiometricEnabled()) {
            account = findAccountByIdentifier(payment.getSourceAccountIdentifier());
        } else {
            account = findAccountByNumber(payment.getSourceAccount());
        }

        BaseAccount targetAccount;

        // The target is found by identifier only when the flag is on and an identifier is
        // recorded; otherwise it is found by number.
        if (this.featureToggles.isBiometricEnabled() && AppUtils.isNotBlank(payment.getTargetAccountIdentifier())) {
            targetAccount = findAccountByIdentifier(payment.getTargetAccountIdentifier());
        } else {
            targetAccount = findAccountByNumber(payment.getTargetAccount());
        }

        // The reference shown in the summary is the target account's name, taken from the payment
        // when the account is not in the repository.
        return new PaymentSummaryBuilder(R.string.kb_transfer_confirmation_message_one_off, R.string.kb_transfer_confirmation_message_recurring)
                .withAmount(payment.getAmount())
                .withFrequency(frequency)
                .withDate(payment.getStartDate())
                .withReference(targetAccount != null ? targetAccount.name : payment.getTargetName())
                .withAccount(account)
                .buildSummary(context);
    }

    @Override
    public int getTitle() {
        return getPayment().hasAuthorityNumber() ? R.string.kb_edit_transfer_title : R.string.kb_transfer_money_title;
    }

    /**
     * True when a target is recorded, as hasTargetAccount judges it, but isTargetInAccountList
     * does not find it among the targets the navigator lists for the source account.
     */
    @Override
    public boolean isValidInput() {

        Payment payment = getPayment();

        return hasTargetAccount(payment) && !isTargetInAccountList(payment);
    }

    @Override
    public void showFrequencyOptions(String[] errors, ExtantLexiconResponse.PaymentFrequency frequency) {

        Payment payment = getPayment();

        getAccountSelection().showPaymentErrors(payment, errors);
    }

    @Override
    public void showContent() {

        // The account is resolved before filling in the payment, so the displayed row comes from
        // the same account whose values fill the blanks. resolveTargetAccount throws if no account
        // matches.
        Account account = resolveTargetAccount(getPayment());
        fillPaymentFromAccount(account);

        getAccountSelection().showTargetAccount(createAccountDisplayItem(account));
    }

    /**
     * Only the target number and identifier are cleared; the target name and statement details
     * stay on the payment.
     */
    @Override
    public void clearFields() {
        getPayment().setTargetAccount(null);
        getPayment().setTargetAccountIdentifier(null);
    }

    @Override
    public int getIconRes() {
        return R.drawable.selector_transfer_account;
    }

    @Override
    public void refreshDetails() {

        Payment payment = getPayment();

        Account account;

        if (this.featureToggles.isBiometricEnabled() && AppUtils.isNotBlank(getPayment().getTargetAccountIdentifier())) {
            account = findAccountByIdentifier(payment.getTargetAccountIdentifier());
        } else {
            account = findAccountByNumber(payment.getTargetAccount());
        }

        // The statement summary shows when the target is not in the repository or reports
        // hasTargetDetails. Unlike the payment form, no payee is attached.
        boolean showTargetAccountDetails = account == null || account.hasTargetDetails;

        StatementConfig config = new StatementConfig.StatementConfigBuilder()
                .withDetail(payment.getSourceStatementDetail())
                .withSecondaryDetail(payment.getTargetStatementDetail())
                .withShowSummary(showTargetAccountDetails)
                .build();

        getAccountSelection().showStatementConfig(config);
    }

    /**
     * Both lookups pass the argument straight to the repository, including a null or blank value.
     */
    private Account findAccountByNumber(String accountNumber) {
        return this.accountRepository.getAccountByNumber(accountNumber);
    }

    private Account findAccountByIdentifier(String accountIdentifier) {
        return this.accountRepository.getAccountById(accountIdentifier);
    }

    /**
     * A transfer counts as scheduled exactly when the form is nominated, whereas a payment uses
     * its authority number.
     */
    @Override
    public boolean isScheduled() {
        return this.nominated;
    }


    public void setNominated(boolean nominated) {
        this.nominated = nominated;
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public String getSummary() {
        return null;
    }

    /**
     * There are three cases. A nominated form uses the general transfer source filter, chosen by
     * the flag. Otherwise the filter is built from the recorded target identifier, when the flag
     * is on and one is set, or else from the target number.
     */
    @Override
    public AccountSelectorPayTransferConfig getAccountSelectorConfig() {

        AccountsFilter filter;

        if (isScheduled()) {
            filter = featureToggles.isBiometricEnabled() ? new TransferSourceAccountsByIdentifierFilter() : new TransferSourceAccountsFilter();
        } else if (this.featureToggles.isBiometricEnabled() && AppUtils.isNotBlank(getPayment().getTargetAccountIdentifier())) {
            filter = new TransferSourceAccountsWithTargetFilterUsingAccountIdentifier(getPayment().getTargetAccountIdentifier());
        } else {
            filter = new TransferSourceAccountsWithTargetFilterUsingAccountNumber(getPayment().getTargetAccount());
        }

        return new AccountSelectorPayTransferConfig(R.string.kb_pay_transfer_source_account_selector_title_text, R.string.kb_no_accounts_transfer_from_message, 0, filter);
    }

    /**
     * When hasNominatedDetails holds, the action targets the given account's nominated number.
     * Otherwise an action is built only when the account's matrix entry lists exactly one
     * targetable account, and that account is looked up and used. Every other case returns null.
     */
    @Override
    public PaymentAction buildPaymentAction(Account account) {

        AccountPaymentAction action = null;

        boolean nominatedDetails = hasNominatedDetails();

        if (nominatedDetails) {

            action = new AccountPaymentAction(account.nomNumber, null);

        } else {

            AccountMatrixResponse.AccountMatrixEntry entry;

            if (this.featureToggles.isBiometricEnabled() && AppUtils.isNotBlank(account.identifier)) {
                entry = navigator.findPayeeAccount(account.identifier);
            } else {
                entry = navigator.getPayeeAccount(account.number);
            }

            // Example: an entry whose targetableAccounts has length 2 fails this test, so null is
            // returned; a null entry or an empty array also fails.
            boolean isSingleAccount = entry != null && AppUtils.isNotEmpty(entry.targetableAccounts) && entry.targetableAccounts.length == 1;

            if (isSingleAccount) {

                // The single target is looked up by identifier under the flag when it has one,
                // otherwise by its account number.
                if (this.featureToggles.isBiometricEnabled() && AppUtils.isNotBlank(entry.targetableAccounts[0].accountIdentifier)) {
                    account = findAccountByIdentifier(entry.targetableAccounts[0].accountIdentifier);
                } else {
                    account = findAccountByNumber(entry.targetableAccounts[0].accountNumber);
                }

                action = new AccountPaymentAction(account);
            }
        }

        return action;
    }

    @Override
    public void showConfirmation() {

        Payment payment = getPayment();

        AccountsFilter filter;

        if (this.featureToggles.isBiometricEnabled()) {
            // The target filter always receives the source number. It receives the source
            // identifier only when the flag is on.
            filter = new TransferTargetAccountsFilter(payment.getSourceAccount(), payment.getSourceAccountIdentifier());
        } else {
            filter = new TransferTargetAccountsFilter(payment.getSourceAccount(), null);
        }

        AccountSelectorPayTransferConfig config = new AccountSelectorPayTransferConfig(R.string.kb_pay_transfer_target_account_selector_title_text, R.string.kb_no_accounts_transfer_to_message, 1, filter);

        // An account is preselected only when the payment records a target number or identifier;
        // the lookup prefers the identifier under the flag.
        if (payment.getTargetAccount() != null || payment.getTargetAccountIdentifier() != null) {

            Account account;

            if (this.featureToggles.isBiometricEnabled() && AppUtils.isNotBlank(payment.getTargetAccountIdentifier())) {
                account = findAccountByIdentifier(payment.getTargetAccountIdentifier());
            } else {
                account = findAccountByNumber(payment.getTargetAccount());
            }

            config.setSelectedAccount(account);
        }

        getAccountSelection().showAccountSelector(config);
    }

    @Override
    public String getPayeeLabel() {
        return null;
    }

    @Override
    public String getButtonText() {
        return "Make Transfer";
    }

    @Override
    public int getLayoutResId() {
        return R.string.kb_make_transfer_text;
    }

    @Override
    public void submit() {
        // Submitting a transfer does no further check; Continue simply follows payment.isValid().
        getAccountSelection().setContinueEnabled(getPayment().isValid());
    }

    @Override
    public String getReferenceHint() {
        return "Pay and Transfer";
    }

    @Override
    public boolean isAccountSelectable() {
        // The account is never selectable on the transfer form, unlike the payment form.
        return false;
    }

    @Override
    public int getErrorMessageRes() {
        return R.string.kb_select_account_text;
    }

    @Override
    public void navigateBack() {

    }

    @Override
    public int getDescriptionRes() {
        return R.string.kb_statement_details_optional_text;
    }
}
