/*
 * Shows the payee list for management by plugging ManagePayeesPresenter into the shared
 * BasePayeeListFragment through providePresenter. It supplies the intents for adding a payee and
 * for opening an existing one. It sets up the toolbar with the Navigation component. When the
 * detail screen reports a deletion, it shows a confirmation Snackbar.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import nz.co.sytevio.mobile.ui.payTransfer.ManagePayeeDetailActivity
import payTransfer.presenters.ManagePayeesPresenter
import payTransfer.presenters.PayeeListPresenter

class ManagePayeeListFragment : BasePayeeListFragment() {
    /**
     * Assigned in onViewCreated and used as the Snackbar anchor; the non-null assertion throws if
     * a result arrives before the view exists.
     */
    private var rootView: View? = null
    @Inject
    lateinit var mPresenter: ManagePayeesPresenter

    companion object {
        /**
         * Request and result codes that must match between the detail screen launch and
         * onActivityResult.
         */
        private const val REQ_PAYEE_DETAIL_DELETE = 10
        private const val RESULT_PAYEE_DELETE_OK = 200
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that mPresenter is already set when the base
        // class's onCreate runs.
        screenInjector.injectManagePayeeList(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        val navController = NavHostFragment.findNavController(this)
        // Built from the whole graph, so the graph's start destination counts as the top-level
        // destination.
        val appBarConfiguration =
            AppBarConfiguration.Builder(navController.graph).build()

        activity?.let {
            val toolbar: Toolbar = view.findViewById(R.id.toolbar)
            (it as AppCompatActivity).setSupportActionBar(toolbar)
            NavigationUI.setupWithNavController(
                toolbar,
                navController,
                appBarConfiguration
            )
            // Replaces whatever navigation icon NavigationUI set with the back arrow, so it shows
            // even on the top-level destination.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun providePresenter(): PayeeListPresenter {
        return mPresenter
    }

    override fun createAddPayeeIntent(): Intent {
        return ManagePayeeDetailActivity.newIntent(context)
    }

    override fun showPayeeDetail(payee: PayeesResponse.Payee?) {
        val intent = ManagePayeeDetailActivity.newIntentForPayee(context, payee)
        startActivityForResult(intent, REQ_PAYEE_DETAIL_DELETE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the deletion result from the detail screen is handled here. Every other request or
        // result code goes to the superclass.
        if (requestCode == REQ_PAYEE_DETAIL_DELETE && resultCode == RESULT_PAYEE_DELETE_OK) {
            Snackbar.make(rootView!!, R.string.payee_delete_success, Snackbar.LENGTH_SHORT).show()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
