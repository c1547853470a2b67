/*
 * Package-private abstract base whose four offer fields Gson includes when it reads or writes a
 * subclass.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

abstract class LoanOfferBase {
    @SerializedName("AccountIdentifier")
    public String accountIdentifier;
    @SerializedName("OfferTerm")
    public Integer offerTerm;
    @SerializedName("RepaymentAmount")
    public double repaymentAmount;
    @SerializedName("InterestOption")
    public String interestOption;
}
