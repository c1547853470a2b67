/*
 * Wraps the phone-numbers model from ContactDetails with a flag. AddressEvent does the same for
 * the address model.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails;

public class PhoneEvent extends ValueEvent<ContactDetails.PhoneNumbersDataModel> {
    public PhoneEvent(ContactDetails.PhoneNumbersDataModel value, boolean flag) {
        super(value, flag);
    }
}
