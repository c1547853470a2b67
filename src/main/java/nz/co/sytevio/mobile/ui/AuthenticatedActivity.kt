/*
 * Hosts the signed-in screen: a bottom navigation bar whose tabs each own a navigation graph.
 * Badges on it follow sticky CustomerProfile events. Widget and notification intents arriving in
 * onNewIntent either hand off to StatusActivity and finish, or replace the activity intent and set
 * restartPending so onResume switches to the Accounts tab. Injection in onCreate must come before
 * any viewModel access. Bottom-nav clicks go out on the event bus, and the pay/transfer dashboard
 * calls navigate with integer codes.
 */
package nz.co.sytevio.mobile.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import app.base2.AuthenticatedBaseActivity
import app.model.CustomerProfile
import app.model.OpenMoreEvent
import app.model.OpenRenleFenEvent
import events.MailSelectedEvent
import app.model.OpenSettingsEvent
import resource.Resource
import app.result.PlaceholderResult
import app.support.getColorCompat
import app.support.setupWithNavController
import app.ui.more.OrganizationSelectionListener
import actioncards.ActionCardsSessionApi
import com.google.android.material.bottomnavigation.BottomNavigationView
import extensions.getStringOrThrow
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import transactions.AlertDialogHelper
import ui.authenticated.AuthenticatedViewModel
import ui.authenticated.AuthenticatedViewModelData
import ui.authenticated.AuthenticatedViewModelFactory
import ui.authenticated.SavedStateViewModelFactory
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.WidgetAccountHolder
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.payTransfer.PayTaxActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import nz.co.sytevio.mobile.ui.payTransfer.PendingTransactionsActivity
import nz.co.sytevio.mobile.ui.payTransfer.fragments.PayTransferDashboardFragment

