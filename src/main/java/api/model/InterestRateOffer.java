/*
 * Loan offer adding an interest rate to the LoanOfferBase fields, tagged "IR".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

@ApiName(name = "IR")
public class InterestRateOffer extends LoanOfferBase {
    @SerializedName("InterestRate")
    public double interestRate;
}
