package galtetor;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Reply to Security/Unregister.
 */
public class GaltetorStatusResponse extends ResponseBase {
}
