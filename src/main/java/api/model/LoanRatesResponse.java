/*
 * Response holding a standard-rate home-loan flag and the LoanRate array; the array is null when
 * LoanRates is absent.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class LoanRatesResponse extends ResponseBase {
    @SerializedName("IsStandardRateHomeLoan")
    public boolean isStandardRateHomeLoan;

    @SerializedName("LoanRates")
    public LoanRate[] loanRates;
}
