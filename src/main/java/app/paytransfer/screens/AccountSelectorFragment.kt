/*
 * Shows the accounts the user can pick for a pay or transfer and reports the chosen account back
 * to the hosting context. newInstance stores an AccountSelectorPayTransferConfig in the arguments.
 * onViewCreated reads it back and hands it to the presenter and to the AccountsListViewImpl
 * helper, and the presenter's view callbacks are forwarded to that helper. Injection in onCreate
 * must finish before onViewCreated runs, because that method uses presenter, accountsAdapter and
 * listener. When a row needs confirmation, an alert offers two buttons, and their events reach the
 * two @Subscribe handlers by type.
 */
package app.payTransfer.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import accountselector.view.AccountSelectorRowView
import accountselector.view.AccountSelectorView
import adapters.AccountsAdapter
import app.base2.TrackedBaseFragment
import app.ui.binding.AccountSelectorBinding2
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import org.slf4j.LoggerFactory
import app.model.BackPressHandler
import app.model.ValueHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig
import accounts.selector.AccountSelectorListener as AccountSelectionListener
import accounts.selector.AccountsListViewImpl
import app.support.AppUtils.requireInstanceOf
import app.support.AppUtils.requireNonNullValue
import transactions.AlertDialogHelper

class AccountSelectorFragment : TrackedBaseFragment(), AccountSelectorRowView, BackPressHandler {

    @Inject
    lateinit var presenter: AccountSelectorView

    @Inject
    lateinit var accountsAdapter: AccountsAdapter

    @Inject
    lateinit var dialogHelper: AlertDialogHelper

    /**
     * Assigned only in onViewCreated, so isTrackable checks isInitialized before getScreenName
     * reads it.
     */
    private lateinit var config: AccountSelectorPayTransferConfig
    private var _binding: AccountSelectorBinding2? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val listAdapter = AccountsListViewImpl()
    /**
     * Starts as a no-op so a listener object always exists; onAttach replaces it and onDetach
     * restores the no-op.
     */
    private var listener: AccountSelectionListener = NoOpListener()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context becomes the listener that onViewCreated passes to the list helper as
        // its view host.
        listener = requireInstanceOf(context, AccountSelectionListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields; onViewCreated and the lifecycle callbacks below would fail on
        // uninitialised lateinit fields without this.
        screenInjector.injectPayTransferAccountSelector(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AccountSelectorBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // After detach the fragment no longer holds a reference to the old context through the
        // listener.
        listener = NoOpListener()
    }

    override fun onPause() {
        super.onPause()
        // onPause is paired with the presenter's onStop, and onResume with its onResume.
        presenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the config that newInstance stored under extraAccountsConfigKey and casts it to
        // AccountSelectorPayTransferConfig.
        val config = requireNonNullValue(requireArguments().getSerializable(extraAccountsConfigKey)) as AccountSelectorPayTransferConfig
        this.config = config
        setTitle(config.titleRes)

        presenter.showPayTransferConfig(config)

        // The adapter, empty-message text, host, preselected account and presenter are all set on
        // the helper before bindViews attaches it to the inflated view.
        listAdapter.setAdapter(accountsAdapter)
            .setAccountsMessageRes(config.noAccountsMessageRes)
            .setViewHost(listener)
            .setSelectedAccount(config.selectedAccount)
            .setPresenter(presenter)
        listAdapter.bindViews(view)
        // The view is attached before presenter.onCreate, so callbacks it triggers such as
        // showLoading already have a target.
        presenter.attachView(this)
        presenter.onCreate()
    }

    override fun getScreenName(): String {
        // Throws if hint is null; isTrackable returns false in that case, so callers that check it
        // first never reach this.
        return config.hint!!
    }

    override fun isTrackable(): Boolean {
        return this::config.isInitialized && config.hint != null
    }

    /**
     * The positive button carries a ProceedAnywayEvent holding this account instance; the negative
     * button carries only the ChangeAccountEvent class, since no data is needed.
     */
    override fun onAccountRowSelected(account: Account, title: Int, message: Int) {
        val proceedAnywayButton = AlertButton(
            R.string.kb_proceed_anyway_text,
            AlertButton.Disposition.POSITIVE,
            ProceedAnywayEvent(account)
        )
        val changeAccountButton = AlertButton(
            R.string.kb_change_account_text,
            AlertButton.Disposition.NEGATIVE,
            ChangeAccountEvent::class.java
        )

        dialogHelper.showAlert(
            title,
            message,
            AlertDialogHelper.DEFAULT,
            proceedAnywayButton,
            changeAccountButton
        )
    }

    @Subscribe
    fun onProceedAnywayClicked(event: ProceedAnywayEvent) {
        // The account placed in the event by onAccountRowSelected is passed to the presenter as
        // the selection.
        val account = event.value
        presenter.onAccountSelected(account)
    }

    @Subscribe
    fun onChangeAccountClicked(event: ChangeAccountEvent) {
        // Declining the warning sends the presenter to its no-accounts state instead of selecting
        // anything.
        presenter.showNoAccounts()
    }

    override fun showLoading() {
        listAdapter.showLoading()
    }

    override fun showAccounts(models: List<Any>) {
        listAdapter.showAccounts(models)
    }

    override fun hideLoading() {
        // Ending the loading state means switching the helper to its account list.
        listAdapter.showAccountList()
    }

    override fun showError() {
        listAdapter.showConnectionError()
    }

    override fun showEmpty() {
        listAdapter.showNoAccounts()
    }

    override fun showAccountDetails(account: Account) {
        logger.debug("returnAccount {}", account)
        listAdapter.selectAccount(account)
    }

    /**
     * Holds the account through ValueHolder so that onProceedAnywayClicked can read it as value.
     */
    class ProceedAnywayEvent(account: Account) : ValueHolder<Account>(account) {
    }

    class ChangeAccountEvent

    inner class NoOpListener : AccountSelectionListener {
        override fun onAccountSelected(account: Account) {
            // do nothing
        }
    }

    companion object {

        /**
         * The same key is used for writing in newInstance and for reading in onViewCreated.
         */
        private val extraAccountsConfigKey = "extra-accounts-config"

        fun newInstance(config: AccountSelectorPayTransferConfig): AccountSelectorFragment {
            return AccountSelectorFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(extraAccountsConfigKey, config)
                }
            }
        }

        private val logger = LoggerFactory.getLogger(AccountSelectorFragment::class.java)
    }
}
