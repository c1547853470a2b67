package app.result;

import api.model.AccountBalance;

/**
 * Outcome of deleting or skipping a future payment. On success it carries the new payment counts
 * (upcoming; then failed and future-dated, in that order) and, when the bank sent them, the
 * updated account balances. deleted tells a deletion (true) from a skip (false).
 */
public class PaymentActionResult extends Result<Void> {
    private final int upcomingPaymentsCount;
    private final int firstCount;
    private final int secondCount;
    private final boolean deleted;
    private final AccountBalance[] accounts;

    public PaymentActionResult(boolean success, int upcomingPaymentsCount, int firstCount, int secondCount,
                               boolean deleted, AccountBalance[] accounts) {
        super(success);
        this.upcomingPaymentsCount = upcomingPaymentsCount;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.deleted = deleted;
        this.accounts = accounts;
    }

    public PaymentActionResult(boolean success, boolean deleted) {
        this(success, 0, 0, 0, deleted, null);
    }

    public int getUpcomingPaymentsCount() {
        return upcomingPaymentsCount;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public AccountBalance[] getAccounts() {
        return accounts;
    }
}
