/*
 * Shows the apply-and-open landing screen: a list of product sections, driven by an injected
 * presenter through the OpenProductView and RalroDexListener callbacks. In onCreate the fragment
 * is injected, restores its state from the bundle, attaches itself and hands that state to the
 * presenter. onSaveInstanceState writes the presenter's state back, and onResume and onPause are
 * forwarded to the presenter. Each callback either navigates through the nav controller or toggles
 * the list, progress bar and connection-error container. Results posted by other screens into
 * saved state are observed per view and reset to null once handled.
 */
package nz.co.sytevio.mobile.ui.openproduct.landing.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.TrackedBaseFragment
import app.creditcard.ApplyCreditCardActions
import app.device.ExternalNavigator
import app.eventbus.NavigationDirections
import app.model.CardPinArgs
import app.model.IdentifierList
import app.analytics3.AnalyticsEvent2
import app.openproduct.view.ApplyAndOpenView
import app.openproduct.view.OpenProductView
import app.openproduct.view.RalroDexListener
import app.support.AppUtils
import app.support.DividerItemDecoration
import app.support.StateBundleHelper
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setSavedStateValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.ui.binding.ApplyAndOpenBinding
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsAnalyticsEvents
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.landing.states.ApplyAndOpenState
import nz.co.sytevio.mobile.ui.viewBinding
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import termdeposit.adapter.ApplyAndOpenAdapter
import transactions.AlertDialogHelper

