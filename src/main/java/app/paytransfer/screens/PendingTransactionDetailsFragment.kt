/*
 * Shows one pending transaction's details and lets the user approve, reject, authorise or delete
 * it, acting as the passive view for TransactionDetailsPresenter. The transaction reference comes
 * from the fragment arguments and goes to the presenter in onCreate. The presenter is attached and
 * loaded in onResume and detached in onPause. User taps are passed to the presenter, which answers
 * through the view methods here: setLoading, showSummary, showHeader and the various dialogs.
 * Outcomes that concern the wider flow (approve, reject, CMS config, dismissal after success) go
 * to the host context, which must implement PendingTransactionDetailsView, while alert button
 * results come back as event-bus events handled by the @Subscribe methods.
 */
package app.payTransfer.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import api.model.MenuItem2
import app.base2.ToolbarActivity
import app.base2.TrackedBaseFragment
import app.ui.binding.PendingTransactionDetailsBinding
import app.model.BackPressHandler
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.ExternalLinkConfirmationDialogFragment
import nz.co.sytevio.mobile.ui.payTransfer.helpers.CMSConfig
import payTransfer.presenters.TransactionDetailsPresenter
import app.support.AppUtils
import app.support.DividerItemDecoration
import transactions.AlertDialogHelper
import ui.CollapsibleDetailAdapter
import ui.DetailAdapter
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

