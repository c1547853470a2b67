/*
 * Runs fingerprint login for an attached view. On resume or enter, it builds a keystore Signature,
 * wraps it in a CryptoObject and starts authentication with a new CancellationSignal. The
 * authenticated Signature then goes to the signing-key provider. Results come back either through
 * the compat AuthenticationCallback or through the BiometricResultListener methods, and both paths
 * share the cancellationSignal, cancelled and awaitingResult fields. Login outcomes arrive on the
 * EventBus as IndexHolder values, which the inner listener turns into alert dialogs or StatusCode
 * posts; dismissing a dialog then routes by its tag to restarting authentication or posting
 * another code. attachView must be called before onResume, onEnter or any callback, since every
 * path dereferences the view.
 */
package nz.co.sytevio.mobile.ui.authentication.presenters;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.core.os.CancellationSignal;

import app.analytics3.AnalyticsFacade;
import app.analytics3.BiometricLoginError;
import app.analytics3.FingerprintManagerLoginError;
import app.auth.ui.PinFragment;
import app.biometric2.BiometricAuthDelegateState;
import app.biometric2.BiometricView;
import app.contract.IndexHolder;
import app.contract.SigningKeyProvider;
import app.device.ExternalNavigator;
import app.support.BiometricAuthenticator;
import app.support.KeystoreSigner;
import app.unauthenticated.StatusCode;

import biometric.BiometricResultListener;
import biometric.auth.CancellationSignalFactory;
import biometric.auth.SignatureProvider;

