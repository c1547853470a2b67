/*
 * Opens the statement delivery options screen for one account ID. createIntent stores the ID as an
 * extra, onCreate reads it back and shows the options fragment, and the fragment's requestClose
 * ends the activity with an OK result.
 */
package nz.co.sytevio.mobile.ui.accounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import app.support.AppUtils.makeExtraName
import extensions.getStringOrThrow
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.fragments.StatementDeliveryOptionsFragment

/**
 * Manage "statement delivery options" for a particular account.
 */
class StatementDeliveryOptionsActivity : ToolbarActivity(), StatementDeliveryOptionsFragment.FragmentHost {

    companion object {
        /**
         * The key is built from this class, and both createIntent and onCreate use this one
         * constant, so the writer and the reader always agree.
         */
        private val EXTRA_ACCOUNT_ID = makeExtraName(StatementDeliveryOptionsActivity::class.java, "extra-account-id")

        fun createIntent(context: Context, accountID: String): Intent {
            return Intent(context, StatementDeliveryOptionsActivity::class.java).apply {
                putExtra(EXTRA_ACCOUNT_ID, accountID)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setTitle(R.string.kb_statement_delivery)

        // Adds the fragment only when there is no saved state, which leaves restored fragments in
        // place.
        if (bundle == null) {
            val intent = intent
            val accountId = intent.getStringOrThrow(EXTRA_ACCOUNT_ID)
            showFragment(R.id.container, StatementDeliveryOptionsFragment.newInstance(accountId), false, true)
        }
    }

    override fun requestClose() {
        setResult(Activity.RESULT_OK)
        finish()
    }

}
