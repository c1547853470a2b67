package galtetor;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Reply to Security/GetPasswordPolicy.
 */
public class AuthSettingsResponse extends ResponseBase {
}
