/*
 * Value holder for one flag about turning off the first-time biometric prompt.
 */
package app.biometric2

data class BiometricAuthDelegateState(val shouldDisableFirstTimeBiometricPrompt: Boolean)
