/*
 * Runs the close-account flow. createIntent packs a CloseAccountBundle as a parcelable extra,
 * onCreate unpacks it and shows the close-account fragment on first creation, and onExit finishes
 * with an OK result.
 */
package nz.co.sytevio.mobile.ui.accounts.close

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import extensions.getParcelableOrThrow
import app.listener.ExitListener
import app.support.AppUtils.makeExtraName
import nz.co.sytevio.mobile.ui.accounts.close.bundles.CloseAccountBundle
import nz.co.sytevio.mobile.ui.accounts.close.fragments.CloseAccountFragment

private val EXTRA_CLOSE_ACCOUNT_BUNDLE = makeExtraName(CloseAccountActivity::class.java, "extra-close-account-bundle")

class CloseAccountActivity : ToolbarActivity(), ExitListener {

    companion object {
        /**
         * Exposes the key that createIntent writes and onCreate reads, so code outside this file
         * can reach the file-private constant.
         */
        val extraName = EXTRA_CLOSE_ACCOUNT_BUNDLE

        fun createIntent(context: Context, bundle: CloseAccountBundle): Intent {
            return Intent(context, CloseAccountActivity::class.java).apply {
                putExtra(extraName, bundle)
            }
        }
    }

    override fun onExit() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Skipped on recreation, where the fragment shown earlier is restored along with the
        // activity.
        if (bundle == null) {
            val intent = intent
            val args = intent.getParcelableOrThrow<CloseAccountBundle>(EXTRA_CLOSE_ACCOUNT_BUNDLE)
            showFragment(CloseAccountFragment.newInstance(args), false)
        }
    }

}
