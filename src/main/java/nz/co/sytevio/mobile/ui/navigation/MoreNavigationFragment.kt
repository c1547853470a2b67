/*
 * Renders the More tab's menu and turns taps and outside requests into navigation. Row taps are
 * mapped to an Item by view id and the fitting view model call, and the view model answers through
 * LiveData events that this fragment observes and turns into navigation directions, external links
 * or activity calls. A separate MoreView object carries the view model's direct view updates: the
 * organisation list, the header, badges and dialogs. Sticky bus events posted from other screens
 * are removed, then replayed as the same view model calls a tap would make. The view binding lives
 * only between onCreateView and onDestroyView, and every view update tolerates its absence.
 */
package nz.co.sytevio.mobile.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.TrackedBaseFragment
import app.device.ExternalNavigator
import app.eventbus.NavigationDirections
import app.model.BackPressHandler
import app.more.MoreNavigationViewModelFactory
import app.ui.binding.MoreMenuBinding
import app.analytics3.AnalyticsEvent2.BusinessContactEvent.BusinessDetailsListToBusinessContactsEvent
import app.analytics3.AnalyticsEvent2.BusinessContactEvent.BusinessDetailsToBusinessContactsEvent
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setSavedStateValue
import app.ui.more.MoreFragmentDirections
import app.ui.more.MoreView
import events.ContactSelectedEvent
import events.HelpSelectedEvent
import events.LocatorSelectedEvent
import events.LogoutSelectedEvent
import events.MailSelectedEvent
import events.SettingsSelectedEvent
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.unauthenticated.CalculatorDrawerViewModelData
import org.greenrobot.eventbus.Subscribe
import ui.OrganizationAdapter2
import ui.OrganizationLayoutState
import ui.OrganizationSelectionListener

/**
 * First screen of the More tab. Rows are matched to [Item] by view id and handed to
 * [MoreNavigationViewModel]; its events become navigation here. Registered on the bus
 * (as a [BackPressHandler]) so the sticky selection events posted from elsewhere reach it.
 */
class MoreNavigationFragment : TrackedBaseFragment(), BackPressHandler {

    /**
     * Must be injected before moreNavigationViewModel is first read; the lazy property below would
     * otherwise throw on an uninitialised lateinit.
     */
    @Inject
    lateinit var viewModelFactory: MoreNavigationViewModelFactory

    @Inject
    lateinit var externalNavigator: ExternalNavigator

    /**
     * Created on first access (in onCreate, right after injection) and scoped to this fragment, so
     * it survives configuration changes along with its LiveData.
     */
    private val moreNavigationViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[MoreNavigationViewModel::class.java]
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; observers and MoreView callbacks
     * registered in onCreate can fire while it is null, and every use goes through binding? so
     * those updates are dropped.
     */
    private var binding: MoreMenuBinding? = null
    /**
     * Built anew with each view and cleared with it, so MoreView.showState only fills a list that
     * is on screen.
     */
    private var organizationAdapter: OrganizationAdapter2? = null
    /**
     * At most one dialog is kept; showDialog dismisses the old one before showing a new one.
     */
    private var dialog: AlertDialog? = null
    /**
     * Defaults to true until showOrganization reports the current organisation; onItemClicked
     * passes it to Item.fromViewRes.
     */
    private var retailOrganization = true
    /**
     * Null until the view model's calculatorDrawerData delivers; a calculators tap before then is
     * ignored.
     */
    private var calculatorDrawer: CalculatorDrawerViewModelData? = null

