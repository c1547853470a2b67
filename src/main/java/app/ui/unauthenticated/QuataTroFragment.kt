package app.ui.unauthenticated

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.banking.repository.QuickInfoView
import app.base2.TrackedBaseFragment
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.result.QuickInfoResult
import app.support.ActivityInsetDecoration
import app.support.AppUtils.getThemeResourceId
import app.support.AppUtils.isNotBlank
import app.support.AppUtils.removeLayoutListener
import app.support.AppUtils.requireInstanceOf
import app.support.AppUtils.setVisibleAnimated
import app.support.ThrottledRefreshListener
import app.model.BackPressHandler
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.adapters.QuataTroAdapter
import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import transactions.AlertDialogHelper
import org.greenrobot.eventbus.Subscribe
import app.services.ApplicationService
import java.util.Date
import javax.inject.Inject

/**
 * A fragment which displays:
 *
 *  *  Quick Balances, fetched from the `QuickInfo` request.
 *  *  A prompt to set up Quick Balances if the feature is disabled.
 *  *  An error state if fetching `QuickInfo` has failed.
 *
 *
 * Interactions with the balances are passed on to the parent fragment using [BalancesCallback].
 */
class QuataTroFragment : TrackedBaseFragment(), View.OnClickListener, BackPressHandler {

