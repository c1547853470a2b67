package galtetor

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Response of Security/Unregister: the outcome of deregistering this device.
 */
class UnregisterResponse : ResponseBase()
