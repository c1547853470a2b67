/*
 * Contract for reading, validating, verifying and saving contact details. Loads, validation rules,
 * verification sends, checks and updates report through the generic ResultCallback. Saving instead
 * uses ContactDetailsCallback, which returns two booleans on completion or an error that carries
 * no detail.
 */
package app.banking.repository;

import app.address.model.ContactUpdate;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.UpdateContactDetailsResponse;

public interface ContactDetailsView extends BaseView {
    interface ContactDetailsCallback {
        void onResult(boolean first, boolean second);

        void onError();
    }

    void loadContactDetails(String id, ResultCallback<ContactDetails> callback);

    void loadValidationRules(ResultCallback<ContactDetailsValidationRulesResponse> callback);

    void saveContactDetails(String first, String second, boolean flag, ContactDetailsCallback callback);

    /**
     * The result type is Void, so the callback conveys only success or failure.
     */
    void sendVerification(String value, boolean flag, ResultCallback<Void> callback);

    void updateContactDetails(ContactUpdate update, ResultCallback<UpdateContactDetailsResponse> callback);

    /**
     * Unlike loadContactDetails, this takes no id.
     */
    void loadCachedDetails(ResultCallback<ContactDetails> callback);

    void checkContactDetails(String first, String second, boolean flag, ResultCallback<Boolean> callback);
}