    @Inject
    lateinit var balancesViewModel: AlertDialogHelper
    @Inject
    lateinit var quataTroAdapter: QuataTroAdapter
    @Inject
    lateinit var quataTroRepository: QuickInfoView
    @Inject
    lateinit var widgetUpdateHelper: ApplicationService
    @Inject
    lateinit var deviceSettingsProvider: DeviceSettingsProvider
    private var layoutManager: LinearLayoutManager? = null
    private lateinit var onRefreshListener: ThrottledRefreshListener
    /**
     * Keyed by the id a view was first looked up with, and cleared in onDestroyView so views from
     * an old layout are never returned.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Starts as the no-op listener, so callbacks made before onAttach or after onDetach do
     * nothing.
     */
    private var callbacks = emptyListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected fields are filled here; onAttach runs before onCreate and must not use them.
        screenInjector.injectQuataTro(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment, not the activity, must implement BalancesCallback or attaching
        // fails.
        callbacks = requireInstanceOf(parentFragment, BalancesCallback::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_quick_balances, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any throttled refresh still pending, so it cannot touch views after they are
        // destroyed.
        onRefreshListener.cancelPendingUpdate()
        viewCache.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // switch back to the no op callbacks
        callbacks = emptyListener
    }

    override fun onResume() {
        super.onResume()
        // Balances are fetched on every resume, not only when the view is first created.
        refreshBalances()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                /* reverseLayout = */
                false)
        var list: RecyclerView = findCachedView(ResourceIds.balancesList) as RecyclerView
        list.setLayoutManager(layoutManager)
        list.addItemDecoration(
                ActivityInsetDecoration(requireContext()))
        // balances adapter responds when account balances are selected
        list.setAdapter(quataTroAdapter)
        // Forwards to whatever callbacks holds at click time, so selections after detaching go to
        // the no-op listener.
        quataTroAdapter.setOnAccountSelectedListener { account -> callbacks.onAccountSelected(account) }
        // initialise and configure the swipe refresh layout to refresh the balances list as required
        var swipeRefreshLayout: SwipeRefreshLayout = findCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout
        // disable swipe refresh until balances are loaded for the first time
        swipeRefreshLayout.setEnabled(false)
        swipeRefreshLayout.setColorSchemeResources(
                getThemeResourceId(requireContext(), R.attr.colorPrimary),
                getThemeResourceId(requireContext(), R.attr.colorPrimaryVariant))
        // onUpdateContent does a real reload, while onFakeUpdate only stops the spinner without
        // fetching.
        onRefreshListener = object : ThrottledRefreshListener(30000L, 2000L) {
            override fun onUpdateContent() {
                // Only a real pull-to-refresh resets the repository first; refreshes from onResume
                // skip this.
                quataTroRepository.reset()
                refreshBalances()
            }

            override fun onFakeUpdate() {
                var swipeRefreshLayout: SwipeRefreshLayout = findCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout
                // hide SwipeRefreshLayout's circular spinner
                swipeRefreshLayout.isRefreshing = false
            }
        }
        swipeRefreshLayout = findCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // setupActionButton changes the action button's id, so the id it was given decides
            // which callback runs.
            R.id.kb_login_button -> callbacks.onLoginClicked()
            R.id.kb_setup_quick_balances_button -> callbacks.onSetupQuataTroClicked()
        }
    }

    @Subscribe
    fun onQuataTroReturned(event: QuickInfoResult) {
        // A pull uses the swipe spinner and any other refresh uses the progress indicator, so only
        // the one in use is hidden.
        val swipeRefreshLayout: SwipeRefreshLayout = findCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout
        // hide whichever refresh indicator was used to trigger the refresh
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            setVisibleAnimated(findCachedView(ResourceIds.progressIndicator), false)
        }
        // handle successful QuickInfo refresh
        if (event.isFlag) {
            // Read before the widget update, which clears the repository's cache (and its time).
            val lastUpdateTime: Date = quataTroRepository.getLastUpdated()
            // Widgets are updated on every successful fetch, even when no accounts come back.
            widgetUpdateHelper.update(0)
            // determine if the Quick Balances which have been returned are valid
            val accounts = event.accounts
            // A null or empty account list counts as the feature not being set up, and swipe
            // refresh stays disabled.
            if (accounts == null || accounts.isEmpty()) {
                showSetupPrompt()
                return
            }
            // re-enable SwipeRefreshLayout such that it is usable now that data is guaranteed to be loaded
            if (!swipeRefreshLayout.isEnabled) {
                swipeRefreshLayout.setEnabled(true)
            }
            // The time format follows the device's 24-hour setting.
            val dateFormat: DateFormat = if (android.text.format.DateFormat.is24HourFormat(
                            requireContext())) DateFormat.HH_mm else DateFormat.hh_mm_a
            val refreshedAtText = getString(R.string.kb_refreshed_at_text_1_arg,
                    dateFormat.format(lastUpdateTime))
            callbacks.showSubtitle(refreshedAtText)
            quataTroAdapter.setAccounts(accounts)
            val recycler = findCachedView(ResourceIds.balancesList) as RecyclerView
            // make content visible
            recycler.setVisibility(View.VISIBLE)
            // once laid out, reveal the lower divider if the list can scroll
            recycler.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // This listener removes itself after the first layout, so the check runs once
                    // per successful result.
                    val lm = layoutManager
                    // The divider shows when there is no layout manager or the last completely
                    // visible position is not the last index; with 5 accounts it shows unless it is 4.
                    val canScroll = lm == null || lm.findLastCompletelyVisibleItemPosition() != quataTroAdapter.getItemCount() - 1
                    if (canScroll) {
                        // animate the divider in while the end of the list is not shown
                        setVisibleAnimated(findCachedView(ResourceIds.lowerDivider), true)
                    }
                    // remove the listener
                    removeLayoutListener((findCachedView(ResourceIds.balancesList) as RecyclerView).getViewTreeObserver(), this)
                }
            })
        } else if (quataTroAdapter.getItemCount() > 0) {
            // unexpected error requesting update, if the list has items then show a toast informing the user that there was an error
            Toast.makeText(requireContext(), R.string.kb_unexpected_error_message, Toast.LENGTH_SHORT).show()
        } else {
            // otherwise show the error state
            showErrorState()
        }
    }

    /**
     * Needs both isHapticFeedback() and a non-blank device token; used only to pick the error
     * message.
     */
    private fun hasQuataTro(): Boolean {
        return deviceSettingsProvider.isHapticFeedback() && isNotBlank(deviceSettingsProvider.deviceToken)
    }

    private fun refreshBalances() {
        // Only fetches when isHapticFeedback() is true; otherwise the setup prompt is shown and no
        // request is made.
        if (deviceSettingsProvider.isHapticFeedback()) {
            var swipeRefreshLayout: SwipeRefreshLayout = findCachedView(ResourceIds.swipeRefreshLayout) as SwipeRefreshLayout
            if (swipeRefreshLayout.isRefreshing) {
                // this refresh was requested by SwipeRefreshLayout, so we don't need to make any UI changes to indicate that
                // it's in progress (the widget provides such an effect)
            } else {
                // hide the message text
                setVisibleAnimated(findCachedView(ResourceIds.messageText), false)
                // hide the action button if it was previously visible
                setVisibleAnimated(findCachedView(ResourceIds.actionButton), false)
                // hide the divider since there is no content to begin with
                setVisibleAnimated(findCachedView(ResourceIds.lowerDivider), false)
                // show the progress indicator while loading
                setVisibleAnimated(findCachedView(ResourceIds.progressIndicator), true)
                val viewBalancesText = getString(R.string.kb_view_your_balance_text)
                callbacks.showSubtitle(viewBalancesText)
                var listView: RecyclerView = findCachedView(ResourceIds.balancesList) as RecyclerView
                // remove previous balances list immediately if present
                if (listView.getVisibility() == View.VISIBLE) {
                    // Clearing the items makes getItemCount 0, so a failed refresh shows the error
                    // state instead of a toast over stale balances.
                    quataTroAdapter.clearItems()
                    listView.setVisibility(View.GONE)
                }
            }
            // begin refreshing the Quick Balances
            quataTroRepository.refreshQuickInfo()
        } else {
            // show the setup prompt instead
            showSetupPrompt()
        }
    }

    /**
     * Reuses the shared message text and action button; the button is re-tagged so a click reaches
     * onSetupQuataTroClicked.
     */
    private fun showSetupPrompt() {
        (findCachedView(ResourceIds.messageText) as TextView).setText(R.string.kb_quick_balance_disabled_message)
        val viewBalancesText = getString(R.string.kb_view_your_balance_text)
        callbacks.showSubtitle(viewBalancesText)
        setupActionButton(R.id.kb_setup_quick_balances_button, R.string.kb_setup_quick_balance_text)
        setVisibleAnimated(findCachedView(ResourceIds.messageText), true)
    }

    private fun showErrorState() {
        // With a device token the error reads as a failed update; without one it reads as the
        // disabled message.
        val descriptionText: Int = if (hasQuataTro())
            R.string.kb_quick_balance_error_update_message else R.string.kb_quick_balance_disabled_message
        (findCachedView(ResourceIds.messageText) as TextView).setText(descriptionText)
        val errorMessage = getString(R.string.kb_balances_title_error_message)
        callbacks.showSubtitle(errorMessage)
        // The error state always offers login, whichever message is shown.
        setupActionButton(R.id.kb_login_button, R.string.kb_login_text)
        setVisibleAnimated(findCachedView(ResourceIds.messageText), true)
    }

    private fun setupActionButton(buttonId: Int, textId: Int) {
        // The id is set last, after the cache has found the button under its original id.
        setVisibleAnimated(findCachedView(ResourceIds.actionButton), true)
        (findCachedView(ResourceIds.actionButton) as Button?)?.setOnClickListener(this)
        (findCachedView(ResourceIds.actionButton) as Button?)?.setText(textId)
        (findCachedView(ResourceIds.actionButton) as Button?)?.id = buttonId
    }

    // views are cached by the id they were first looked up with until the view is destroyed,
    // so the action button is still found after its id has been changed
    private fun findCachedView(id: Int): View? {
        // A null view or a failed lookup returns null without caching, so a later call looks the
        // view up again.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    override fun getScreenName(): String {
        return "Balances"
    }

    companion object {
        /**
         * Callbacks point here whenever no parent is attached, so every call is a no-op.
         */
        private val emptyListener: BalancesCallback = object : BalancesCallback {
            override fun onLoginClicked() {}
            override fun onSetupQuataTroClicked() {}
            override fun showSubtitle(subtitle: String) {}
            override fun onAccountSelected(account: QuickInfoResponse.Account) {}
        }
    }
}