class PendingTransactionDetailsFragment : TrackedBaseFragment(),
        TransactionDetailsPresenter.TransactionDetailsView,
        View.OnClickListener,
        DetailAdapter.DetailClickListener,
        BackPressHandler,
        ToolbarActivity.BackInterceptor,
        ExternalLinkConfirmationDialogFragment.ExternalLinkConfirmationDialogCallback {

    /**
     * Host callback taken from the attaching context; onDetach swaps it for a no-op
     * implementation, so later presenter callbacks still find a non-null target but have no
     * effect.
     */
    private var listener: PendingTransactionDetailsView? = null
    /**
     * Transaction reference read from the arguments; it may be null because create accepts null,
     * and it is passed unchanged to the presenter and to onApprove and onReject.
     */
    private var identifier: String? = null
    /**
     * Kept so setLoading can hide the delete action while loading; it is null until the options
     * menu has been created.
     */
    private var deleteMenuItem: MenuItem? = null
    /**
     * View binding is valid only between onCreateView and onDestroyView; every !! access below
     * assumes it is called inside that window.
     */
    private var binding: PendingTransactionDetailsBinding? = null

    @Inject lateinit var mPresenter: TransactionDetailsPresenter
    @Inject lateinit var mAdapter: CollapsibleDetailAdapter
    @Inject lateinit var mAlertDialogHelper: AlertDialogHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = AppUtils.cast(context, PendingTransactionDetailsView::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because every following line uses the injected presenter or
        // adapter.
        screenInjector.injectPendingTransactionDetails(this)
        identifier = requireArguments().getString(EXTRA_IDENTIFIER)
        // The presenter restores its saved state before it receives the reference and the view, so
        // it starts from the restored values when the fragment is recreated.
        mPresenter.restoreState(savedInstanceState)
        mPresenter.setReference(identifier)
        mPresenter.attachView(this)
        mAdapter.setListener(this)
        // Without this, onCreateOptionsMenu is not called and the delete action never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            headerContainer.bannerInfoButton.setOnClickListener(this@PendingTransactionDetailsFragment)
            authoriseButton.setOnClickListener(this@PendingTransactionDetailsFragment)
            detailsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            detailsRecyclerView.adapter = mAdapter
            detailsRecyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
            connectionErrorLayout.retryButton.setOnClickListener(this@PendingTransactionDetailsFragment)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_pending_transaction_details, menu)
        // The delete action starts visible only if the progress bar is already gone, meaning no
        // load is showing. findItem can return null, hence the safe call inside apply.
        deleteMenuItem = menu.findItem(R.id.action_delete).apply { this?.isVisible = binding!!.progressBar.visibility == View.GONE }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        // Delete only asks the presenter to show its confirmation message; any other item falls
        // through to the superclass.
        if (item.itemId == R.id.action_delete) {
            mPresenter.showDeleteMessage()
            handled = true
        }
        return handled || super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with attachAndLoad in onResume, so the presenter is detached whenever the
        // fragment leaves the foreground.
        mPresenter.detach()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PendingTransactionDetailsBinding.inflate(inflater, parent, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Keeps the listener!! calls in showCmsConfig and onDetailClick from failing after detach.
        listener = NoOpDetailsView()
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.kb_pending_transaction_details_title)
        // Runs on every resume, not only the first, so each return to the screen calls
        // attachAndLoad again.
        mPresenter.attachAndLoad()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Gives the presenter the bundle that restoreState reads back in the next onCreate.
        mPresenter.saveState(outState)
    }

    /**
     * Switches between spinner and content: while loading, the header, list, authorise button and
     * delete action are hidden, and the connection error layout is hidden in both states.
     */
    override fun setLoading(isLoading: Boolean) {
        binding!!.apply {
            headerContainer.root.visibility = if (isLoading) View.GONE else View.VISIBLE

            AppUtils.setVisibleAnimated(detailsRecyclerView, !isLoading)
            AppUtils.setVisibleAnimated(progressBar, isLoading)
            // The button needs both conditions; for example, isLoading false with canAuthorise()
            // false leaves it hidden.
            AppUtils.setVisibleAnimated(authoriseButton, !isLoading && mPresenter.canAuthorise())
            AppUtils.setVisibleAnimated(connectionErrorLayout.root, false)
        }
        deleteMenuItem?.isVisible = !isLoading
    }

    override fun showSummary(summary: Array<MenuItem2>) {
        mAdapter.setItems(summary)
    }

    override fun showCmsConfig(cmsConfig: CMSConfig) {
        listener!!.onCmsConfigLoaded(cmsConfig)
    }

    override fun showHeader(headerText: String, headerSubtext: String, hasRedBackground: Boolean) {
        // Expired-style header: an orange row plus the info button, whose tap calls showExpired.
        if (hasRedBackground) {
            binding!!.run {
                headerContainer.headerRow.setBackgroundResource(R.color.orange)
                headerContainer.bannerInfoButton.visibility = View.VISIBLE
            }
        }

        binding!!.apply {
            headerContainer.titleText.text = headerText
            headerContainer.subtitleText.text = headerSubtext
        }
    }

    /**
     * Taps are routed by view id: authorise asks for the amount confirmation, retry reloads the
     * details, and the banner info button shows the expiry message.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.kb_authorise_button -> mPresenter.showAmounts()
            R.id.kb_try_again_button -> mPresenter.refreshDetails()
            R.id.kb_banner_info_button -> mPresenter.showExpired()
        }
    }

    /**
     * Action codes come from the detail adapter: 2 and 3 go to the host as approve and reject with
     * the current header texts, and 4 to 6 open informational content through the presenter; any
     * other code is ignored.
     */
    override fun onDetailClick(action: Int) {

        // Header texts are read back from the views, so the host receives exactly what is on
        // screen.
        val headerText = binding!!.headerContainer.titleText.text.toString()
        val headerSubtext = binding!!.headerContainer.subtitleText.text.toString()

        when (action) {
            2 -> listener!!.onApprove(identifier, headerText, headerSubtext, mPresenter.transaction.hasImmediatePayments)
            3 -> listener!!.onReject(identifier, headerText, headerSubtext)
            4 -> mPresenter.showProcessingTimes()
            5 -> mPresenter.showTermsAndConditions()
            6 -> mPresenter.showDisclaimer()
        }
    }

    /**
     * Shows the authorisation confirmation. The tag lookup stops a second copy when one is already
     * showing, for example after a quick double tap or when the child fragment manager has
     * restored it. The terms link is added only when showTCs is true, and tapping it reaches
     * onOpenLink.
     */
    override fun showAmountRow(showTCs: Boolean, message: String) {
        if (getChildFragmentManager().findFragmentByTag(AUTHORISATION_DIALOG) == null) {
            val config = ExternalLinkConfirmationDialogFragment.Config.ConfigBuilder()
            config.withTitle(getString(R.string.kb_confirmation_text))
                    .withMessage(message)
                    .withPositiveButtonResId(R.string.kb_authorise_text)
                    .withNegativeButtonResId(R.string.kb_cancel_text)

            if (showTCs) {
                config.withExternalLink(getString(R.string.kb_terms_conditions_1_text))
            }

            ExternalLinkConfirmationDialogFragment.newInstance(config.build())
                    .show(getChildFragmentManager(), AUTHORISATION_DIALOG)
        }
    }

    override fun onCancel() {
        // Do nothing
    }

    override fun onConfirm() {
        mPresenter.requestDelete()
    }

    /**
     * Delete confirmation: the delete button carries DeleteConfirmedEvent as its event class,
     * which the onEvent handler below receives, while cancel has no event.
     */
    override fun showConfirmation(warningMessage: String) {
        mAlertDialogHelper.showAlert(R.string.kb_delete_payment_dialog_title, warningMessage,
                AlertDialogHelper.NO_ACTION, AlertButton(R.string.kb_delete_text, AlertButton.Disposition.ALERT, DeleteConfirmedEvent::class.java),
                AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE))
    }

    @Subscribe
    fun onEvent(deleteConfirmedEvent: DeleteConfirmedEvent) {
        mPresenter.requestAuthorise()
    }

    /**
     * Success alert: dismissing the dialog and tapping OK both carry SuccessDismissedEvent, so
     * either route leads to onDetailsDismissed on the host.
     */
    override fun showDetailsText(message: String) {
        mAlertDialogHelper.showAlert(R.string.kb_success_alert_title, message,
                AlertDialogHelper.AlertDialogClickAction(SuccessDismissedEvent::class.java),
                AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE, SuccessDismissedEvent::class.java))
    }

    @Subscribe
    fun onEvent(successDismissedEvent: SuccessDismissedEvent) {
        listener?.onDetailsDismissed()
    }

    /**
     * Empty or failed load: replaces the spinner with the retry layout, whose button calls
     * refreshDetails.
     */
    override fun showEmptyState() {
        binding!!.apply {
            AppUtils.setVisibleAnimated(connectionErrorLayout.root, true)
            AppUtils.setVisibleAnimated(progressBar, false)
        }
    }

    /**
     * Both error paths share showErrorAlert: one alert with an OK button and no follow-up action.
     */
    override fun showError(errorMessage: String) {
        showErrorAlert(errorMessage)
    }

    override fun showExpiredMessage(stringResId: Int) {
        showErrorAlert(getString(stringResId))
    }

    /**
     * The terms link in the authorisation dialog opens the same terms and conditions as detail
     * action 5.
     */
    override fun onOpenLink() = mPresenter.showTermsAndConditions()

    override fun getScreenName() = "Transaction Details"

    private fun showErrorAlert(message: String) {
        mAlertDialogHelper.showAlert(R.string.kb_unexpected_error_title_text, message, AlertDialogHelper.NO_ACTION,
                AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
    }

    /**
     * Back navigation is refused while the presenter reports something pending.
     */
    override fun allowBackNavigation() = !mPresenter.hasPending()

    /**
     * Contract the host context must fulfil, because onAttach casts the context to it.
     */
    interface PendingTransactionDetailsView {
        fun onApprove(identifier: String?, headerText: String, headerSubtext: String, immediatePayment: Boolean)
        fun onReject(identifier: String?, headerText: String, headerSubtext: String)
        fun onCmsConfigLoaded(cmsConfig: CMSConfig)
        fun onDetailsDismissed()
    }

    /**
     * Marker types for the event bus; they carry no data, and only their class tells which alert
     * button fired.
     */
    class DeleteConfirmedEvent
    class SuccessDismissedEvent

    /**
     * Fallback listener installed in onDetach; every method does nothing.
     */
    private class NoOpDetailsView : PendingTransactionDetailsView {
        override fun onApprove(identifier: String?, headerText: String, headerSubtext: String, immediatePayment: Boolean) = Unit
        override fun onReject(identifier: String?, headerText: String, headerSubtext: String) = Unit
        override fun onCmsConfigLoaded(cmsConfig: CMSConfig) = Unit
        override fun onDetailsDismissed() = Unit
    }

    companion object {

        private const val EXTRA_IDENTIFIER = "extra-identifier"
        private const val AUTHORISATION_DIALOG = "authorisation-dialog"

        /**
         * Creates the fragment with the identifier in its arguments, which onCreate reads back
         * through requireArguments(); building the fragment any other way leaves no arguments.
         */
        fun create(identifier: String?): Fragment = PendingTransactionDetailsFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_IDENTIFIER, identifier)
            }
        }
    }
}
