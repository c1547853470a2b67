/*
 * Static setters that write the fragment's three injected fields directly, one dependency per
 * method, each overwriting any value already set.
 */
package app.fingerprint3;

import app.support.BiometricAuthenticator;
import app.support.KeystoreSigner;

import biometric.auth.CancellationSignalFactory;

public final class FingerprintConfirmationInjector {

    public static void setCancellationProvider(
            FingerprintConfirmationFragment instance,
            CancellationSignalFactory cancellationSignalFactory
    ) {
        // The fragment asks this factory for a new cancellation signal on every resume.
        instance.cancellationProvider = cancellationSignalFactory;
    }

    public static void setAuthenticator(
            FingerprintConfirmationFragment instance,
            BiometricAuthenticator authenticator
    ) {
        instance.authenticator = authenticator;
    }

    public static void setSignatureProvider(
            FingerprintConfirmationFragment instance,
            KeystoreSigner signatureProvider
    ) {
        instance.signatureProvider = signatureProvider;
    }
}
