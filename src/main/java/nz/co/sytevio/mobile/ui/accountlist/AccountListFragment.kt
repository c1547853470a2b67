/*
 * Runs the accounts screen as the view half of AccountsListPresenter: the presenter receives this
 * fragment and its restored state in onCreate, starts loading in onViewCreated, and then drives
 * the screen through the AccountsListView callbacks (accounts, loading, organisation panel,
 * dialogs, navigation). The fragment also hosts an alerts carousel controller and, when
 * shouldUseAtomicCards is on, two action-card containers: one for a dashboard card and one that
 * feeds the toolbar's message-centre badge. Lifecycle order matters: injection in onCreate comes
 * before any injected field or the lazily built zalnoVoViewModel is touched, badgeDrawable is
 * built in onViewCreated, and bottomNavigationView is found in onActivityCreated before onResume
 * uses it. homeLoanAccountId is shared state: the home-loan callbacks write it, and selectFixed,
 * selectVariable and getSelectedAccount read it later.
 */
package nz.co.sytevio.mobile.ui.accountlist

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounts.list.AccountsListFragmentDirections
import app.accounts.list.AccountsListPresenter
import app.accounts.list.AccountsListView
import app.accounts.list.ListItem
import alerts.carousel.ZalnoVoSavedStateFactory
import alerts.carousel.ZalnoVoViewModel
import alerts.carousel.ZalnoVoViewModelFactory
import actioncards.ActionCardsSessionApi as AtomicHelper
import ui.authenticated.AuthenticatedViewModel
import ui.authenticated.AuthenticatedViewModelData
import app.banking.repository.AccountsView
import app.alerts3.ZalnoVoView
import alerts.carousel.ui.ZalnoVoController as AlertsCarouselDelegateView
import app.clipboard.ClipboardWriter
import app.eventbus.FeatureFlags as ApplicationConfigProvider
import transactions.AlertDialogHelper
import events.AccountActionsEvent
import app.model.BackPressHandler
import events.MoreTabAlertEvent
import events.MoreTabCarouselEvent
import events.MoreTabEvent
import extensions.getStringOrThrow
import extensions.toPlainText
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setSavedStateValue
import organizations.OrganizationChangeListener
import app.analytics3.AnalyticsEvent2.ProductEvent
import resource.Resource
import app.support.AppUtils
import app.support.DefaultInsetDecoration
import app.support.ThrottledRefreshListener as RefreshListener
import app.support.StateBundleHelper
import app.support.TaskScheduler
import app.base2.TrackedBaseFragment
import ui.OnCloseExpandContainerListener
import ui.OrganizationAdapter2
import ui.OrganizationLayoutState
import ui.OrganizationSelectionListener
import app.extensions.setCompoundDrawablesIcons
import com.torradex.actioncards.sdk.AACStreamContainer
import com.torradex.actioncards.sdk.VotingOption
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import java.util.EnumSet
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.ui.binding.AccountsBinding as FragmentAccountsListBinding
import nz.co.sytevio.mobile.infrastructure.adapters.AccountListAdapter
import nz.co.sytevio.mobile.infrastructure.data.model.IntroductionItem
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PaymentTemplate
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.AuthenticatedViewStateData
import nz.co.sytevio.mobile.ui.viewBinding
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountActionsBottomSheetFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.HomeLoanRefixOptionsDialogFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.VariableHomeLoanRefixDialogFragment
import nz.co.sytevio.mobile.ui.zalnovo.data.AccountActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanDialogActionViewStateData
import nz.co.sytevio.mobile.ui.authentication.WhatsNewActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayTaxActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import nz.co.sytevio.mobile.ui.payTransfer.PendingTransactionsActivity
import org.greenrobot.eventbus.Subscribe

/**
 * Implements several listener interfaces so that the presenter, the refix dialogs, the
 * organisation adapter, the app bar and the back-press handling all call back into this one
 * fragment.
 */
