/*
 * Sends payment, transfer, device and password requests through ServicesCallbackApi and turns the
 * responses into results for PaymentView callers. Authentication statuses from verifyDevice and
 * submitTransfer, and the SettingsBase from changePassword, are handed to AuthFlowHandler.handle.
 * Its integer result comes back through a ResultCallbackAdapter or a lambda, and network errors go
 * through reportStatus. checkNetwork instead drives a NetworkStatusListener with a nonce, a done
 * signal or a network status. No state is held beyond the three collaborators.
 */
package app.data;

import api.model.SettingsBase;

import app.banking.repository.PaymentView;
import app.base3.AuthenticationStatus;
import app.base3.ErrorResponse;
import app.base3.NonceRequest;
import app.device.UuidStore;
import app.network.api.ServicesCallbackApi;
import app.network.errors.NetworkStatusCallback;
import app.network.errors.SimpleCallback;
import app.banking.repository.ResultCallback;
import app.network2.ErrorCodeCallback;
import app.session.LoginResultHandler;

import auth.AuthFlowHandler;

import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus;

public class TransferRepository implements PaymentView {
    private static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(LoginResultHandler.class);

    private final ServicesCallbackApi paymentApi;
    private final AuthFlowHandler resultHandler;
    private final UuidStore uuidStore;

    public TransferRepository(ServicesCallbackApi paymentApi, AuthFlowHandler resultHandler, UuidStore uuidStore) {
        this.paymentApi = paymentApi;
        this.resultHandler = resultHandler;
        this.uuidStore = uuidStore;
    }

    /**
     * Passes false as the handler's last argument, where submitTransfer passes
     * uuidStore.isGuest().
     */
    @Override
    public void verifyDevice(String accountNumber, String authResponse, final ErrorCodeCallback<Integer> callback) {
        // The device check uses checkCustomerStatus. Its status, success or error, is never given
        // to the callback directly but always passes through resultHandler first.
        paymentApi.checkCustomerStatus(accountNumber, authResponse, new NetworkStatusCallback<AuthenticationStatus, NetworkStatus>() {
            @Override
            public void onSuccess(AuthenticationStatus status) {
                // ResultCallbackAdapter forwards the handler's integer result to
                // callback.onSuccess.
                resultHandler.handle(status, new ResultCallbackAdapter(callback), false);
            }

            @Override
            public void onError(NetworkStatus status) {
                // The callback's onError is passed as a method reference, so resultHandler decides
                // what value reaches it.
                resultHandler.reportStatus(status, callback::onError);
            }
        });
    }

    @Override
    public void submitPayment(String amount, String accountNumber, String accountHash, final ResultCallback<String> callback) {
        // The payment goes out through getServiceDetails with amount, account number and account
        // hash in the order received.
        paymentApi.getServiceDetails(amount, accountNumber, accountHash, new SimpleCallback<ErrorResponse>() {
            @Override
            public void onSuccess(ErrorResponse response) {
                if (response.success) {
                    // The string delivered on success is the response's errorState field; a false
                    // success flag ends in callback.onFailure.
                    callback.onSuccess(response.errorState);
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
    public void submitTransfer(String accountNumber, String accountHash, String authResponse, final ErrorCodeCallback<Integer> callback) {
        // The api's argument order differs from this method's: accountHash, authResponse, then
        // accountNumber.
        paymentApi.updateCustomerProfile(accountHash, authResponse, accountNumber, new NetworkStatusCallback<AuthenticationStatus, NetworkStatus>() {
            @Override
            public void onError(NetworkStatus status) {
                resultHandler.reportStatus(status, callback::onError);
            }

            @Override
            public void onSuccess(AuthenticationStatus authenticationStatus) {
                // isGuest is read when the response arrives, not when the request is sent, so a
                // change in between affects the result.
                resultHandler.handle(authenticationStatus, new ResultCallbackAdapter(callback),
                        uuidStore.isGuest());
            }
        });
    }

    @Override
    public void clear() {
    }

    @Override
    public void checkNetwork(String accountNumber, final NetworkStatusListener listener) {
        // Fetches the customer profile and reports to the listener through one of three channels,
        // never through a ResultCallback.
        paymentApi.getCustomerProfile(accountNumber, new NetworkStatusCallback<NonceRequest, NetworkStatus>() {
            @Override
            public void onError(NetworkStatus networkStatus) {
                // The status is logged at debug level before the listener is told.
                logger.debug("Network Status: " + networkStatus);
                listener.onStatus(networkStatus);
            }

            @Override
            public void onSuccess(NonceRequest nonceRequest) {
                // For example, success true delivers the nonce to onMessage; success false with
                // obsolete true calls onDone; both false report CONNECTED_TO_INTERNET as a status.
                if (nonceRequest.success) {
                    // An exception thrown by the listener is logged and turned into onError, so
                    // the listener may get onStatus after its own onMessage failed.
                    try {
                        listener.onMessage(nonceRequest.nonce);
                    } catch (Exception e) {
                        logger.error("Listener failed to handle nonce message", e);
                        onError(NetworkStatus.CONNECTED_TO_INTERNET);
                    }
                } else if (nonceRequest.obsolete) {
                    listener.onDone();
                } else {
                    onError(NetworkStatus.CONNECTED_TO_INTERNET);
                }
            }
        });
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, String confirmNewPassword, String verificationCode, final ResultCallback<Boolean> callback) {
        // The four password and code strings go to getCustomerDocuments in the order received.
        paymentApi.getCustomerDocuments(oldPassword, newPassword, confirmNewPassword, verificationCode, new SimpleCallback<SettingsBase>() {
            // Codes 0 and 8 report true, 4 fails the request, any other code reports false
            private void notifyResult(ResultCallback target, int result) {
                switch (result) {
                    case 4: {
                        // This onFailure belongs to the anonymous SimpleCallback, so code 4 ends
                        // in callback.onFailure, just like a transport failure.
                        onFailure();
                        break;
                    }

                    case 0:
                    case 8:
                    {
                        target.onSuccess(true);
                        break;
                    }

                    default: {
                        target.onSuccess(false);
                    }
                }
            }

            @Override
            public void onSuccess(SettingsBase settingsBase) {
                // The handler's integer result is routed through notifyResult, and isGuest is read
                // at response time, as in submitTransfer.
                resultHandler.handle(settingsBase, result -> notifyResult(callback, result),
                        uuidStore.isGuest());
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }
}
