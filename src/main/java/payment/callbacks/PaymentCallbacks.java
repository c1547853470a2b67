/*
 * Listener for taps that ask to add an address, an email or a phone number.
 */
package payment.callbacks;

public interface PaymentCallbacks {

    void onAddAddressClicked();

    void onAddEmailClicked();

    void onAddPhoneNumberClicked();
}
