/*
 * Declares transaction-list operations: a count, clearing, marking one Transaction, and searching
 * by a string. It also loads transactions for an Account, with two boolean options for filtering
 * and customising.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction;

public interface TransactionView {
    int getTransactionCount();

    void clearTransactions();

    void markTransaction(Transaction transaction);

    void searchAccount(String msg);

    void loadTransactions(Account transactions, boolean canFilter, boolean canCustomize);
}
