/*
 * Lets the user pick or view a payee. It shows a fragment for a payee passed in the intent, or a
 * default tab fragment when none is given, and returns the selection to the caller. Subclasses
 * change the fragments by overriding the two create methods, which onCreate calls only on first
 * creation. A chosen payee comes back with RESULT_OK under the same extra key used to pass one in.
 * onDone finishes with result code 100, and a Placeholder event over the event bus finishes the
 * screen.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base2.ToolbarActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.model.BackPressHandler
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import payees.PayeeCallback
import app.payTransfer.screens.PayeeFragment2 as ExistingPayeeFragment
import app.payTransfer.screens.PayeeTabsFragment
import app.support.AppUtils

open class PayeeDetailActivity : ToolbarActivity(), PayeeCallback, PayeeTabsFragment.PayeeTabsListener, BackPressHandler {

    /**
     * The custom result code 100 lets the caller tell this exit apart from a payee selection,
     * which returns RESULT_OK.
     */
    override fun onDone() {
        setResult(100)
        finish()
    }

    /**
     * On recreation no fragment is created, so the toolbar elevation removal is repeated here when
     * no payee was passed, which is when the default fragment is shown.
     */
    private fun onRestoreFragment() {
        if (intent.getSerializableExtra(EXTRA_PAYEE) == null) {
            removeToolbarElevation()
        }
    }

    override fun onPayeeSelected(payee: PayeesResponse.Payee?) {
        // The payee is returned under the same key as the launch extra, so callers read it with
        // payeeExtraName.
        setResult(RESULT_OK, Intent().apply { putExtra(EXTRA_PAYEE, payee) })
        finish()
    }

    protected open fun createPayeeFragment(payee: PayeesResponse.Payee): Fragment {
        return ExistingPayeeFragment.newInstance(payee)
    }

    protected open fun createDefaultFragment(): Fragment {
        return PayeeTabsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackButtonInterceptor(true)
        if (savedInstanceState == null) {
            // A missing or null payee extra leads to the default fragment.
            val payee =  intent.getSerializableExtra(EXTRA_PAYEE) as PayeesResponse.Payee?
            val fragment = if (payee != null) {
                // Subclasses return their own fragment here for a given payee.
                createPayeeFragment(payee)
            } else {
                createDefaultFragment().apply { removeToolbarElevation() }
            }
            showFragment(fragment, false)
        } else {
            onRestoreFragment()
        }
    }

    @Subscribe
    fun onEvent(event: ToolbarActivity.Placeholder?) = finish()

    companion object {
        private val EXTRA_PAYEE = AppUtils.makeExtraName(PayeeDetailActivity::class.java, "extra-payee")

        fun newIntent(context: Context?): Intent {
            return Intent(context, PayeeDetailActivity::class.java)
        }

        val payeeExtraName: String
            get() = EXTRA_PAYEE
    }
}
