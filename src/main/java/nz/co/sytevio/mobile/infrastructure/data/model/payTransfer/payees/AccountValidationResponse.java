/*
 * Gson-mapped result of an account check, reporting whether it is valid and whether it is a biller
 * or a tax account number.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class AccountValidationResponse extends ResponseBase {
	@SerializedName(value = "Valid")
	public boolean valid;

	@SerializedName(value = "IsBiller")
	public boolean biller;

	@SerializedName(value = "IsTaxAccountNumber")
	public boolean taxAccountNumber;
}
