package galtetor;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Answer to a submitted security code; only the success flag is read.
 */
public class SecurityCodeResponse extends ResponseBase {
}
