/*
 * Wraps a flag and one pending transaction detail; the flag-only constructor leaves detail null,
 * so callers reading getDetail must handle null in that case.
 */
package app.result;

import api.pending.PendingTransactionDetailResponse;

public class DetailResult {
    private boolean flag;
    private PendingTransactionDetailResponse.PendingTransactionDetail detail;

    public DetailResult(boolean flag, PendingTransactionDetailResponse.PendingTransactionDetail detail) {
        this.flag = flag;
        this.detail = detail;
    }

    public DetailResult(boolean flag) {
        this.flag = flag;
    }

    public PendingTransactionDetailResponse.PendingTransactionDetail getDetail() {
        return detail;
    }

    public boolean isFlag() {
        return flag;
    }
}
