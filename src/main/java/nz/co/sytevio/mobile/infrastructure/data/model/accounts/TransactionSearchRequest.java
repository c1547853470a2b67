/*
 * Search filter for one account's transactions: date and amount ranges, debit and credit switches,
 * a page number and a cap on results.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import api.model.ApiName;
import nz.co.sytevio.mobile.infrastructure.data.model.base.AccountReference;

@ApiName(name = "TransactionRequest")
public class TransactionSearchRequest extends AccountReference {

    @SerializedName("MaximumTransactions")
    public int maximumTransactions;

    @SerializedName("FromDate")
    public Date fromDate;

    @SerializedName("ToDate")
    public Date toDate;

    /**
     * The amount bounds and the debit and credit switches are boxed so unset ones stay null,
     * whereas maximumTransactions and pageNumber are primitives that default to 0.
     */
    @SerializedName("FromAmount")
    public Double fromAmount;

    @SerializedName("ToAmount")
    public Double toAmount;

    @SerializedName("IncludeDebits")
    public Boolean includeDebits;

    @SerializedName("IncludeCredits")
    public Boolean includeCredits;

    @SerializedName("PageNumber")
    public int pageNumber;
}
