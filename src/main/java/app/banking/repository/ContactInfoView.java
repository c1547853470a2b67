/*
 * Contract for editing email, phone and address fields, with save, cancel and a field error
 * message.
 */
package app.banking.repository;

public interface ContactInfoView extends BaseView {
    void setEmail(String email);

    void cancelEdit();

    void setPhone(String phone);

    void setAddress(String address);

    void saveContact();

    void showFieldError(String error);
}
