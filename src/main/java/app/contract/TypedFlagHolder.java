/*
 * Holds one direct debit detail and a flag, taking the flag first. It has no type relation to
 * ValueEvent or the flag base classes.
 */
package app.contract;

import app.directdebit.DirectDebitDetailsResponse;

public class TypedFlagHolder {
    public final DirectDebitDetailsResponse.DirectDebitDetail data;
    public final boolean flag;

    public TypedFlagHolder(boolean flag, DirectDebitDetailsResponse.DirectDebitDetail data) {
        this.flag = flag;
        this.data = data;
    }
}
