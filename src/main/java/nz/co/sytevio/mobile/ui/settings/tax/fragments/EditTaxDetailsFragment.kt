/*
 * Shows editable tax details in a RecyclerView and acts as the view for an injected presenter.
 * User and lifecycle events are forwarded to the presenter, which calls back the view methods to
 * switch the progress, error and content panels, fill the adapter, open URLs and raise dialogs.
 * The details arrive in the arguments set by newInstance and reach the presenter only on first
 * creation; after that, presenter state travels through the saved-instance bundle. Dialog buttons
 * carry event classes handled by the @Subscribe methods, and the outcome reaches the hosting
 * activity through Host.onTaxDetailsSaved. The adapter holds this fragment as its listener only
 * between onStart and onStop.
 */
package nz.co.sytevio.mobile.ui.settings.tax.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseFragment
import app.base2.InstructionRow
import app.ui.extensions.getParcelableOrThrow
import org.greenrobot.eventbus.Subscribe
import app.ui.binding.EditTaxDetailsBinding
import org.greenrobot.eventbus.Subscribe as Subscriber
import transactions.AlertDialogHelper
import app.model.BackPressHandler
import app.device.ExternalNavigator
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.adapters.tax.EditTaxDetailsAdapter
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodyList
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.settings.tax.contracts.EditTaxDetailsContract.StringResource
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import nz.co.sytevio.mobile.ui.viewBinding
import app.support.AppUtils
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration as ListDividerDecoration
import app.support.StateBundleHelper
import velvinex.TaxDetailsEditView
import velvinex.VelviNexPresenterView
import velvinex.VelviNexView
import javax.inject.Inject

/**
 * Fragment for editing tax details; the activity hosting it must implement [Host].
 */

class EditTaxDetailsFragment : BaseFragment(), VelviNexView, BackPressHandler, VelviNexPresenterView {
    /**
     * Whether the save action is enabled. setEnabled writes it and onPrepareOptionsMenu applies it
     * to the menu item.
     */
    private var saveEnabled: Boolean = false
    private val adapter: EditTaxDetailsAdapter = EditTaxDetailsAdapter()
    private val binding by viewBinding(EditTaxDetailsBinding::bind)

    @Inject
    lateinit var presenter: TaxDetailsEditView

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var urlHandler: ExternalNavigator

    /**
     * Swapped into the adapter in onStop, so adapter callbacks are ignored while the fragment is
     * not started.
     */
    private val noOpListener: VelviNexPresenterView = NoOpTaxDetailsListener()

    /**
     * Stores the flag and then calls invalidateOptions, so the save item is prepared again with
     * the new state.
     */
    override fun setEnabled(enabled: Boolean) {
        this.saveEnabled = enabled
        invalidateOptions()
    }