    /** MoreView's onBackPressed clashes with BaseFragment's, so the view is a separate object. */
    private val moreView = object : MoreView {
        // The connection error panel is shown here and hidden again by showContactDetails.
        override fun showNoConnection() = setVisible(binding?.organizationContainer?.errorContainer, true)
        override fun showContactDetails() = setVisible(binding?.organizationContainer?.errorContainer, false)
        override fun refreshScreen() = moreNavigationViewModel.refresh()
        // The profile's isVerified (the customer has more than one organisation) calls navigateBack, else onBackPressed,
        // each time this page starts: as on the accounts tab, the header is the organisation switcher only for the former.
        override fun onBackPressed() { binding?.headerContainer?.root?.setOnClickListener(null) }
        // The header's own view id is what onItemClicked then matches to an Item.
        override fun navigateBack() { binding?.headerContainer?.root?.setOnClickListener { onItemClicked(it.id) } }
        // Called for a business organisation whose contact details the customer may view (the profile's
        // CanViewBusinessContactDetails): its details row, which opens the business details, shows.
        override fun openRenleFen() = setVisible(binding?.mainSection?.detailsText, true)

        // The view model hands on the customer's unread secure-mail count (when positive): shown on the secure mail row.
        override fun selectTab(tab: Int) {
            // The count is written before the badge is made visible.
            binding?.mainSection?.unreadMessagesText?.text = tab.toString()
            setVisible(binding?.mainSection?.unreadMessagesText, true)
        }

        override fun showRelationshipManager(relationshipManager: RelationshipManager) {
            binding?.mainSection?.renleFenText?.text = relationshipManager.resolveMessagesText(requireContext())
        }

        override fun setProgressVisible(visible: Boolean) = setVisible(binding?.organizationContainer?.progressBar, visible)
        override fun showLoading() = setVisible(binding?.organizationContainer?.progressBar, true)
        // Hides the whole organisation container; showState makes it visible again.
        override fun showBusinessDetails() = setVisible(binding?.organizationContainer?.container, false)

        override fun showState(organizationLayoutState: OrganizationLayoutState) {
            // With no view, the state is dropped.
            val organizations = binding?.organizationContainer ?: return
            setVisible(organizations.container, true)
            setVisible(organizations.progressBar, organizationLayoutState.isLoading)
            // Loading shows only the progress bar; finished and successful hides both; finished
            // and unsuccessful shows the error container.
            setVisible(organizations.errorContainer, !organizationLayoutState.isLoading && !organizationLayoutState.isSuccess)
            // A null list leaves the adapter's previous organisations in place.
            organizationLayoutState.organizations?.let { organizationAdapter?.setOrganizations(it) }
        }

        override fun showOrganization(organization: Organization) {
            // A later tap's Item lookup depends on this flag, so it is set before the header text.
            retailOrganization = organization.retail
            binding?.headerContainer?.titleTextView?.text = organization.name
        }

        override fun showDialog(title: String, body: String) {
            dialog?.dismiss()
            // The dialog is kept so dismissDialog and onDestroyView can close it.
            dialog = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(body).show()
        }

        override fun dismissDialog() {
            dialog?.dismiss()
            // Nulling the reference makes a second dismissDialog a no-op.
            dialog = null
        }
    }

    override fun getScreenName(): String? = "More"

    /**
     * The order matters: injection makes the factory available, the listener must be in place
     * before the view model starts calling back, and the observers are tied to the fragment's
     * lifecycle, not the view's, so they are registered once per fragment rather than once per
     * view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectMoreNavigation(this)
        moreNavigationViewModel.setListener(moreView)
        // The view model receives the fragment's lifecycle callbacks from here on.
        lifecycle.addObserver(moreNavigationViewModel)
        observeViewModel()
    }

    /**
     * The inflated binding is kept for the life of the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val moreBinding = MoreMenuBinding.inflate(inflater, container, false)
        binding = moreBinding
        return moreBinding.root
    }

    /**
     * Wires each row, then the organisation list, then the business-details results.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every row whose id an Item names goes through onItemClicked.
        Item.values().forEach { item ->
            view.findViewById<View>(item.mViewRes)?.setOnClickListener { onItemClicked(it.id) }
        }
        // The adapter's organisation taps go straight to onOrganizationSelected, whose result
        // comes back through selectedOrganization.
        binding?.organizationContainer?.let {
            organizationAdapter = OrganizationAdapter2(requireContext())
            organizationAdapter?.organizationClickListener =
                OrganizationSelectionListener { moreNavigationViewModel.onOrganizationSelected(it) }
            it.organizationsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            it.organizationsRecyclerView.adapter = organizationAdapter
            // Try again calls the same refresh as MoreView.refreshScreen.
            it.tryAgainButton.setOnClickListener { moreNavigationViewModel.refresh() }
        }
        // This must run after the view exists, because reading viewLifecycleOwner before then
        // throws.
        observeBusinessDetails()
    }

    /**
     * register and unregister pair with the fragment's start and stop.
     */
    override fun onStart() {
        super.onStart()
        moreNavigationViewModel.register()
    }

    override fun onStop() {
        super.onStop()
        moreNavigationViewModel.unregister()
    }

