package galtetor;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Reply to Security/DisableFingerprintLogin.
 */
public class RegisteredDeviceResponse extends SecurityCodeResponse {
}
