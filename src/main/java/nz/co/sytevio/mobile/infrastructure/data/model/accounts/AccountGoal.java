/*
 * Savings goal value holding a name, a target amount, an end date, a GoalType and the amount
 * saved. The constructor is private, so instances come only from the Builder, which fills one
 * AccountGoal through chained setters and hands it out once from build.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import java.io.Serializable;
import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;
import nz.co.sytevio.mobile.ui.accounts.others.GoalType;

public class AccountGoal implements Serializable {

    private String name;
    private double targetAmount;
    private Date endDate;
    private GoalType type;
    private double savedAmount;

    private AccountGoal() {}

    public String getName() {
        return name;
    }

    public double getTargetAmount() {
        return targetAmount;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Formats endDate with the shared EEE_d_MMMM_YYYY pattern from the DateFormat utility.
     */
    public String getFormattedEndDate() {
        return DateFormat.EEE_d_MMMM_YYYY.format(endDate);
    }

    public GoalType getType() {
        return type;
    }

    public double getSavedAmount() {
        return savedAmount;
    }

    public static class Builder {

        /**
         * Set to null by build, which marks the builder as spent.
         */
        private AccountGoal goal;

        public Builder() {
            goal = new AccountGoal();
        }

        /**
         * Returns the goal and clears the field, so a second build throws IllegalStateException
         * and any setter called after build throws NullPointerException.
         */
        public AccountGoal build() {
            AccountGoal accountGoal = this.goal;

            if (accountGoal == null)
                throw new IllegalStateException("The account goal was already create");

            this.goal = null;
            return accountGoal;
        }

        public Builder setName(String name) {
            this.goal.name = name;
            return this;
        }

        public Builder setTargetAmount(double targetAmount) {
            this.goal.targetAmount = targetAmount;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            this.goal.endDate = endDate;
            return this;
        }

        public Builder setType(GoalType goalType) {
            this.goal.type = goalType;
            return this;
        }

        public Builder setSavedAmount(double savedAmount) {
            this.goal.savedAmount = savedAmount;
            return this;
        }
    }


}
