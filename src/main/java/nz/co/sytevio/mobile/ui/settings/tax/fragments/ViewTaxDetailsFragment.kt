/*
 * Shows the user's tax details as a list and lets them edit, share or copy them, with the injected
 * presenter deciding what happens and calling back through the TaxDetailsScreenView methods this
 * fragment implements. Lifecycle events are passed on to the presenter, and its state is saved to
 * and restored from the instance Bundle through StateBundleHelper. Presenter callbacks switch
 * between the loading, list and error views, set the flags that decide which menu items appear,
 * and launch the edit activity or a share intent. Results from those launches come back through
 * onActivityResult, matched by request code, and are passed to the presenter. Between onStart and
 * onStop the adapter reports row actions to this fragment; outside that window it reports them to
 * a no-op listener.
 */
package nz.co.sytevio.mobile.ui.settings.tax.fragments

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import app.tax.adapter.TaxDetailsAdapter
import transactions.AlertDialogHelper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import ui.authenticated.AuthenticatedViewModel
import app.base2.FingerprintScreen
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.clipboard.ClipboardWriter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import pin.AuthenticatedNavigator
import app.cards.CardsNavigationView
import app.ui.extensions.addDividerIfEnabled
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setSavedStateValue
import app.ui.extensions.setupWithNavController
import javax.inject.Inject
import app.device.ExternalNavigator
import app.tax.ViewTaxDetailsFragmentArgs
import app.eventbus.NavigationDirections
import nz.co.sytevio.mobile.R
import app.ui.binding.TaxDetailsBinding
import nz.co.sytevio.mobile.infrastructure.sharing.ShareType
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodyList
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.settings.tax.EditTaxDetailsActivity
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import nz.co.sytevio.mobile.ui.viewBinding
import app.analytics3.AnalyticsEvent2
import sharing.ShareLauncher
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.support.StateBundleHelper
import app.support.AppUtils as ViewUtils
import velvinex.TaxDetailsContentView
import velvinex.TaxDetailsScreenView
import velvinex.VelviNexActions
import app.payments.contract.TransferView

/**
 * The presenter calls this fragment as its TaxDetailsScreenView, and the adapter calls it as its
 * VelviNexActions host.
 */
