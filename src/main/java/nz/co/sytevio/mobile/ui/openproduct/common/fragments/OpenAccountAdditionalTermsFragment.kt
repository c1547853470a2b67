/*
 * Shows the additional terms for opening a product in a list and drives the open-account flow
 * through dialogs and navigation. onCreate injects dependencies, restores the view model's state
 * from the saved bundle or the navigation arguments, and subscribes handlers to the view model's
 * LiveData streams. Those handlers update the progress indicator, the overlay and the confirm
 * button, fill the list, open URLs, show alerts and navigate. User clicks and list selections go
 * back into the view model. Dialog buttons carry the marker event classes, which the @Subscribe
 * methods turn into loading changes.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.device.ExternalNavigator
import javax.inject.Inject
import app.model.AccountDisplayState
import app.model.BackPressHandler
import app.ui.openproduct2.OpenAccountAdditionalTermsFragmentArgs
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.openproduct.common.adapters.AdditionalTermsAdapter
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.OpenAccountAdditionalTermsViewModel
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import app.openproduct.view2.ProductSelectionView as AdditionalTermsViewModel
import app.openproduct.view2.ProductSelectionListener
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.support.StateBundleHelper
import app.support.showAlert
import app.support.AppUtils.showAlertMessage
import transactions.AlertDialogHelper
import org.greenrobot.eventbus.Subscribe

/**
 * Implements ProductSelectionListener so the list adapter can report taps back here, and
 * BackPressHandler for the host's back handling.
 */
class OpenAccountAdditionalTermsFragment : TrackedBaseFragment(), ProductSelectionListener, BackPressHandler {

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var viewModelFactory: OpenAccountAdditionalTermsViewModel.ViewModelFactory

