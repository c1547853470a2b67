/*
 * Contract for device verification, payment and transfer submission, password change and network
 * checks. Verification and transfer report integer error codes through ErrorCodeCallback, while
 * payment and password change use ResultCallback. checkNetwork reports messages, NetworkStatus
 * values and a done signal to its listener.
 */
package app.banking.repository;

import app.network2.ErrorCodeCallback;
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus;

public interface PaymentView extends BaseView {
    interface NetworkStatusListener {
        void onMessage(String message);

        void onStatus(NetworkStatus status);

        void onDone();
    }

    void verifyDevice(String first, String second, ErrorCodeCallback<Integer> callback);

    void submitPayment(String first, String second, String third, ResultCallback<String> callback);

    void submitTransfer(String first, String second, String third, ErrorCodeCallback<Integer> callback);

    void checkNetwork(String value, NetworkStatusListener listener);

    void changePassword(String first, String second, String third, String fourth, ResultCallback<Boolean> callback);
}
