/*
 * Resolves the source account for a tax payment and supplies the matching account filter. Both
 * choices depend on the isBiometricEnabled feature flag: when it is on, accounts are looked up by
 * identifier, and when it is off, by account number. findAccount, sourceAccountFor and getFilter
 * each read the flag on every call. matches reports whether the resolved account is a credit card.
 */
package app.authentication;

import app.banking.repository.AccountsView;
import app.contract.TaxAccountFilter;
import app.eventbus.FeatureFlags;
import app.support.AppUtils;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.PaymentSourceAccountsByIdentifierFilter;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.PaymentSourceAccountsFilter;

public class TaxPaymentAccountPresenter implements TaxAccountFilter {
    private final AccountsView accountsRepository;
    private final FeatureFlags featureFlags;

    public TaxPaymentAccountPresenter(AccountsView accountsRepository, FeatureFlags featureFlags) {
        this.accountsRepository = accountsRepository;
        this.featureFlags = featureFlags;
    }

    @Override
    public Account findAccount(TaxPayment taxPayment) {
        if (this.featureFlags.isBiometricEnabled()) {
            // With the flag on, the payment's source account identifier is used. With it off, its
            // source account number is used.
            return this.accountsRepository.getAccountById(taxPayment.getSourceAccountIdentifier());
        }
        return this.accountsRepository.getAccountByNumber(taxPayment.getSourceAccount());
    }

    public Account sourceAccountFor(Account incomingAccount) {
        if (featureFlags.isBiometricEnabled()) {
            return accountsRepository.getAccountById(incomingAccount.identifier);
        }
        return accountsRepository.getAccountByNumber(incomingAccount.number);
    }

    @Override
    public boolean matches(Account sourceAccount) {
        // The lookup runs twice, once for the null check and once for the value. A null lookup
        // gives false rather than reaching isCreditCard.
        return sourceAccountFor(sourceAccount) != null && AppUtils.requireNonNullValue(sourceAccountFor(sourceAccount)).isCreditCard();
    }

    @Override
    public AccountsFilter getFilter() {
        // Each call creates a new filter instance, chosen by the same flag that picks the lookup
        // key above.
        return this.featureFlags.isBiometricEnabled() ? new PaymentSourceAccountsByIdentifierFilter() : new PaymentSourceAccountsFilter();
    }
}
