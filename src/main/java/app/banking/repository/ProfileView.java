/*
 * Updates the profile's phone and email, one string each.
 */
package app.banking.repository;

public interface ProfileView extends BaseView {
    void updatePhone(String phone);

    void updateEmail(String email);
}
