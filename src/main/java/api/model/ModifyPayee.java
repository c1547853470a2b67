/*
 * TransferMessage subclass with no added fields, tagged with ApiName "ModifyPayee".
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.TransferMessage;

@ApiName(name = "ModifyPayee")
public class ModifyPayee extends TransferMessage {
}
