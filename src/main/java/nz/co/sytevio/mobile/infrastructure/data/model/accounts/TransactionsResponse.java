/*
 * One page of transactions with the overall count, a flag for further pages and a refreshed
 * balance under the Update key.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import api.model.AccountBalance;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class TransactionsResponse extends ResponseBase {

    @SerializedName("Transactions")
    public Transaction[] transactions;

    @SerializedName("TotalCount")
    public int totalCount;

    @SerializedName("MoreAvailable")
    public boolean moreAvailable;

    @SerializedName("Update")
    public AccountBalance update;
}
