/*
 * Adapts ProfileApi and AuthenticationApi to the TransferView interface: the two profile calls
 * return RxJava Maybe streams with one shared error transformer applied, and the other calls turn
 * SimpleCallback responses into ResultCallback, TransferCallback or VerificationCallback outcomes.
 * In each callback method, a response whose success flag is false is handled exactly like a
 * transport failure. No state is held beyond the three injected collaborators.
 */
package app.data;

import app.network.errors.SimpleCallback;

import app.base3.AuthenticationCodeRequest;
import app.base3.AuthenticationCodeVerification;
import app.base3.AuthenticationStatus2;
import app.base3.PasswordUpdateResponse;
import app.base3.PinVerificationResponse;
import api.model.ValidationResponse;
import app.banking.repository.ResultCallback;
import app.banking.repository.TransferView;
import app.network.api.AuthenticationApi;
import app.network.api.ProfileApi;
import app.rx.RxErrorTransformer;

/**
 * @see TransferView
 */
public class PaymentRemoteSource implements TransferView {
    private final ProfileApi profileApi;
    private final AuthenticationApi authenticationApi;
    private final RxErrorTransformer errorTransformer;

    public PaymentRemoteSource(AuthenticationApi authenticationApi, ProfileApi profileApi, RxErrorTransformer errorTransformer) {
        this.authenticationApi = authenticationApi;
        this.profileApi = profileApi;
        this.errorTransformer = errorTransformer;
    }

    @Override
    public io.reactivex.Maybe<AuthenticationStatus2> fetchSession() {
        // Uses the same error transformer as requestService, so both Maybe streams are composed
        // the same way before being returned.
        return profileApi.observeProfile()
                .compose(errorTransformer.errorTransformer());
    }

    @Override
    public io.reactivex.Maybe<AuthenticationCodeVerification> requestService(AuthenticationCodeRequest request) {
        return profileApi.updateProfile(request)
                .compose(errorTransformer.errorTransformer());
    }

    @Override
    public void transferFunds(String src, String dst, String amount, String reference, final ResultCallback<Void> callback) {
        // ResultCallback<Void> has no value to carry, so success is signalled with null; an
        // unsuccessful response and a transport failure both reach callback.onFailure.
        authenticationApi.registerDevice(src, dst, reference, amount, new SimpleCallback<ValidationResponse>() {
            @Override
            public void onSuccess(ValidationResponse response) {
                if (response.success) {
                    callback.onSuccess(null);
                } else onFailure();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * Nothing to release, since the class keeps no responses.
     */
    @Override
    public void clear() {
    }

    @Override
    public void confirmPayment(String srcBank, String srcBranch, boolean isCustomer, final TransferCallback callback) {
        authenticationApi.login(srcBank,
                srcBranch,
                isCustomer,
                new SimpleCallback<api.model.PasswordUpdateResponse>() {
                    // Three outcomes: success with passwordUpdated calls onSuccess; success
                    // without it passes the response's errorState to onError; an unsuccessful
                    // response or a transport failure calls onError(null).
                    @Override
                    public void onSuccess(api.model.PasswordUpdateResponse response) {
                        if (response.success) {
                            if (response.passwordUpdated) {
                                callback.onSuccess();
                            } else
                                callback.onError(response.errorState);
                        } else onFailure();
                    }

                    @Override
                    public void onFailure() {
                        // onError receives null here because no response error state is available
                        // on this path.
                        callback.onError(null);
                    }
                });
    }

    @Override
    public void submitBill(String id,
                           String email,
                           String mobileNumber,
                           boolean permitted,
                           final TransferCallback callback) {
        authenticationApi.updatePassword(id,
                email,
                mobileNumber,
                permitted,
                new SimpleCallback<PasswordUpdateResponse>() {
                    // Same three-way mapping as confirmPayment, but with the app.base3
                    // PasswordUpdateResponse type rather than the api.model one.
                    @Override
                    public void onSuccess(PasswordUpdateResponse response) {
                        if (response.success) {
                            if (response.passwordUpdated) {
                                callback.onSuccess();
                            } else
                                callback.onError(response.errorState);
                        } else onFailure();
                    }

                    @Override
                    public void onFailure() {
                        callback.onError(null);
                    }
                });
    }

    @Override
    public void verifyAccount(String accountId, final VerificationCallback callback) {
        authenticationApi.getCustomerLogin(accountId, new SimpleCallback<PinVerificationResponse>() {
            @Override
            public void onSuccess(PinVerificationResponse response) {
                // valid and pinSecret are forwarded only when the call succeeds; otherwise the
                // callback gets onFailure with no values.
                if (response.success) {
                    callback.onResult(response.valid, response.pinSecret);
                } else onFailure();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }
}
