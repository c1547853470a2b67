package galtetor

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Response of Security/DisableFingerprintLogin: the outcome of removing this device's biometric key.
 */
class DisableFingerprintLoginResponse : ResponseBase()
