/*
 * Shows the details of one scheduled payment and lets the user skip, edit or delete it, acting as
 * the view for FuturePaymentDetailsPresenter. In onCreate the presenter is either started from the
 * authority number argument or restored from saved state; it then pushes header text, detail rows,
 * menu changes and dialogs back through the view methods. The confirmation dialogs post event
 * classes, and the @Subscribe handlers turn those events into presenter calls or a finish
 * callback. The host context is expected to implement PaymentActions, which receives the finish
 * and row-click callbacks. onResume calls presenter.onStart, and onPause calls
 * presenter.unregisterEvents.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.ToolbarActivity
import app.base2.TrackedBaseFragment
import app.model.BackPressHandler
import app.model2.SimpleItem
import app.support.DividerItemDecoration as ListDividerDecoration
import app.support.cast
import app.support.getColorCompat
import app.support.setVisibleAnimated
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.ui.binding.PendingTransactionDetailsContentBinding
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.payTransfer.PayTaxActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import nz.co.sytevio.mobile.ui.viewBinding
import payTransfer.presenters.FuturePaymentDetailsPresenter
import transactions.AlertDialogHelper
import ui.DetailAdapter
import org.greenrobot.eventbus.Subscribe

class FuturePaymentDetailFragment :
    TrackedBaseFragment(),
    FuturePaymentDetailsPresenter.PaymentDetailsView,
    DetailAdapter.DetailClickListener,
    BackPressHandler,
    ToolbarActivity.BackInterceptor {
    @Inject
    lateinit var presenter: FuturePaymentDetailsPresenter

    @JvmField
    @Inject
    var adapter: DetailAdapter? = null

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Host callbacks taken from the context in onAttach and swapped for a no-op implementation in
     * onDetach, so the later safe-calls never reach a detached host.
     */
    private var paymentActions: PaymentActions? = null
    private val binding by viewBinding(PendingTransactionDetailsContentBinding::bind)
    /**
     * Assigned in onViewCreated and used only as the Snackbar anchor in showSkipSuccess, which
     * would throw if it were called before the view exists.
     */
    private lateinit var mRoot: View
    /**
     * Stored only when onCreateOptionsMenu actually inflates a menu, so while it stays null
     * setProgressVisible has no menu to show or hide.
     */
    private var menu: Menu? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        paymentActions = cast(context, PaymentActions::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        // Callbacks arriving after detaching go nowhere.
        paymentActions = NoOpPaymentActions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because presenter and adapter are read on the very next
        // lines.
        screenInjector.injectFuturePaymentDetail(this)
        presenter.setView(this)
        adapter?.setListener(this)

        // On first creation the presenter starts from the authority number argument. After
        // recreation it restores what onSaveInstanceState wrote through presenter.saveState.
        if (savedInstanceState == null) {
            val extraAuthorityNumber = requireArguments().getSerializable(ARG_AUTHORITY_NUMBER) as String?
            presenter.init(extraAuthorityNumber)
        } else {
            presenter.restoreState(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_future_payment_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRoot = view
        binding.detailsRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ListDividerDecoration(context))
            // The qualified this is needed because inside run the bare name adapter refers to the
            // RecyclerView's own property and not to the injected DetailAdapter.
            adapter = this@FuturePaymentDetailFragment.adapter
        }
        // The banner button becomes visible only in showFailedPaymentActions, and a tap asks the
        // presenter for the failed-payment alert.
        binding.headerContainer.bannerInfoButton.setOnClickListener { launchEdit() }
        // The retry button in the error layout calls presenter.refresh through launchDelete.
        binding.connectionErrorLayout.retryButton.setOnClickListener { launchDelete() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Nothing is inflated unless the presenter allows deletion. For example, with canDelete
        // true and isEditable false the menu is shown with the skip item hidden.
        if (presenter.canDelete()) {
            this.menu = menu
            inflater.inflate(presenter.menuRes, menu)
            val skipItem = menu.findItem(R.id.kb_skip_action)
            if (skipItem != null && !presenter.isEditable()) {
                skipItem.isVisible = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        when (item.itemId) {
            R.id.kb_skip_action -> presenter.showSkipPaymentConfirmation()
            R.id.kb_edit_action -> presenter.editPayment()
            R.id.kb_delete_action -> presenter.showDeleteWarning()
            else -> result = false
        }
        // Ids not matched above fall through to the superclass.
        return result || super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String {
        return "Payment Details"
    }

    override fun showLoadError() {
        setVisibleAnimated(binding.connectionErrorLayout.errorLayout, true)
        setVisibleAnimated(binding.progressBar, false)
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    override fun onPause() {
        super.onPause()
        presenter.unregisterEvents()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun setProgressVisible(progress: Boolean) {
        // While loading, the header is removed from layout, the list and the error layout are
        // hidden, and the menu items with no group (Menu.NONE) are hidden too.
        binding.headerContainer.root.visibility = if (progress) View.GONE else View.VISIBLE
        setVisibleAnimated(binding.progressBar, progress)
        setVisibleAnimated(binding.detailsRecyclerView, !progress)
        setVisibleAnimated(binding.connectionErrorLayout.errorLayout, false)
        menu?.setGroupVisible(Menu.NONE, !progress)
    }

    override fun showTaxPayment(taxPayment: TaxPayment) {
        startActivity(PayTaxActivity.newIntent(context, taxPayment))
    }

    override fun showEditPayment(payment: Payment, isTax: Boolean) {
        startActivity(PayTransferActivity.newIntent(requireContext(), payment, isTax))
    }

    override fun showNoPaymentError() {
        // With no payment to show, the host is told to finish.
        paymentActions?.onFinished()
    }

    override fun showSummaryRow(title: String, subtitle: String) {
        with(binding.headerContainer) {
            titleText.text = title
            subtitleText.text = subtitle
        }
    }

    override fun showSuccessMessage(message: String) {
        // Both the OK button and the alert's click action carry SuccessAlertDismissedEvent, which
        // onEvent turns into paymentActions.onFinished.
        alertDialogHelper.show(
            R.string.kb_success_alert_title,
            message,
            AlertDialogHelper.AlertClickAction(SuccessAlertDismissedEvent::class.java),
            AlertButton(
                R.string.kb_alert_dialog_ok_text,
                AlertButton.Disposition.POSITIVE,
                SuccessAlertDismissedEvent::class.java
            )
        )
    }

    override fun showSkipMessage(message: String) {
        // Only the skip button carries an event (SkipConfirmedEvent, which leads to
        // presenter.cancelPayment). Cancel posts nothing and the dialog action is a no-op.
        alertDialogHelper.show(
            R.string.kb_skip_payment_confirmation_title,
            message,
            AlertDialogHelper.NO_OP_ACTION,
            AlertButton(
                R.string.kb_skip_text,
                AlertButton.Disposition.ALERT,
                SkipConfirmedEvent::class.java
            ),
            AlertButton(
                R.string.kb_cancel_text,
                AlertButton.Disposition.NEGATIVE
            )
        )
    }

    override fun showDeleteWarningMessage(message: String) {
        // The delete button carries DeleteConfirmedEvent, which leads to presenter.deletePayment.
        // Cancel posts nothing.
        alertDialogHelper.show(
            R.string.kb_delete_payment_dialog_title,
            message,
            AlertDialogHelper.NO_OP_ACTION,
            AlertButton(
                R.string.kb_delete_text,
                AlertButton.Disposition.ALERT,
                DeleteConfirmedEvent::class.java
            ),
            AlertButton(
                R.string.kb_cancel_text,
                AlertButton.Disposition.NEGATIVE
            )
        )
    }

    override fun showError(message: String) {
        alertDialogHelper.show(
            R.string.kb_error_text,
            message,
            AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
        )
    }

    override fun refreshTaxTypes() {
        // Turning the menu on and invalidating it makes onCreateOptionsMenu run again, so
        // canDelete and isEditable are checked against the presenter's current data.
        setHasOptionsMenu(true)
        invalidateOptions()
    }

    override fun showSkipSuccess() {
        Snackbar.make(mRoot, R.string.kb_payment_skipped_confirmation, Snackbar.LENGTH_SHORT).show()
    }

    override fun showFailedPaymentActions() {
        // This is the failed-payment styling: the banner button is made visible and tinted, and
        // the header gets a red background with normal-weight text.
        with(binding.headerContainer.bannerInfoButton) {
            visibility = View.VISIBLE
            setColorFilter(getColorCompat(context, R.color.te_ao_marama))
        }
        with(binding.headerContainer) {
            headerRow.setBackgroundColor(getColorCompat(requireContext(), R.color.red))
            titleText.setTextColor(getColorCompat(requireContext(), R.color.te_ao_marama))
            subtitleText.setTextColor(getColorCompat(requireContext(), R.color.te_ao_marama))
            titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            subtitleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    override fun showDetailTags(detailRows: Array<SimpleItem>) {
        adapter?.setItems(detailRows)
    }

    private fun launchEdit() {
        presenter.showFailedPaymentAlert()
    }

    private fun launchDelete() {
        presenter.refresh()
    }

    /**
     * Only rows 2 and 3 react, and every other position is ignored. Payee name and amount are read
     * back from the header text that showSummaryRow set, so they are blank if no summary has been
     * shown yet.
     */
    override fun onDetailClick(position: Int) {
        val payment: UpcomingPaymentsResponse.UpcomingPayment = presenter.payment
        val identifier = payment.identifier
        val isCredit = payment.credit
        val payeeName: String = binding.headerContainer.titleText.text.toString()
        val amount: String = binding.headerContainer.subtitleText.text.toString()
        when (position) {
            2 -> paymentActions?.onPaymentConfirmed(identifier, payeeName, amount, isCredit)
            3 -> paymentActions?.onPaymentDeleted(identifier, payeeName, amount)
        }
    }

    override fun onButtonClicked(tag: String, which: Int) {
        // The superclass handles the tap first, and then the presenter gets the same tag and
        // button index.
        super.onButtonClicked(tag, which)
        presenter.onAlertButtonClicked(tag, which)
    }

    @Subscribe
    fun onEvent(event: SuccessAlertDismissedEvent) {
        paymentActions?.onFinished()
    }

    @Subscribe
    fun onEvent(event: DeleteConfirmedEvent) {
        presenter.deletePayment()
    }

    @Subscribe
    fun onEvent(event: SkipConfirmedEvent) {
        presenter.cancelPayment()
    }

    /**
     * The host activity implements these callbacks to leave the screen or to act on a confirmed or
     * deleted payment.
     */
    interface PaymentActions {
        fun onFinished()
        fun onPaymentConfirmed(
            identifier: String,
            payeeName: String,
            amount: String,
            credit: Boolean
        )

        fun onPaymentDeleted(identifier: String, payeeName: String, amount: String)
    }

    class SuccessAlertDismissedEvent

    class DeleteConfirmedEvent

    class SkipConfirmedEvent

    /**
     * Installed in onDetach, so callbacks that arrive late are dropped silently.
     */
    private class NoOpPaymentActions : PaymentActions {
        override fun onFinished() {}
        override fun onPaymentConfirmed(
            identifier: String,
            payeeName: String,
            amount: String,
            credit: Boolean
        ) {
        }

        override fun onPaymentDeleted(identifier: String, payeeName: String, amount: String) {}
    }

    companion object {
        private const val ARG_AUTHORITY_NUMBER = "extra-authority-number"

        /**
         * The authority number is stored as a String argument and read back in onCreate on first
         * creation.
         */
        fun newInstance(authorityNumber: String): Fragment {
            val args = Bundle().apply {
                this.putString(ARG_AUTHORITY_NUMBER, authorityNumber)
            }
            return FuturePaymentDetailFragment().apply { arguments = args }
        }
    }

    override fun setTitle(titleRes: Int) {
        super.setTitle(titleRes)
    }

    override fun showAlertWithText(
        tag: String,
        title: String,
        message: String,
        vararg buttons: EmbeddedAlertDialogFragment.AlertButton
    ) {
        showAlertDialog(tag, title, message, *buttons)
    }

    override fun showAlert(tag: String, messageRes: Int, vararg buttons: EmbeddedAlertDialogFragment.AlertButton) {
        // -1: no title
        showAlert(tag, -1, messageRes, *buttons)
    }

    override fun allowBackNavigation(): Boolean {
        // Back navigation is blocked while the presenter reports that it is busy.
        return !presenter.isBusy
    }
}
