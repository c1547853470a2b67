/*
 * Carries the response to a contact-details update and a flag. Both are forwarded unchanged to
 * ValueEvent in its declared (value, flag) order.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.UpdateContactDetailsResponse;

public class ContactUpdateEvent extends ValueEvent<UpdateContactDetailsResponse> {
    public ContactUpdateEvent(UpdateContactDetailsResponse value, boolean flag) {
        super(value, flag);
    }
}
