package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction;

/**
 * Transaction list view; showAccount receives an Account, then canFilter and canCustomize in that
 * order.
 */
public interface TransactionView {
    int getCount();

    void loadTransactions();

    void showTransaction(Transaction transaction);

    void showMessage(String msg);

    void showAccount(Account transactions, boolean canFilter, boolean canCustomize);
}
