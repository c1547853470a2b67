/*
 * Gson-mapped savings goal set on one account, holding the account key, the goal kind, a custom
 * name, the end date and the amounts.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import api.model.ApiName;

@ApiName(name = "AG")
public class AccountGoal2 {

    @SerializedName("AccountIdentifier")
    public String accountIdentifier;

    @Deprecated
    @SerializedName("AccountNumber")
    public String accountNumber;

    @SerializedName("AccountGoalType")
    public String accountGoalType;

    @SerializedName("CustomisedName")
    public String customisedName;

    @SerializedName("EndDate")
    public Date endDate;

    @SerializedName("TargetAmount")
    public double targetAmount;

    /**
     * Boxed, so a missing StartingAmount stays null, while the primitive targetAmount above reads
     * as 0 when the JSON leaves it out.
     */
    @SerializedName("StartingAmount")
    public Double startingAmount;

}
