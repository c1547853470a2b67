/*
 * Specialises Result for goal details and adds only constructors; building it with only a success
 * value leaves getData returning null.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoalResponse;

public class AccountResult extends Result<AccountGoalResponse.GoalDetails> {
    public AccountResult(AccountGoalResponse.GoalDetails data, boolean success) {
        super(data, success);
    }

    public AccountResult(boolean success) {
        super(success);
    }
}
