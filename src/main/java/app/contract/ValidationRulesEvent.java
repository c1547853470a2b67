/*
 * Carries the contact-details validation rules response with a flag. Both pass unchanged to
 * ValueEvent in its (value, flag) order.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse;

public class ValidationRulesEvent extends ValueEvent<ContactDetailsValidationRulesResponse> {
    public ValidationRulesEvent(ContactDetailsValidationRulesResponse value, boolean flag) {
        super(value, flag);
    }
}