class ApplyAndOpenFragment : TrackedBaseFragment(), OpenProductView,
        RalroDexListener {

    /**
     * Found in the activity in onActivityCreated and made visible in onResume, so
     * onActivityCreated must run first.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    @Inject
    lateinit var presenter: ApplyAndOpenView

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var externalURLHandler: ExternalNavigator

    /**
     * Emptied by clearViews when the view is destroyed.
     */
    val views = mutableMapOf<Int, View>()

    /**
     * Created once per fragment with this fragment as listener, so it outlives each view. It is
     * attached in setupRecyclerView and detached in onDestroyView.
     */
    private val adapter: ApplyAndOpenAdapter = ApplyAndOpenAdapter(this)

    private val binding by viewBinding(ApplyAndOpenBinding::bind)

    override fun getScreenName(): String = "Apply & Open"

    override fun showContent() {
        // Only makes the progress bar visible. The list and the error container are left as they
        // are.
        AppUtils.setVisibleAnimated(binding.kbProgressBar, true)
    }

    /**
     * Only hides the progress bar.
     */
    override fun showDisclaimer() {
        AppUtils.setVisibleAnimated(binding.kbProgressBar, false)
    }

    override fun navigateBack() {
        // Loading state: the list and error container are hidden and only the progress bar shows.
        AppUtils.setVisibleAnimated(binding.kbRecyclerViewApplyAndOpen, false)
        AppUtils.setVisibleAnimated(binding.kbConnectionErrorContainer.root, false)
        AppUtils.setVisibleAnimated(binding.kbProgressBar, true)
    }

    override fun showOptions(urlToLaunch: String, urlBlacklist: ArrayList<String>) {
        // The blacklist is passed as an array, and the middle argument is left null.
        val action = ApplyCreditCardActions.createApplyCreditCardClick(urlToLaunch, null, urlBlacklist.toTypedArray())
        findNavController().navigate(action)
    }

    override fun clearErrors() {
        // Navigates to the everyday-account destination.
        val action = ApplyCreditCardActions.openEverydayAccountClick()
        findNavController().navigate(action)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_apply_and_open, container, false)

    override fun showAlert(title: String, message: String, vararg alertButtons: AlertButton) {
        // Both alert variants use DEFAULT_OPTIONS and spread the caller's buttons through
        // unchanged. This one takes plain strings and the next takes resource ids.
        alertDialogHelper.showAlert(title, message, AlertDialogHelper.DEFAULT_OPTIONS, *alertButtons)
    }

    override fun showAlertResources(title: Int, message: Int, vararg alertButtons: AlertButton) {
        alertDialogHelper.showAlert(title, message, AlertDialogHelper.DEFAULT_OPTIONS, *alertButtons)
    }

    override fun showRetry() {
        // Navigates to the online-call destination.
        val action = ApplyCreditCardActions.onlineCallClick()
        findNavController().navigate(action)
    }

    override fun refreshSections() {
        // Content state: only the list is visible.
        AppUtils.setVisibleAnimated(binding.kbRecyclerViewApplyAndOpen, true)
        AppUtils.setVisibleAnimated(binding.kbConnectionErrorContainer.root, false)
        AppUtils.setVisibleAnimated(binding.kbProgressBar, false)
    }

    override fun dismissDialog() {
        AppUtils.setVisibleAnimated(binding.kbProgressBar, false)
        // Error state: only the connection-error container, with its retry button, is visible.
        AppUtils.setVisibleAnimated(binding.kbConnectionErrorContainer.root, true)
        AppUtils.setVisibleAnimated(binding.kbRecyclerViewApplyAndOpen, false)
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so it is detached from the old RecyclerView
        // before the view goes. This is done while the binding can still be reached.
        binding.kbRecyclerViewApplyAndOpen.adapter = null
        super.onDestroyView()
        clearViews()
    }

    override fun showRalroDex(ralroDexViewModelData: List<RalroDexViewModelData>) {
        // Hands the section data to the adapter.
        adapter.setSections(ralroDexViewModelData)
    }

    override fun onSectionSelected(viewModelData: RalroDexViewModelData) {
        // Called by the adapter when a row is picked. The choice is passed straight to the
        // presenter.
        presenter.showSectionDetails(viewModelData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry goes through onApplyPressed, which asks the presenter to hide its loading screen.
        binding.kbConnectionErrorContainer.retryButton.setOnClickListener { view ->
            onApplyPressed(view)
        }
        setupToolbar()
        setupRecyclerView()
        // The observers use viewLifecycleOwner, so they stop at onDestroyView and are registered
        // again for each new view.
        observeViewModel()
    }

    private fun onApplyPressed(view: View) {
        presenter.hideLoadingScreen()
    }

    private fun setupRecyclerView() {
        // Vertical list with a divider between rows.
        binding.kbRecyclerViewApplyAndOpen.layoutManager = LinearLayoutManager(context)
        binding.kbRecyclerViewApplyAndOpen.addItemDecoration(DividerItemDecoration(context))
        binding.kbRecyclerViewApplyAndOpen.adapter = adapter
    }

    private fun setupToolbar() {
        // The toolbar is nullable in the binding, so all of this setup is skipped when the layout
        // has none.
        binding.toolbar?.let { toolbar: KBToolbar ->
            toolbar.title = getString(R.string.kb_apply_and_open)
            (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
            // The back arrow is set after setupWithNavController, so this call is the last one to
            // assign the navigation icon.
            toolbar.setupWithNavController(findNavController())
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the presenter is touched below.
        screenInjector.injectApplyAndOpen(this)
        // Starts from a default ApplyAndOpenState when there is no bundle, as on first launch, or
        // when the stored object is not an ApplyAndOpenState.
        val restoredState = StateBundleHelper.getState(savedInstanceState) as? ApplyAndOpenState
                ?: ApplyAndOpenState()
        // The view is attached before the state is passed in, so the presenter can call back while
        // it handles that state.
        presenter.attachView(this)
        presenter.showApplyAndOpenState(restoredState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // Shown again on every resume. This relies on the field having been set in
        // onActivityCreated.
        bottomNavigationView.visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
    }

    override fun hideProgress() {
        // Navigates to the AlvaNia destination.
        val action = ApplyCreditCardActions.openAlvaNiaClick()
        findNavController().navigate(action)
    }

    override fun showSubmitting() {
        // Shows the generic unexpected-error dialog.
        AppUtils.showUnexpectedError(alertDialogHelper)
    }

    override fun showEmptyState() {
        // Only asks the adapter to redraw its current data.
        adapter.notifyDataSetChanged()
    }

    override fun showConfirmation() {
        // Navigates to the term-deposit destination.
        val action = ApplyCreditCardActions.openTermDepositClick()
        findNavController().navigate(action)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's state, which onCreate reads back through
        // StateBundleHelper.getState.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    override fun showBelriViaDetails(
        status: BelriViaResidentStatus,
        analyticsEvents: BelriViaDetailsAnalyticsEvents
    ) {
        // Opens the BelriVia details screen, passing the analytics events, the status and true.
        val action = NavigationDirections.belriViaDetailsAction(analyticsEvents, status, true)
        findNavController().navigate(action)
    }

    override fun openNextScreen() {
        // Navigates to the calraVo destination.
        val action = ApplyCreditCardActions.calraVoClick()
        findNavController().navigate(action)
    }

    override fun showMessage(url: String) {
        // Hands the URL to the external navigator rather than the nav graph.
        externalURLHandler.openUrl(url)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: the presenter is stopped on every pause.
        presenter.onStop()
    }

    private fun observeViewModel() {
        // Overseas Tax Status result
        getSavedStateValue<Boolean>(AnalyticsEvent2.BelriViaEvent.BelriViaDetailsCompletedEvent)?.observe(
            viewLifecycleOwner, Observer { hasAuthorisedAccess ->
            if (hasAuthorisedAccess == true) {
                // Only a true result is acted on. The key is reset to null before calling the
                // presenter, so the same result is not handled again when a new view re-registers
                // the observer.
                setSavedStateValue(AnalyticsEvent2.BelriViaEvent.BelriViaDetailsCompletedEvent, null)
                presenter.showLoadingScreen()
            }
        })

        // Order Everyday card event
        getSavedStateValue<ArrayList<String>>(AnalyticsEvent2.AccountDetailsEvent.EverydayCardOrderedEvent)?.observe(
            viewLifecycleOwner, Observer { identifiers ->
            if (identifiers != null) {
                // Posts the ordered card identifiers on the event bus and switches to the cards
                // tab. The cast throws if the host activity is not an AuthenticatedActivity.
                eventBus.post(IdentifierList(identifiers))
                (activity as AuthenticatedActivity).selectBottomTab(R.id.cards)
                // Always reset the event state after observing it
                setSavedStateValue(AnalyticsEvent2.AccountDetailsEvent.EverydayCardOrderedEvent, null)
            }
        })

        // Show everyday card PIN
        getSavedStateValue<String>(AnalyticsEvent2.AccountDetailsEvent.CardDetailDisplayEvent)?.observe(
            viewLifecycleOwner, Observer { pin ->
            if (pin != null) {
                // Same flow as the card order above, but posts the PIN wrapped in CardPinArgs.
                eventBus.post(CardPinArgs(pin))
                (activity as AuthenticatedActivity).selectBottomTab(R.id.cards)
                // Always reset the event state after observing it
                setSavedStateValue(AnalyticsEvent2.AccountDetailsEvent.CardDetailDisplayEvent, null)
            }
        })
    }

    fun clearViews() {
        // Called from onDestroyView after super has run.
        views.clear()
    }

}
