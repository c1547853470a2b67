/*
 * Loads pages of an account's transactions through the transaction repository and republishes them
 * as EventBus events. Single-transaction and account lookups are republished the same way.
 * loadTransactions can reset the repository first. When a response includes a balance, the balance
 * is passed to the account cache and the transactions cache is cleared before the event is posted.
 * Each TransactionsEvent repeats the account number, identifier and reset flag of its request.
 */
package app.authentication;

import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.ResultCallback;
import app.banking.repository.TransactionListView;
import app.contract.AccountOpenEvent;
import app.contract.TransactionEvent;
import app.contract.TransactionView;
import app.contract.TransactionsEvent;

import api.model.AccountBalance;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction;

import org.greenrobot.eventbus.EventBus;

public class TransactionsPresenter implements TransactionView {
    private final TransactionListView transactionsRepository;
    private final AccountsView accountCache;
    private final EventBus eventBus;
    private final AccountDetailsRepository transactionsCache;

    public TransactionsPresenter(TransactionListView transactionsRepository, AccountsView accountCache, AccountDetailsRepository transactionsCache, EventBus eventBus) {
        this.transactionsRepository = transactionsRepository;
        this.transactionsCache = transactionsCache;
        this.eventBus = eventBus;
        this.accountCache = accountCache;
    }

    @Override
    public void loadTransactions(final Account account, boolean showPendingTransactions, final boolean resetTransactions) {
        // The reset runs before the request is sent, not in the callback, so it takes effect even
        // if the load then fails.
        if (resetTransactions) {
            this.transactionsRepository.reset();
        }
        this.transactionsRepository.loadTransactions(account.number, account.identifier, showPendingTransactions, new TransactionListView.TransactionsCallback() {
            @Override
            public void onTransactionsLoaded(Transaction[] transactions, boolean hasMorePages, int totalPages, AccountBalance balance) {
                // The balance goes to the account cache first, and then the transactions cache is
                // cleared. Without a balance both caches are left alone, and the event is still
                // posted as a success.
                if (balance != null) {
                    TransactionsPresenter.this.accountCache.isTransactionAllowed(balance);
                    TransactionsPresenter.this.transactionsCache.clear();
                }
                TransactionsPresenter.this.eventBus.post(new TransactionsEvent(transactions, hasMorePages, totalPages, true, account.number, account.identifier, resetTransactions));
            }

            @Override
            public void onLoadFailed() {
                // A failure posts no transactions, no further pages and a page count of 0. It
                // keeps the account fields and the reset flag, so the subscriber can tell which
                // request failed.
                TransactionsPresenter.this.eventBus.post(new TransactionsEvent(null, false, 0, false, account.number, account.identifier, resetTransactions));
            }
        });
    }

    @Override
    public int getTransactionCount() {
        // Synchronous: reads the repository's current count directly, with no event.
        return this.transactionsRepository.getCount();
    }

    @Override
    public void clearTransactions() {
        this.transactionsRepository.clear();
    }

    @Override
    public void markTransaction(Transaction transaction) {
        this.transactionsRepository.openTransaction(transaction, new TransactionListView.TransactionSelectCallback() {
            @Override
            public void onTransactionChecked(boolean detailOnly, Transaction details) {
                // detailOnly and details are passed straight through from the repository callback,
                // with details first in the event.
                TransactionsPresenter.this.eventBus.post(new TransactionEvent(details, detailOnly));
            }
        });
    }

    @Override
    public void searchAccount(String accountNumber) {
        // Both outcomes post an AccountOpenEvent, with the success flag first and the account, or
        // null, second.
        this.accountCache.loadAccount(accountNumber, new ResultCallback<Account>() {
            @Override
            public void onFailure() {
                TransactionsPresenter.this.eventBus.post(new AccountOpenEvent(false, null));
            }

            @Override
            public void onSuccess(Account result) {
                TransactionsPresenter.this.eventBus.post(new AccountOpenEvent(true, result));
            }
        });
    }
}
