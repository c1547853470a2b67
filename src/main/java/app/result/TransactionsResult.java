/*
 * Extends Result for an array of transactions, adding paging values (offset, hasMore, total) and a
 * fetch timestamp.
 */
package app.result;

import java.util.Date;

public class TransactionsResult extends Result<nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction[]> {

    private Date fetchedAt;
    private int offset;
    private boolean hasMore;
    private int total;

    /**
     * Parameters alternate ints and booleans (offset, hasMore, success, total), so swapping offset
     * with total, or hasMore with success, still compiles.
     */
    public TransactionsResult(nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction[] data, int offset, boolean hasMore, boolean success, int total, Date fetchedAt) {
        super(data, success);
        this.offset = offset;
        this.hasMore = hasMore;
        this.total = total;
        this.fetchedAt = fetchedAt;

    }

    /**
     * total is not assigned and stays at its default of zero.
     */
    public TransactionsResult(boolean success) {
        super(success);
        this.offset = 0;
        this.hasMore = false;
        this.fetchedAt = null;
    }

    public Date fetchedAt() {
        return fetchedAt;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
