/*
 * Wraps a whole ContactDetails object with a flag, unlike AddressEvent and PhoneEvent, which carry
 * its sub-models.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails;

public class ContactDetailsEvent extends ValueEvent<ContactDetails> {
    public ContactDetailsEvent(ContactDetails value, boolean flag) {
        super(value, flag);
    }
}
