package app.contract;

import io.reactivex.Single;

/**
 * Access-number service: the info texts, mobile number validation (IntegerEvent) and
 * access-number registration (IndexHolder2).
 */
public interface ContactFieldsView {
    Single<String> getInfoMessage();
    Single<String> getInfoTitle();
    void registerAccessNumber(String first, String second, String selector);
    void confirmAndValidate(String first, String second, Boolean flag);
    void validateMobileNumber(String first, String second);
}