    /**
     * Set in onCreate from the navigation bundle; getScreenName reads it, so calling that earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsScreenName: String

    /**
     * Assigned in onActivityCreated; hideBottomNavigation before that throws because the lateinit
     * is still unset.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Built on first access through the injected factory and scoped to this fragment, so it
     * outlives configuration changes. It must not be touched before injection in onCreate, or the
     * lateinit factory throws.
     */
    private val viewModel: AdditionalTermsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(OpenAccountAdditionalTermsViewModel::class.java)
    }

    private val recyclerAdapter: AdditionalTermsAdapter by lazy {
        AdditionalTermsAdapter()
    }

    /**
     * Carries the bundle holding both the analytics screen name and the initial
     * AdditionalTermsState.
     */
    val navArgs: OpenAccountAdditionalTermsFragmentArgs by navArgs()

    /**
     * Fills the success template with the product title and the optional name infix. A blank
     * account name contributes an empty string, so only the title part carries content.
     */
    private fun getSuccessMessage(): String {
        val newAccountSuccessMessage = getString(R.string.kb_open_account_success_dialog_message)
        return String.format(newAccountSuccessMessage, viewModel.selectedProduct.title, getSuccessMessageInfix())
    }

    /**
     * Blank includes whitespace only: an account name of "  " yields "". A name such as "Savings"
     * yields the infix template formatted with "Savings".
     */
    private fun getSuccessMessageInfix(): String {
        return if (viewModel.openAccountRequest.accountName.isBlank()) {
            ""
        } else {
            val newAccountSuccessMessageInfix = getString(R.string.kb_open_account_success_dialog_message_infix)
            String.format(newAccountSuccessMessageInfix, viewModel.openAccountRequest.accountName)
        }
    }

    /**
     * Same blank rule as the infix, but formatted from the "with the name" string for the
     * confirmation dialog.
     */
    private fun getAccountNameLabel(): String {
        return if (viewModel.openAccountRequest.accountName.isBlank()) {
            ""
        } else {
            val newAccountNameLabel = getString(R.string.kb_open_account_with_the_name)
            String.format(newAccountNameLabel, viewModel.openAccountRequest.accountName)
        }
    }

    /**
     * Observers use the fragment itself as owner and are registered once, from onCreate. Adding
     * the view model as a lifecycle observer lets it react to this fragment's lifecycle events.
     * Each stream is routed to the handler named beside it, so changing a pairing changes which UI
     * action an emission triggers.
     */
    private fun observeViewModel() {
        lifecycle.addObserver(viewModel)
        viewModel.isLoading.observe(this) { onLoadingChanged(it) }
        viewModel.nextEnabled.observe(this) { onProgressVisibilityChanged(it) }
        viewModel.termsEnabled.observe(this) { onConfirmEnabledChanged(it) }
        viewModel.continueEnabled.observe(this) { onConfirmVisibilityChanged(it) }
        viewModel.title.observe(this) { onExternalUrlChanged(it) }
        viewModel.products.observe(this) { onAdditionalTermsChanged(it) }
        viewModel.refreshEvents.observe(this) { onGenericErrorShown(it) }
        viewModel.retryEvents.observe(this) { onSuccessShown(it) }
        viewModel.subtitle.observe(this) { onErrorMessageShown(it) }
        viewModel.backEvents.observe(this) { onApplyAndOpenRequested(it) }
        viewModel.closeEvents.observe(this) { onConfirmationRequested(it) }
        viewModel.infoEvents.observe(this) { onConfirmButtonTextChanged(it) }
        viewModel.heading.observe(this) { onUnexpectedError(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first: the viewModel lazy needs viewModelFactory, which stays unset
        // until this call.
        getScreenInjector().injectOpenAccountAdditionalTerms(this)
        val additionalTermsBundle = navArgs.bundle
        analyticsScreenName = additionalTermsBundle.analyticsScreenName
        // A saved state takes precedence over the one passed in the navigation arguments
        viewModel.setState(
            savedInstanceState?.let {
                // The cast throws ClassCastException if the saved bundle holds a state of another
                // type.
                StateBundleHelper.getState(it) as AdditionalTermsState
            } ?: run {
                additionalTermsBundle.additionalTermsState
            }
        )
        // Observers are attached only after setState, so the first values they receive come from
        // the restored or passed-in state.
        observeViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The bottom bar belongs to the host activity, not this layout. It is hidden here and
        // again in onStart, so returning to this screen hides it again.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        hideBottomNavigation()
    }

    override fun onStart() {
        super.onStart()
        hideBottomNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the view model's current state so onCreate can restore it in preference to the
        // navigation arguments.
        StateBundleHelper.putState(viewModel.getState(), outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val customSpacedDecoration =
            CustomSpacingDecoration(0, 0, 0, resources.getDimensionPixelSize(R.dimen.default_margin)).apply {
                setUseCustomSpacing(true)
            }
        // The list is stacked vertically, with custom spacing and a divider decoration added on
        // top of that layout.
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).addItemDecoration(customSpacedDecoration)
        val itemDecoration = DividerItemDecoration(requireContext())
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).adapter = recyclerAdapter
        // Gives the adapter this fragment as host so item taps reach onProductSelected.
        recyclerAdapter.adapterHost = this
        (requireView().findViewById<Button>(ResourceIds.nextButton)).setOnClickListener { onNextClick(it) }
        (requireView().findViewById<Button>(ResourceIds.confirmButton)).setOnClickListener { onConfirmClick(it) }
        setupToolbar()
    }

    private fun setupToolbar() {
        requireView().findViewById<KBToolbar>(ResourceIds.toolbar)?.apply {
            title = getString(R.string.kb_terms_and_conditions_cc)
            // The cast allows a null activity; setSupportActionBar is then skipped.
            val act = getActivity() as AppCompatActivity?
            act?.setSupportActionBar(this)
            setupWithNavController(findNavController())
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_additonal_terms, container, false)
    }

    class OpenAccountSuccessEvent

    class OpenAccountConfirmedEvent

    override fun onProductSelected(item: InstructionRow) {
        viewModel.selectProduct(item)
    }

    private fun hideBottomNavigation() {
        bottomNavigationView.visibility = View.GONE
    }

    /**
     * The next button only clears the current selection in the view model.
     */
    private fun onNextClick(view: View) {
        viewModel.clearSelection()
    }

    private fun onConfirmClick(view: View) {
        viewModel.showProducts()
    }

    /**
     * Null emissions are ignored; any non-null string goes to the external navigator.
     */
    private fun onExternalUrlChanged(url: String?) {
        url?.let { externalUrlHandler.openUrl(it) }
    }

    private fun onAdditionalTermsChanged(additionalTerms: List<InstructionRow>?) {
        additionalTerms?.let { recyclerAdapter.items = it }
    }

    /**
     * The Unit payload is unused; each emission shows the generic error alert once.
     */
    private fun onGenericErrorShown(unit: Unit?) {
        showAlert(alertDialogHelper, R.string.kb_generic_error_message_title_text, R.string.kb_generic_error_message)
    }

    private fun onSuccessShown(unit: Unit?) {
        showSuccessAlert()
    }

    /**
     * The emitted string is treated as an account number and passed on to the accounts tab.
     */
    private fun onErrorMessageShown(message: String?) {
        message?.let { navigateToAccounts(it) }
    }

    private fun onApplyAndOpenRequested(unit: Unit?) {
        navigateToApplyAndOpen()
    }

    private fun onConfirmationRequested(unit: Unit?) {
        showConfirmationAlert()
    }

    private fun onConfirmButtonTextChanged(unit: Unit?) {
        // Any emission switches the confirm button label to the "confirm and open" text.
        requireView().findViewById<Button>(ResourceIds.confirmButton).setText(getString(R.string.kb_confirm_and_open))
    }

    private fun onUnexpectedError(message: String?) {
        message?.let { alertDialogHelper.show(R.string.kb_unexpected_error_title_text, it) }
    }

    /**
     * Null leaves the indicator unchanged; true shows it and false removes it from layout with
     * GONE.
     */
    private fun onLoadingChanged(isLoading: Boolean?) {
        isLoading?.let {
            requireView().findViewById<CircularProgressIndicator>(ResourceIds.progressIndicator).visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Drives the full-screen overlay with the same null, true and false rules as the progress
     * indicator.
     */
    private fun onProgressVisibilityChanged(isVisible: Boolean?) {
        isVisible?.let {
            requireView().findViewById<View>(ResourceIds.progressOverlay).visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun onConfirmEnabledChanged(isEnabled: Boolean?) {
        isEnabled?.let { requireView().findViewById<Button>(ResourceIds.confirmButton).setEnabled(it) }
    }

    private fun onConfirmVisibilityChanged(isVisible: Boolean?) {
        isVisible?.let { requireView().findViewById<Button>(ResourceIds.confirmButton).visibility = View.VISIBLE }
    }

    private fun navigateToAccounts(accountNumber: String) {
        // A sticky post stays held by EventBus, so a subscriber that registers later, such as the
        // accounts screen, still receives it. The cast on the next line throws if the host is not
        // an AuthenticatedActivity.
        getEventBus().postSticky(AccountDisplayState(accountNumber, true))
        (getActivity() as AuthenticatedActivity).selectBottomTab(R.id.accounts)
    }

    private fun navigateToApplyAndOpen() {
        val navController = findNavController()
        // Pops every destination above ApplyAndOpenFragment and keeps that fragment on top. If it
        // is not on the back stack, nothing is popped.
        navController.popBackStack(R.id.ApplyAndOpenFragment, false)
    }

    /**
     * Both the dialog click action and the OK button refer to OpenAccountSuccessEvent, which
     * onOpenAccountSuccessEvent takes as its type.
     */
    private fun showSuccessAlert() {
        alertDialogHelper.showAlertDialog(
            R.string.kb_success_alert_title,
            getSuccessMessage(),
            AlertDialogHelper.AlertDialogClickAction(OpenAccountSuccessEvent::class.java),
            AlertButton(android.R.string.ok, AlertButton.Disposition.POSITIVE, OpenAccountSuccessEvent::class.java)
        )
    }

    /**
     * For a product titled "Everyday" and an account named "Bills", the message is the
     * confirmation template filled with "Everyday" and the formatted name label. With a blank
     * name, the second argument is "".
     */
    private fun showConfirmationAlert() {
        val message = getString(R.string.kb_open_account_confirmation_message)
        val messageWithParams =
            String.format(message, viewModel.selectedProduct.title, getAccountNameLabel())
        // Only the Open button refers to OpenAccountConfirmedEvent; Cancel and the dialog itself
        // carry no event.
        alertDialogHelper.showAlertDialog(
            R.string.kb_new_account,
            messageWithParams,
            AlertDialogHelper.NO_ACTION,
            AlertButton(R.string.kb_open, AlertButton.Disposition.POSITIVE, OpenAccountConfirmedEvent::class.java),
            AlertButton(android.R.string.cancel, AlertButton.Disposition.NEGATIVE)
        )
    }

    /**
     * Handles OpenAccountSuccessEvent, the class attached to the success dialog, by telling the
     * view model to show loading.
     */
    @Subscribe
    fun onOpenAccountSuccessEvent(openAccountSuccessEvent: OpenAccountSuccessEvent) {
        viewModel.showLoading()
    }

    /**
     * Handles OpenAccountConfirmedEvent, the class attached to the confirmation dialog's Open
     * button, by hiding loading.
     */
    @Subscribe
    fun onOpenAccountConfirmedEvent(openAccountConfirmedEvent: OpenAccountConfirmedEvent) {
        viewModel.hideLoading()
    }

    /**
     * Returns the value taken from the navigation bundle in onCreate.
     */
    override fun getScreenName(): String {
        return analyticsScreenName
    }
}
