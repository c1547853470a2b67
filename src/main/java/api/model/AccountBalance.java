/*
 * Holds one account's balance as Gson reads it from JSON, binding each field to the key in its
 * SerializedName annotation, with raw double amounts beside server-formatted strings.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

public class AccountBalance {
    @SerializedName("AvailableFunds")
    public double availableFunds;

    @SerializedName("Balance")
    public double balance;

    @SerializedName("FormattedAvailableFunds")
    public String formattedAvailableFunds;

    @SerializedName("FormattedBalance")
    public String formattedBalance;

    @SerializedName("Number")
    public String number;

    @SerializedName("Identifier")
    public String identifier;

    @SerializedName("UpcomingPaymentsCount")
    public int upcomingPaymentsCount;

    @SerializedName("FailedPaymentsCount")
    public int failedPaymentsCount;

    /**
     * The JSON key has "for" in lower case, unlike the field name; Gson matches keys exactly, so
     * the annotation must keep that spelling.
     */
    @SerializedName("FormattedBalanceforTransfer")
    public String formattedBalanceForTransfer;
}
