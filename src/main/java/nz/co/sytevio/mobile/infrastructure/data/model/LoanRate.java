/*
 * Gson-parsed loan rate offer; InterestRateViewModel copies its rate, offerTerm and formattedTerm
 * but not the fixed flag.
 */
package nz.co.sytevio.mobile.infrastructure.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoanRate implements Serializable {

    @SerializedName("Rate")
    public double rate;

    @SerializedName("OfferTerm")
    public int offerTerm;

    @SerializedName("FormattedTerm")
    public String formattedTerm;

    @SerializedName("IsFixed")
    public boolean fixed;

}
