/*
 * Specialises the payee detail screen for managing payees. It supplies its own fragments, one for
 * a given payee and one for the no-payee case, and reports back with its own result codes. A tap
 * on more finishes with result code 200, while selecting a payee just finishes without setting a
 * result here.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import app.payTransfer.screens.CachedViewFragment
import app.payTransfer.screens.PayeeFragment

class ManagePayeeDetailActivity : PayeeDetailActivity(), PayeeFragment.OnPayeeActionListener {

    override fun onMoreClicked() {
        setResult(200)
        finish()
    }

    override fun onPayeeSelected(payee: PayeesResponse.Payee?) = finish()

    override fun createPayeeFragment(payee: PayeesResponse.Payee): Fragment = PayeeFragment.newPayeeFragment(payee)

    override fun createDefaultFragment(): Fragment = CachedViewFragment()

    companion object {

        fun newIntent(context: Context?) = Intent(context, ManagePayeeDetailActivity::class.java)

        // Uses the parent's payee extra key, so the inherited onCreate finds the payee and calls
        // createPayeeFragment.
        fun newIntentForPayee(context: Context?, payee: PayeesResponse.Payee?): Intent {
            return newIntent(context)
                .putExtra(
                    PayeeDetailActivity.payeeExtraName, payee
                )
        }
    }
}
