/*
 * A Result holding empty details; the success-only constructor leaves the data null.
 */
package app.result;

import api.model.EmptyDetails;

public class ContactResult extends Result<EmptyDetails> {
    public ContactResult(EmptyDetails data, boolean success) {
        super(data, success);
    }

    public ContactResult(boolean success) {
        super(success);
    }
}
