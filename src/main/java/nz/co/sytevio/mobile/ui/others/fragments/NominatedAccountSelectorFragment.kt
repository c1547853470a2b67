/*
 * Lists accounts for the user to choose a nominated account from, driven by a presenter that calls
 * back through the view methods. onCreate injects dependencies and keeps the config from the
 * navigation arguments. onViewCreated configures the list helper with the adapter, presenter and
 * config, binds it to the view, then attaches and starts the presenter. When showAccountDetails
 * gets an account, it passes it to the previous screen under the nominated-account key and pops
 * back. The bottom navigation bar is hidden once the activity exists and again on each resume.
 */
package nz.co.sytevio.mobile.ui.others.fragments

import adapters.AccountsAdapter
import accounts.selector.AccountsListViewImpl
import accountselector.NominatedAccountSelectorArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.accountselector.AccountSelectorView
import app.accountselector.AccountsView
import app.analytics3.AnalyticsEvent2 as AnalyticsEvent
import app.base2.TrackedBaseFragment
import app.ui.extensions.setPreviousSavedStateValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import nz.co.sytevio.mobile.R.id as ToolbarIds

/**
* Lets the user pick a nominated account and passes it back to the previous screen. */

class NominatedAccountSelectorFragment : TrackedBaseFragment(), AccountsView {

    @Inject
    lateinit var accountsAdapter: AccountsAdapter

    @Inject
    lateinit var accountSelectorPresenter: AccountSelectorView

    /**
     * Holds the list's views. Each setter returns the helper, which lets the configuration calls
     * chain.
     */
    private val recyclerAdapter = AccountsListViewImpl()
    val args: NominatedAccountSelectorArgs by navArgs()
    /**
     * Assigned in onActivityCreated. Any call to hideBottomNavigation before that throws for an
     * uninitialized lateinit.
     */
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * When this is null, onViewCreated performs no list or presenter setup, and getScreenName
     * returns an empty string.
     */
    private var accountSelectorConfig: AccountSelectorConfig? = null
    private fun hideBottomNavigation() {
        bottomNavigationView.visibility = View.GONE
    }

    /**
     * Skipped silently if there is no view or no toolbar with this id. Setting the navigation icon
     * after setupWithNavController makes the back arrow win over whatever icon that call set.
     */
    private fun setupToolbar() {
        (view?.findViewById<View>(ToolbarIds.account_selector_toolbar) as KBToolbar?)?.apply {
            setTitle(getString(R.string.kb_nominated_account_screen_cc))
            (activity as AppCompatActivity?)?.setSupportActionBar(this)
            setupWithNavController(this@NominatedAccountSelectorFragment.findNavController())
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        hideBottomNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads the injected adapter and presenter.
        this.screenInjector.injectNominatedAccountSelector(this)
        accountSelectorConfig = args.config
    }

    override fun onPause() {
        super.onPause()
        // The presenter stops when this fragment pauses and resumes when it resumes.
        accountSelectorPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Hidden on every resume as well as once in onActivityCreated.
        hideBottomNavigation()
        accountSelectorPresenter.onResume()
    }

    override fun showAccountDetails(account: Account) {
        // Writes the account under the nominated-account select key in the previous back-stack
        // entry's saved state, then pops. That screen finds the value when it returns.
        setPreviousSavedStateValue(AnalyticsEvent.AccountDetailsEvent.NominatedKbAccountSelectEvent, account)
        findNavController().popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper is configured and bound to the view before the presenter attaches and starts,
        // so presenter callbacks reach views that are already bound.
        accountSelectorConfig?.let {config ->
            setTitle(config.titleRes)
            view.contentDescription = getString(config.titleRes)
            recyclerAdapter
                    .setAdapter(accountsAdapter)
                    .setAccountsMessageRes(config.noAccountsMessageRes)
                    .setSelectedAccount(config.selectedAccount)
                    .setPresenter(accountSelectorPresenter)
            recyclerAdapter.bindViews(view)
            accountSelectorPresenter.attachView(this)
            accountSelectorPresenter.showAccountSelector(config)
            accountSelectorPresenter.onCreate()
        }
        // Runs whether or not a config was given, so the fixed title and back arrow always appear.
        setupToolbar()
    }

    override fun showAccounts(items: List<Any>) {
        recyclerAdapter.showAccounts(items)
    }

    override fun showError() {
        recyclerAdapter.showNoAccounts()
    }

    override fun showLoading() {
        recyclerAdapter.showLoading()
    }

    override fun getScreenName(): String = accountSelectorConfig?.screenName ?: ""

    override fun hideLoading() {
        recyclerAdapter.showConnectionError()
    }

    override fun showEmpty() {
        recyclerAdapter.showNoAccounts()
    }

    /**
     * The toolbar that setupToolbar searches for is looked up in this shared selector layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_selector, container, false)
    }
}
