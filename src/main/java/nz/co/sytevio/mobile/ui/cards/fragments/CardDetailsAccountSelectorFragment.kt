/*
 * Shows a list of accounts in a card-details flow and passes the picked account back to the
 * previous navigation destination. onCreate injects dependencies and reads the mode flags. It
 * takes an account-selector bundle from saved state if there is one, otherwise from the nav
 * arguments, wires the list view to the adapter and presenter, and asks the presenter to render.
 * The presenter then calls back through the show and hide methods, which forward to the list view,
 * and through showAccountDetails or showSettingsLoading, which write a value into the previous
 * back-stack entry's saved state and leave the screen. The bottom navigation bar is hidden once
 * the activity exists and made visible again on pause.
 */
package nz.co.sytevio.mobile.ui.cards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.cards.CardDetailsAccountSelectorView
import app.cards.CardSettingsView
import accounts.selector.AccountsListViewImpl
import adapters.AccountsAdapter
import app.base2.TrackedBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.dialog.DialogData
import javax.inject.Inject
import app.cards.navigation.CardDetailsAccountSelectorFragmentArgs
import app.ui.extensions.setPreviousSavedStateValue
import nz.co.sytevio.mobile.R
import app.ui.binding.AccountSelectorBinding3
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.cards.states.CardDetailsAccountSelectorState
import nz.co.sytevio.mobile.ui.viewBinding
import app.analytics3.AnalyticsEvent2
import app.support.StateBundleHelper

class CardDetailsAccountSelectorFragment : TrackedBaseFragment(), CardSettingsView {

    @Inject
    lateinit var presenter: CardDetailsAccountSelectorView

    @Inject
    lateinit var accountsAdapter: AccountsAdapter

    /**
     * Set from args.isSaving; when true, showAccountDetails sends the account under the savings
     * event instead of the cheque event.
     */
    private var returnResult: Boolean = false
    /**
     * Set from args.isOrderingCard; when true, a picked account is returned and the screen closes,
     * and when false showSettingsLoading pops the screen instead.
     */
    private var selectOnly: Boolean = false
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var screenName: String
    private val accountsListView = AccountsListViewImpl()
    val args: CardDetailsAccountSelectorFragmentArgs by navArgs()
    private val binding: AccountSelectorBinding3 by viewBinding(AccountSelectorBinding3::bind)
    /**
     * Holds -1 only until onCreate copies the config's title; onViewCreated runs after onCreate,
     * so it reads the real resource.
     */
    private var titleRes: Int = -1

    private fun popToAccounts() {
        // Marks the previous entry's linked-account-updated value as true, then pops inclusively
        // so this destination is removed from the stack as well.
        setPreviousSavedStateValue(AnalyticsEvent2.AccountEvent.LinkedAccountUpdatedEvent, true)
        findNavController().popBackStack(R.id.CardDetailsAccountSelectorFragment, true)
    }

    /**
     * Needs screenName, which onCreate assigns, and the inflated binding, which is why it is
     * called from onViewCreated.
     */
    private fun setupToolbar() = binding.toolbar.toolbar.let {
        it.setTitle(screenName)
        (activity as AppCompatActivity?)?.setSupportActionBar(it)
        it.setupWithNavController(findNavController())
        it.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        bottomNavigationView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectCardDetailsAccountSelector(this)
        val state: CardDetailsAccountSelectorState? = StateBundleHelper.getState(savedInstanceState) as CardDetailsAccountSelectorState?
        // The mode flags are read from the arguments both on first creation and when restoring
        // from saved state.
        returnResult = args.isSaving
        selectOnly = args.isOrderingCard
        // Saved state takes priority over the nav arguments, so a restored screen keeps the
        // presenter's stored bundle rather than the initial one.
        val argBundle = if (state != null) {
            state.bundle
        } else {
            args.accountSelectorBundle
        }
        val config = argBundle.accountSelectorConfig
        accountsListView.setAdapter(accountsAdapter)
                .setAccountsMessageRes(config.noAccountsMessageRes)
                .setSelectedAccount(config.selectedAccount)
                .setPresenter(presenter)
        // The view is attached before rendering so the presenter's callbacks have a target.
        presenter.attachView(this)
        // On first creation a fresh state is built from the argument bundle.
        presenter.renderAccountSelector(state ?: CardDetailsAccountSelectorState(argBundle))
        titleRes = config.titleRes
        screenName = config.screenName
    }

    override fun onPause() {
        super.onPause()
        presenter.onStop()
        bottomNavigationView.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's state so that onCreate can read it back through
        // StateBundleHelper.getState.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    // Hands the chosen account back to the previous screen
    override fun showAccountDetails(account: Account) {
        // Outside select-only mode, a tapped account does nothing here.
        if (selectOnly) {
            // Example: with isOrderingCard true and isSaving false, the account goes back under
            // the linked cheque account event, then the screen navigates up.
            if (!returnResult) {
                setPreviousSavedStateValue(
                        AnalyticsEvent2.AccountDetailsEvent.LinkedChequeAccountUpdatedEvent,
                        account
                )
            } else {
                setPreviousSavedStateValue(
                        AnalyticsEvent2.AccountDetailsEvent.LinkedSavingsAccountUpdatedEvent,
                        account
                )
            }
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(titleRes)
        view.contentDescription = getString(titleRes)
        accountsListView.bindViews(view)
        setupToolbar()
    }

    override fun showCardDetails(dialogData: DialogData) = with(dialogData) {
        // Spreads the dialog's buttons as varargs after its title, message and dismiss handler.
        dialogTracker.showAlert(
                titleResId,
                messageResId,
                dismissHandler,
                *alertButtons.toTypedArray()
        )
    }

    override fun showLoading() {
        accountsListView.showLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_cards_account_selector, container, false)

    override fun showAccounts(models: List<Any>) {
        accountsListView.showAccounts(models)
    }

    override fun hideLoading() {
        // Ending the loading state means showing the account list.
        accountsListView.showAccountList()
    }

    override fun showError() {
        accountsListView.showConnectionError()
    }

    override fun showEmpty() {
        accountsListView.showNoAccounts()
    }

    override fun getScreenName(): String = screenName

    override fun showSettingsLoading() {
        // Only outside select-only mode does this mark the linked account as updated and leave the
        // screen.
        if (!selectOnly) popToAccounts()
    }
}
