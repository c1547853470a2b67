/*
 * Hosts an account picker screen. newInstance stores an AccountSelectorConfig in the fragment
 * arguments. onCreate injects the presenter and adapter and reads that config back. onViewCreated
 * wires them into an AccountsListViewImpl delegate, together with the selection listener taken
 * from the attaching context, and then attaches itself to the presenter. As the AccountsView it
 * passes each presenter callback on to the delegate, and it relays resume and pause to the
 * presenter.
 */
package accountselector

import adapters.AccountsAdapter
import accounts.selector.AccountSelectorListener as AccountSelectionListener
import accounts.selector.AccountsListViewImpl
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.accountselector.AccountSelectorView
import app.accountselector.AccountsView
import app.base2.TrackedBaseFragment
import app.support.AppUtils
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

class AccountSelectorFragment : TrackedBaseFragment(), AccountsView {

    @Inject
    lateinit var accountSelectorPresenter: AccountSelectorView

    @Inject
    lateinit var accountsAdapter: AccountsAdapter
    /**
     * Stays null until onCreate; if the arguments hold no config, onViewCreated sets nothing up
     * and the screen name is empty.
     */
    private var accountSelectorConfig: AccountSelectorConfig? = null

    private val delegateAdapter = AccountsListViewImpl()

    /**
     * Starts as the no-op listener so the field is never null before onAttach, and returns to it
     * in onDetach.
     */
    private var selectionListener: AccountSelectionListener = NoOpAccountListener()

    /**
     * Falls back to an empty string while no config is available.
     */
    override fun getScreenName(): String = accountSelectorConfig?.screenName.orEmpty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attaching context is resolved to the selection listener through AppUtils.
        selectionListener = AppUtils.requireInstanceOf(context, AccountSelectionListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onViewCreated touches the lateinit fields; reading them
        // earlier throws UninitializedPropertyAccessException.
        screenInjector.injectAccountSelector(this)
        // Reads the config under the same key that newInstance writes it to.
        accountSelectorConfig = arguments?.getParcelable(extraAccountConfigKey)
    }

    override fun onDetach() {
        super.onDetach()
        selectionListener = NoOpAccountListener()
    }

    override fun onPause() {
        super.onPause()
        accountSelectorPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        accountSelectorPresenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All of the wiring below depends on the config, so a missing config leaves the inflated
        // layout unbound.
        accountSelectorConfig?.let { config ->
            setTitle(config.titleRes)
            // Gives the root view the title text for accessibility services.
            view.contentDescription = getString(config.titleRes)
            // Each setter returns the delegate, so the chain configures it in one expression; the
            // listener passed here is the one current at view creation.
            delegateAdapter
                .setAdapter(accountsAdapter)
                .setAccountsMessageRes(config.noAccountsMessageRes)
                .setViewHost(selectionListener)
                .setSelectedAccount(config.selectedAccount)
                .setPresenter(accountSelectorPresenter)

            // Bound only after its adapter, message, host, selection and presenter are set.
            delegateAdapter.bindViews(view)
            // The view is attached before showAccountSelector and onCreate, so presenter callbacks
            // into showAccounts and the others have a view to reach.
            accountSelectorPresenter.attachView(this)
            accountSelectorPresenter.showAccountSelector(config)
            accountSelectorPresenter.onCreate()
        }
    }

    override fun showLoading() {
        delegateAdapter.showLoading()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_account_selector, container, false)
    }

    override fun showAccounts(models: List<Any>) {
        delegateAdapter.showAccounts(models)
    }

    override fun hideLoading() {
        delegateAdapter.showConnectionError()
    }

    override fun showAccountDetails(account: Account) {
        delegateAdapter.selectAccount(account)
    }

    /**
     * An empty result and an error both end in the delegate's no-accounts state.
     */
    override fun showEmpty() {
        delegateAdapter.showNoAccounts()
    }

    override fun showError() {
        delegateAdapter.showNoAccounts()
    }

    // Stands in for the host's listener while the fragment is not attached
    inner class NoOpAccountListener : AccountSelectionListener {
        override fun onAccountSelected(account: Account) {
        }
    }

    companion object Factory {

        /**
         * Keeping the config in the arguments bundle lets it come back when the fragment is
         * recreated.
         */
        fun newInstance(config: AccountSelectorConfig): AccountSelectorFragment =
            AccountSelectorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(Factory.extraKey, config)
                }
            }

        /**
         * Public read-only access to the private key used for the config extra.
         */
        val extraKey get() = extraAccountConfigKey

        /**
         * The key is built by AppUtils from this class and the "extra-account-config" suffix.
         */
        private val extraAccountConfigKey = AppUtils.makeExtraName(AccountSelectorFragment::class.java, "extra-account-config")
    }
}
