/*
 * Always carries a null location and a false flag. The constructor is protected.
 */
package app.contract;

import contactdetails.ContactDetailsBasePresenter;

public class EmptyEvent extends ValueEvent<ContactDetailsBasePresenter.AddressLocation> {
    protected EmptyEvent() {
        super(null, false);
    }
}
