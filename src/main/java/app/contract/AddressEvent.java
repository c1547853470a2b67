/*
 * Wraps one address model from ContactDetails with a flag. Both pass to ValueEvent in its own
 * (value, flag) order.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails;

public class AddressEvent extends ValueEvent<ContactDetails.AddressDataModel> {
    public AddressEvent(ContactDetails.AddressDataModel value, boolean flag) {
        super(value, flag);
    }
}
