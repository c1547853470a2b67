/*
 * Adapts ContactDetailsApi responses into the ResultCallback and ContactDetailsCallback forms that
 * ContactDetailsView callers expect. Every method except clear ends in exactly one api call and
 * forwards its outcome. Where a response carries a success flag, a false flag goes down the same
 * failure path as a transport failure, so callers get one failure signal for both. The class keeps
 * no state beyond the api reference, so calls can run in any order and clear has nothing to reset.
 */
package app.data;

import galtetor.ContactEmailUpdatedResponse;
import galtetor.ContactPreferencesResponse;
import galtetor.ContactPreferencesUpdatedResponse;

import app.address.model.ContactDetailsResponse;
import app.address.model.ContactUpdate;
import app.banking.repository.ContactDetailsView;
import app.banking.repository.ResultCallback;
import app.network.api.ContactDetailsApi;
import app.network.errors.SimpleCallback;

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.UpdateContactDetailsResponse;

/**
 * Implements ContactDetailsView by forwarding each request to the injected ContactDetailsApi, with
 * no caching.
 */
public class ContactDetailsRepository implements ContactDetailsView {
    private final ContactDetailsApi contactService;

    public ContactDetailsRepository(ContactDetailsApi contactService) {

        this.contactService = contactService;
    }

    @Override
    public void loadContactDetails(String accountNumber, final ResultCallback<ContactDetails> callback) {
        // The account number is passed through unchanged, so loadCachedDetails can reuse this path
        // with null.
        contactService.getContactDetails(accountNumber, new SimpleCallback<ContactDetailsResponse>() {
            @Override
            public void onSuccess(ContactDetailsResponse response) {
                // A response whose success flag is false reaches callback.onFailure, just as a
                // network failure does, so the caller never receives its contact details.
                if (response.success) {
                    callback.onSuccess(response.getContactDetails());
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadValidationRules(final ResultCallback<ContactDetailsValidationRulesResponse> callback) {
        // Unlike loadContactDetails, this checks no success flag: any response that arrives is
        // handed to the caller as is.
        contactService.getContactValidationRules(new SimpleCallback<ContactDetailsValidationRulesResponse>() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onSuccess(ContactDetailsValidationRulesResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void saveContactDetails(String email, String phone, boolean isUpdate,
                                   final ContactDetailsCallback callback) {
        // The email, phone and isUpdate values go to updateContactEmail unchanged, and the result
        // comes back through ContactDetailsCallback rather than ResultCallback.
        contactService.updateContactEmail(email, phone, isUpdate, new SimpleCallback<ContactEmailUpdatedResponse>() {
            @Override
            public void onSuccess(ContactEmailUpdatedResponse response) {
                if (response.success) {
                    // Both response flags are forwarded together. A false success flag calls this
                    // anonymous callback's own onFailure, so the caller gets onError, the same as
                    // a transport failure.
                    callback.onResult(response.emailChanged, response.requiresVerification);
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onError();
            }
        });
    }

    /**
     * No cached data is held here, so there is nothing to reset.
     */
    @Override
    public void clear() {
    }

    @Override
    public void sendVerification(String accountNumber, boolean isMobile, final ResultCallback<Void> callback) {
        // The verification request goes out through getContactPreferences, carrying the account
        // number and the isMobile flag.
        contactService.getContactPreferences(accountNumber, isMobile, new SimpleCallback<ContactPreferencesResponse>() {
            @Override
            public void onSuccess(ContactPreferencesResponse response) {
                // Success needs both flags. For example, success true with sent false still falls
                // through to onFailure, and the caller sees callback.onFailure.
                if (response.success && response.sent) {
                    // The result type is Void, so null is the only value that can be passed.
                    callback.onSuccess(null);
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void updateContactDetails(ContactUpdate update, final ResultCallback<UpdateContactDetailsResponse> callback) {
        // The update object goes to the api as is, and the whole response is forwarded on success
        // without checking a flag.
        contactService.updateContactDetails(update, new SimpleCallback<UpdateContactDetailsResponse>() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onSuccess(UpdateContactDetailsResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void loadCachedDetails(final ResultCallback<ContactDetails> callback) {
        // Reuses loadContactDetails with a null account number, so the same success-flag check
        // applies to the result.
        loadContactDetails(null, callback);
    }

    @Override
    public void checkContactDetails(String accountNumber, String email, boolean isMobile,
                                    final ResultCallback<Boolean> callback) {
        // The request is sent through updateContactPreferences with the account number, email and
        // isMobile flag in that order.
        contactService.updateContactPreferences(accountNumber, email, isMobile, new SimpleCallback<ContactPreferencesUpdatedResponse>() {
            @Override
            public void onSuccess(ContactPreferencesUpdatedResponse response) {
                if (response.success) {
                    // The Boolean result is the response's updated flag, so a successful call can
                    // still report false when the server made no change.
                    callback.onSuccess(response.updated);
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }
}