    /**
     * The dialog is dismissed so it doesn't outlive the view, and the adapter and binding go with
     * it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        moreView.dismissDialog()
        organizationAdapter = null
        binding = null
    }

    /**
     * A view id that maps to no Item, or to one not listed here, falls to the else branch and does
     * nothing.
     */
    private fun onItemClicked(viewId: Int) {
        when (Item.fromViewRes(viewId, retailOrganization)) {
            Item.SETTINGS -> moreNavigationViewModel.settings()
            Item.HELP -> moreNavigationViewModel.help()
            Item.CONTACT_SYTEVIO -> moreNavigationViewModel.contactUs()
            Item.LOGOUT -> moreNavigationViewModel.logout()
            Item.FIND_BRANCH_ATM -> moreNavigationViewModel.findBranchOrAtm()
            Item.INSURANCE -> moreNavigationViewModel.insurance()
            Item.APPLY_AND_OPEN -> moreNavigationViewModel.applyAndOpen()
            Item.PRIVACY_POLICY -> moreNavigationViewModel.privacyPolicy()
            Item.RATE_AND_FEES -> moreNavigationViewModel.ratesAndFees()
            Item.SECURE_MAIL -> moreNavigationViewModel.renleFen()
            Item.ORGANISATION_PERSONAL_DETAILS -> moreNavigationViewModel.personalDetails()
            Item.ORGANISATION_BUSINESS_DETAILS -> moreNavigationViewModel.businessDetails()
            Item.ORGANISATION_SWITCHER -> moreNavigationViewModel.toggleOtherUsers()
            // With no calculator data delivered yet, the tap is ignored.
            Item.CALCULATORS -> calculatorDrawer?.let { moreNavigationViewModel.onCalculatorsClicked(it) }
            // The terms page is not opened here: the view model's analyticsEvent, observed in
            // observeViewModel, opens the terms URL.
            Item.TERMS_AND_CONDITIONS -> moreNavigationViewModel.trackAnalytics("Terms and Conditions", getString(R.string.kb_terms_conditions_url))
            // Feedback goes straight to an email through the external navigator, without the view
            // model.
            Item.SEND_APP_FEEDBACK -> externalNavigator.sendEmail(R.string.kb_app_feedback_email, R.string.kb_feedback_subject_email_text,
                R.string.kb_send_app_feedback_text, R.string.kb_app_feedback_message)
            else -> Unit
        }
    }

    /**
     * Each observer is owned by the fragment, not its view, and guards its view access with
     * binding?.
     */
    private fun observeViewModel() {
        with(moreNavigationViewModel) {
            // hasMessage: the bank's content service has a help link (the help row shows only then).
            hasMessage.observe(this@MoreNavigationFragment) {
                // Help text and its divider show only when the value is true; false or null hides
                // both.
                setVisible(binding?.subSectionContainer?.helpText, it == true)
                setVisible(binding?.subSectionContainer?.helpDivisor?.root, it == true)
            }
            // A null URL opens nothing.
            helpPage.observe(this@MoreNavigationFragment) { url -> url?.let(externalNavigator::openCustomTab) }
            privacyPolicyEvent.observe(this@MoreNavigationFragment) { externalNavigator.openUrlFromResource(R.string.kb_privacy_policy_url) }
            ratesFeesEvent.observe(this@MoreNavigationFragment) { externalNavigator.openUrlFromResource(R.string.kb_rates_fees_url) }
            analyticsEvent.observe(this@MoreNavigationFragment) { externalNavigator.openUrlFromResource(R.string.kb_terms_conditions_url) }
            // The data is kept for later calculator taps even when the row is hidden.
            calculatorDrawerData.observe(this@MoreNavigationFragment) { data ->
                calculatorDrawer = data
                // Null data hides both the calculators row and its link image.
                setVisible(binding?.mainSection?.calculatorsLayout, data?.display == true)
                setVisible(binding?.mainSection?.calculatorsLinkImage, data?.isLink == true)
            }
            // Navigation to the calculators happens when the drawer reports it has closed, not on
            // the tap itself.
            calculatorDrawerClosed.observe(this@MoreNavigationFragment) { navigateToDirection(MoreFragmentDirections.calculatorsClick()) }
            settingsEvent.observe(this@MoreNavigationFragment) { navigateToDirection(MoreFragmentDirections.actionToMainSettings()) }
            renleFenEvent.observe(this@MoreNavigationFragment) { navigateToDirection(MoreFragmentDirections.renleFenClick()) }
            insuranceEvent.observe(this@MoreNavigationFragment) { navigateToDirection(MoreFragmentDirections.insuranceClick()) }
            applyAndOpenEvent.observe(this@MoreNavigationFragment) { navigateToDirection(MoreFragmentDirections.applyAndOpenClick()) }
            findBranchEvent.observe(this@MoreNavigationFragment) { navigateToDirection(MoreFragmentDirections.findBranchClick()) }
            contactEvent.observe(this@MoreNavigationFragment) { navigateToDirection(NavigationDirections.contactUsAction(true)) }
            personalDetailsEvent.observe(this@MoreNavigationFragment) { navigateToDirection(MoreFragmentDirections.actionToPersonalDetailsOptions()) }
            businessDetailsEvent.observe(this@MoreNavigationFragment) { navigateToDirection(MoreFragmentDirections.actionToBusinessDetails()) }
            // Outside an AuthenticatedActivity, logout and organisation selection do nothing here.
            logoutEvent.observe(this@MoreNavigationFragment) { (activity as? AuthenticatedActivity)?.onLogoutRequested() }
            selectedOrganization.observe(this@MoreNavigationFragment) { (activity as? AuthenticatedActivity)?.onOrganizationSelected(it) }
        }
    }

