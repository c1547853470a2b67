/*
 * Shows one direct debit, chosen by the identifier passed as a navigation argument, and lets the
 * user delete it. The injected presenter does the loading and deleting, and it reports back
 * through the view methods showProgress, showDetails, showError, showDeleteConfirmation,
 * showDeleteError and showDeleted. The presenter's state is restored and its id is set in
 * onCreate. It starts in onResume, stops in onPause and saves its state with the fragment. The
 * delete confirmation dialog reports the user's choice back to this class through its callback
 * interface, and that choice is forwarded to the presenter.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.TrackedBaseFragment
import app.ui.binding.DirectDebitDetailsBinding
import app.device.ExternalNavigator
import api.model.MenuItem2
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.ExternalLinkConfirmationDialogFragment
import payTransfer.presenters.DirectDebitDetailPresenter
import app.payTransfer.screens.DirectDebitDetailsFragmentArgs
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.support.hasText
import app.support.setVisibleAnimated
import app.support.showAlert
import app.support.AppUtils.showUnexpectedError
import transactions.AlertDialogHelper
import ui.DetailRowAdapter
import javax.inject.Inject

/**
 * The screen to show a direct debit details based on the passed DD id
 */
class DirectDebitDetailsFragment :
    TrackedBaseFragment(),
    DirectDebitDetailPresenter.DirectDebitDetailView,
    ExternalLinkConfirmationDialogFragment.ExternalLinkConfirmationDialogCallback {

    /**
     * Fills the details list with the rows that showDetails passes in.
     */
    @Inject
    lateinit var directDebitDetailsAdapter: DetailRowAdapter

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var presenter: DirectDebitDetailPresenter

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    /**
     * Holds a value only between onCreateView and onDestroyView; the binding getter throws if it
     * is read outside that window.
     */
    private var _binding: DirectDebitDetailsBinding? = null
    private val binding get() = _binding!!

    val args by navArgs<DirectDebitDetailsFragmentArgs>()

    /**
     * The back arrow is set after setupWithNavController so that it replaces any navigation icon
     * that call applied.
     */
    private fun setupToolbar() {
        val toolbar = binding.toolbar
        (activity as AppCompatActivity).run {
            setSupportActionBar(toolbar)
            toolbar.setupWithNavController(
                this@DirectDebitDetailsFragment.findNavController()
            )
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    /**
     * Gives each row a divider plus a bottom margin of default_margin, and sets the screen name as
     * the root view's content description for accessibility.
     */
    private fun setupRecyclerView(root: View) = with(binding.detailsRecyclerView) {
        adapter = directDebitDetailsAdapter
        val margin = resources.getDimensionPixelSize(R.dimen.default_margin)
        addItemDecoration(DividerItemDecoration(context))
        addItemDecoration(
            CustomSpacingDecoration(
                0, // left
                0, // top
                0, // right
                margin // bottom
            ).apply { setUseCustomSpacing(true) }
        )
        layoutManager = LinearLayoutManager(context)
        root.contentDescription = getScreenName()
    }

    override fun getScreenName() = "Direct Debit Details"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectDirectDebitDetails(this)

        // Restores the presenter's state and gives it the debit id before the view is attached, so
        // the presenter has both by the time it can call back.
        presenter.restoreState(savedInstanceState)
        presenter.setDirectDebitId(args.ddIdentifier)
        presenter.setView(this)
        // Without this call, onCreateOptionsMenu is never invoked and the delete action never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The delete action is added only when the presenter allows deletion; invalidateOptions()
        // is called in showDetails and showDeleteError, so the menu is checked again after each of
        // those.
        if (presenter.canDelete()) {
            inflater.inflate(R.menu.menu_direct_debit_details, menu)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DirectDebitDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that the destroyed view hierarchy is not kept while the fragment
        // itself lives on.
        _binding = null
    }

    override fun showDetails(headerPrimary: String, headerSecondary: String?, rows: Array<MenuItem2>) {
        invalidateOptions()
        val banner = binding.headerContainer
        banner.titleText.text = headerPrimary
        banner.bannerInfoButton.visibility = View.VISIBLE
        // When there is no secondary text, the subtitle is hidden instead of being shown empty.
        if (headerSecondary.hasText()) {
            banner.subtitleText.text = headerSecondary
        } else {
            banner.subtitleText.visibility = View.GONE
        }
        // The rows are handed to the adapter before the list fades in, so the list never appears
        // empty.
        directDebitDetailsAdapter.setItems(rows)
        binding.progressBar.setVisibleAnimated(false)
        binding.headerContainer.root.setVisibleAnimated(true)
        binding.detailsRecyclerView.setVisibleAnimated(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.kb_delete_action -> {
            presenter.showDeleteDialog()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Stopping here, before onDestroyView runs, keeps the presenter from calling view methods
        // that would read a null binding.
        presenter.stop()
    }

    override fun showError() {
        binding.progressBar.setVisibleAnimated(false)
        binding.connectionError.root.setVisibleAnimated(true)
    }

    override fun showProgress() {
        binding.progressBar.setVisibleAnimated(true)
        binding.detailsRecyclerView.setVisibleAnimated(false)
        binding.connectionError.root.setVisibleAnimated(false)
        // Hides the content and the error views while loading, so that only the progress bar is
        // visible.
        binding.headerContainer.root.setVisibleAnimated(false)
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView(view)

        binding.connectionError.retryButton.setOnClickListener(::onRetryClick)
        // A tap on the banner's info button goes through onDeleteClick and requestDeletion to
        // presenter.showDetailsInfo().
        binding.headerContainer.bannerInfoButton.setOnClickListener(::onDeleteClick)
    }

    override fun showDeleteError() {
        invalidateOptions()
        binding.progressBar.setVisibleAnimated(false)
        // Brings the list back and shows a generic unexpected-error alert, leaving the user on the
        // details screen.
        binding.detailsRecyclerView.setVisibleAnimated(true)
        showUnexpectedError(alertDialogHelper)
    }

    private fun onRetryClick(view: View) {
        retryLoading()
    }

    private fun onDeleteClick(view: View) {
        requestDeletion()
    }

    private fun requestDeletion() {
        presenter.showDetailsInfo()
    }

    private fun retryLoading() {
        presenter.refresh()
    }

    override fun showDeleteConfirmation(@StringRes title: Int, @StringRes message: Int) {
        val tag = "delete-confirmation"
        val supportFragmentManager = childFragmentManager
        // The tag lookup keeps a second dialog from opening when one is already shown, for example
        // one the child fragment manager restored after a configuration change.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            // The dialog combines the fees link text with the title and message the presenter
            // supplies, and uses Cancel and Delete buttons.
            val config = ExternalLinkConfirmationDialogFragment.Config.ConfigBuilder()
                .withExternalLink(getString(R.string.kb_direct_debit_fees_dialog))
                .withTitle(getString(title))
                .withMessage(getString(message))
                .withNegativeButtonResId(R.string.kb_cancel_text)
                .withPositiveButtonResId(R.string.kb_delete_text)
                .build()
            ExternalLinkConfirmationDialogFragment.newInstance(config)
                .show(supportFragmentManager, tag)
        }
    }

    override fun showInfoBanner(@StringRes message: Int) {
        showAlert(
            alertDialogHelper,
            -1,
            message
        )
    }

    /**
     * The positive button of the confirmation dialog starts the deletion in the presenter.
     */
    override fun onConfirm() {
        presenter.deleteDirectDebit()
    }

    override fun onCancel() {}

    override fun showDeleted() {
        // After a successful delete, the screen pops back to the previous destination.
        findNavController().navigateUp()
    }

    /**
     * A tap on the dialog's link asks the presenter for the fees page, and the presenter can then
     * answer through openUrl.
     */
    override fun onOpenLink() {
        presenter.openFeesPage()
    }

    override fun openUrl(@StringRes url: Int) {
        externalUrlHandler.openUrlFromResource(url)
    }
}
