/*
 * Loan repayment summary read by Gson: balance, rates, frequency, dates, minimum and maximum
 * amounts, and savings figures. Most amounts come in pairs of a raw number and a server-formatted
 * string; nothing in the class keeps the two in step, as both are taken as sent. Its ApiName "RS"
 * is shared with LoanOfferResponse.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

@ApiName(name = "RS")
public class RepaymentSummary extends ResponseBase {
    /**
     * The only float here; the other amounts are double, so arithmetic that mixes them widens this
     * value to double.
     */
    @SerializedName("Balance")
    public float balance;

    @SerializedName("DisclaimerText")
    public String disclaimerText;

    /**
     * Parsed with the date format or adapter registered on the Gson instance that reads it; an
     * absent key leaves it null.
     */
    @SerializedName("EffectiveDate")
    public java.util.Date effectiveDate;

    @SerializedName("Frequency")
    public String frequency;

    @SerializedName("FormattedFrequency")
    public String formattedFrequency;

    @SerializedName("InterestSaved")
    public double interestSaved;

    @SerializedName("FormattedInterestSaved")
    public String formattedInterestSaved;

    @SerializedName("MaximumRepaymentAmount")
    public double maximumRepaymentAmount;

    @SerializedName("FormattedMaximumRepaymentAmount")
    public String formattedMaximumRepaymentAmount;

    @SerializedName("MinimumRepaymentAmount")
    public double minimumRepaymentAmount;

    @SerializedName("FormattedMinimumRepaymentAmount")
    public String formattedMinimumRepaymentAmount;

    /**
     * Stored as a double, so fractional values such as 2.5 months are kept.
     */
    @SerializedName("MonthsSaved")
    public double monthsSaved;

    @SerializedName("FormattedMonthsSaved")
    public String formattedMonthsSaved;

    @SerializedName("Rate")
    public double rate;

    @SerializedName("RateByFrequency")
    public double rateByFrequency;

    @SerializedName("FormattedRepaymentAmount")
    public String formattedRepaymentAmount;

    @SerializedName("RepaymentAmount")
    public double repaymentAmount;

    @SerializedName("FormattedRepaymentAmountAboveMinimum")
    public String formattedRepaymentAmountAboveMinimum;

    @SerializedName("RepaymentAmountAboveMinimum")
    public double repaymentAmountAboveMinimum;

    @SerializedName("FormattedRepaymentAmountDifference")
    public String formattedRepaymentAmountDifference;

    @SerializedName("RepaymentAmountDifference")
    public double repaymentAmountDifference;

    @SerializedName("RepaymentStartDate")
    public java.util.Date repaymentStartDate;

    @SerializedName("FormattedTerm")
    public String formattedTerm;
}
