package galtetor

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Response of Security/EnableFingerprintLogin: the outcome of registering this device's biometric key.
 */
class EnableFingerprintLoginResponse : ResponseBase()