class AuthenticatedActivity : AuthenticatedBaseActivity()
        , PayTransferDashboardFragment.NavigationListener
        , OrganizationSelectionListener {

    // Set when onNewIntent has replaced the activity intent; onResume, which runs after
    // onNewIntent, clears it and selects the Accounts tab.
    private var restartPending: Boolean = false

    lateinit var bottomNavigationView: BottomNavigationView

    // Controller of the tab currently shown, as returned by setupWithNavController;
    // isAccountListShowing reads its current value for back handling.
    lateinit var currentNavController: LiveData<NavController>

    @Inject
    lateinit var viewModelFactory: AuthenticatedViewModelFactory

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var atomicHelper: ActionCardsSessionApi

    @Inject
    lateinit var mDialogHelper: AlertDialogHelper

    // Built lazily through the injected factory, so it must not be read before
    // injectAuthenticated; an empty Bundle is passed as the default arguments.
    private val viewModel: AuthenticatedViewModel by viewModels { SavedStateViewModelFactory(viewModelFactory, this, Bundle()) }

    @SuppressLint("ResourceType")
    override fun getContentLayoutId() = R.layout.activity_authenticated

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before observeViewModel, which is the first access to the lazy viewModel
        // and needs viewModelFactory to be set.
        appComponent.injectAuthenticated(this)
        setContentView(R.layout.activity_authenticated)
        // On a fresh start the tabs are built here; after recreation onRestoreInstanceState builds
        // them instead.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }
        observeViewModel()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Runs the tab switch requested by openWidgetAccount or openPendingAuthorisation once the
        // activity is back in the foreground; the flag is cleared first so the switch happens
        // once.
        if (restartPending) {
            restartPending = false
            selectAccountsTab()
        }
    }

    private fun showMoreBadge(count: Int) {
        showErrorBadge(R.id.more, count)
    }

    private fun showPayTransferErrorBadge(count: Int) {
        showErrorBadge(R.id.payTransfer, count)
    }

    private fun showPayTransferWarningBadge(count: Int) {
        showWarningBadge(R.id.payTransfer, count)
    }

    // Creates the badge if needed and shows count on a red background; showWarningBadge does the
    // same in orange.
    private fun showErrorBadge(itemId: Int, count: Int) {
        bottomNavigationView.getOrCreateBadge(itemId).apply {
            backgroundColor = getColorCompat(R.color.red)
            badgeTextColor = getColorCompat(R.color.white)
            number = count
            isVisible = true
        }
    }

    private fun showWarningBadge(itemId: Int, count: Int) {
        bottomNavigationView.getOrCreateBadge(itemId).apply {
            backgroundColor = getColorCompat(R.color.orange)
            badgeTextColor = getColorCompat(R.color.white)
            number = count
            isVisible = true
        }
    }

    private fun selectAccountsTab() {
        selectBottomTab(R.id.accounts)
    }

    private fun selectMoreTab() {
        selectTab(R.id.more)
    }

    private fun selectPayTransferTab() {
        selectTab(R.id.payTransfer)
    }

    // Only removes the badge of itemId; it does not change the selected tab, unlike
    // selectBottomTab.
    fun selectTab(itemId: Int) {
        bottomNavigationView.removeBadge(itemId)
    }

    private fun observeViewModel() {
        viewModel.viewState.observe(this) { state: Resource<AuthenticatedViewModelData>? ->
            when (state) {
                is Resource.Success -> when (val viewState = state.data?.viewStateData) {
                    is AuthenticatedViewStateData.BottomNavigationViewStateData -> with(viewState) {
                        // Only Success data of the bottom-navigation kind has an effect; a null
                        // canManageCards leaves the Cards item as it is.
                        canManageCards?.let { setCardsVisible(it) }
                    }
                    else -> Unit
                }
                is Resource.Loading -> Unit
                is Resource.Error -> Unit
                is Resource.Failure -> Unit
                null -> Unit
            }
        }

        // A false value calls onViewModelReady; true values are ignored.
        viewModel.bottomNavigationVisible.observe(this) { animate ->
            if (!animate) onViewModelReady()
        }
    }

    private fun setCardsVisible(visible: Boolean) {
        // The check is needed because on a recreated activity the view is assigned only in
        // onRestoreInstanceState, after this observer was registered in onCreate.
        if (::bottomNavigationView.isInitialized) bottomNavigationView.menu.findItem(R.id.cards).isVisible = visible
    }

    // True only when the current destination is the graph's start and that start is
    // AccountListFragment; a null controller value makes the start id null, so the result is
    // false.
    private fun isAccountListShowing(): Boolean =
            currentNavController.value?.graph?.startDestinationId == currentNavController.value?.currentDestination?.id &&
                    currentNavController.value?.graph?.startDestinationId == R.id.AccountListFragment

    // A supported organization keeps this activity: the intent is replaced with screen 1 and the
    // holder name, and restartPending defers the tab switch to onResume. Otherwise StatusActivity
    // opens for the holder and this activity finishes.
    private fun openWidgetAccount(widgetAccountHolder: WidgetAccountHolder, intent: Intent) {
        if (baseViewModel.isSupported(widgetAccountHolder.organization.businessClientNumber)) {
            val screenThreeIntent = Intent(this, AuthenticatedActivity::class.java).apply {
                putExtra("extra-screen", 1)
                putExtra("extra-arg1", widgetAccountHolder.holderName)
            }
            setIntent(screenThreeIntent)
            restartPending = true
        } else {
            startActivity(StatusActivity.createQuataTroIntentForHolder(this, widgetAccountHolder))
            finish()
        }
    }

    private fun openSettingsFromWidget() {
        // Acts only while baseViewModel is not ready: it switches to More and posts
        // OpenSettingsEvent for that tab.
        if (!baseViewModel.isReady) {
            selectBottomTab(R.id.more)
            eventBus.post(OpenSettingsEvent())
        }
    }

    private fun openPendingAuthorisation(businessClientNumber: String, intent: Intent) {
        // Same flow as openWidgetAccount, but with screen 3 and the incoming action copied onto
        // the replacement intent.
        if (baseViewModel.isSupported(businessClientNumber)) {
            val screenThreeIntent = Intent(this, AuthenticatedActivity::class.java).apply {
                // Add screen three extras
                putExtra("extra-screen", 3)
                action = intent.action
            }
            setIntent(screenThreeIntent)
            restartPending = true
        } else {
            startActivity(StatusActivity.createBusinessClientNumberIntent(this, businessClientNumber))
            finish()
        }
    }

    private fun setupBottomNavigation() {
        bottomNavigationView = findViewById(R.id.bottom_nav)

        val navGraphIds = listOf(R.navigation.accounts_navigation_graph,
                R.navigation.paytransfer_navigation_graph,
                R.navigation.cards_navigation_graph,
                R.navigation.more_navigation_graph)

        // Setup the bottom navigation view with a list of navigation graphs
        val controller = bottomNavigationView.setupWithNavController(
                navGraphIds = navGraphIds,
                fragmentManager = supportFragmentManager,
                containerId = R.id.nav_host_fragment,
                intent = intent,
                analyticsTracker = tracker
        ) { eventBus.post(BottomNavClickEvent(it)); true }

        // Registers an empty observer so the returned LiveData has an active observer bound to
        // this activity's lifecycle.
        controller.observe(this) {}

        currentNavController = controller
    }

    private fun showGenericError() {
        // Shows a generic error title and message with the default body and a single positive OK
        // button.
        mDialogHelper.showResourceAlert(
            R.string.kb_error_text,
            R.string.kb_generic_error_message,
            AlertDialogHelper.DEFAULT_BODY,
            AlertButton(
                R.string.kb_alert_dialog_ok_text,
                AlertButton.Disposition.POSITIVE
            )
        )
    }

    // Hands the business over to StatusActivity and finishes, so back does not return to this
    // screen.
    private fun openBusinessOrganization(business: Organization) {
        val screenThreeOrganizationIntent = StatusActivity.createScreenThreeOrganizationIntent(this, business)
        startActivity(screenThreeOrganizationIntent)
        finish()
    }

    // Switches to More, then posts OpenMoreEvent so that tab's content can react.
    fun openMoreSection() = selectBottomTab(R.id.more).also { eventBus.post(OpenMoreEvent()) }

    override fun setToolbarTitle(title: String?) {
        super.setToolbarTitle(title)
        // Every title change also refreshes baseViewModel.
        baseViewModel.refresh()
    }

    override fun onOrganizationSelected(organization: Organization) {
        // The action-cards session is ended before leaving; then StatusActivity takes the chosen
        // organization and this activity finishes.
        atomicHelper.endSession()
        startActivity(StatusActivity.createOrganizationIntent(this, organization))
        finish()
    }

    override fun onSelectionCleared() {
    }

    override fun onNewIntent(intent: Intent) {
        // Each matched action returns early, so super.onNewIntent runs only for other or null
        // actions; a missing or mistyped extra makes the as cast throw.
        when (intent.action) {
            "actionViewModel-open-account-from-widget" ->
                return openWidgetAccount(intent.getSerializableExtra("extra-arg1") as WidgetAccountHolder, intent)
            "actionViewModel-open-settings-from-widget" -> return openSettingsFromWidget()
            "actionViewModel-switch-business" ->
                return openBusinessOrganization(intent.getSerializableExtra("extra-arg1") as Organization)
            "action-see-pending-authorisation" ->
                return openPendingAuthorisation(intent.getStringOrThrow("extra-arg1"), intent)
            "action-see-secure-mail" -> return openRenleFen()
        }
        super.onNewIntent(intent)
    }

    override fun onSessionResumed() {
        super.onSessionResumed()
        baseViewModel.refresh()
    }

    override fun onLogoutRequested() {
        super.logout()
    }

    @Subscribe(sticky = true)
    fun onEvent(error: PlaceholderResult) {
        // Removed at once so this sticky error is shown once instead of being redelivered at the
        // next registration.
        eventBus.removeStickyEvent(error)
        showGenericError()
    }

    // The More screen opens secure mail on the sticky MailSelectedEvent (also when it comes up after this).
    fun openRenleFen() = selectBottomTab(R.id.more).also { postStickyEvent(MailSelectedEvent()) }

    @Subscribe(sticky = true)
    fun onEvent(clientStatus: CustomerProfile) {
        viewModel.onClientStatusEvent(clientStatus)
        // The event is not removed, so the latest profile is redelivered on each registration.
        // Example: count 3 shows a red 3 on More, and count 0 removes that badge. Priority 2 with
        // level 5 shows a red 2 on Pay/Transfer, because priority is checked first. When both are
        // 0 the badge is removed.
        if (clientStatus.count > 0) showMoreBadge(clientStatus.count) else selectMoreTab()
        when {
            clientStatus.priority > 0 -> showPayTransferErrorBadge(clientStatus.priority)
            clientStatus.level > 0 -> showPayTransferWarningBadge(clientStatus.level)
            else -> selectPayTransferTab()
        }
    }

    // At the root of the account list, back calls onViewModelReady instead of the default back
    // handling.
    override fun onBackPressed() =
        if (isAccountListShowing()) onViewModelReady() else super.onBackPressed()

    fun selectBottomTab(@IdRes itemId: Int) {
        // Setting selectedItemId selects the item as if it were tapped, so the navigation listener
        // switches the graph.
        bottomNavigationView.selectedItemId = itemId
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is routed through onBackPressed so it shares the account-list root handling.
        onBackPressed()
        return true
    }

    fun setSessionEnabled(enabled: Boolean) {
        baseViewModel.setEnabled(enabled)
    }

    // Posted on the event bus for every bottom-navigation click, carrying the tapped item.
    class BottomNavClickEvent(val menuItem: MenuItem)

    // Destination codes sent by the pay/transfer dashboard
    override fun navigate(destination: Int) {
        /**
         * Codes not listed here do nothing; code 3 stays in this activity and switches to More.
         */
        when (destination) {
            1 -> startActivity(PayTransferActivity.newIntentForType(this, PayTransferActivity.TransferType.GENERIC_PAYMENT))
            0 -> startActivity(PayTransferActivity.newIntentForType(this, PayTransferActivity.TransferType.GENERIC_TRANSFER))
            5 -> startActivity(Intent(this, PendingTransactionsActivity::class.java))
            6 -> startActivity(Intent(this, PayTaxActivity::class.java))
            3 -> openMoreSection()
        }
    }

    companion object
}
