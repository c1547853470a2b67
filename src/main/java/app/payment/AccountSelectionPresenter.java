/*
 * Runs a two-step account selection over an EventBus. attachView stores the callback and asks the
 * accounts view to refresh. An AccountListResult then stores the accounts and calls showPayeeList
 * on the payee view, and an AccountArrayResult filters the stored accounts and reports them to the
 * callback. Either result with a false flag cancels instead. After the second step both the
 * accounts and the callback are cleared, so each attachView serves one selection, and events reach
 * the handlers only between register and unregister.
 */
package app.payment;

import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;
import app.result.AccountArrayResult;
import app.result.AccountListResult;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for account selection.
 */
public class AccountSelectionPresenter {
    private final AccountsView accountsView;
    private final PayeeManagerView payeeManagerView;
    private final AccountsFilter accountsFilter;
    private final EventBus eventBus;
    private PaymentSelectorCallback callback;
    private Account[] accounts;

    public AccountSelectionPresenter(AccountsView accountsView,
                                     PayeeManagerView payeeManagerView,
                                     AccountsFilter accountsFilter,
                                     EventBus eventBus) {
        this.accountsView = accountsView;
        this.payeeManagerView = payeeManagerView;
        this.accountsFilter = accountsFilter;
        this.eventBus = eventBus;
    }

    private void applyAccounts(Account[] accounts) {
        this.accounts = accounts;
        payeeManagerView.showPayeeList();
    }

    private void filterAccounts(AccountMatrixResponse.AccountMatrixEntry[] entries) {
        Account[] filtered = accountsFilter.filterAccounts(entries, accounts);

        callback.onAccountsSelected(filtered);
    }

    public void attachView(PaymentSelectorCallback callback) {
        this.callback = callback;
        accountsView.refreshAccounts();
    }

    @Subscribe(sticky = true)
    public void onEvent(AccountListResult event) {
        // Removed at once, even if ignored, so a later registration does not receive this stale
        // sticky result again.
        eventBus.removeStickyEvent(event);

        if (callback != null) {
            if (event.isFlag()) {
                applyAccounts(event.getAccounts());
            } else {
                callback.onSelectionCancelled();
            }
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(AccountArrayResult event) {
        eventBus.removeStickyEvent(event);

        // Accounts stay null when the list result was cancelled, so this result is then dropped
        // without a second callback.
        if (callback != null && accounts != null) {
            if (event.isFlag()) {
                filterAccounts(event.getAccounts());
            } else {
                callback.onSelectionCancelled();
            }

            // clean up
            accounts = null;
            // Cleared on cancellation as well as on success.
            callback = null;
        }
    }

    public void register() {
        eventBus.register(this);
    }

    public void unregister() {
        eventBus.unregister(this);
    }
}