import java.security.Signature;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FingerprintPresenter implements BiometricResultListener {

    private final DeviceSettingsProvider deviceSettings;

    private final BiometricAuthenticator fingerprintManager;
    /**
     * Built lazily by getAuthCallback and then reused for every startAuthentication call.
     */
    private androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback authCallback;
    private CancellationSignalFactory cancellationFactory;
    /**
     * Non-null while an authentication session is in flight; startAuthentication refuses to start
     * while it is set, so every path that ends a session must null it.
     */
    private CancellationSignal cancellationSignal;

    private final KeystoreSigner signatureProvider;

    private final EventBus eventBus;

    private final AnalyticsTracker analytics;

    private final FingerprintEventListener eventListener;

    /**
     * Set when a login result or error dialog may follow; both onDialogDismissed methods act only
     * while it is true, and the one-argument version clears it, so one dismissal is acted on once.
     */
    private boolean awaitingResult;
    /**
     * True after this presenter cancels a session itself, so the error callback caused by that
     * cancel is not shown to the user; reset when a new session starts.
     */
    private boolean cancelled;
    /**
     * Restored from saved view state; blocks the automatic prompt in onResume until onEnter clears
     * it.
     */
    private boolean skipFingerprint;
    /**
     * Boxed but unboxed in the onResume and onEnter conditions, so it must not be set to null.
     */
    private Boolean autoPromptEnabled = true;

    private final SigningKeyProvider cryptoSession;

    private final ExternalNavigator urlOpener;

    private BiometricView view;

    public FingerprintPresenter(DeviceSettingsProvider deviceSettings,
                                BiometricAuthenticator fingerprintManager,
                                KeystoreSigner signatureProvider,
                                EventBus eventBus,
                                AnalyticsTracker analytics,
                                SigningKeyProvider cryptoSession,
                                ExternalNavigator urlOpener,
                                CancellationSignalFactory cancellationFactory) {

        this.deviceSettings = deviceSettings;
        this.fingerprintManager = fingerprintManager;
        this.signatureProvider = signatureProvider;
        this.eventBus = eventBus;
        this.analytics = analytics;
        this.cryptoSession = cryptoSession;
        this.urlOpener = urlOpener;
        // Created once so that the same subscriber instance is registered in onResume and
        // unregistered in onPause.
        this.eventListener = new FingerprintEventListener();
        this.cancellationFactory = cancellationFactory;
    }

    public void attachView(BiometricView view) {
        this.view = view;
    }

    public boolean isFingerprintHardwareAvailable() {
        return false;
    }

    public boolean isFingerprintEnrolled() {
        return deviceSettings.isRegistered();
    }

    /**
     * Paired with createViewState, which writes the same flag back out, so skipFingerprint
     * survives a view recreation.
     */
    public void restoreViewState(BiometricAuthDelegateState viewState) {
        skipFingerprint = viewState.getShouldDisableFirstTimeBiometricPrompt();
    }

    public void setAutoPromptEnabled(Boolean autoPromptEnabled) {
        this.autoPromptEnabled = autoPromptEnabled;
    }

    /**
     * Shows the setup UI first; the listening attempt only runs on API 28 and above.
     */
    public void startListeningIfSupported() {
        view.showBiometricSetup();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            startFingerprintListening();
        }
    }

    public BiometricAuthDelegateState createViewState() {
        return new BiometricAuthDelegateState(skipFingerprint);
    }

    private void showFingerprintPrompt() {
        if (isFingerprintHardwareAvailable()) {
            view.showBiometricSetup();
            view.showSetupComplete();
        }
    }

    /**
     * Clears the registered flag, so isFingerprintEnabled returns false and later resume, enter
     * and retry calls stop starting authentication until registration is set again.
     */
    private void clearKeyguardFlags() {
        deviceSettings.setRegistered(false);
        deviceSettings.setBiometricEnabled(true);
    }

    /**
     * Sets awaitingResult before handing the signature on, so the dialog raised by the login
     * result can later be handled. The cancel comes last so the signal is cleared and the
     * resulting error callback is suppressed by the cancelled flag.
     */
    private void onSignatureAuthenticated(Signature signature) {
        awaitingResult = true;
        view.setBiometricEnabled(true);
        cryptoSession.onSignatureReady(signature);
        cancelAndMarkCancelled();
    }

    /**
     * An invalidated key leads to the keys-invalidated dialog. Any other exception is reported as
     * a FingerprintManagerLoginError and shown as a generic error dialog.
     */
    private void handleAuthError(Exception e) {
        awaitingResult = true;
        if (e instanceof KeyPermanentlyInvalidatedException) {
            handleKeyPermanentlyInvalidated();
        } else {
            FingerprintManagerLoginError error = FingerprintManagerLoginError.INSTANCE;
            AnalyticsFacade.reportError(error, e);
            showRetrieveKeyErrorDialog();
        }
    }

    private androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback getAuthCallback() {
        if (authCallback == null) {
            authCallback = new androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback() {

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // For error code 10, the session is cancelled and marked, and the text is
                    // shown as the title even if already cancelled. Other codes are shown only
                    // when this presenter did not cancel the session and the code is not 5.
                    // cancelFingerprint leaves cancelled untouched.
                    if (errorCode == 10) {
                        cancelAndMarkCancelled();
                        view.showTitle(errString.toString());
                    } else if (!cancelled && errorCode != 5) {
                        cancelFingerprint();
                        view.showMessage(errString.toString());
                    }
                }

                @Override
                public void onAuthenticationSucceeded(androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    // Takes the Signature from the CryptoObject that startAuthentication passed to
                    // authenticate and forwards it for signing.
                    onSignatureAuthenticated(result.getCryptoObject().getSignature());
                }

                @Override
                public void onAuthenticationFailed() {
                    // A rejected finger does not end the session, so only the keyboard is hidden
                    // and the user can try again.
                    view.hideKeyboard();
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    view.showTitle(helpString.toString());
                }
            };
        }
        return authCallback;
    }

    /**
     * Turns the biometric control off, then starts a new session only if the device is still
     * registered; startAuthentication itself does nothing while a signal is still held.
     */
    private void restartFingerprint() {
        view.setBiometricEnabled(false);

        if (isFingerprintEnabled()) {
            startAuthentication();
        } else if (isFingerprintHardwareAvailable()) {
            view.showSetupComplete();
        }
    }

    private void handleKeyInvalidated() {
        clearKeyguardFlags();
        view.hideProgress();
        showFingerprintKeysInvalidatedDialog();
    }

    private void handleKeyPermanentlyInvalidated() {
        clearKeyguardFlags();
        view.clearError();
        showFingerprintKeysInvalidatedDialog();
    }

    /**
     * Hands this presenter to the view as the BiometricResultListener, so results return through
     * onSuccess, onError, onHelp, onFailed and onReset rather than through authCallback.
     */
    private void startFingerprintListening() {
        if (canUseFingerprint()) {
            try {
                cancellationSignal = cancellationFactory.createCancellationSignal();
                // Nulls the field when the signal is cancelled from anywhere, so
                // startAuthentication can begin a new session afterwards.
                cancellationSignal.setOnCancelListener(this::clearCancellationSignal);
                FingerprintPresenter sink = this;
                view.authenticateWithCrypto(sink, cancellationSignal);

                // Reset only after the view accepted the request; if it throws, handleSetupError
                // runs and the flag keeps its old value.
                cancelled = false;
            } catch (Exception e) {
                handleSetupError(e);
            }
        }
    }

    private boolean canUseFingerprint() {
        return false;
    }

    private void clearCancellationSignal() {
        cancellationSignal = null;
    }

    @SuppressLint("NewApi")
    private void retryAuthentication() {
        if (isFingerprintEnabled()) {
            startAuthentication();
        }
    }

    /**
     * The guard keeps a second session from starting while one is live. The Signature is created
     * before the signal, so a keystore failure, such as KeyPermanentlyInvalidatedException, leaves
     * cancellationSignal null and reaches handleAuthError.
     */
    private void startAuthentication() {
        if (cancellationSignal == null) {
            try {
                Signature signature = signatureProvider.createSignature();
                androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject biometricPrompt = new androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject(signature);
                cancellationSignal = cancellationFactory.createCancellationSignal();
                fingerprintManager.authenticate(biometricPrompt, cancellationSignal, getAuthCallback());
                cancelled = false;
            } catch (Exception e) {
                handleAuthError(e);
            }
        }
    }

    /**
     * Mirrors handleAuthError for the view-driven path but reports a BiometricLoginError. For an
     * invalidated key it hides progress instead of clearing the error.
     */
    private void handleSetupError(Exception e) {
        awaitingResult = true;
        if (e instanceof KeyPermanentlyInvalidatedException) {
            handleKeyInvalidated();
        } else {
            BiometricLoginError error = BiometricLoginError.INSTANCE;
            AnalyticsFacade.reportError(error, e);
            showRetrieveKeyErrorDialog();
        }
    }

    /**
     * Cancels without setting cancelled, so error callbacks that follow are still shown; it does
     * nothing when no session is held.
     */
    private void cancelFingerprint() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Sets cancelled only when there was a session to cancel; with no signal held, the flag keeps
     * its previous value.
     */
    private void cancelAndMarkCancelled() {
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Acts only while awaitingResult is set. Most tags first run the one-argument version, which
     * clears the flag and restarts or posts a code, and then apply the button-specific action. For
     * example, "tag-password-expired" with the positive button restarts authentication, then posts
     * StatusCode 10 and returns true. Unmatched tags return false and leave awaitingResult
     * unchanged.
     */
    public boolean onDialogDismissed(String tag, int which) {
        boolean result = false;
        if (awaitingResult) {
            switch (tag) {
                case "tag-network-disconnected":
                    result = onDialogDismissed(tag);
                    // The negative button of the network dialog is its settings button; errors are
                    // cleared after the restart has been requested.
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        view.clearErrors();
                    }
                    break;
                case "tag-galtetor-disabled":
                    result = onDialogDismissed(tag);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        urlOpener.openUrlFromResource(R.string.kb_internet_banking_url);
                    }
                    break;
                case "tag-login-blocked":
                    result = onDialogDismissed(tag);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        view.showSetupPrompt();
                    }
                    break;
                case "tag-login-error":
                case "tag-pin-blocked":
                case "tag-unregistered":
                case "tag-temporary-password":
                    result = onDialogDismissed(tag);
                    break;
                // Handled only here and not delegated: it clears awaitingResult directly and
                // records which button the user chose, without restarting authentication.
                case "tag-fingerprint-disabled":
                    awaitingResult = false;
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        view.dismissDialog();
                        trackFingerprintChange("Do it now");
                    } else {
                        trackFingerprintChange("I'll do later");
                    }
                    result = true;
                    break;
                case "tag-password-expired":
                    result = onDialogDismissed(tag);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        postDialogEvent(10);
                        result = true;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Clears awaitingResult before switching, so a second dismissal of the same dialog does
     * nothing. The login-error group restarts authentication, and the remaining tags post a
     * StatusCode for other subscribers. An unknown tag still clears the flag but returns false.
     */
    public boolean onDialogDismissed(String tag) {
        boolean result = false;
        if (awaitingResult) {
            awaitingResult = false;
            switch (tag) {
                case "tag-login-error":
                case "tag-galtetor-disabled":
                case "tag-login-blocked":
                case "tag-password-expired":
                case "tag-network-disconnected":
                    restartFingerprint();
                    result = true;
                    break;
                case "tag-temporary-password":
                    postDialogEvent(12);
                    result = true;
                    break;
                case "tag-unregistered":
                    postDialogEvent(10);
                    result = true;
                    break;
                case "tag-pin-blocked":
                    postDialogEvent(9);
                    result = true;
                    break;
            }
        }
        return result;
    }

    public void retryIfAvailable() {
        if (isFingerprintEnabled()) {
            startAuthentication();
        }
    }

    /**
     * Unregisters first so no login results are delivered while paused. It also turns auto-prompt
     * off, so the next resume does not start authentication unless setAutoPromptEnabled(true) is
     * called again.
     */
    public void onPause() {
        eventBus.unregister(eventListener);
        cancelAndMarkCancelled();
        autoPromptEnabled = false;
    }

    /**
     * Auto-prompt is cleared before starting, so it fires at most once per time it is enabled, and
     * only when neither skipFingerprint nor a live session blocks it.
     */
    public void onResume() {
        eventBus.register(eventListener);
        if (isFingerprintEnabled()) {

            view.showNotNow();

            if (autoPromptEnabled && !skipFingerprint) {
                autoPromptEnabled = false;
                startAuthentication();
            }
        }
    }

    /**
     * Whichever branch runs, skipFingerprint is cleared at the end, so the saved first-time
     * suppression applies only until the first enter.
     */
    public void onEnter() {
        if (isFingerprintHardwareAvailable() && canUseFingerprint()) {
            showFingerprintPrompt();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                startFingerprintListening();
            }
        } else if (isFingerprintEnabled() && autoPromptEnabled) {
            startAuthentication();
        }
        skipFingerprint = false;
    }

    /**
     * A true argument stops the current session and marks it cancelled; false starts a new one if
     * the device is registered and no signal is held.
     */
    void setFingerprintActive(boolean active) {
        if (active) {
            cancelAndMarkCancelled();
        } else {
            retryAuthentication();
        }
    }

    /**
     * Code 10 is ignored entirely on this path. Any other error is shown only when this presenter
     * did not cancel the session, and the session is then cancelled so a retry can start.
     */
    @Override
    public void onError(int code, CharSequence error) {
        if (!cancelled && code != 10) {
            view.showErrorMessage(error.toString());
            cancelAndMarkCancelled();
        }
    }

    @Override
    public void onSuccess(SignatureProvider authenticatedEntity) {
        view.hideProgress();
        onSignatureAuthenticated((authenticatedEntity).getSignature());
    }

    @Override
    public void onHelp(int code, CharSequence help) {
        view.showWarning(help.toString());
    }

    @Override
    public void onFailed() {
        view.showMessageResId(R.string.kb_fingerprint_confirmation_failed_message);
    }

    @Override
    public void onReset() {
        cancelAndMarkCancelled();
    }

    private boolean isFingerprintEnabled() {
        return deviceSettings.isRegistered();
    }

    private void trackFingerprintChange(String action) {
        analytics.send("Authentication", "Fingerprint Changed", action);
    }

    /**
     * Wraps the code in a StatusCode and posts it on the shared EventBus for other subscribers to
     * act on.
     */
    private void postDialogEvent(int code) {
        eventBus.post(new StatusCode(code));
    }

    private void showLoginErrorDialog() {
        view.showAlert("tag-login-error",
                R.string.kb_login_error_text,
                R.string.kb_login_error_sorry_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_try_again_text, DialogInterface.BUTTON_POSITIVE));
    }

    private void showFingerprintKeysInvalidatedDialog() {
        view.showAlert("tag-fingerprint-disabled",
                R.string.kb_fingerprint_keys_invalidated_title,
                R.string.kb_fingerprint_keys_invalidated_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_fingerprint_keys_invalidated_positive, DialogInterface.BUTTON_POSITIVE),
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_fingerprint_keys_invalidated_negative, DialogInterface.BUTTON_NEGATIVE));
    }

    private void showNetworkDisconnectedDialog() {
        view.showAlert("tag-network-disconnected",
                R.string.kb_no_internet_connection,
                R.string.kb_please_check_your_internet_connection_and_try_again,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_settings_text, DialogInterface.BUTTON_NEGATIVE),
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_try_again_text, DialogInterface.BUTTON_POSITIVE));
    }

    private void showGaltetorDisabledDialog() {
        view.showAlert("tag-galtetor-disabled",
                R.string.kb_login_error_text,
                R.string.kb_login_no_galtetor_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_website_button_text, DialogInterface.BUTTON_POSITIVE),
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_cancel_text, DialogInterface.BUTTON_NEGATIVE));
    }

    private void showLoginBlockedDialog() {
        view.showAlert("tag-login-blocked",
                R.string.kb_galtetor_error_text,
                R.string.kb_login_galtetor_blocked_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_contact_us_text, DialogInterface.BUTTON_POSITIVE),
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_cancel_text, DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Reuses the "tag-login-blocked" tag, so dismissing it restarts authentication and, on the
     * positive button, shows the setup prompt, just like showLoginBlockedDialog.
     */
    private void showPasswordBlockedDialog() {
        view.showAlert("tag-login-blocked",
                R.string.kb_login_pw_blocked_error_text,
                R.string.kb_login_password_blocked_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_contact_us_text, DialogInterface.BUTTON_POSITIVE),
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_cancel_text, DialogInterface.BUTTON_NEGATIVE));
    }

    private void showPasswordExpiredDialog() {
        view.showAlert("tag-password-expired",
                R.string.kb_login_error_text,
                R.string.kb_login_expired_temporary_password_error,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_login_text, DialogInterface.BUTTON_POSITIVE),
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_cancel_text, DialogInterface.BUTTON_NEGATIVE));
    }

    private void showPinBlockedDialog() {
        view.showAlert("tag-pin-blocked",
                R.string.kb_login_error_text,
                R.string.kb_pin_blocked_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
    }

    private void showTemporaryPasswordDialog() {
        view.showAlert("tag-temporary-password",
                -1,
                R.string.kb_login_temporary_password_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.continue_text, DialogInterface.BUTTON_POSITIVE));
    }

    private void showRetrieveKeyErrorDialog() {
        view.showAlert("tag-error-retrieve-key",
                R.string.kb_unexpected_error_title_text,
                R.string.kb_unexpected_error_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
    }

    private void showUnregisteredDialog() {
        view.showAlert("tag-unregistered",
                R.string.kb_login_error_text,
                R.string.kb_pin_unregistered_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Non-static so its subscriber methods can reach the presenter's session state; it receives
     * events only between onResume and onPause.
     */
    public class  FingerprintEventListener {

        @Subscribe
        public void onEvent(PinFragment.ResetPinEvent event) {
            retryAuthentication();
        }

        @Subscribe
        public void onEvent(PinFragment.PinUnlockEvent event) {
            cancelAndMarkCancelled();
        }

        @Subscribe
        @SuppressLint("SwitchIntDef")
        public void onFingerprintAuthenticationReturned(IndexHolder holder) {
            int index = holder.index;
            switch (index) {
                case 0:
                case 3:
                case 7:
                    postDialogEvent(index);
                    break;
                case 1:
                    showLoginBlockedDialog();
                    break;
                case 2:
                    showPasswordExpiredDialog();
                    break;
                case 4:
                    showLoginErrorDialog();
                    break;
                case 5:
                    restartFingerprint();
                    view.navigateToSettings();
                    break;
                case 6:
                    showGaltetorDisabledDialog();
                    break;
                case 9:
                    showPinBlockedDialog();
                    break;
                case 10:
                case 16:
                    showUnregisteredDialog();
                    break;
                case 12:
                    showTemporaryPasswordDialog();
                    break;
                case 13:
                    showPasswordBlockedDialog();
                    break;
                case 18:
                    showNetworkDisconnectedDialog();
                    break;
                default:
                    showLoginErrorDialog();
                    break;
            }
        }
    }


}
