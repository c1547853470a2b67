/*
 * Lets the user change statement details and hands the changed source and target details back to
 * the caller. createIntent passes a StatementConfig, and onCreate uses it to build
 * StatementDetailsFragment. When the fragment reports a change, both details go into the result
 * under keys that callers read through sourceStatementExtraKey and targetStatementExtraKey. Back
 * interception is switched on at creation and suppressed once a Placeholder event arrives through
 * EventBus.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import app.model.BackPressHandler
import app.payTransfer.screens.StatementDetailsFragment
import app.support.AppUtils.makeExtraName
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.ui.payTransfer.helpers.StatementConfig
import org.greenrobot.eventbus.Subscribe

class StatementDetailsActivity : ToolbarActivity(), StatementDetailsFragment.DetailsListener, BackPressHandler {
    companion object IntentFactory {
        private val statementConfigExtra = makeExtraName(StatementDetailsActivity::class.java, "extra-statement-config")

        private val targetStatementExtra = makeExtraName(StatementDetailsActivity::class.java, "extra-target-statement")

        private val sourceStatementExtra = makeExtraName(StatementDetailsActivity::class.java, "extra-source-statement")

        fun createIntent(context: Context, statementConfig: StatementConfig?) =
                Intent(context, StatementDetailsActivity::class.java)
                        .putExtra(statementConfigExtra, statementConfig)

        /**
         * The extra names are private, so these getters are how callers read the result intent.
         */
        val sourceStatementExtraKey get() = sourceStatementExtra

        val targetStatementExtraKey get() = targetStatementExtra
    }

    /**
     * The activity finishes with RESULT_OK on the first reported change, so a single change ends
     * the screen.
     */
    override fun onDetailsChanged(sourceDetail: StatementDetail, targetDetail: StatementDetail) {
        val data = Intent()
        data.putExtra(sourceStatementExtra, sourceDetail)
        data.putExtra(targetStatementExtra, targetDetail)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackButtonInterceptor(true)

        // The fragment is built only on a fresh start, because after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            val statementConfig = intent.getSerializableExtra(statementConfigExtra) as StatementConfig?
            val fragment = StatementDetailsFragment.FACTORY.newInstance(statementConfig)

            showFragment(fragment, false)
        }
    }

    /**
     * The event's payload is unused, and its arrival alone triggers the suppression.
     */
    @Subscribe
    fun onEvent(placeholder: ToolbarActivity.Placeholder?) {
        suppressBackInterception(true)
    }
}
