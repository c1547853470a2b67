/*
 * Contract for transfers, payment and bill confirmation, account verification and authentication
 * sessions. Most operations take callbacks, either ResultCallback or the nested TransferCallback
 * and VerificationCallback. fetchSession and requestService instead return RxJava Maybe values,
 * which emit at most one item, complete empty or signal an error.
 */
package app.banking.repository;

import io.reactivex.Maybe;
import app.base3.AuthenticationCodeRequest;
import app.base3.AuthenticationCodeVerification;
import app.base3.AuthenticationStatus2;

public interface TransferView extends BaseView {
    void transferFunds(String first, String second, String third, String fourth, ResultCallback<Void> callback);

    /**
     * Returns a Maybe instead of taking a callback, as requestService does.
     */
    Maybe<AuthenticationStatus2> fetchSession();

    void confirmPayment(String first, String second, boolean flag, TransferCallback callback);

    void submitBill(String first, String second, String third, boolean flag, TransferCallback callback);

    Maybe<AuthenticationCodeVerification> requestService(AuthenticationCodeRequest request);

    /**
     * Success or failure arrives through VerificationCallback, with a message on success and no
     * detail through onFailure.
     */
    void verifyAccount(String accountId, VerificationCallback callback);

    interface VerificationCallback {
        void onResult(boolean success, String message);

        void onFailure();
    }

    interface TransferCallback {
        void onSuccess();

        void onError(String message);
    }
}
