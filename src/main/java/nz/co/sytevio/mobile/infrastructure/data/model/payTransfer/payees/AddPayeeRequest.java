/*
 * Transfer message marked with the AddPayee API name, adding no fields of its own.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import api.model.ApiName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.TransferMessage;

@ApiName(name = "AddPayee")
public class AddPayeeRequest extends TransferMessage {
}
