/*
 * Carries a flag, an array of pending transactions and a separate count, each stored as given.
 */
package app.result;

import transactions2.PendingTransactionsResponse;

public class CountedItemsResult {
    private boolean flag;
    private PendingTransactionsResponse.PendingTransaction[] items;
    /**
     * Not derived from items.length, so it can differ from the array; for example, new
     * CountedItemsResult(false, 3) gives getCount 3 while getItems is null.
     */
    private int count;

    public CountedItemsResult(boolean flag, PendingTransactionsResponse.PendingTransaction[] items, int count) {
        this.flag = flag;
        this.items = items;
        this.count = count;
    }

    public CountedItemsResult(boolean flag, int count) {
        this.flag = flag;
        this.count = count;
    }

    public PendingTransactionsResponse.PendingTransaction[] getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public boolean isFlag() {
        return flag;
    }
}
