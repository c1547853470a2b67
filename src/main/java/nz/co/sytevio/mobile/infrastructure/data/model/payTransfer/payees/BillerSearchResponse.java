/*
 * Gson-mapped biller search result: an array of name and biller-code summaries, plus the
 * HasTaxSearchTerms flag as returned in the response.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class BillerSearchResponse extends ResponseBase {
    @SerializedName(value = "HasTaxSearchTerms")
    public boolean hasTaxSearchTerms;

	@SerializedName(value = "Billers")
	public BillerSummary[] billers;

	public static class BillerSummary {
		@SerializedName(value = "Name")
		public String name;

		@SerializedName(value = "BillerCode")
		public String billerCode;
	}
}
