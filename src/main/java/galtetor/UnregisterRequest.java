package galtetor;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

/**
 * Body of Security/Unregister: the device to unregister.
 */
public class UnregisterRequest extends ClientInfo {
}
