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

import g0.a_2;

import java.security.Signature;

import javax.inject.Inject;

/**
 * Runs biometric authentication with a keystore signature while resumed and shows progress in
 * statusText.
 */
public class FingerprintConfirmationFragment extends androidx.fragment.app.DialogFragment {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.i(FingerprintConfirmationFragment.class);
    private RetryListener retryListener;
    private TextView statusText;
    private boolean initFailed;

    private g0.c_2 cryptoObject;

    private androidx.core.os.CancellationSignal cancellationSignal;
    @Inject
    KeystoreSigner signatureProvider;
    @Inject
    BiometricAuthenticator authenticator;
    @Inject
    CancellationSignalFactory cancellationProvider;

    /**
     * An error is terminal: initFailed stops gg() from restarting authentication on a later
     * resume.
     */
    private a_2 authCallback = new a_2() {
        @Override
        public void a(final int errorCode, final CharSequence errString) {
            super.a(errorCode, errString);
            initFailed = true;
            AnalyticsFacade.reportError(ConfirmFingerprintError.INSTANCE, new Error(String.valueOf(errString)));
            showError(errString.toString());
            LOG.g("onAuthenticationError(). Error: " + errString);
        }

        @Override
        public void b() {
            showFailure();
            LOG.g("onAuthenticationReturned()");
        }

        @Override
        public void c(final int helpCode, final CharSequence helpString) {
            super.c(helpCode, helpString);
            showHelp(helpString.toString());
            LOG.g("onAuthenticationHelp()");
        }

        @Override
        public void d(final g0.b_2 result) {
            super.d(result);
            showSuccess();
            LOG.g("onAuthenticationSucceeded()");
        }
    };
    private void showSuccess() {
        statusText.setText(R.string.kb_fingerprint_confirmed_message);
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle,0,0, 0);
        // After 1300 ms the success message is followed by onRetry on the current listener.
        statusText.postDelayed(resetRunnable, 1300);
    }

    private void showHelp(String helpString) {
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_circle,0,0, 0);
        statusText.setText(helpString);
        statusText.setTextColor(AppUtils.getColorCompat(He(), R.color.red));
        statusText.postDelayed(errorResetRunnable, 1600);
    }

    private void showError(String errorMessage) {
        // Pending resets are dropped so a queued reset cannot overwrite the error.
        statusText.removeCallbacks(errorResetRunnable);
        statusText.removeCallbacks(resetRunnable);
        if(zf()) {
            statusText.setTextColor(AppUtils.getColorCompat(He(), R.color.red));
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_circle,0,0, 0);
            statusText.setText(errorMessage);
        }
    }

    private void showFailure() {
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_circle,0,0, 0);
        statusText.setText(R.string.kb_fingerprint_confirmation_failed_message);
        statusText.setTextColor(AppUtils.getColorCompat(He(), R.color.red));
        statusText.postDelayed(errorResetRunnable, 1600);
    }

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            if (zf()) {
                jh();
                // After Rf() this is the NoOpListener, so a late run reaches no former host.
                retryListener.onRetry();
            }
        }
    };

    private Runnable errorResetRunnable = new Runnable() {
        @Override
        public void run() {
            if(zf()) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fingerprint,0,0, 0);
                statusText.setText(R.string.kb_fingerprint_dialog_hint);
                statusText.setTextColor(AppUtils.getColorCompat(He(), R.color.color_secondary));
            }
        }
    };

    @Override
    public void Gf(Context context) {
        super.Gf(context);
        retryListener = AppUtils.cast(Ve(), RetryListener.class);
    }

    @Override
    public void Jf(Bundle savedInstanceState) {
        super.Jf(savedInstanceState);
        ((BaseActivity) Be()).getAppComponent().inject(this);
        try {
            final Signature signature = signatureProvider.createSignature();
            cryptoObject = new g0.c_2(signature);
        } catch (Exception e) {
            AnalyticsFacade.reportError(SignatureCryptoFingerprintError.INSTANCE, e);
            initFailed = true;
        }
    }

    @Override
    public void Rf() {
        super.Rf();
        // Replaces the listener on detach so delayed runnables do not call the previous one.
        retryListener = new NoOpListener();
    }

    @Override
    public View Nf(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_fingerprint_confirmation, container, false);
    }

    @Override
    public void gg() {
        super.gg();
        if(!initFailed) {
            // A fresh cancellation signal per resume; hg() cancels and clears it.
            cancellationSignal = cancellationProvider.createCancellationSignal();
            authenticator.authenticate(cryptoObject, cancellationSignal, authCallback);
        }
    }

    @Override
    public void hg() {
        super.hg();
        // Pending resets are removed only when authentication was started.
        if (cancellationSignal != null) {
            cancellationSignal.a();
            cancellationSignal = null;
            statusText.removeCallbacks(resetRunnable);
            statusText.removeCallbacks(errorResetRunnable);
        }
    }

    @Override
    public void ig(View view, Bundle savedInstanceState) {
        super.ig(view, savedInstanceState);
        statusText = (TextView) view.findViewById(R.id.kb_sensor_text_view);
        // statusText must be set before showError, which writes to it.
        if (initFailed) {
            showError(getString(R.string.kb_unexpected_error_message));
        }
    }

    public interface RetryListener {
        void onRetry();
    }

    private class NoOpListener implements RetryListener {

        @Override
        public void onRetry() { }
    }
}
