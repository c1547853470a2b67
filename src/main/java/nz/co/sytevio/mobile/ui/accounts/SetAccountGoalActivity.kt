/*
 * Hosts the goal-setting fragment for one account. It reads the account, an optional goal and a
 * view focus value from the launching intent and passes them to the fragment. When the fragment
 * reports a discard, the activity finishes with an OK result.
 */
package nz.co.sytevio.mobile.ui.accounts

import android.app.Activity
import android.os.Bundle
import app.base2.ToolbarActivity
import app.support.AppUtils.requireNonNullValue
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoal
import nz.co.sytevio.mobile.ui.accounts.fragments.SetAccountGoalFragment

private const val EXTRA_ACCOUNT = "extra-account"
private const val EXTRA_GOAL_ACCOUNT = "extra-goal-account"
private const val EXTRA_VIEW_FOCUS = "extra-view-focus"

class SetAccountGoalActivity : ToolbarActivity(),
        SetAccountGoalFragment.SetAccountGoalInteraction {

    companion object {}

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Builds the fragment only on first creation, because after recreation the restored
        // fragment is already present.
        if (bundle == null) {
            val intent = intent
            val account: Account = requireNonNullValue(intent.getSerializableExtra(EXTRA_ACCOUNT)) as Account
            val goalAccount: AccountGoal? = intent.getSerializableExtra(EXTRA_GOAL_ACCOUNT) as AccountGoal?
            val viewFocus: Int = intent.getIntExtra(EXTRA_VIEW_FOCUS, 0)

            showFragment(SetAccountGoalFragment.newInstance(account, goalAccount, viewFocus), false)
        }
    }

    override fun onDiscard() {
        setResult(Activity.RESULT_OK)
        finish()
    }

}
