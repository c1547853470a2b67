package galtetor;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Reply to Security/EnableFingerprintLogin.
 */
public class DeviceVerificationResponse extends ResponseBase {
}
