/*
 * Immutable holder that passes a biometric prompt's collaborators and text resources together. The
 * title resource is required and the description resource may be null.
 */
package app.biometric

import android.content.Context
import androidx.core.os.CancellationSignal
import app.support.KeystoreSigner
import biometric.BiometricCallback

class BiometricPromptConfig(
    val context: Context,
    val kbKeyPairGenerator: KeystoreSigner,
    val biometricCallback: BiometricCallback,
    val cancellationSignal: CancellationSignal,
    val titleResID: Int,
    val descriptionResID: Int?
)
