/*
 * Contract for transaction lists. loadTransactions reports an array, a flag, a count and an
 * AccountBalance through TransactionsCallback, or onLoadFailed on failure. openTransaction reports
 * a checked state for each transaction, and getCount and reset complete the contract.
 */
package app.banking.repository;

import api.model.AccountBalance;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction;

public interface TransactionListView extends BaseView {
    interface TransactionSelectCallback {
        void onTransactionChecked(boolean checked, Transaction transaction);
    }

    interface TransactionsCallback {
        void onTransactionsLoaded(Transaction[] transactions, boolean flag, int count, AccountBalance balance);

        void onLoadFailed();
    }

    void loadTransactions(String first, String second, boolean flag, TransactionsCallback callback);

    int getCount();

    void openTransaction(Transaction transaction, TransactionSelectCallback callback);

    void reset();
}
