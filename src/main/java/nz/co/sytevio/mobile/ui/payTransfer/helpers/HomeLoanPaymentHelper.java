/*
 * Payment-flow state for paying a home loan, built on PaymentBaseState: it supplies fixed labels
 * and resources, resolves the payment's source and target accounts from the accounts repository,
 * and tells the account-selection view what to show. Accounts are looked up by identifier first
 * and by number second. The isBiometricEnabled feature flag switches payee lookups and account
 * filters between identifier-based and number-based variants throughout. showContent fills blank
 * target fields on the Payment from the resolved target account, while refreshDetails,
 * formatFrequency and showContent itself need the payment to already name a resolvable target. The
 * flag set through setHomeLoan decides whether the source is freely selectable and whether
 * nomination details are used when building the payment action.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers;

import android.content.Context;

import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;

import app.eventbus.FeatureFlags;

import images.AccountImageHelper;

import api.model.PaymentParams;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.HomeLoanPaymentAccountsByIdentifierFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.HomeLoanPaymentAccountsFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.HomeLoanPaymentTargetAccountsByIdentifierFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.HomeLoanPaymentTargetAccountsFilter;

import app.payment.AccountPaymentAction;
import app.payment.PaymentAction;
import app.payment.PaymentBaseState;
import app.payment.PaymentSummaryBuilder;

import app.support.AppUtils;

public class HomeLoanPaymentHelper extends PaymentBaseState {

    private AccountsView accountRepository;
    private Context context;
    private AccountImageHelper balanceFormatter;
    private PayeeManagerView paymentService;
    private FeatureFlags featureToggles;
    /**
     * False until setHomeLoan is called; read by isAccountSelectable and needsNominationDetails.
     */
    private boolean homeLoanPayment;

    public HomeLoanPaymentHelper(Context context, PayeeManagerView paymentService, AccountsView accountRepository,
                                 AccountImageHelper balanceFormatter, FeatureFlags featureToggles) {
        this.paymentService = paymentService;
        this.accountRepository = accountRepository;
        this.context = context;
        this.balanceFormatter = balanceFormatter;
        this.featureToggles = featureToggles;
    }

    /**
     * Builds the view row for an account. Example: availableFunds of 0 is not above zero, so the
     * primary text colour is used, while 10.5 gets the theme's positive-value colour. The
     * formatted transfer balance is preferred, with formatted available funds as the fallback when
     * it is null. The last argument is true for accounts that are not nominated.
     */
    private PaymentParams createAccountItem(Account account) {
        int color;
        String balanceStr;

        if (account.availableFunds > 0) {
            color = AppUtils.getThemeResourceId(context, R.attr.colorPositiveValue);
        } else {
            color = R.color.selector_primary_text;
        }

        balanceStr = account.formattedBalanceForTransfer;

        if (balanceStr == null) {
            balanceStr = account.formattedAvailableFunds;
        }

        return new PaymentParams(account.name, balanceStr, balanceFormatter.getTransferMode(account), color, !account.isNominatedAccount);
    }

    @Override
    public String getHeading() {
        return "Home Loan Make Payment";
    }

    @Override
    public String getPayeeLabel() {
        return "Home Loan Payment";
    }

    @Override
    public String getReferenceHint() {
        return "Pay and Transfer";
    }

    @Override
    public String getButtonText() {
        return "Make Transfer";
    }

    @Override
    public boolean isScheduled() {
        return false;
    }

    @Override
    public int getErrorMessageRes() {
        return R.string.kb_select_lump_sum_account;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.kb_statement_details_text;
    }

    @Override
    public int getLayoutResId() {
        return R.string.kb_make_payment_text;
    }

    @Override
    public void showError() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void navigateBack() {

    }

    @Override
    public int getTitle() {
        return R.string.kb_transfers_lump_sum_title;
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public boolean isAccountSelectable() {
        return homeLoanPayment;
    }

    @Override
    public int getIconRes() {
        return R.drawable.selector_transfer_account;
    }

    /**
     * Tries the identifier when it is not blank, then falls back to the account number; if neither
     * finds an account it throws IllegalStateException, so callers need the repository already
     * loaded.
     */
    private Account getSourceAccount(Payment payment) {
        Account account = null;

        if (!AppUtils.isBlank(payment.getSourceAccountIdentifier())) {
            account = findAccountByIdentifier(payment.getSourceAccountIdentifier());
        }

        if (account == null) {
            account = findAccountByNumber(payment.getSourceAccount());
        }

        if (account == null) {
            throw new IllegalStateException("Source account not found. Account repository may be empty.");
        }

        return account;
    }


    /**
     * Same identifier-then-number lookup as getSourceAccount but on the payment's target fields,
     * and it also throws IllegalStateException when nothing matches.
     */
    private Account getTargetAccount(Payment payment) {
        Account account = null;

        if (!AppUtils.isBlank(payment.getTargetAccountIdentifier())) {
            account = findAccountByIdentifier(payment.getTargetAccountIdentifier());
        }

        if (account == null) {
            account = findAccountByNumber(payment.getTargetAccount());
        }

        if (account == null) {
            throw new IllegalStateException("Source account not found. Account repository may be empty.");
        }

        return account;
    }

    /**
     * The flag picks the list that is searched: payee accounts for the identifier, or accounts by
     * type. Only account numbers are compared, and a null list counts as no match. accountNumber
     * must be non-null because equals is called on it.
     */
    private boolean containsAccount(String accountNumber, String accountType, String accountIdentifier) {
        AccountMatrixResponse.TargetableAccount[] targetableAccounts = null;

        if (featureToggles.isBiometricEnabled()) {
            targetableAccounts = paymentService.getPayeeAccounts(accountIdentifier);
        } else {
            targetableAccounts = paymentService.getAccountsByType(accountType);
        }

        if (targetableAccounts != null) {
            for (AccountMatrixResponse.TargetableAccount targetableAccount : targetableAccounts) {
                if (accountNumber.equals(targetableAccount.accountNumber)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isValidInput() {
        Payment payment = getPayment();
        String sourceAccountIdentifier = payment.getSourceAccountIdentifier();
        String sourceAccountNumber = payment.getSourceAccount();
        String targetAccountNumber = payment.getTargetAccount();

        // A null target number short-circuits to false before containsAccount is called, so
        // containsAccount never receives a null number from here.
        return targetAccountNumber != null && !containsAccount(targetAccountNumber,
                sourceAccountNumber,
                sourceAccountIdentifier);
    }

    @Override
    public void clearFields() {
        getPayment().setTargetAccount(null);
    }

    @Override
    public PaymentAction buildPaymentAction(Account sourceAccount) {
        // With nomination details needed, the action pays to the source account's nomination
        // number with no identifier. Otherwise the payee entry for the source account is looked up
        // by identifier or by number according to the flag. An action is returned only when that
        // entry lists exactly one targetable account; no entry, an empty list or several targets
        // give null.
        boolean accountNeedsNomination = needsNominationDetails();
        AccountPaymentAction accountPaymentAction = null;

        if (accountNeedsNomination) {
            accountPaymentAction = new AccountPaymentAction(sourceAccount.nomNumber, null);
        } else {
            AccountMatrixResponse.AccountMatrixEntry payeeAccount = null;

            if (featureToggles.isBiometricEnabled()) {
                payeeAccount = paymentService.findPayeeAccount(sourceAccount.identifier);
            } else {
                payeeAccount = paymentService.getPayeeAccount(sourceAccount.number);
            }

            if (payeeAccount != null && AppUtils.isNotEmpty(payeeAccount.targetableAccounts)) {
                AccountMatrixResponse.TargetableAccount targetableAccount = payeeAccount.targetableAccounts[0];

                if (payeeAccount.targetableAccounts.length == 1) {
                    accountPaymentAction = new AccountPaymentAction(targetableAccount.accountNumber,
                            targetableAccount.accountIdentifier);
                }
            }
        }

        return accountPaymentAction;
    }

    @Override
    public void showConfirmation() {
        Payment payment = getPayment();
        AccountsFilter accountFilter;
        // The target picker is limited by a filter built from the source account's identifier or
        // number, depending on the flag.
        if (featureToggles.isBiometricEnabled()) {
            accountFilter = new HomeLoanPaymentTargetAccountsByIdentifierFilter(payment.getSourceAccountIdentifier());
        } else {
            accountFilter = new HomeLoanPaymentTargetAccountsFilter(payment.getSourceAccount());
        }

        AccountSelectorPayTransferConfig config = new AccountSelectorPayTransferConfig(R.string.kb_select_lump_sum_account,
                R.string.kb_no_accounts_transfer_to_message, 1, accountFilter);

        // When the payment already names a target it is preselected; getTargetAccount throws if
        // that target cannot be found in the repository.
        if (payment.getTargetAccount() != null || payment.getTargetAccountIdentifier() != null) {
            Account targetAccount = getTargetAccount(payment);
            config.setSelectedAccount(targetAccount);
        }

        getAccountSelection().showAccountSelector(config);
    }

    @Override
    public void showContent() {
        // Throws when the payment's target cannot be resolved; blank target fields on the payment
        // are filled before the row is shown.
        Account targetAccount = getTargetAccount(getPayment());
        fillPaymentDetails(targetAccount);
        getAccountSelection().showTargetAccount(createAccountItem(targetAccount));
    }

    @Override
    public AccountSelectorPayTransferConfig getAccountSelectorConfig() {
        AccountsFilter accountsFilter;

        // A selectable source lists all home-loan payment accounts. Otherwise the payment must
        // already hold a target number, and the source list is filtered against that target: by
        // identifier when the flag is on and an identifier exists, otherwise by number.
        if (isAccountSelectable()) {
            if (featureToggles.isBiometricEnabled()) {
                accountsFilter = new HomeLoanPaymentAccountsByIdentifierFilter();
            } else {
                accountsFilter = new HomeLoanPaymentAccountsFilter();
            }
        } else {
            String mSelectedAccountNumber = AppUtils.requireNonNullValue(getPayment().getTargetAccount());

            if (featureToggles.isBiometricEnabled() && AppUtils.isNotBlank(getPayment().getTargetAccountIdentifier())) {
                accountsFilter = new TransferSourceAccountsWithTargetFilterUsingAccountIdentifier(getPayment().getTargetAccountIdentifier());
            } else {
                accountsFilter = new TransferSourceAccountsWithTargetFilterUsingAccountNumber(mSelectedAccountNumber);
            }
        }

        return new AccountSelectorPayTransferConfig(R.string.kb_select_lump_sum_account, R.string.kb_no_accounts_transfer_from_message,
                0, accountsFilter);
    }

    @Override
    public void refreshDetails() {
        Payment payment = getPayment();
        Account targetAccount = getTargetAccount(payment);

        // The summary is shown only when the target account has target details; the primary and
        // secondary details come straight from the payment's source and target statement details.
        StatementConfig statementConfig = new StatementConfig.StatementConfigBuilder()
                .withDetail(payment.getSourceStatementDetail())
                .withSecondaryDetail(payment.getTargetStatementDetail())
                .withShowSummary(targetAccount.hasTargetDetails)
                .build();

        getAccountSelection().showStatementConfig(statementConfig);
    }

    @Override
    public void submit() {
        // Only toggles the continue button from Payment.isValid(); nothing is sent here.
        getAccountSelection().setContinueEnabled(getPayment().isValid());
    }

    @Override
    public void showFrequencyOptions(String[] secondFactor, ExtantLexiconResponse.PaymentFrequency paymentFrequency) {
        Payment payment = getPayment();
        getAccountSelection().showPaymentErrors(payment, secondFactor);
    }

    @Override
    public String formatFrequency(ExtantLexiconResponse.PaymentFrequency frequency) {
        Payment payment = getPayment();
        // Both accounts must resolve or this throws; the summary uses the target account's name as
        // the reference and the source account as its account.
        Account sourceAccount = getSourceAccount(payment);
        Account targetAccount = getTargetAccount(payment);

        PaymentSummaryBuilder summaryBuilder = new PaymentSummaryBuilder(R.string.kb_transfer_confirmation_message_one_off,
                R.string.kb_transfer_confirmation_message_recurring);
        return summaryBuilder.withAmount(payment.getAmount())
                .withFrequency(frequency)
                .withDate(payment.getStartDate())
                .withReference(targetAccount.name)
                .withAccount(sourceAccount)
                .buildSummary(context);
    }

    /**
     * Returns the account number (or identifier when useId) of the single matrix entry that has to
     * be selected, or null when none or several qualify. An entry with no targetable accounts
     * never qualifies. When the check value is blank, every entry with targets qualifies;
     * otherwise only entries whose targets include that value do. Example: two entries with
     * targets and a blank target number give a count of 2, so the result is null.
     */
    @Override
    public String formatAccountLabel(AccountMatrixResponse.AccountMatrixEntry[] availableAccount, boolean useId) {
        Payment payment = getPayment();
        String selectedAccount = null;
        int selectionCount = 0;

        for (AccountMatrixResponse.AccountMatrixEntry mtxAccounts : availableAccount) {
            boolean mustSelectAccount = true;

            if (AppUtils.isNotEmpty(mtxAccounts.targetableAccounts)) {
                String checkValue;

                if (useId) {
                    checkValue = payment.getIdentifier();
                } else {
                    checkValue = payment.getTargetAccount();
                }

                if (!AppUtils.isBlank(checkValue)) {
                    mustSelectAccount = false;

                    for (AccountMatrixResponse.TargetableAccount availableAccs : mtxAccounts.targetableAccounts) {
                        if ((useId && availableAccs.accountIdentifier.equals(checkValue)) ||
                                !useId && availableAccs.accountNumber.equals(checkValue)) {
                            mustSelectAccount = true;
                        }
                    }
                }

                if (mustSelectAccount) {
                    selectionCount++;
                    selectedAccount = mtxAccounts.accountNumber;

                    if (useId) {
                        selectedAccount = mtxAccounts.accountIdentifier;
                    }
                }

            }
        }

        if (selectionCount != 1) {
            selectedAccount = null;
        }

        return selectedAccount;
    }

    /**
     * Can be true only for a home-loan payment whose target is not yet set, meaning both target
     * fields are null or the first non-null one is blank. In that case the source account, looked
     * up according to the flag, must have both a nomination number and a nomination name.
     */
    private boolean needsNominationDetails() {
        String targetIdentifier = getPayment().getTargetAccountIdentifier() != null ? getPayment().getTargetAccountIdentifier() :
                getPayment().getTargetAccount() != null ? getPayment().getTargetAccount() : "";
        boolean targetNeedsNomination = false;

        if (homeLoanPayment && AppUtils.isBlank(targetIdentifier)) {
            Account sourceAccount = null;

            if (featureToggles.isBiometricEnabled()) {
                sourceAccount = findAccountByIdentifier(getPayment().getSourceAccountIdentifier());
            } else {
                sourceAccount = findAccountByNumber(getPayment().getSourceAccount());
            }

            if (sourceAccount != null && !AppUtils.isBlank(sourceAccount.nomNumber) && !AppUtils.isBlank(sourceAccount.nomName)) {
                targetNeedsNomination = true;
            }
        }

        return targetNeedsNomination;
    }

    /**
     * Only fills fields that are blank, so values already on the payment are kept; the target name
     * falls back to the identifier when the account name is also blank.
     */
    private void fillPaymentDetails(Account targetAccount) {
        if (AppUtils.isBlank(getPayment().getTargetAccountIdentifier())) {
            getPayment().setTargetAccountIdentifier(targetAccount.identifier);
        }

        if (AppUtils.isBlank(getPayment().getTargetAccount())) {
            getPayment().setTargetAccount(targetAccount.number);
        }

        if (AppUtils.isBlank(getPayment().getTargetName())) {
            getPayment().setTargetName(targetAccount.name);
        }

        if (AppUtils.isBlank(getPayment().getTargetName())) {
            getPayment().setTargetName(targetAccount.identifier);
        }
    }

    private Account findAccountByNumber(String sourceAccount) {
        return accountRepository.getAccountByNumber(sourceAccount);
    }

    private Account findAccountByIdentifier(String identifier) {
        return accountRepository.getAccountById(identifier);
    }

    /**
     * Needs to be called before the state is used, since it changes what isAccountSelectable and
     * needsNominationDetails return.
     */
    public void setHomeLoan(boolean isHomeLoanPayment) {
        this.homeLoanPayment = isHomeLoanPayment;
    }

}
