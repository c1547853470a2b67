/*
 * Lets the user pick a payee by hosting PayeeSelectorFragment and returning the choice to the
 * caller. createIntent puts an optional preselected payee under the same extra key that the result
 * intent later uses, so callers read both through extraKey. The fragment reports back through the
 * Callback methods, and each of these sets a result and finishes the activity.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.AuthenticatedBaseActivity
import app.support.AppUtils.makeExtraName
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse.Payee
import nz.co.sytevio.mobile.ui.payTransfer.fragments.BasePayeeListFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.PayeeSelectorFragment

class PayeeListActivity : AuthenticatedBaseActivity(), BasePayeeListFragment.Callback {
    companion object IntentFactory {

        private val selectedPayeeExtra = makeExtraName(PayeeListActivity::class.java, "extra-selected-payee")

        fun createIntent(context: Context, payee: Payee?): Intent = Intent(context, PayeeListActivity::class.java)
                .putExtra(extraKey, payee)

        val extraKey get() = selectedPayeeExtra
    }

    override fun getContentLayoutId() = R.id.container

    override fun onPayeeSelected(payee: Payee?) {
        val data = Intent()
        data.putExtra(selectedPayeeExtra, payee)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onDetailDismissed() {
        // Returns result code 100 with no data intent, so the caller gets no payee extra in this
        // case.
        setResult(100)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it. Adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // If the extra is missing, the value is null, which the nullable cast accepts.
            val initialPayee = intent.getSerializableExtra(selectedPayeeExtra) as Payee?
            val fragment = PayeeSelectorFragment.newInstance(initialPayee)
            replaceFragment(contentLayoutId, fragment, false)
        }
    }
}