class ViewTaxDetailsFragment : TrackedBaseFragment(), TaxDetailsScreenView, VelviNexActions,
        FingerprintScreen {

    /**
     * Request codes that onActivityResult uses to tell the edit result from the share result; they
     * must differ from each other and from the literal 197 checked there.
     */
    companion object {
        private const val REQUEST_CODE_EDIT_TAX_DETAILS = 102
        private const val REQUEST_CODE_SHARE_IRD_NUMBER = 103
    }

    @Inject
    lateinit var presenter: TaxDetailsContentView

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    @Inject
    lateinit var shareHandler: ClipboardWriter

    @Inject
    lateinit var sharingProvider: ShareLauncher

    @Inject
    lateinit var session: TransferView

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Scoped to the host activity, so hideBottomNavigation changes state shared with the activity
     * and not only this screen.
     */
    private val viewModel: AuthenticatedViewModel by activityViewModels()
    val navArgs: ViewTaxDetailsFragmentArgs by navArgs()

    /**
     * Assigned only in onActivityCreated when launchFullScreen is true, which is why dismissPrompt
     * checks isInitialized before using it.
     */
    lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Read only when the menu is built; showFormError and showEmptyState set these to true, and
     * nothing in this class sets them back to false.
     */
    private var editActionVisible = false
    private var shareActionVisible = false
    /**
     * Set to true after the edit activity returns RESULT_OK.
     */
    private var detailsUpdated = false

    /**
     * Lazy, so the navigator is built on the first onSaveClicked, after injection has set session.
     */
    private val contactUsDelegateView : CardsNavigationView by lazy {
        AuthenticatedNavigator(session, this)
    }
    /**
     * Created with the fragment rather than the view, so the same adapter and its items are
     * attached to each new RecyclerView in onViewCreated.
     */
    private val adapter = TaxDetailsAdapter()
    private val binding by viewBinding(TaxDetailsBinding::bind)

    // Detached listener for the adapter while the fragment is stopped
    private val noOpListener = object : VelviNexActions {
        override fun onStartPresenter() {}
        override fun onSaveClicked() {}
        override fun onDetailsActionClicked() {}
        override fun onRetry() {}
    }

    override fun getScreenName(): String {
        return "Personal Tax Details"
    }

    /**
     * Each key is observed with viewLifecycleOwner, so the observers are removed when the view is
     * destroyed and added again on the next onViewCreated. A key whose getSavedStateValue returns
     * null gets no observer.
     */
    private fun bindObservers() {
        getSavedStateValue<Boolean>(AnalyticsEvent2.GalteTorEvent.GalteTorAccountBlockedEvent)?.observe(viewLifecycleOwner, Observer(::onRefreshRequested))
        getSavedStateValue<Boolean>(AnalyticsEvent2.GalteTorEvent.GalteTorAnswerFailedEvent)?.observe(viewLifecycleOwner, Observer(::onNoOp))
        getSavedStateValue<Boolean>(AnalyticsEvent2.GalteTorEvent.GalteTorAnswerValidatedEvent)?.observe(viewLifecycleOwner, Observer(::onIrdCopied))
    }

    private fun onNoOp(bool: Boolean?) {
    }

    /**
     * The key is reset to null after a true value, so it is handled once: when the view is
     * recreated and the observer is added again, the stored value it receives is null.
     */
    private fun onIrdCopied(bool: Boolean?) {
        if (bool == true) {
            setSavedStateValue(AnalyticsEvent2.GalteTorEvent.GalteTorAnswerValidatedEvent, null)
            presenter.hideDatePicker()
        }
    }

    /**
     * The value is ignored, so any emission, false included, hides the bottom navigation.
     */
    private fun onRefreshRequested(refreshed: Boolean?) {
        viewModel.hideBottomNavigation()
    }

    /**
     * The IRD number goes into both EXTRA_TEXT and the custom "extra-clipboard-text" extra, so a
     * receiver can read it under either key.
     */
    private fun createShareIntent(irdNumber: String): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = ShareType.TEXT.type
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.kb_share_ird_number_subject))
            putExtra(Intent.EXTRA_TEXT, irdNumber)
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra("extra-clipboard-text", irdNumber)
        }
    }

    /**
     * nextIntent must be an Intent; null or any other type makes the cast throw.
     */
    override fun showValidationError(irdNumber: String, nextIntent: Any?) {
        startActivity(nextIntent as Intent)
    }

    /**
     * Opens EditTaxDetailsActivity for a result under REQUEST_CODE_EDIT_TAX_DETAILS and does
     * nothing while the fragment has no activity.
     */
    override fun showData(taxDetailsViewData: TaxDetailsViewData) {
        activity?.let { activity ->
            startActivityForResult(
                    EditTaxDetailsActivity.createIntent(activity, taxDetailsViewData),
                    REQUEST_CODE_EDIT_TAX_DETAILS
            )
        }
    }

    /**
     * Loading state. showList and onCancel set the other two states; each of the three methods
     * sets the progress bar, list and error layout explicitly.
     */
    override fun hideContent() {
        ViewUtils.setVisibleAnimated(binding.kbConnectionErrorContainer.errorLayout,false)
        ViewUtils.setVisibleAnimated(binding.kbViewTaxDetailsRecycler,false)
        ViewUtils.setVisibleAnimated(binding.kbTaxDetailsProgressBar,true)
    }

    /**
     * Shows the bottom navigation again if full-screen mode hid it, then navigates up. Both the
     * toolbar navigation button and back press come here.
     */
    override fun dismissPrompt() {
        if (::bottomNavigationView.isInitialized) {
            ViewUtils.fadeVisibility(bottomNavigationView, true, true)
        }

        findNavController().navigateUp()
    }

    override fun showEmptyState() {
        shareActionVisible = true
    }

    override fun showFormError() {
        editActionVisible = true
    }

    /**
     * onStart and onStop undo each other: this starts the sharing provider and points the adapter
     * at this fragment.
     */
    override fun onStart() {
        super.onStart()
        sharingProvider.start()
        adapter.attachHost(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so presenter is set before attachView and onCreate use it.
        getScreenInjector().injectViewTaxDetails(this)
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        presenter.onCreate()
    }

    /**
     * The items take the flag values that hold when the menu is built. For example, if
     * showEmptyState ran before showContent, the share item is visible and the edit item stays
     * hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_settings_tax_details, menu)
        val editAction = menu.findItem(R.id.action_edit)
        val shareAction = menu.findItem(R.id.share_action)
        editAction.isVisible = editActionVisible
        shareAction.isVisible = shareActionVisible
    }

    /**
     * In full-screen mode the activity's bottom navigation is hidden here and shown again by
     * dismissPrompt.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (navArgs.launchFullScreen) {
            bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
            bottomNavigationView.setInvisibleOrGone()
        }
    }

    override fun showContent() {
        // Options are turned on only once content is shown, so there is no menu while the screen
        // is loading.
        setHasOptionsMenu(true)
        invalidateOptions()
    }

    /**
     * Returns without showing anything when the fragment has no view or activity. The Snackbar
     * action clears the clipboard through shareHandler.
     */
    override fun showErrorCode(messageRes: Int) {
        val view = view ?: return
        val activity = activity ?: return

        Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(activity, R.color.color_secondary))
                .setAction(R.string.kb_undo_text) {
                    val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    shareHandler.clearClipboard(clipboardManager)
                }.show()

    }

    override fun showAlertDialog(messageRes: Int, arrayBodyList: AlertBodyList, alertButton: AlertButton) {
        alertDialogHelper.show(messageRes, AlertDialogHelper.DEFAULT, arrayBodyList, alertButton)
    }

    /**
     * Enables session before the share intent starts; the result returns under
     * REQUEST_CODE_SHARE_IRD_NUMBER.
     */
    override fun showDialogTitle(irdNumber: String) {
        session.setEnabled(true)
        sharingProvider.startForFragment(this, createShareIntent(irdNumber), REQUEST_CODE_SHARE_IRD_NUMBER)
    }

    /**
     * Code 197 and the share code both call showNoDetails. A share that ends with RESULT_OK and
     * data also passes the chosen component's class name to showFieldError. An edit result counts
     * only with RESULT_OK, and the parcelable extra is null when data is null. An edit that does
     * not return RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 197) {
            presenter.showNoDetails()
        } else if (requestCode == REQUEST_CODE_SHARE_IRD_NUMBER) {
            presenter.showNoDetails()
            if (resultCode == Activity.RESULT_OK && data != null) {
                val activityName = data.component?.className!!
                presenter.showFieldError(activityName, data)
            }
        } else if(requestCode == REQUEST_CODE_EDIT_TAX_DETAILS && resultCode == Activity.RESULT_OK) {
            detailsUpdated = true
            presenter.showDetailsData(data?.getParcelableExtra<TaxDetailsViewData>(EditTaxDetailsActivity.extraKey))
        }
    }

    /**
     * Both items are handled entirely by the presenter, and returning true keeps the event from
     * going further.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> {
                presenter.showDatePicker()
                return true
            }
            R.id.share_action -> {
                presenter.clearErrors()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Every read of this getter registers the back-press handler again, so back press always goes
     * to dismissPrompt.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed { dismissPrompt() }
        return binding.toolbar
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        binding.kbViewTaxDetailsRecycler.clearFocus()
    }

    /**
     * Navigates to galtetorAction with both flags true; its outcome comes back through the
     * saved-state keys observed in bindObservers.
     */
    override fun dismissDialog() {
        navigateToDirection(NavigationDirections.galtetorAction(
            true, true
        ))
    }

    /**
     * The error layout's retry button routes to presenter.onBack, while the adapter's onRetry
     * calls showSavedMessage instead.
     */
    private fun retryLoad() {
        presenter.onBack()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the presenter's state here, and onViewStateRestored gives it back, so the
        // presenter keeps its state across recreation.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        presenter.restoreState(StateBundleHelper.getState(savedInstanceState))
    }

    /**
     * The error layout is not changed here; hideContent is what hides it.
     */
    override fun showList(viewModelsListData: ArrayList<InstructionRow>) {
            adapter.setItems(viewModelsListData)
            ViewUtils.setVisibleAnimated(binding.kbTaxDetailsProgressBar,false)
            ViewUtils.setVisibleAnimated(binding.kbViewTaxDetailsRecycler,true)
    }

    /**
     * Returns without copying when there is no context or no clipboard service;
     * getString(messageRes) is passed to copyToClipboard along with the IRD number.
     */
    override fun showAlert(messageRes: Int, irdNumber: String) {
        val context = context ?: return
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) ?: return

        shareHandler.copyToClipboard(clipboardManager as ClipboardManager, getString(messageRes), irdNumber)
    }

    override fun showTitle(url: String) {
        externalUrlHandler.openUrl(url)
    }

    /**
     * Error state: shows only the connection error layout, whose retry button is wired in
     * onViewCreated.
     */
    override fun onCancel() {
        ViewUtils.setVisibleAnimated(binding.kbTaxDetailsProgressBar,false)
        ViewUtils.setVisibleAnimated(binding.kbViewTaxDetailsRecycler,false)
        ViewUtils.setVisibleAnimated(binding.kbConnectionErrorContainer.errorLayout,true)
    }

    /**
     * The methods from here to onRetry are the VelviNexActions callbacks. Each passes the row
     * action to the presenter, except this one, which goes to the navigator.
     */
    override fun onSaveClicked() {
        contactUsDelegateView.navigateToCards()
    }

    override fun onStartPresenter() {
        presenter.onStart()
    }

    /**
     * The binding is made from this inflated view, so it can only be used after onCreateView has
     * run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        return inflater.inflate(R.layout.fragment_tax_details, container, false)
    }

    override fun onDetailsActionClicked() {
        presenter.onDetailsActionClicked()
    }

    override fun onRetry() {
        presenter.showSavedMessage()
    }

    /**
     * While stopped, row callbacks go to noOpListener instead of the presenter.
     */
    override fun onStop() {
        super.onStop()
        adapter.attachHost(noOpListener)
        sharingProvider.stop()
    }

    /**
     * The presenter is told to stop at pause, one step before onStop stops the sharing provider.
     */
    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    /**
     * The recycler gets a DividerItemDecoration, whatever addDividerIfEnabled adds, and a
     * CustomSpacingDecoration whose last argument is default_margin in pixels. The toolbar's
     * navigation button calls dismissPrompt. Observers are bound last, once the views they affect
     * are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.kbViewTaxDetailsRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context))
            addDividerIfEnabled()
            adapter = this@ViewTaxDetailsFragment.adapter
            val space = resources.getDimensionPixelSize(R.dimen.default_margin)
            val spacingDecoration = CustomSpacingDecoration(0, 0, 0, space)
            spacingDecoration.setUseCustomSpacing(true)
            addItemDecoration(spacingDecoration)
        }

        binding.toolbar.apply {
            setupWithNavController(this@ViewTaxDetailsFragment)
            setNavigationOnClickListener { dismissPrompt() }
            setNavigationIcon(R.drawable.ic_arrow_back)
        }

        binding.kbConnectionErrorContainer.retryButton.setOnClickListener { retryLoad() }
        bindObservers()
    }
}
