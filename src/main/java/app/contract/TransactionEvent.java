/*
 * Pairs one Transaction with a flag in ValueEvent's (value, flag) order.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction;

public class TransactionEvent extends ValueEvent<Transaction> {
    public TransactionEvent(Transaction value, boolean flag) {
        super(value, flag);
    }
}