class AccountListFragment : TrackedBaseFragment(),
    AccountsListView,
    ZalnoVoView,
    HomeLoanRefixOptionsDialogFragment.Listener,
    VariableHomeLoanRefixDialogFragment.RefixSuccessListener,
    OrganizationSelectionListener,
    OnCloseExpandContainerListener,
    BackPressHandler,
    AppBarLayout.OnOffsetChangedListener {
    /**
     * Bound with FragmentAccountsListBinding::bind over the layout inflated in onCreateView, so it
     * is read only from callbacks that run once that view exists.
     */
    private val binding by viewBinding(FragmentAccountsListBinding::bind)
    /**
     * Created in onCreate and bound to views in onViewCreated. It is lateinit, so any use before
     * onCreate throws.
     */
    private lateinit var carouselDelegateView: AlertsCarouselDelegateView

    /**
     * Posted through kbHandler by showProgressAfterDelay. The kbHandler.cancelAll call in
     * onDestroyView drops any copy still pending.
     */
    private val refreshRunnable = Runnable { adjustTopMargin() }

    /**
     * Null unless the host context passed to onAttach implements OrganizationChangeListener.
     * onDetach swaps it for the no-op emptyListener.
     */
    private var organizationChangeListener: OrganizationChangeListener? = null

    @Inject
    lateinit var organizationAccountsAdapter: OrganizationAdapter2

    @Inject
    lateinit var accountsAdapter: AccountListAdapter

    @Inject
    lateinit var shareHandler: ClipboardWriter

    @Inject
    lateinit var accountsListPresenter: AccountsListPresenter

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Scoped to this fragment and created lazily on first access. Its factory reads the injected
     * viewModelFactory, so the first access must come after injection in onCreate.
     */
    private val zalnoVoViewModel: ZalnoVoViewModel by viewModels {
        ZalnoVoSavedStateFactory(viewModelFactory, this)
    }

    /**
     * Scoped to the host activity and shared with it. observeSharedViewState watches it only for
     * the WhatsNew state.
     */
    private val sharedViewModel: AuthenticatedViewModel
            by activityViewModels()

    @Inject
    lateinit var viewModelFactory: ZalnoVoViewModelFactory

    @Inject
    lateinit var kbHandler: TaskScheduler

    @Inject
    lateinit var accountsView: AccountsView

    @Inject
    lateinit var atomicHelper: AtomicHelper

    @Inject
    lateinit var applicationConfigProvider: ApplicationConfigProvider

    /**
     * Created at most once per fragment instance by startMessageCenter and reused by later views.
     * onDestroy removes its fragment.
     */
    private var singleCardViewContainer: com.torradex.actioncards.sdk.SingleCardViewContainer? = null
    /**
     * Null until startMessageCenterUpdates registers it. Its non-null value is the guard that
     * keeps registration to once, and onDestroy unregisters it.
     */
    private var streamContainer: AACStreamContainer? = null
    /**
     * Assigned in onViewCreated. onCreateOptionsMenu attaches it to the toolbar and
     * updateMessageBadge sets its count, so both rely on onViewCreated having run.
     */
    lateinit var badgeDrawable: BadgeDrawable

    /**
     * Waits the platform's medium animation time before adjustTopMargin runs, so the app bar and
     * progress bar have measured heights by then.
     */
    private fun showProgressAfterDelay(view: View) {
        refreshRunnable.let { kbHandler.postDelayed(it, resources.getInteger(android.R.integer.config_mediumAnimTime)) }
    }

    override fun getScreenName(): String {
        return "Accounts"
    }

    override fun isEmpty(): Boolean = isAdded

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the context does not implement the interface, the field stays null and the safe
        // call in showOrganization skips notifying.
        organizationChangeListener = AppUtils.castOrNull(context, OrganizationChangeListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because the next lines and the presenter setup use injected fields.
        screenInjector.injectAccountList(this)
        organizationAccountsAdapter.organizationClickListener = this
        organizationAccountsAdapter.closeExpandListener = this

        this.setHasOptionsMenu(true)
        // Restores the presenter state written by onSaveInstanceState. With no bundle, or a state
        // of another type, the presenter starts from a fresh AccountListFragmentPresenterState.
        val state = StateBundleHelper.getState(savedInstanceState)
        accountsListPresenter.setView(this, state as? AccountListFragmentPresenterState
                ?: AccountListFragmentPresenterState())

        carouselDelegateView = AlertsCarouselDelegateView()
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The message-centre menu item and its badge appear only when action cards are enabled;
        // otherwise this fragment adds no menu items.
        if (applicationConfigProvider.shouldUseAtomicCards()) {
            inflater.inflate(R.menu.menu_atomic_message_centre, menu)
            BadgeUtils.attachBadgeDrawable(
                badgeDrawable,
                binding.toolbar,
                R.id.kb_atomic_message_centre
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.kb_atomic_message_centre -> {
                navigateToMessageCenter(findNavController())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun navigateToMessageCenter(navController: NavController) {
        val controller = navController
        controller.navigate(AccountsListFragmentDirections.openMessageCentre())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_accounts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap on the connection-error retry button asks the presenter to initialise the views
        // again.
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.accountsListConnectionErrorLayout.retryButton).subscribe { accountsListPresenter.initViews() }
        binding.kbOrganizationExpanded.organizationsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.kbOrganizationExpanded.organizationsRecyclerView.adapter = organizationAccountsAdapter
        binding.kbOrganizationExpanded.tryAgainButton.setOnClickListener {
            onCloseExpandContainer()
        }

        with(binding.accountsListRecyclerView) {
            adapter = accountsAdapter
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            addItemDecoration(DefaultInsetDecoration(context))
        }

        // Asks the presenter to load accounts and then to handle the no-accounts case, in that
        // order, before the carousel and toolbar are set up.
        accountsListPresenter.loadAccounts()
        accountsListPresenter.showNoAccounts()

        // The spinner colours come from the theme's primary and primary-variant attributes,
        // resolved to resource ids.
        binding.accountsRefreshLayout.setColorSchemeResources(
            AppUtils.getThemeResourceId(context, R.attr.colorPrimary),
            AppUtils.getThemeResourceId(context, R.attr.colorPrimaryVariant)
        )

        // The controller gets its views, activity, fragment, child fragment manager and view model
        // before observeState, so it observes with all of them in place.
        carouselDelegateView.bindViews(view).withActivity(activity).withFragment(this)
            .withChildFragmentManager(childFragmentManager).withViewModel(zalnoVoViewModel)

        carouselDelegateView.observeState()
        // Starts hidden. observeCounts in onResume decides later whether it shows.
        carouselDelegateView.setContainerVisible(false)

        // These observers all use viewLifecycleOwner, so they stop with the view and are added
        // again for each new view.
        setupToolbar()
        observeEvents()
        observeSharedViewState()

        // The badge starts hidden at 0. With a maximum of 3 characters, Material shows counts
        // above 99 as "99+", so a count of 150 displays as "99+".
        val fpd = BadgeDrawable.create(requireContext())
        fpd.setVisible(false)
        fpd.setMaxCharacterCount(3)
        fpd.setBackgroundColor(
            ContextCompat.getColor(requireContext(),
                R.color.alert_badge_background
            )
        )
        fpd.setBadgeTextColor(
            ContextCompat.getColor(requireContext(),
                R.color.alert_badge_text
            )
        )
        fpd.setHorizontalOffset(20)
        fpd.setNumber(0)

        badgeDrawable = fpd

        // Runs after badgeDrawable is assigned. It does nothing unless action cards are enabled.
        startMessageCenter()
    }

    /**
     * Opens WhatsNewActivity from this fragment's activity. onViewState calls this when the shared
     * view model reports the WhatsNew state.
     */
    fun showWhatsNew(whatsNewList: Array<IntroductionItem>) {
        startActivity(
            Intent(
                activity,
                WhatsNewActivity::class.java
            )
        )
    }

    /**
     * The cast expects the presenter's state to be an AccountListFragmentPresenterState, which is
     * the same type onCreate restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateBundleHelper.putState(
            accountsListPresenter.state as AccountListFragmentPresenterState,
            outState
        )
    }

    /**
     * Goes through onOrganizationSelected, so it also refreshes the action-cards session and may
     * register the message-centre container.
     */
    override fun showOrganizationName(organization: Organization) {
        onOrganizationSelected(organization)
    }

    /**
     * The presenter's throttled listener receives the swipe-to-refresh gestures.
     */
    override fun showAccountBalance(listener: RefreshListener) {
        binding.accountsRefreshLayout.setOnRefreshListener(listener)
    }

    /**
     * Sets whether the swipe layout shows its refreshing spinner.
     */
    override fun setRefreshEnabled(isEnabled: Boolean) {
        binding.accountsRefreshLayout.setRefreshing(isEnabled)
    }

    /**
     * Animates the visibility of the layout that holds the account data.
     */
    override fun setSwipeRefreshing(refreshing: Boolean) {
        AppUtils.setVisibleAnimated(binding.linearLayoutWithData, refreshing)
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        binding.accountsRefreshLayout.isEnabled = enabled
    }

    override fun showTitle(title: String) {
        binding.currentOrganisationName.text = title
    }

    /**
     * Shows the organisation title with a down-arrow end icon and makes it tappable.
     * showEmptyState later removes that tap handler.
     */
    override fun clearAccounts() {
        binding.currentOrganisationName.visibility = VISIBLE
        binding.currentOrganisationName.setCompoundDrawablesIcons(
            0,
            0,
            AppUtils.getThemeResourceId(binding.currentOrganisationName.context, R.attr.actionArrowDownDrawable),
            0
        )
        binding.currentOrganisationName.setOnClickListener { onTopClicked(it)
        }
    }

    /**
     * Scrolls the list to the first item and expands the app bar before telling the presenter.
     */
    private fun onTopClicked(v: View) {
        scrollToTop()
        accountsListPresenter.onAccountSelected()
    }

    private fun scrollToTop() {
        binding.accountsListRecyclerView.scrollToPosition(0)
        binding.kbBrareMexAppbar.setExpanded(true)
    }

    override fun showMainView(show: Boolean) {
        AppUtils.setVisibleAnimated(binding.accountsListRecyclerView, show)
    }

    /**
     * Hands the items to the adapter as one list.
     */
    override fun showAccounts(displayedList: List<ListItem>) {
        accountsAdapter.submitList(displayedList)
    }

    override fun showEmptyState() {
        binding.accountsListConnectionErrorLayout.root.visibility = GONE
        binding.currentOrganisationName.setOnClickListener(null)
    }

    /**
     * Toggles the organisation panel: a hidden panel opens and an open one closes.
     */
    override fun showNoNetwork() {
        toggleOrganizationPanel()
    }

    override fun setAdapterListener(accountClickListener: AccountListAdapter.AccountClickListener) {
        accountsAdapter.onAcctClickListener = (
            accountClickListener
        )
    }

    override fun scrollToPosition(position: Int) {
        binding.accountsListRecyclerView.smoothScrollToPosition(position)
    }

    /**
     * Each call posts another margin adjustment and then fades the progress bar in or out.
     */
    override fun showLoading(show: Boolean) {
        showProgressAfterDelay(binding.accountsListProgressBar)
        AppUtils.fadeVisibility(binding.accountsListProgressBar, show, false)
    }

    /**
     * Shows or hides the no-accounts text.
     */
    override fun setFabVisible(show: Boolean) {
        binding.accountsListNoAccountsTextView.visibility = if (show) VISIBLE else GONE
    }

    override fun showMessageRes(messageResId: Int) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show()
    }

    /**
     * The action's handler is empty, so tapping the action only closes the snackbar.
     */
    override fun showSnackbar(messageResId: Int, actionResId: Int) {
        Snackbar.make(binding.accountsListCoordinatorLayout, messageResId, Snackbar.LENGTH_LONG)
            .setAction(actionResId) { }
            .show()
    }

    /**
     * Formats the message with the unread count. The View action calls the host activity's
     * openRenleFen.
     */
    override fun updateItem(stringResId: Int, unreadMessageCount: Int) {
        val message = getString(stringResId, unreadMessageCount)
        Snackbar.make(binding.accountsListCoordinatorLayout, message, Snackbar.LENGTH_LONG)
            .setActionTextColor(AppUtils.getColor(requireContext(), R.color.color_secondary))
            .setAction(R.string.kb_view_text) { openNavigation() }
            .show()
    }

    /**
     * Stores the id first, so getSelectedAccount and the later selectFixed or selectVariable
     * callbacks can find the account. A variable-rate loan opens the refix dialog, while any other
     * loan navigates with the account. If the presenter knows no account with that id, nothing
     * happens.
     */
    override fun showHomeLoanAction(homeLoan: HomeLoanActionViewStateData) {
        homeLoanAccountId = homeLoan.homeLoanIdentifier
        getSelectedAccount()?.let {
            if (homeLoan.variableRate) {
                VariableHomeLoanRefixDialogFragment.newInstance(it)
                    .show(childFragmentManager, "variable-rate-dialog-tag")
            } else {
                val action = AccountsListFragmentDirections.actionAccountListAlertClick(it)
                findNavController().navigate(action)
            }
        }
    }

    /**
     * The identifier must be non-null, or the !! throws a NullPointerException.
     */
    override fun showAccountAction(account: AccountActionViewStateData) {
        val accountId = account.accountIdentifier
        selectedAccountId = accountId
        showDialog(accountId!!, false)
    }

    /**
     * Written by showAccountAction with the last account whose action was shown.
     */
    private var selectedAccountId: String? = null

    /**
     * The sheet lives in the activity's fragment manager and is looked up by tag, so a sheet
     * already showing (for example after recreation) is reused rather than stacked. Either way the
     * callbacks are attached. The cast throws if the host is not an AuthenticatedActivity.
     */
    override fun showTransferDialog(
        accountId: String,
        accountName: String,
        actionCallbacks: AccountActionsBottomSheetFragment.ActionCallbacks
    ) {
        val fm = (activity as AuthenticatedActivity).supportFragmentManager
        var dialog = fm.findFragmentByTag("BOTTOM_SHEET_TAG")

        if (dialog == null) {
            val newDialog = AccountActionsBottomSheetFragment.newInstance(accountId, accountName)
            dialog = newDialog
            newDialog.show(fm, "BOTTOM_SHEET_TAG")
        }
        showAccountActions(actionCallbacks, dialog as AccountActionsBottomSheetFragment)
    }

    /**
     * After recreation, an existing sheet gets the new callbacks. When no sheet is showing,
     * nothing happens.
     */
    override fun reattachAccountActions(actionCallbacks: AccountActionsBottomSheetFragment.ActionCallbacks) {
        activity?.supportFragmentManager?.findFragmentByTag("BOTTOM_SHEET_TAG")?.let {
            showAccountActions(actionCallbacks, it as AccountActionsBottomSheetFragment)
        }
    }

    private fun showAccountActions(
        callback: AccountActionsBottomSheetFragment.ActionCallbacks,
        dialog: AccountActionsBottomSheetFragment
    ) {
        dialog.actionCallbacks = callback
    }

    /**
     * The tag check keeps a second refix-options dialog from opening over one already shown.
     */
    override fun showHomeLoanDialogAction(homeLoan: HomeLoanDialogActionViewStateData) {
        homeLoanAccountId = homeLoan.homeLoanIdentifier
        val manager = childFragmentManager
        if (manager.findFragmentByTag("home-loan-refix-options-tag") == null) {
            HomeLoanRefixOptionsDialogFragment.create(
                homeLoan.title.toPlainText(),
                homeLoan.subtitle.toPlainText()
            ).show(manager, "home-loan-refix-options-tag")
        }
    }

    /**
     * Returns null when no home-loan id is stored or the presenter has no account for it.
     */
    private fun getSelectedAccount(): Account? {
        return homeLoanAccountId?.let { accountsListPresenter.getAccountByIdentifier(it) }
    }

    override fun hasAccounts(): Boolean {
        return binding.accountsRefreshLayout.isRefreshing
    }

    /**
     * The launch extra is removed after it is handled, so later resumes do not repeat it. Each
     * resume also makes the host's bottom navigation visible and sets up the count observers
     * again.
     */
    override fun onResume() {
        super.onResume()
        handleLaunchScreen()
        accountsListPresenter.onResume()
        carouselDelegateView.loadData()
        bottomNavigationView.apply {
            visibility = VISIBLE
        }
        observeCounts()
    }

    /**
     * Handles the screen requested by the launching intent and then removes
     * the request so it is not handled again.
     */
    private fun handleLaunchScreen() {
        // A missing extra reads as 0, which matches no case in dispatchLaunchAction, so nothing
        // happens.
        val launchScreen = requireActivity().intent.getIntExtra("extra-screen", 0)
        val intent = requireActivity().intent
        dispatchLaunchAction(intent, launchScreen)
        requireActivity().intent.removeExtra("extra-screen")
    }

    /**
     * 1 opens the account dialog for extra-arg1, 2 calls openNavigation, 3 starts
     * PendingTransactionsActivity, 4 goes to payment and 5 goes to pay tax. Any other value is
     * ignored.
     */
    private fun dispatchLaunchAction(intent: Intent, screen: Int) {
        when (screen) {
            1 -> handleAccountExtra(intent)
            2 -> openNavigation()
            3 -> openPendingTransactions()
            4 -> navigateToPayment()
            5 -> navigateToPayTax()
        }
    }

    private fun handleAccountExtra(intent: Intent) {
        val accountId = AppUtils.requireNonNull(intent.getStringOrThrow("extra-arg1"))
        showDialog(accountId, false)
    }

    /**
     * Navigates only while this fragment is the current destination, because the action is defined
     * from it. For example, a second request that arrives after the details screen has opened is
     * ignored instead of reaching NavController with an action the current destination lacks.
     */
    override fun showDialog(accountId: String, showExtendedOptions: Boolean) {
        val destination = findNavController().currentDestination

        if (destination?.id == R.id.AccountListFragment) {
            val action = AccountsListFragmentDirections
                .actionAccountListItemClick(accountId, showExtendedOptions)
            findNavController().navigate(action)
        }
    }

    /**
     * The cast throws if the host is not an AuthenticatedActivity.
     */
    private fun openNavigation() {
        (activity as AuthenticatedActivity).openRenleFen()
    }

    private fun openPendingTransactions() {
        requireActivity().startActivity(Intent(requireActivity(), PendingTransactionsActivity::class.java))
    }

    private fun navigateToPayTax() {
        navigateToDirection(AccountsListFragmentDirections.actionToPayTax(true))
    }

    private fun navigateToPayment() {
        navigateToDirection(AccountsListFragmentDirections.actionToPayment(true))
    }

    /**
     * Starts PayTaxActivity for the account. Nothing happens when the fragment has no activity.
     */
    override fun showAccountDetails(account: Account) {
        activity?.let {
            startActivity(PayTaxActivity.newIntent(it, account))
        }
    }

    override fun showAccountOptions(account: Account) {
        val action = AccountsListFragmentDirections.actionAccountListAlertClick(account)
        findNavController().navigate(action)
    }

    /**
     * A null type uses the newIntent overload that takes no transfer type.
     */
    override fun startPayTransferActivity(paymentTemplate: PaymentTemplate, type: PayTransferActivity.TransferType?) {
        activity?.let {
            if (type != null) {
                startActivity(PayTransferActivity.newIntent(it, paymentTemplate, type))
            } else {
                startActivity(PayTransferActivity.newIntent(it, paymentTemplate))
            }
        }
    }

    /**
     * Each of these three methods posts a different sticky event and then opens the More tab.
     * Because the events are sticky, a subscriber that registers after the post still receives
     * them.
     */
    override fun hideLoading() {
        eventBus.postSticky(MoreTabEvent())
        openMoreTab()
    }

    override fun refreshAlerts() {
        eventBus.postSticky(MoreTabAlertEvent())
        openMoreTab()
    }

    override fun onRetry() {
        eventBus.postSticky(MoreTabCarouselEvent())
        openMoreTab()
    }

    // The More tab goes back to its first page (whatever it showed before), whose MoreNavigationFragment,
    // once started, opens the posted event's screen. The tab is shown first: a detached tab ignores the pop.
    private fun openMoreTab() {
        val host = activity as AuthenticatedActivity
        host.selectBottomTab(R.id.more)
        host.supportFragmentManager.executePendingTransactions()
        // If the activity has no current NavController value, the pop is skipped. The start
        // destination itself stays, because the pop is not inclusive.
        host.currentNavController.value?.let { it.popBackStack(it.graph.startDestinationId, false) }
    }

    override fun onPause() {
        super.onPause()
        // Each pause asks the presenter to refresh the accounts and calls the carousel
        // controller's onStart.
        accountsListPresenter.refreshAccounts()
        carouselDelegateView.onStart()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        // The destination's label goes on first: a toolbar with a title keeps it when the activity's
        // own title (the app's name) is applied to the action bar after its creation.
        toolbar.setupWithNavController(findNavController())
        (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
        // A null outline provider removes the toolbar's elevation shadow.
        toolbar.outlineProvider = null
    }

    /**
     * With action cards off, the carousel is simply shown and no stream is observed. With them on,
     * the dashboard count drives the carousel and the message-centre count drives the badge.
     */
    private fun observeCounts() {
        if (!applicationConfigProvider.shouldUseAtomicCards()) {
            carouselDelegateView.setContainerVisible(true)
            return
        }
        atomicHelper.observeStreamProgress(atomicHelper.getDashboardContainerId()).observe(viewLifecycleOwner) {
            showHideZoneCarousel(it)
        }
        atomicHelper.observeStreamProgress(atomicHelper.getMessageCentreContainerId()).observe(viewLifecycleOwner) {
            updateMessageBadge(it)
        }
    }

    private fun showHideZoneCarousel(count: Int?) {
        Log.d("Atomic", "dash count: $count")
        // The carousel shows only while the dashboard stream has no cards: a count of null or 0
        // shows it, while a count of 2 hides it.
        carouselDelegateView.setContainerVisible(count == null || count == 0)
    }

    private fun updateMessageBadge(count: Int?) {
        Log.d("Atomic", "msgc count: $count")
        // Null counts are ignored. A count of 0 hides the badge, and a count of 5 shows it with
        // "5".
        if (count != null && applicationConfigProvider.shouldUseAtomicCards()) {
            badgeDrawable.setNumber(count)
            badgeDrawable.setVisible(count > 0)
        }
    }

    private fun startMessageCenter() {
        if (!applicationConfigProvider.shouldUseAtomicCards()) {
            return
        }
        // One dashboard container for the fragment's life: each new view shows its feed again (found under its session id)
        // rather than adding another feed.
        val container = singleCardViewContainer ?: com.torradex.actioncards.sdk.SingleCardViewContainer.create(atomicHelper.getDashboardContainerId())
        singleCardViewContainer = container
        // The container is fully configured (stream, style, voting options, loader) before
        // showInFragment places it in the single_card_view slot of the child fragment manager.
        if (container != null) {
            atomicHelper.startStream(container, zalnoVoViewModel, this)
            container.interfaceStyle = atomicHelper.getInterfaceStyle()
            container.cardVotingOptions = EnumSet.of(VotingOption.Useful, VotingOption.NotUseful)
            container.cardLoader = atomicHelper.getStreamItems()
            container.showInFragment(R.id.single_card_view, childFragmentManager)
        }
    }

    /**
     * One message-centre container for the fragment's life, registered once its session has
     * started (a container registered before that waits for a token that never comes).
     */
    private fun startMessageCenterUpdates() {
        // onOrganizationSelected calls this on every selection. The null check lets only the first
        // call create and register the container.
        if (!applicationConfigProvider.shouldUseAtomicCards() || streamContainer != null) {
            return
        }
        streamContainer = AACStreamContainer(atomicHelper.getMessageCentreContainerId())
        // Its refreshes save the message centre's stored cards, so it fills their runtime variables as the message centre does.
        streamContainer?.cardLoader = atomicHelper.getStreamItems()
        Log.d(TAG, "starting message center updates.")
        // requireContext throws if the fragment is no longer attached.
        streamContainer?.register(requireContext())
    }

    private fun observeEvents() {
        // Each of these three observers reacts only to true and clears the value before acting. If
        // getSavedStateValue gives no value holder, nothing is observed.
        getSavedStateValue<Boolean>(ProductEvent.AccountClosedEvent)?.observe(
            viewLifecycleOwner) { closed ->
                if (closed == true) {
                    // clear the value so the event is handled only once
                    setSavedStateValue(ProductEvent.AccountClosedEvent, null)
                    accountsListPresenter.setRefreshing(closed)
                }
            }
        getSavedStateValue<Boolean>(ProductEvent.CardMaintenanceCompletedEvent)?.observe(
            viewLifecycleOwner) { completed ->
                if (completed == true) {
                    // clear the value so the event is handled only once
                    setSavedStateValue(ProductEvent.CardMaintenanceCompletedEvent, null)
                    // A completed card maintenance re-enables navigation in the presenter.
                    accountsListPresenter.setNavigationEnabled(completed)
                }
            }
        getSavedStateValue<Boolean>(ProductEvent.HomeloanRefixCompletedEvent)?.observe(
            viewLifecycleOwner) {
                if (it == true) {
                    // clear the value so the event is handled only once
                    setSavedStateValue(ProductEvent.HomeloanRefixCompletedEvent, null)
                    // A completed refix reloads the carousel's view model so its alerts reflect
                    // the change.
                    zalnoVoViewModel.reload()
                }
            }
    }

    private fun observeSharedViewState() {
        sharedViewModel.viewState.observe(viewLifecycleOwner) { onViewState(it) }
    }

    /**
     * Only a Success whose data carries WhatsNewStateData acts. Loading or error states and other
     * data are ignored. The cast throws a ClassCastException if the data is of another type.
     */
    private fun onViewState(state: Resource<*>?) {
        if (state is Resource.Success<*>) {
            val data = state.data as AuthenticatedViewModelData?
            if (data != null) {
                val viewStateData = data.viewStateData
                if (viewStateData is AuthenticatedViewStateData.WhatsNewStateData) {
                    showWhatsNew(viewStateData.items.toTypedArray())
                }
            }
        }
    }

    // Places the progress bar half over the bottom edge of the app bar
    private fun adjustTopMargin() {
        // For example, an app bar 168 px tall and a progress bar 48 px tall give a top margin of
        // 168 - 24 = 144, which centres the bar on the app bar's edge. Integer division makes a 49
        // px bar use 24.
        val tab_height = binding.kbBrareMexAppbar.height
        val tab_offset = binding.accountsListProgressBar.height / 2
        val params = binding.accountsListProgressBar.layoutParams as
                ConstraintLayout.LayoutParams

        params.setMargins(0, (tab_height - tab_offset), 0, 0)
        binding.accountsListProgressBar.layoutParams = params
    }

    private var homeLoanAccountId: String? = null

    /**
     * Found in onActivityCreated and made visible in onResume.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view belongs to the host activity's layout, not to this fragment's layout.
        bottomNavigationView = this.requireActivity().findViewById(R.id.bottom_nav)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the scheduler's pending work stops a posted adjustTopMargin from touching
        // views after they are gone.
        kbHandler.cancelAll()
        accountsListPresenter.reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors startMessageCenter and startMessageCenterUpdates. The safe calls skip any
        // container that was never created.
        if (applicationConfigProvider.shouldUseAtomicCards()) {
            streamContainer?.unregister()
            streamContainer?.removeFragment(childFragmentManager)
            singleCardViewContainer?.removeFragment(childFragmentManager)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // A no-op listener instead of null means later organisation calls do nothing.
        organizationChangeListener = emptyListener
    }

    /**
     * Called after a variable-rate refix succeeds. It reloads the carousel, records the
     * refix-completed flag in saved state and clears the presenter's cache.
     */
    override fun onSuccess() {
        zalnoVoViewModel.reload()
        setSavedStateValue(ProductEvent.HomeloanRefixCompletedEvent, true)
        accountsListPresenter.clearCache()
    }

    /**
     * Needs the id stored by a home-loan callback. If no account matches it, no navigation
     * happens.
     */
    override fun selectFixed() {
        if (homeLoanAccountId != null) {
            getSelectedAccount()?.let {
                val action = AccountsListFragmentDirections.actionAccountListAlertClick(it)
                findNavController().navigate(action)
            }
        }
    }

    /**
     * The tag check keeps a second variable-rate dialog from opening.
     */
    override fun selectVariable() {
        if (homeLoanAccountId != null &&
            childFragmentManager.findFragmentByTag("variable-rate-dialog-tag") == null) {
            getSelectedAccount()?.let { account ->
                VariableHomeLoanRefixDialogFragment.newInstance(account)
                    .show(childFragmentManager, "variable-rate-dialog-tag")
            }
        }
    }

    /**
     * Copies value under label to the system clipboard through the ClipboardWriter. Nothing
     * happens when the fragment has no context.
     */
    override fun showToast(label: String, value: String) {
        context?.let {
            shareHandler.copyToClipboard(
                it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager, label, value)
        }
    }

    private fun clearClipboard(activity: FragmentActivity, view: View) {
        shareHandler.clearClipboard(activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
    }

    /**
     * Shows the copy confirmation on the activity's content view. Its undo action clears the
     * clipboard through clearClipboard.
     */
    override fun navigateBack() {
        activity?.let {
            Snackbar.make(
                it.findViewById<View>(android.R.id.content),
                R.string.kb_copied_clipboard_success_message,
                Snackbar.LENGTH_LONG
            ).setActionTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.color_secondary
                )
            ).setAction(
                R.string.kb_undo_text
            ) { view -> clearClipboard(it, view) }.show()
        }
    }

    /**
     * Sticky delivery lets an event posted before this subscriber registered still arrive.
     * Removing it first keeps it from being delivered again at a later registration.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: AccountActionsEvent) {
        eventBus.removeStickyEvent(event)
        showDialog(event.accountId, event.showExtendedOptions)
    }

    /**
     * Every selection refreshes the action-cards session. Only the first selection also registers
     * the message-centre container.
     */
    override fun onOrganizationSelected(organization: Organization) {
        organizationAccountsAdapter.selectedOrganization = organization
        Log.d(TAG, "Starting Atomic session")
        atomicHelper.refresh()
        startMessageCenterUpdates()
    }

    override fun showOrganization(organization: Organization) {
        // The customer's current organisation (from the session's profile) is the selected one:
        // its action-cards session starts here.
        onOrganizationSelected(organization)
        // The safe call skips the notice when the host does not implement the listener.
        organizationChangeListener?.onOrganizationChanged(organization)
    }

    private fun showOrganizationPanel() {
        binding.currentOrganisationName.visibility = GONE
        binding.kbOrganizationExpanded.root.visibility = VISIBLE
    }

    /**
     * The app bar is fully collapsed when the offset's magnitude equals the total scroll range.
     * For example, a range of 200 and an offset of -200 hide the panel.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset)) {
            hideOrganizationPanel()
        }
    }

    private fun toggleOrganizationPanel() {
        // The panel's visibility alone picks the branch. showOrganizationPanel and hideOrganizationPanel each set
        // both the title and the panel, so the two stay opposite.
        if (binding.kbOrganizationExpanded.root.visibility == GONE) {
            showOrganizationPanel()
        } else {
            hideOrganizationPanel()
        }
    }

    private fun hideOrganizationPanel() {
        binding.currentOrganisationName.visibility = VISIBLE
        binding.kbOrganizationExpanded.root.visibility = GONE
    }

    /**
     * Exactly one of the three flags ends up true. Loading takes priority over organisations, so a
     * loading state with organisations shows only the progress bar. A non-empty organisation list
     * fills the adapter and shows that list. Anything else shows the account data. While the panel
     * is open the changes fade in and out; otherwise they apply at once.
     */
    override fun showAccountCard(layoutState: OrganizationLayoutState) {
        if (layoutState != null) {
            binding.currentOrganisationName.isSelected = true
            var showProgress = false
            var showAccountList = false
            var showOrganizationList = false

            when {
                // A refresh is happening
                layoutState.isLoading -> showProgress = true
                // There are organisations so show them in the list
                !layoutState.organizations.isNullOrEmpty() -> {
                    layoutState.organizations?.let {
                        organizationAccountsAdapter.setOrganizations(it)
                    }
                    showOrganizationList = true
                } else -> showAccountList = true
            }
            if (binding.kbOrganizationExpanded.root.visibility == VISIBLE) {
                AppUtils.fadeVisibility(binding.accountsListProgressBar, showProgress, false)
                AppUtils.fadeVisibility(binding.kbOrganizationExpanded.organizationsRecyclerView, showOrganizationList, false)
                AppUtils.fadeVisibility(binding.linearLayoutWithData, showAccountList, false)
            } else {
                binding.accountsListProgressBar.visibility = if (showProgress) VISIBLE else GONE
                binding.kbOrganizationExpanded.organizationsRecyclerView.visibility = if (showOrganizationList) VISIBLE else GONE
                binding.linearLayoutWithData.visibility = if (showAccountList) VISIBLE else GONE
            }
            // When the panel is hidden, toggleOrganizationPanel takes its GONE branch and shows it. So
            // each non-null layout state received while hidden opens the organisations panel.
            if (binding.kbOrganizationExpanded.root.visibility != VISIBLE) {
                toggleOrganizationPanel()
            }
        }
    }

    override fun onCloseExpandContainer() {
        toggleOrganizationPanel()
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = AccountListFragment::class.java.simpleName

        // No-op listener used once the fragment is detached
        private val emptyListener: OrganizationChangeListener =
            object : OrganizationChangeListener {
                override fun onOrganizationChanged(organization: Organization) {
                }

                override fun onOrganizationCleared() {
                }
            }
    }
}
