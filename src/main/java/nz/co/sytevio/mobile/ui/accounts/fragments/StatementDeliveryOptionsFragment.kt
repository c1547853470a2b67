/*
 * Shows one account's statement delivery options in a list and leaves the decisions to the
 * injected presenter, which calls back through the DialogView methods. onCreate injects the
 * presenter, gives it either the state saved in the bundle or a fresh state for the account id in
 * the arguments, and then attaches the view; onSaveInstanceState puts the state back into the
 * bundle. The list, progress and error panes are switched together. Two activities started for a
 * result, one for a customer check and one for email entry, feed their outcomes back to the
 * presenter. Closing goes through the host activity.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounts.views.DeliveryOptionSelectListener
import app.accounts.views.DialogView
import app.accounts.views.StatementDeliveryOptionsView
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.support.AppUtils.makeExtraName
import com.google.android.material.progressindicator.CircularProgressIndicator
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.StatementDeliveryOptionsAddEmailActivity
import nz.co.sytevio.mobile.ui.accounts.states.StatementDeliveryOptionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity
import transactions.AlertDialogHelper
import ui.accounts.delivery.DeliveryOptionsAdapter
import java.util.ArrayList
import javax.inject.Inject

/**
 * Lists an account's statement delivery options (online, email, post) and saves the chosen one.
 * Choosing email without an address first confirms the customer (security question) and then asks
 * for the address.
 */
class StatementDeliveryOptionsFragment : TrackedBaseFragment(), DialogView, DeliveryOptionSelectListener {

    /** Implemented by the host activity, which closes once the choice is saved or discarded. */
    interface FragmentHost {
        fun requestClose()
    }

    /**
     * Set by screenInjector in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: StatementDeliveryOptionsView

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    private val adapter = DeliveryOptionsAdapter()
    /**
     * This is null outside the attach-to-detach window, or when the activity is not a
     * FragmentHost, because the as? cast gives null instead of throwing.
     */
    private var host: FragmentHost? = null

    override fun getScreenName(): String = "Statement Delivery"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? FragmentHost
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the next lines use the injected presenter.
        screenInjector.injectStatementDeliveryOptions(this)
        val saved = savedInstanceState?.getParcelable<StatementDeliveryOptionsState>(stateExtra)
        // A saved state wins over the arguments, so a recreated screen hands the presenter back
        // whatever state it held. A fresh screen starts with the account id from the arguments, or
        // an empty string if that argument is missing.
        presenter.setState(saved ?: StatementDeliveryOptionsState(null, null, requireArguments().getString(accountIdExtra).orEmpty(), false))
        // The view is attached before presenter.onCreate runs, so that call already has this
        // fragment to work with.
        presenter.attachView(this)
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_statement_delivery_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reports option taps to this fragment, which passes each option on to the
        // presenter.
        adapter.setListener(this)
        view.findViewById<RecyclerView>(R.id.delivery_options_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StatementDeliveryOptionsFragment.adapter
        }
        view.findViewById<Button>(R.id.delivery_options_save).setOnClickListener { presenter.hideLoading() }
        view.findViewById<TextView>(R.id.delivery_options_error).setOnClickListener { presenter.showLoading() }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreate reads, so the state is restored when the
        // fragment is recreated.
        outState.putParcelable(stateExtra, presenter.getState() as StatementDeliveryOptionsState)
    }

    /** Unsaved changes first ask whether to discard them; the presenter answers through the alert. */
    override fun onBackPressed(): Boolean = presenter.isValid()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped, so nothing reaches the presenter from them.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A passed customer check continues through the presenter's onSaveComplete.
            REQUEST_SECURITY_CHECK -> presenter.onSaveComplete()
            // The entered address comes back in the add-email activity's extra; a result without
            // that extra is ignored.
            REQUEST_ADD_EMAIL -> data?.getStringExtra(StatementDeliveryOptionsAddEmailActivity.extraName)?.let {
                presenter.showMessage(it)
            }
        }
    }

    override fun onOptionSelected(option: DeliveryOptionsViewModel.Option) = presenter.showOption(option)

    /**
     * Each caller turns exactly one pane on: showTransactions shows the list, hideLoading shows
     * the progress indicator and showErrorMessage shows the error. When there is no view, the call
     * returns without doing anything.
     */
    private fun setContentState(list: Boolean, progress: Boolean, error: Boolean) {
        val root = view ?: return
        root.findViewById<RecyclerView>(R.id.delivery_options_list).visibility = if (list) View.VISIBLE else View.GONE
        root.findViewById<CircularProgressIndicator>(R.id.delivery_options_progress).visibility = if (progress) View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.delivery_options_error).visibility = if (error) View.VISIBLE else View.GONE
    }

    /** A different option was chosen: saving becomes possible. */
    override fun showEmptyState() {
        view?.findViewById<Button>(R.id.delivery_options_save)?.isEnabled = true
    }

    override fun showTransactions(transactions: ArrayList<InstructionRow>) {
        // Receiving rows also replaces the progress or error pane with the list.
        adapter.setViewModels(transactions)
        setContentState(list = true, progress = false, error = false)
    }

    /** The customer may edit the email address: ask for it. */
    override fun hideEmptyState() {
        // The result comes back in onActivityResult under REQUEST_ADD_EMAIL.
        startActivityForResult(StatementDeliveryOptionsAddEmailActivity.createIntent(requireContext()), REQUEST_ADD_EMAIL)
    }

    override fun showAlert(title: String?, message: String, vararg alertButtons: AlertButton) {
        // The helper's default style is used every time, and the buttons are passed through in
        // order.
        alertDialogHelper.showAlert(title, message, AlertDialogHelper.DEFAULT_STYLE, *alertButtons)
    }

    /** One row changed: redraw it. */
    override fun showTitleResource(resource: Int) = adapter.refreshItem(resource)

    /** A request started. */
    override fun hideLoading() = setContentState(list = false, progress = true, error = false)

    /** The email address can't be edited yet: confirm the customer first. */
    override fun showProgress() {
        // The result comes back in onActivityResult under REQUEST_SECURITY_CHECK, and only
        // RESULT_OK continues.
        startActivityForResult(Intent(requireContext(), GalteTorActivity::class.java), REQUEST_SECURITY_CHECK)
    }

    /** The choice was saved or discarded: leave the screen. */
    override fun hideProgress() {
        // Without a host, for example after onDetach, nothing happens.
        host?.requestClose()
    }

    override fun showErrorMessage() = setContentState(list = false, progress = false, error = true)

    companion object {
        // These codes tell the results of the two started activities apart in onActivityResult, so
        // they must stay distinct.
        private const val REQUEST_SECURITY_CHECK = 301
        private const val REQUEST_ADD_EMAIL = 302
        // Both keys are built by makeExtraName from this class. newInstance writes the account-id
        // key and onCreate reads the same key.
        private val accountIdExtra = makeExtraName(StatementDeliveryOptionsFragment::class.java, "account-id")
        private val stateExtra = makeExtraName(StatementDeliveryOptionsFragment::class.java, "state")

        // Create the fragment through this method: onCreate calls requireArguments, which throws
        // when no arguments were set.
        fun newInstance(accountId: String): StatementDeliveryOptionsFragment = StatementDeliveryOptionsFragment().apply {
            arguments = Bundle().apply { putString(accountIdExtra, accountId) }
        }
    }
}
