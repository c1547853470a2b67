/*
 * Shows a platform BiometricPrompt and starts authentication with a keystore signature as the
 * crypto object. The prompt's title and optional description come from the config's resource IDs,
 * and its Cancel button calls the callback's onReset. The same callback is wrapped in a
 * BiometricAuthCallback that receives the authentication results. The class keeps no state: each
 * authenticate call takes everything from the config it is given.
 */
package nz.co.sytevio.mobile.ui.authentication.dialogs

import android.annotation.TargetApi
import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import biometric.BiometricAuthCallback
import biometric.BiometricCallback
import app.biometric.BiometricPromptConfig
import biometric.auth.CancellationSignalHolder
import app.support.KeystoreSigner

class BiometricViewDelegate {

    /**
     * The annotation only affects lint; BiometricPrompt.Builder and Context.mainExecutor need API
     * 28, so callers must check the version first.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private fun createBiometricPrompt(context: Context, config: BiometricPromptConfig, cancelCallback: () -> Unit) =
        BiometricPrompt.Builder(context)
            .setTitle(context.getString(config.titleResID))
            .setDescription(getDescription(context, config))
            .setNegativeButton(
                context.getString(android.R.string.cancel),
                context.mainExecutor,
                { _, _ -> cancelCallback() }
            )
            .build()

    /**
     * The config's signal must be a CancellationSignalHolder, or this cast throws
     * ClassCastException.
     */
    private fun getCancellationSignal(config: BiometricPromptConfig) =
        (config.cancellationSignal as CancellationSignalHolder).getCancellationSignal()

    /**
     * A null description resource gives an empty string instead of a missing description.
     */
    private fun getDescription(context: Context, config: BiometricPromptConfig) =
        config.descriptionResID?.let { context.getString(it) } ?: ""

    /**
     * Each call asks the signer for a new signature, so every prompt gets its own CryptoObject.
     */
    private fun getCryptoObject(kbKeyPairGenerator: KeystoreSigner) =
        BiometricPrompt.CryptoObject(kbKeyPairGenerator.createSignature())

    private fun getBiometricPrompt(context: Context, config: BiometricPromptConfig, biometricCallback: BiometricCallback) =
        createBiometricPrompt(context, config, biometricCallback::onReset)

    /**
     * Callbacks run on the main executor, so the callback may touch views directly.
     */
    fun authenticate(config: BiometricPromptConfig) {
        getBiometricPrompt(config.context, config, config.biometricCallback).authenticate(
            getCryptoObject(config.kbKeyPairGenerator),
            getCancellationSignal(config),
            config.context.mainExecutor,
            BiometricAuthCallback(config.biometricCallback))
    }
}
