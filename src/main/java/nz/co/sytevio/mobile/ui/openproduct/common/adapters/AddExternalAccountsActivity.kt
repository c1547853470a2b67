/*
 * Hosts the add-external-account fragment and hands the chosen payee back to whichever screen
 * started it. A caller builds the launch intent with createIntent. The fragment is shown from the
 * bundle in that intent. When showPayee is called, the payee goes back as an OK result under
 * payeeExtraName.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.adapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import app.openproduct.view2.PayeeView
import app.support.AppUtils
import extensions.getParcelableOrThrow
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.AddExternalAccountFragment
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

class AddExternalAccountsActivity : ToolbarActivity(), PayeeView {

    /**
     * Puts the payee in the result intent and finishes, so the caller receives it in its activity
     * result callback.
     */
    override fun showPayee(payeeViewModelData: PayeeViewModelData) {
        setResult(RESULT_OK, Intent().putExtra(payeeExtraName, payeeViewModelData))

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation; after a configuration change the state bundle is non-null,
        // and the fragment is not added a second time.
        if (savedInstanceState == null) {
            val bundle = intent.getParcelableOrThrow<AddExternalAccountBundle>(bundleExtraName)
            showFragment(AddExternalAccountFragment.newInstance(bundle), false)
        }
    }

    companion object {
        /**
         * Both keys are derived from this class, so callers must use these same fields to write
         * the bundle and to read the payee result.
         */
        val bundleExtraName = AppUtils.makeExtraName(AddExternalAccountsActivity::class.java, "extra-bundle")
        val payeeExtraName = AppUtils.makeExtraName(AddExternalAccountsActivity::class.java, "extra-payee")

        fun createIntent(context: Context, bundleData: AddExternalAccountBundle): Intent =
            Intent(context, AddExternalAccountsActivity::class.java)
                .putExtra(bundleExtraName, bundleData)

    }

}
