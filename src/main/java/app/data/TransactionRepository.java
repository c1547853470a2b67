/*
 * Buffers transactions for one account, identified by number and identifier, fetching them from
 * AccountsTransactionsApi in pages of 20. loadTransactions replays the whole buffer, fetches the
 * next page, or reports an empty result when no more pages exist, and switching account clears the
 * buffer. reset requests a refresh, which refetches from the start and replaces the buffer on
 * success. openTransaction fills in a transaction's fee from the statement endpoint for the
 * account last passed to loadTransactions.
 */
package app.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.FeesResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TransactionsResponse;

import app.network.api.AccountsTransactionsApi;
import app.network.errors.SimpleCallback;
import app.banking.repository.TransactionListView;

/**
 * @see TransactionListView
 */
public class TransactionRepository implements TransactionListView {
    private final List<Transaction> transactions = new ArrayList<>();
    /**
     * Number of pages already loaded, also used to compute the next offset.
     */
    private int pageIndex = 0;
    private String accountNumber;
    private String accountIdentifier;
    private AccountsTransactionsApi source;
    /**
     * Starts false but is set true by clear, which the first loadTransactions always triggers
     * because the stored account is still null.
     */
    private boolean hasMoreFlag;
    private boolean refreshRequested;

    public TransactionRepository(AccountsTransactionsApi source) {
        this.source = source;
    }

    private void fetchNextPage(final TransactionsCallback callback) {
        // The refresh flag is captured and cleared when the request is sent, not when it succeeds.
        // Example: with pageIndex 2 and no refresh, page 2 at index 40 is requested; with a
        // refresh, page 0 at index 0.
        final boolean refresh = refreshRequested;
        int page = 0, index = 0; // refresh requested so start again
        if (!refresh) {
            page = pageIndex;
            index = pageIndex * 20;
        } else refreshRequested = false;

        source.searchTransactions(accountNumber,
                accountIdentifier,
                page,
                index,
                20,
                new SimpleCallback<TransactionsResponse>() {
                    @Override
                    public void onSuccess(TransactionsResponse transactionsResponse) {
                        if (transactionsResponse.success) {
                            // update response
                            if (refresh) {
                                // After a refresh exactly one page is held, so pageIndex is 1 and
                                // the buffer is rebuilt from this response alone.
                                pageIndex = 1;
                                transactions.clear();
                            } else pageIndex += 1;

                            transactions.addAll(Arrays.asList(transactionsResponse.transactions));
                            hasMoreFlag = transactionsResponse.moreAvailable;
                            callback.onTransactionsLoaded(transactionsResponse.transactions,
                                    hasMoreFlag,
                                    pageIndex,
                                    transactionsResponse.update);
                        } else onFailure();
                    }

                    @Override
                    public void onFailure() {
                        callback.onLoadFailed();
                    }
                });
    }

    @Override
    public void clear() {
        hasMoreFlag = true;
        pageIndex = 0;
        accountNumber = null;
        accountIdentifier = null;
        transactions.clear();
    }

    @Override
    public void loadTransactions(String number, String identifier, boolean useBuffer, TransactionsCallback callback) {
        // && binds tighter than ||, so this throws when the callback is null or when both number
        // and identifier are null; either one alone may be null.
        if (callback == null || number == null && identifier == null)
            throw new NullPointerException("callback / account number / account identifier cannot be null");
        // A null number or identifier counts as a change, so such calls clear the buffer every
        // time.
        if (number == null || !number.equals(accountNumber) || identifier == null || !identifier.equals(accountIdentifier)) {
            // accounts changed, clear the buffer
            clear();
        }
        accountNumber = number;
        accountIdentifier = identifier;
        // first check the buffer
        if (useBuffer && !transactions.isEmpty() && !refreshRequested) {
            Transaction[] result = new Transaction[transactions.size()];
            transactions.toArray(result);
            // Replays every buffered transaction at once with the current pageIndex; the update
            // argument is null because no response is involved.
            callback.onTransactionsLoaded(result, hasMoreFlag, pageIndex, null);
        }
        // fetch when more pages are available or a refresh was requested
        else if (hasMoreFlag || refreshRequested) {
            fetchNextPage(callback);
        } else
            callback.onTransactionsLoaded(new Transaction[0], false, pageIndex, null);
    }

    @Override
    public void openTransaction(Transaction transaction, TransactionSelectCallback callback) {
        // A transaction whose fee is already set is reported as checked without a request.
        if (transaction.getTransactionFee() == null) {
            fetchTransactionDetail(transaction, callback);
        } else callback.onTransactionChecked(true, transaction);
    }

    private void fetchTransactionDetail(final Transaction transaction, final TransactionSelectCallback callback) {
        source.getStatement(
                accountNumber,
                accountIdentifier,
                transaction.processedDate,
                new SimpleCallback<FeesResponse>() {
                    @Override
                    public void onSuccess(FeesResponse feesResponse) {
                        // The fee is stored on the passed Transaction object itself, and that same
                        // object is handed back whether or not the lookup succeeded; a failure
                        // leaves the fee null, so a later openTransaction requests it again.
                        boolean allow = feesResponse.success;
                        if (allow) {
                            // update transaction
                            transaction.setTransactionFee(feesResponse.fees);
                        }
                        // show details
                        callback.onTransactionChecked(allow, transaction);
                    }

                    @Override
                    public void onFailure() {
                        callback.onTransactionChecked(false, transaction);
                    }
                });
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public void reset() {
        // Only flags the refresh; the next loadTransactions performs it and bypasses the buffer
        // even when useBuffer is true.
        refreshRequested = true;
    }
}
