/*
 * Gson-mapped response, extending ResponseBase, that wraps one account goal's progress as returned
 * under the AccountGoal key. GoalDetails pairs numeric amounts with ready-formatted display
 * strings, and gives the goal type as raw text, unlike AccountGoal, which holds a GoalType.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class AccountGoalResponse extends ResponseBase {

    @SerializedName("AccountGoal")
    public GoalDetails accountGoal;

    /**
     * Amounts are doubles and the two percentages are floats. Gson leaves a field missing from the
     * JSON at 0 for numbers and at null for strings and dates.
     */
    public static class GoalDetails {
        @SerializedName("TimeElapsed")
        public String timeElapsed;

        @SerializedName("TimeRemaining")
        public String timeRemaining;

        @SerializedName("AmountRemaining")
        public double amountRemaining;

        @SerializedName("StartingAmount")
        public double startingAmount;

        @SerializedName("TargetAmount")
        public double targetAmount;

        @SerializedName("AmountRemainingPerWeek")
        public double amountRemainingPerWeek;

        @SerializedName("PercentageElapsed")
        public float percentageElapsed;

        @SerializedName("PercentageSaved")
        public float percentageSaved;

        @SerializedName("TotalAmountSaved")
        public double totalAmountSaved;

        @SerializedName("EndDate")
        public Date endDate;

        @SerializedName("FormattedStartingAmount")
        public String formattedStartingAmount;

        @SerializedName("FormattedAmountRemaining")
        public String formattedAmountRemaining;

        @SerializedName("FormattedAmountRemainingPerWeek")
        public String formattedAmountRemainingPerWeek;

        @SerializedName("FormattedAmountSavedPerWeek")
        public String formattedAmountSavedPerWeek;

        @SerializedName("FormattedTargetAmount")
        public String formattedTargetAmount;

        @SerializedName("FormattedTotalAmountSaved")
        public String formattedTotalAmountSaved;

        /**
         * Kept as the JSON string, not converted to a GoalType.
         */
        @SerializedName("GoalType")
        public String goalType;

        @SerializedName("StartDate")
        public Date startDate;

        @SerializedName("AccountNumber")
        public String accountNumber;

    }
}
