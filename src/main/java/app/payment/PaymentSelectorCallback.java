/*
 * AccountSelectionPresenter reports filtered accounts, or a cancellation, through this.
 */
package app.payment;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;

public interface PaymentSelectorCallback {
    void onAccountsSelected(Account[] accounts);

    void onSelectionCancelled();
}
