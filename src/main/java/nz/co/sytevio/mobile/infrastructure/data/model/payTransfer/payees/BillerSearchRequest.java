/*
 * Request named BS carrying one search key, serialized by Gson as SearchKey.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "BS")
public class BillerSearchRequest {
	@SerializedName(value = "SearchKey")
	public String searchKey;
}