    /** The business details screen hands back the customer's one organisation or the list of them to choose from. */
    private fun observeBusinessDetails() {
        // The value is read, cleared, then acted on; clearing re-delivers null, which the guard
        // ignores, and stops a rebuilt view from navigating again on the same result.
        getSavedStateValue<OrganizationsDataModel>(BusinessDetailsToBusinessContactsEvent)?.observe(viewLifecycleOwner) { organization ->
            organization ?: return@observe
            setSavedStateValue<OrganizationsDataModel?>(BusinessDetailsToBusinessContactsEvent, null)
            navigateToDirection(MoreFragmentDirections.actionToBusinessContactDetails(organization))
        }
        // The list case works the same way: cleared before navigating, and the list is passed on
        // as an array.
        getSavedStateValue<ArrayList<OrganizationsDataModel>>(BusinessDetailsListToBusinessContactsEvent)?.observe(viewLifecycleOwner) { organizations ->
            organizations ?: return@observe
            setSavedStateValue<ArrayList<OrganizationsDataModel>?>(BusinessDetailsListToBusinessContactsEvent, null)
            navigateToDirection(MoreFragmentDirections.actionToBusinessList(organizations.toTypedArray()))
        }
    }

    /**
     * A null view is ignored, so callers can pass binding?. chains directly.
     */
    private fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Sticky selections made outside this screen; each is removed once acted on so it is not
    // delivered again on the next registration.

    @Subscribe(sticky = true)
    fun onEvent(event: SettingsSelectedEvent) {
        // Removed first, so a later registration does not deliver it a second time.
        eventBus.removeStickyEvent(event)
        moreNavigationViewModel.settings()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: ContactSelectedEvent) {
        eventBus.removeStickyEvent(event)
        moreNavigationViewModel.contactUs()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: LogoutSelectedEvent) {
        eventBus.removeStickyEvent(event)
        moreNavigationViewModel.logout()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: MailSelectedEvent) {
        eventBus.removeStickyEvent(event)
        moreNavigationViewModel.renleFen()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: LocatorSelectedEvent) {
        eventBus.removeStickyEvent(event)
        moreNavigationViewModel.findBranchOrAtm()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: HelpSelectedEvent) {
        eventBus.removeStickyEvent(event)
        moreNavigationViewModel.help()
    }

    // The accounts screen's alert actions: personal details, contact details, tax details. Each navigates
    // from the main looper's queue, once this screen has started and AccountListFragment.openMoreTab has taken
    // the tab back to this page (a navigation made while the tab is still coming up is lost).

    @Subscribe(sticky = true, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED)
    fun onEvent(event: events.MoreTabEvent) {
        // This event opens personal details through the view model, unlike the two below, which
        // navigate directly.
        eventBus.removeStickyEvent(event)
        moreNavigationViewModel.personalDetails()
    }

    @Subscribe(sticky = true, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED)
    fun onEvent(event: events.MoreTabAlertEvent) {
        eventBus.removeStickyEvent(event)
        // Navigates without going through the view model.
        navigateToDirection(MoreFragmentDirections.actionToPersonalContactDetails())
    }

    @Subscribe(sticky = true, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED)
    fun onEvent(event: events.MoreTabCarouselEvent) {
        eventBus.removeStickyEvent(event)
        // Navigates without going through the view model, like the alert event above.
        navigateToDirection(MoreFragmentDirections.actionToViewTaxDetails())
    }
}
