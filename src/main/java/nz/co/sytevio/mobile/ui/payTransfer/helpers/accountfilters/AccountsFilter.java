/*
 * Defines a Serializable strategy that picks, from all accounts, the subset that the account
 * matrix entries allow, returned as a new array.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters;

import java.io.Serializable;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;

public interface AccountsFilter extends Serializable {

    Account[] filterAccounts(AccountMatrixResponse.AccountMatrixEntry[] matrix, Account[] allAccounts);
}
