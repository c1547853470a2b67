/*
 * Declares account filtering for tax payments. It offers a yes-or-no test for a single Account and
 * exposes an AccountsFilter. It also finds the Account that goes with a given TaxPayment.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter;

public interface TaxAccountFilter {
    boolean matches(Account account);
    AccountsFilter getFilter();
    Account findAccount(TaxPayment taxPayment);
}
