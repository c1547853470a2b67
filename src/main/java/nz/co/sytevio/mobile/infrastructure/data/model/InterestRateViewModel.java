/*
 * Flattens one LoanRate and its RepaymentSummary into display values; everything is copied in the
 * constructor and only getters follow.
 */
package nz.co.sytevio.mobile.infrastructure.data.model;

import java.io.Serializable;
import java.util.Date;

import api.model.RepaymentSummary;

public class InterestRateViewModel implements Serializable  {

    private Date startDate;
    private Date endDate;
    private String label;
    private String formattedTerm;
    private double rate;
    private int offerTerm;
    private double comparisonRate;

    /**
     * Both arguments must be non-null. label comes from formattedRepaymentAmount, the start and
     * end dates from effectiveDate and repaymentStartDate, and comparisonRate from
     * repaymentAmount, so the getters return those summary values under these names.
     */
    public InterestRateViewModel(LoanRate loanRate, RepaymentSummary repaymentSummary) {
        this.rate = loanRate.rate;
        this.formattedTerm = loanRate.formattedTerm;
        this.label = repaymentSummary.formattedRepaymentAmount;
        this.startDate = repaymentSummary.effectiveDate;
        this.endDate = repaymentSummary.repaymentStartDate;
        this.comparisonRate = repaymentSummary.repaymentAmount;
        this.offerTerm = loanRate.offerTerm;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getLabel() {
        return label;
    }

    public String getFormattedTerm() {
        return formattedTerm;
    }

    public double getRate() {
        return rate;
    }

    public int getOfferTerm() {
        return offerTerm;
    }

    public double getComparisonRate() {
        return comparisonRate;
    }
}