    /**
     * Returns null when there is no activity or no focused view, and otherwise the result of
     * hideSoftInputFromWindow. The return inside let exits hideKeyboard itself, because let is
     * inline.
     */
    private fun hideKeyboard(): Boolean? {
        return activity?.currentFocus?.let {
            it.clearFocus()
            return (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Passing true hides the main container and shows the error layout; passing false does the
     * reverse.
     */
    override fun showError(show: Boolean) {
        AppUtils.setVisibleAnimated(binding.kbMainContainer, !show)
        AppUtils.setVisibleAnimated(binding.kbErrorContainer.errorLayout, show)
    }

    /**
     * The options menu, which holds the save item, appears only after this call, because
     * onCreateOptionsMenu runs only for fragments that have set hasOptionsMenu.
     */
    override fun showEmpty() {
        setHasOptionsMenu(true)
        invalidateOptions()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val saveMenuItem: MenuItem = menu.findItem(R.id.action_save).apply {
            isEnabled = saveEnabled
        }

        // A disabled item's icon gets alpha 130 out of 255, about half opacity, so it looks greyed
        // out. An enabled item's icon is fully opaque.
        if (saveMenuItem.isEnabled) {
            saveMenuItem.icon?.alpha = 255
        } else {
            saveMenuItem.icon?.alpha = 130
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_settings_edit_tax_details, menu)
    }

    /**
     * A tap on the save item is consumed here and handed to presenter.hideKeyboard. Other items go
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            presenter.hideKeyboard()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater
            .inflate(R.layout.fragment_edit_tax_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up a vertical list with a divider between rows, backed by the adapter field.
        binding.kbEditTaxDetailsRecycler.apply {
            layoutManager = LinearLayoutManager(this@EditTaxDetailsFragment.context)
            addItemDecoration(ListDividerDecoration(context))
            adapter = this@EditTaxDetailsFragment.adapter
        }

        // A second decoration adds spacing. Only the last of its four values is set, to
        // default_margin in pixels, and custom spacing is switched on.
        binding.kbEditTaxDetailsRecycler.resources
            .getDimensionPixelSize(R.dimen.default_margin).let { defMargin ->
                CustomSpacingDecoration(
                    0, 0, 0, defMargin).apply {
                    setUseCustomSpacing(true)
                }
            }.also {
                binding.kbEditTaxDetailsRecycler.addItemDecoration(it)
            }
        // Wires the retry button in the error layout so that taps are forwarded to
        // presenter.onBack.
        onTryAgainClicked()
    }

    private fun onTryAgainClicked() {
        binding.kbErrorContainer.retryButton
            .setOnClickListener {
                presenter.onBack()
            }
    }

    /**
     * Whether back is handled is decided by presenter.isValid, and its result is returned
     * unchanged.
     */
    override fun onBackPressed(): Boolean {
        return presenter.isValid()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any presenter use, because the lateinit
        // fields throw if they are read before being set.
        screenInjector.injectEditTaxDetails(this)
        super.onCreate(savedInstanceState)
        presenter.attachView(this)

        // The presenter receives its display text as a map keyed by StringResource. Each key is
        // paired with the localized string loaded here.
        presenter.showErrors(mapOf(
                Pair(StringResource.EDIT_TAX_DETAILS_HELP_BUTTON_TEXT,
                        getString(R.string.kb_get_help_with_tax_rates)),
                Pair(StringResource.EDIT_TAX_DETAILS_HELP_DIALOG_TITLE_TEXT,
                        getString(R.string.kb_tax_details)),
                Pair(StringResource.CONFIRM_SAVING_IRD_DIALOG_TITLE_TEXT,
                        getString(R.string.kb_ird_save_confirmation_dialog_title)),
                Pair(StringResource.CONFIRM_SAVING_IRD_DIALOG_BODY_TEXT,
                        getString(R.string.kb_ird_save_confirmation_dialog_body)),
                Pair(StringResource.EDIT_IRD_DIALOG_TITLE_TEXT,
                        getString(R.string.kb_ird_edit_dialog_title)),
                Pair(StringResource.EDIT_IRD_DIALOG_BODY_TEXT,
                        getString(R.string.kb_ird_edit_dialog_body))))
        presenter.onCreate()

        // Arguments are read only on first creation. After recreation, the presenter state comes
        // back through onViewStateRestored instead.
        if (savedInstanceState == null) {
            val fragmentArguments: Bundle = requireArguments()
            val taxesViewData: TaxDetailsViewData =
                fragmentArguments.getParcelableOrThrow<TaxDetailsViewData>(bundledTaxDetailsKey)
            presenter.showTaxDetails(taxesViewData)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pairs with onSaveInstanceState: the presenter's state is packed into the bundle there and
     * handed back here.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        presenter.restoreState(StateBundleHelper.getState(savedInstanceState))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    /**
     * Notifies the presenter that the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun onStart() {
        super.onStart()
        // The fragment is the adapter's listener only while started; onStop replaces it with
        // noOpListener.
        adapter.adapterListener = this
        adapter.apply {
            // Sets the adapter's irdNumber to the invalid-IRD message text.
            irdNumber = getString(R.string.kb_invalid_ird_message)
        }
    }

    override fun onStop() {
        super.onStop()
        adapter.adapterListener = noOpListener
    }

    /**
     * Opens the given url through urlHandler.
     */
    override fun showTitle(url: String) {
        urlHandler.openUrl(url)
    }

    /**
     * Raises an alert with no title. Its discard button carries DiscardUnsavedChangesEvent, which
     * onDiscardUnsavedChanges handles; the keep button carries no event.
     */
    override fun showDate(messageRes: Int, @StringRes discardTextRes: Int, @StringRes keepTextRes: Int) {
        alertDialogHelper.showMessageAlert(
            null,
            messageRes,
            AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(R.string.kb_alert_text_discard_changes,
                AlertButton.Disposition.ALERT, DiscardUnsavedChangesEvent::class.java),
            AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE))
    }

    /**
     * The positive button carries UserConfirmedSaveEvent, which userConfirmedSaveIRDNumberEvent
     * handles. The negative button carries no event.
     */
    override fun showSummary(title: String, body: String, @StringRes positiveTextRes: Int, @StringRes negativeTextRes: Int) {
        alertDialogHelper.showAlert(
            title,
            body,
            AlertDialogHelper.DEFAULT_STYLE,
                AlertButton(positiveTextRes,  AlertButton.Disposition.POSITIVE, UserConfirmedSaveEvent::class.java),
            AlertButton(negativeTextRes, AlertButton.Disposition.NEGATIVE))
    }

    /**
     * Assigning an empty list first means items changes twice. As a result, details is set as a
     * new value even when it is the same instance the adapter already holds.
     */
    override fun showItems(details: java.util.ArrayList<InstructionRow>) {
        adapter.apply {
            items = listOf()
            items = details
        }
    }

    /**
     * Discarding unsaved changes returns to the [Host] without tax details.
     */
    @Subscribe
    fun onDiscardUnsavedChanges(discardUnsavedChangesEvent: DiscardUnsavedChangesEvent) {
        (activity as Host).onTaxDetailsSaved()
    }

    /**
     * The result of hideKeyboard is discarded; only the dismissal matters here.
     */
    override fun showSaveSuccess() {
        hideKeyboard()
    }

    /**
     * Passes the edited tax details, or null, to the [Host].
     */
    override fun returnToInvoker(taxData: TaxDetailsViewData?) {
        (activity as Host).onTaxDetailsSaved(taxData)
    }

    /**
     * Forwards irdNumber to presenter.showCountryError and then calls presenter.showRetry, in that
     * order.
     */
    override fun showMessage(irdNumber: String) {
        presenter.showCountryError(irdNumber)
        presenter.showRetry()
    }

    /**
     * Shows an alert with a single positive button using the given label and no event class
     * attached.
     */
    override fun showAddress(title: String, body: String, @StringRes titleText: Int) {
        alertDialogHelper.showAlert(title,
            body,
            AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(titleText, AlertButton.Disposition.POSITIVE))
    }

    /**
     * Converts choices into an array for AlertBodyList, and gives the alert one positive button
     * labelled with title.
     */
    override fun showOptions(alertTitle: Int, title: Int, choices: List<String>) {
        alertDialogHelper.showListAlert(alertTitle,

            AlertDialogHelper.DEFAULT_STYLE,
            AlertBodyList(choices.toTypedArray()),
            AlertButton(title, AlertButton.Disposition.POSITIVE)
        )
    }

    /**
     * Passing true hides the content and shows the progress bar.
     */
    override fun showSpinner(value: Boolean) {
        AppUtils.setVisibleAnimated(binding.kbMainContainer, !value)
        AppUtils.setVisibleAnimated(binding.kbProgressBar, value)
    }

    override fun showNameError(irdNumber: String) {
        presenter.showTinError(irdNumber)
    }

    override fun showDetails(taxName: String, taxRate: String) {
        presenter.showDateError(taxName, taxRate)
    }

    /**
     * Handles the event carried by the confirm button from showSummary by calling
     * presenter.showEmptyState.
     */
    @Subscribe
    fun userConfirmedSaveIRDNumberEvent(event: UserConfirmedSaveEvent) {
        presenter.showEmptyState()
    }

    class UserConfirmedSaveEvent

    class DiscardUnsavedChangesEvent

    /**
     * Loading calls go straight to the presenter's own showLoading and hideLoading.
     */
    override fun showLoading() {
        presenter.showLoading()
    }

    override fun hideLoading() {
        presenter.hideLoading()
    }

    /**
     * Works in the opposite sense to showSpinner: passing true here shows the content and hides
     * the progress bar.
     */
    override fun showProgressSpinner(contentVisible: Boolean) {
        AppUtils.setVisibleAnimated(binding.kbProgressBar, !contentVisible)
        AppUtils.setVisibleAnimated(binding.kbMainContainer, contentVisible)
    }

    /**
     * Listener that ignores the adapter's callbacks while the fragment is stopped.
     */
    private class NoOpTaxDetailsListener : VelviNexPresenterView {
        override fun showLoading() {
        }

        override fun showNameError(irdNumber: String) {
        }

        override fun showSaveSuccess() {
        }

        override fun showDetails(taxName: String, taxRate: String) {
        }

        override fun showMessage(irdNumber: String) {
        }

        override fun hideLoading() {
        }
    }

    companion object {
        /**
         * Resolves to EditTaxDetailsFragment_BUNDLED_TAX_DETAILS. newInstance writes the details
         * under this key and onCreate reads them back.
         */
        private val bundledTaxDetailsKey = "${EditTaxDetailsFragment::class.java.simpleName}_BUNDLED_TAX_DETAILS"
        /**
         * Note: the activity hosting this fragment must implement [Host].
         *
         * @param taxesViewData - taxesViewData to be displayed in view.
         * @return fragment for displaying tax details.
         */
        fun newInstance(taxesViewData: TaxDetailsViewData): EditTaxDetailsFragment {
            // The details go into the arguments bundle, which Android keeps when it recreates the
            // fragment.
            return EditTaxDetailsFragment()
                .apply {
                    arguments = Bundle().also {
                        it.putParcelable(bundledKey(), taxesViewData)
                    }
                }
        }

        fun bundledKey(): String {
            return bundledTaxDetailsKey
        }
    }

    /**
     * The default of null lets onDiscardUnsavedChanges call onTaxDetailsSaved with no argument.
     * The activity turns that null into RESULT_CANCELED and finishes. The casts to Host throw if
     * the activity is missing or does not implement Host.
     */
    @Suppress("unused")
    interface Host {
        /**
         * @param taxDetails - the edited tax details, or `null` when there are none.
         */
        fun onTaxDetailsSaved(taxDetails: TaxDetailsViewData? = null)
    }
}
