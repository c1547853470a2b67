/*
 * Extends ValueEvent's transaction array and flag with two texts, two flags and a count. All of
 * them are set by a seven-argument constructor whose parameter order does not follow the field
 * names.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction;

public class TransactionsEvent extends ValueEvent<Transaction[]> {
    public final String firstText;
    public final boolean firstFlag;
    public final String secondText;
    public final boolean secondFlag;
    public final int count;

    /**
     * Arguments map as follows: value to value, third to the base flag, second to count, firstText
     * to firstText, fourth to secondText, fifth to firstFlag, and flag to secondFlag. For example,
     * (txs, true, 5, false, "a", "b", true) gives base flag false, count 5, secondText "b",
     * firstFlag true and secondFlag true.
     */
    public TransactionsEvent(Transaction[] value, boolean flag, int second, boolean third, String firstText, String fourth, boolean fifth) {
        super(value, third);
        this.firstText = firstText;
        this.secondText = fourth;
        this.firstFlag = fifth;
        this.secondFlag = flag;
        this.count = second;
    }
}
