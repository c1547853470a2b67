/*
 * Shows per-account pending authorisation settings as a list, with the fragment acting as view for
 * an injected presenter and listener for an injected adapter. Injection and wiring happen in
 * onCreate, the list and retry button are set up in onViewCreated, and the presenter is started on
 * resume and unregistered on pause. Presenter callbacks fill or clear the adapter, and each toggle
 * in a row goes back to the presenter with its account.
 */
package nz.co.sytevio.mobile.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import api.model.AccountsResponse.AccountSummary
import app.base2.TrackedBaseFragment
import app.support.AppUtils
import app.support.DividerItemDecoration
import app.ui.security.KeyPairPresenter
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.ui.binding.NotificationCardsBinding
import nz.co.sytevio.mobile.ui.viewBinding
import ui.PendingAuthAdapter

class PendingAuthNotificationsFragment : TrackedBaseFragment(), KeyPairPresenter.KeyPairView, View.OnClickListener, PendingAuthAdapter.PendingAuthListener {

    @Inject
    lateinit var mPresenter: KeyPairPresenter

    @Inject
    lateinit var mAdapter: PendingAuthAdapter

    private val binding by viewBinding(NotificationCardsBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pending_auth_notifications, container, false)
    }

    override fun getScreenName(): String? {
        return "Pending Transactions"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Vertical list with dividers, backed by the injected adapter.
        binding.notificationsRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(DividerItemDecoration(context))
        }
        binding.errorContainer.retryButton.setOnClickListener(this)
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit fields are injected here, before setView and setListener read them.
        screenInjector.injectPendingAuthNotifications(this)
        mPresenter.setView(this)
        mAdapter.setListener(this)
    }

    private fun setupToolbar() {
        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
        val activity = activity
        if (activity != null && view != null) {
            val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            toolbar.setupWithNavController(navController, appBarConfiguration)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onStart in onResume, so the presenter is only registered while the screen is
        // resumed.
        mPresenter.unregister()
    }

    /**
     * Hides both the list and the connection error, so only the progress bar shows while loading.
     */
    override fun showLoading() {
        AppUtils.setVisibleAnimated(binding.progressBar, true)
        AppUtils.setVisibleAnimated(binding.errorContainer.errorLayout, false)
        AppUtils.setVisibleAnimated(binding.notificationsRecycler, false)
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onStart()
    }

    override fun onClick(v: View) {
        // Only the retry button is registered with this listener; it asks the presenter for a
        // fresh load.
        if (v.id == R.id.kb_try_again_button) {
            mPresenter.refresh()
        }
    }

    /**
     * Hides the progress bar, shows the list and hands the accounts to the adapter.
     */
    override fun showAccounts(accounts: Array<AccountSummary>) {
        AppUtils.setVisibleAnimated(binding.progressBar, false)
        AppUtils.setVisibleAnimated(binding.notificationsRecycler, true)
        mAdapter.setItems(accounts)
    }

    /**
     * Clears the list by giving the adapter an empty array; the visibility of the list and
     * progress bar is left as it is.
     */
    override fun showUpdateError() {
        mAdapter.setItems(arrayOf())
    }

    /**
     * Shows the connection error with its retry button but does not hide the list.
     */
    override fun showLoadError() {
        AppUtils.setVisibleAnimated(binding.errorContainer.errorLayout, true)
        AppUtils.setVisibleAnimated(binding.progressBar, false)
    }

    /**
     * Called by the adapter when a row's switch changes; the account and its new state go straight
     * to the presenter.
     */
    override fun onAuthChecked(account: AccountSummary, enabled: Boolean) {
        mPresenter.setKeyEnabled(account, enabled)
    }
}
