/*
 * Dialog that asks the user to confirm with a fingerprint, authenticating against a CryptoObject
 * that wraps a keystore signature created in onCreate(). onResume() starts authentication with a
 * fresh cancellation signal and onPause() cancels it, while the callback switches the status text
 * between help, failure, error and success. Help and failure revert to the hint after 1600 ms;
 * success dismisses the dialog after 1300 ms and calls the parent fragment's RetryListener. A
 * failed signature setup or an authentication error sets initFailed, which keeps later resumes
 * from starting authentication.
 */
package app.fingerprint3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.AppUtils;
import app.support.BiometricAuthenticator;
import app.support.KeystoreSigner;
import app.analytics3.AnalyticsFacade;
import app.analytics3.ConfirmFingerprintError;
import app.analytics3.SignatureCryptoFingerprintError;
import app.base2.BaseActivity;
import biometric.auth.CancellationSignalFactory;
import nz.co.sytevio.mobile.R;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback;

import java.security.Signature;

import javax.inject.Inject;

public class FingerprintConfirmationFragment extends androidx.fragment.app.DialogFragment {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(FingerprintConfirmationFragment.class);
    /**
     * Holds the parent fragment's listener while attached; onDetach() replaces it with a
     * NoOpListener.
     */
    private RetryListener retryListener;
    private TextView statusText;
    /**
     * Set by a signature setup failure in onCreate() or by an authentication error, and never
     * cleared afterwards.
     */
    private boolean initFailed;

    private androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject cryptoObject;

    private androidx.core.os.CancellationSignal cancellationSignal;
    @Inject
    KeystoreSigner signatureProvider;
    @Inject
    BiometricAuthenticator authenticator;
    @Inject
    CancellationSignalFactory cancellationProvider;

    /**
     * An error is terminal: initFailed stops onResume() from restarting authentication on a later
     * resume.
     */
    private AuthenticationCallback authCallback = new AuthenticationCallback() {
        @Override
        public void onAuthenticationError(final int errorCode, final CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            initFailed = true;
            AnalyticsFacade.reportError(ConfirmFingerprintError.INSTANCE, new Error(String.valueOf(errString)));
            showError(errString.toString());
            LOG.debug("onAuthenticationError(). Error: " + errString);
        }

        @Override
        public void onAuthenticationFailed() {
            // A fingerprint that is not recognised leaves authentication running, so only the
            // status text changes, and it reverts after 1600 ms.
            showFailure();
            LOG.debug("onAuthenticationReturned()");
        }

        @Override
        public void onAuthenticationHelp(final int helpCode, final CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
            showHelp(helpString.toString());
            LOG.debug("onAuthenticationHelp()");
        }

        @Override
        public void onAuthenticationSucceeded(final androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            showSuccess();
            LOG.debug("onAuthenticationSucceeded()");
        }
    };
    private void showSuccess() {
        statusText.setText(R.string.kb_fingerprint_confirmed_message);
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle,0,0, 0);
        // After 1300 ms resetRunnable dismisses the dialog and notifies the listener, unless
        // onPause() or showError() removed it first.
        statusText.postDelayed(resetRunnable, 1300);
    }

    private void showHelp(String helpString) {
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_circle,0,0, 0);
        statusText.setText(helpString);
        statusText.setTextColor(AppUtils.getColorCompat(requireContext(), R.color.red));
        // After 1600 ms errorResetRunnable restores the fingerprint icon, the hint text and the
        // secondary colour.
        statusText.postDelayed(errorResetRunnable, 1600);
    }

    private void showError(String errorMessage) {
        // Both pending runnables are removed first, so a delayed revert or dismiss cannot replace
        // the error message.
        statusText.removeCallbacks(errorResetRunnable);
        statusText.removeCallbacks(resetRunnable);
        // requireContext() throws when the fragment is not attached, so the view updates are
        // guarded here.
        if(isAdded()) {
            statusText.setTextColor(AppUtils.getColorCompat(requireContext(), R.color.red));
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_circle,0,0, 0);
            statusText.setText(errorMessage);
        }
    }

    private void showFailure() {
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_circle,0,0, 0);
        statusText.setText(R.string.kb_fingerprint_confirmation_failed_message);
        statusText.setTextColor(AppUtils.getColorCompat(requireContext(), R.color.red));
        statusText.postDelayed(errorResetRunnable, 1600);
    }

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped when the delayed run arrives after the fragment has been removed.
            if (isAdded()) {
                dismiss();
                // After onDetach() this is the NoOpListener, so a late run reaches no former host.
                retryListener.onRetry();
            }
        }
    };

    private Runnable errorResetRunnable = new Runnable() {
        @Override
        public void run() {
            if(isAdded()) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fingerprint,0,0, 0);
                statusText.setText(R.string.kb_fingerprint_dialog_hint);
                statusText.setTextColor(AppUtils.getColorCompat(requireContext(), R.color.color_secondary));
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment serves as the retry listener.
        retryListener = AppUtils.cast(getParentFragment(), RetryListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getAppComponent().injectFingerprintConfirmation(this);
        // The injection on the line above must run first, because signatureProvider is an injected
        // field. Any failure here is reported and turns the dialog into an error display in
        // onViewCreated().
        try {
            final Signature signature = signatureProvider.createSignature();
            cryptoObject = new androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject(signature);
        } catch (Exception e) {
            AnalyticsFacade.reportError(SignatureCryptoFingerprintError.INSTANCE, e);
            initFailed = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Replacing the listener rather than nulling it keeps the onRetry() call in resetRunnable
        // valid after detach.
        retryListener = new NoOpListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_fingerprint_confirmation, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once initFailed is set, no authentication starts, so the error text from onViewCreated()
        // or from the callback stays on screen.
        if(!initFailed) {
            // A fresh cancellation signal per resume; onPause() cancels and clears it.
            cancellationSignal = cancellationProvider.createCancellationSignal();
            authenticator.authenticate(cryptoObject, cancellationSignal, authCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The signal is null when onResume() skipped authentication, so there is nothing to
        // cancel.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
            // Pending reverts are dropped together with the authentication, so none fires while
            // the dialog is paused.
            statusText.removeCallbacks(resetRunnable);
            statusText.removeCallbacks(errorResetRunnable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // statusText is assigned only here, so every show method relies on the view having been
        // created.
        statusText = view.findViewById(R.id.kb_sensor_text_view);
        if (initFailed) {
            showError(getString(R.string.kb_unexpected_error_message));
        }
    }

    /**
     * Implemented by the parent fragment and called after a confirmed fingerprint, once the dialog
     * has been dismissed.
     */
    public interface RetryListener {
        void onRetry();
    }

    /**
     * Ignores retry calls, so delayed runnables can call onRetry() after detach without reaching
     * the old parent.
     */
    private class NoOpListener implements RetryListener {

        @Override
        public void onRetry() { }
    }
}
