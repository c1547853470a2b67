/*
 * Shows one account, found by the id in the navigation arguments, as a toolbar with balance lines,
 * overdue and home-loan banners, and a tabbed pager of child fragments. The account is looked up
 * from the accounts repository on every access, so onStart either fills the screen at once or
 * shows a spinner and asks for a refresh; a sticky AccountListResult event then completes the
 * setup through updateAccount. Child fragments, dialogs and the options bottom sheet call back
 * through the implemented listener interfaces, which start payment activities, navigate or pop the
 * back stack. LoanRateBannerPresenter gets this fragment as its view in onViewCreated and follows
 * onStart and onStop.
 */
package nz.co.sytevio.mobile.ui.accounts

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager.widget.ViewPager

import app.support.FontResolver
import support.styledText
import app.support.getThemeResourceId as themeResourceId

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar

import app.account.presenter.LoanRateBannerPresenter

import app.base2.BaseFragment

import app.accounts.AccountFragmentArgs
import app.accounts.AccountFragmentDirections

import app.accounts.views.ActionListener

import app.banking.repository.AccountsView
import app.banking.repository.PayeeManagerView

import app.clipboard.ClipboardWriter

import app.eventbus.FeatureFlags

import app.extensions.setCompoundDrawablesIcons

import app.model.BackPressHandler

import app.analytics3.AnalyticsEvent2.ProductEvent

import app.payTransfer.screens.FuturePaymentsFragment

import app.result.AccountArrayResult
import app.result.AccountListResult

import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setPreviousSavedStateValue
import app.ui.extensions.setVisible

import resources.mapping.AccountBalancePreferencePolicy

import org.greenrobot.eventbus.Subscribe

import javax.inject.Inject

import java.io.Serializable

import nz.co.sytevio.mobile.R

import app.ui.binding.HomeTabsBinding
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PaymentTemplate
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.viewBinding
import app.ui.adapters.AccountPagerAdapter
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountActionsBottomSheetFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountDetailsFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountTransactionsFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.HomeLoanRefixOptionsDialogFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.VariableHomeLoanRefixDialogFragment
import nz.co.sytevio.mobile.ui.payTransfer.FuturePaymentsDetailsActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayTaxActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity

class AccountFragment : BaseFragment(), BackPressHandler, FuturePaymentsFragment.FuturePaymentsView,
        AccountTransactionsFragment.FragmentCallback, LoanRateBannerPresenter.LoanRateBannerView,
        ActionListener, AccountDetailsFragment.InteractionListener,
        VariableHomeLoanRefixDialogFragment.RefixSuccessListener,
        HomeLoanRefixOptionsDialogFragment.Listener {

    /**
     * Pixel size resolved from the theme's actionBarSize attribute; updatePagerAdapter passes it
     * into each pager model.
     */
    override val emptyStateId: Int
        get() = resources.getDimensionPixelSize(requireContext().themeResourceId(R.attr.actionBarSize))

    @Inject
    internal lateinit var accountBespokeRepository: AccountsView
    @Inject
    internal lateinit var tracker: AnalyticsTracker
    @Inject
    internal lateinit var accountBalancePreferencePolicy: AccountBalancePreferencePolicy
    @Inject
    internal lateinit var paymentRepository: PayeeManagerView
    @Inject
    internal lateinit var shareHandler: ClipboardWriter
    @Inject
    internal lateinit var presenter: LoanRateBannerPresenter
    @Inject
    internal lateinit var applicationConfigProvider: FeatureFlags

    /**
     * Kept from onViewCreated as the anchor for the clipboard Snackbar.
     */
    private lateinit var rootView: View
    /**
     * The host activity's bottom bar, looked up in onActivityCreated, which runs before onStart
     * makes it visible.
     */
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Set by toggleTransactionsTab before a smooth scroll to page 2 and cleared by the page
     * listener from showBanner, which then requests the refix.
     */
    private var pendingTabSwitch: Boolean = false
    /**
     * Chooses which figure goes in the large header and which in the subtitle; updateAccount sets
     * it before it draws the balances.
     */
    private var showCurrentBalanceOnly: Boolean = false
    private var needsRefresh: Boolean = false

    private val binding by viewBinding(HomeTabsBinding::bind)
    private val args: AccountFragmentArgs by navArgs()

    /**
     * Actions from the options bottom sheet. The payment actions build a PaymentTemplate from the
     * account's number and identifier and start PayTransferActivity. If the fragment is detached
     * they return without doing anything.
     */
    private val accountOptionsListener = object : AccountActionsBottomSheetFragment.ActionCallbacks {
        override fun onOpenAccount(account: Account) {
            val template = PaymentTemplate
                    .Builder()
                    .withTemplateName(account.number)
                    .withParticulars(account.identifier)
                    .withFavourite(false)
                    .withRecurring(true)
                    .build()

            // With no host activity there is no context to launch from, so the action is dropped.
            val applicationContext = activity?.applicationContext ?: return

            val newIntentForTemplate = PayTransferActivity.newIntent(applicationContext, template)
            startActivity(newIntentForTemplate)
        }

        // Copies the account number to the clipboard under the label "Account number". The
        // Snackbar's undo action clears the clipboard again.
        override fun onViewAccountDetails(account: Account) {
            shareHandler.copyToClipboard(activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager,
                    "Account number",
                    account.number)

            Snackbar
                    .make(rootView, R.string.kb_copied_clipboard_success_message, Snackbar.LENGTH_LONG)
                    .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.color_secondary))
                    .setAction(R.string.kb_undo_text) { undoCopy() }
                    .show()
        }

        override fun onChooseFixedRate(account: Account) {
            val template = PaymentTemplate
                    .Builder()
                    .withReference(account.number)
                    .withCode(account.identifier)
                    .withFavourite(false)
                    .withRecurring(true)
                    .build()

            val applicationContext = activity?.applicationContext ?: return

            val newIntentForTemplate = PayTransferActivity.newIntent(applicationContext, template)
            startActivity(newIntentForTemplate)
        }

        // Uses the same template as onChooseFixedRate but opens the transfer with the
        // HOME_LOAN_PAYMENT type.
        override fun onTransferFunds(account: Account) {
            val template = PaymentTemplate
                    .Builder()
                    .withReference(account.number)
                    .withCode(account.identifier)
                    .withFavourite(false)
                    .withRecurring(true)
                    .build()

            val applicationContext = activity?.applicationContext ?: return

            val newIntentForTemplate = PayTransferActivity.newIntent(
                    applicationContext,
                    template,
                    PayTransferActivity.TransferType.HOME_LOAN_PAYMENT)
            startActivity(newIntentForTemplate)
        }

        // Navigates with the fragment's own looked-up account, not the parameter, and throws if
        // the repository has no such account.
        override fun onPayHomeLoan(account: Account) {
            tracker.send("Account Details", "Choose fixed home loan")
            this@AccountFragment.findNavController().navigate(
                    AccountFragmentDirections.accountListAlertClick(this@AccountFragment.account!!))
        }

        // Differs from onOpenAccount only in marking the template as a favourite.
        override fun onMakePayment(account: Account) {
            val template = PaymentTemplate
                    .Builder()
                    .withTemplateName(account.number)
                    .withParticulars(account.identifier)
                    .withFavourite(true)
                    .withRecurring(true)
                    .build()

            val applicationContext = activity?.applicationContext ?: return

            val newIntentForTemplate = PayTransferActivity.newIntent(applicationContext, template)
            startActivity(newIntentForTemplate)
        }

        override fun onCopyAccountNumber(account: Account) {
            startActivity(PayTaxActivity.newIntent(activity, account))
        }

        private fun undoCopy() {
            shareHandler.clearClipboard(activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        }
    }

    /**
     * Asks the first AccountTransactionsFragment child to attach its recycler view. Nothing
     * happens when no such child exists.
     */
    private val accountTransactionsHandler = object : AccountActionsBottomSheetFragment.ShareTransactionsCallbacks {
        override fun onShareTransactions() {
            childFragmentManager.fragments.firstOrNull { it is AccountTransactionsFragment }?.let {
                (it as AccountTransactionsFragment).attachRecyclerView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class's onCreate runs.
        screenInjector.injectAccount(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_account, container, false)
    }

    /**
     * Binds the static banners and click listeners and attaches the presenter. The title falls
     * back to the saved argument name while the account has not loaded yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        showOverdueMessage()
        setupClickListeners()
        presenter.setView(this)
        setupToolbar()
        updateTitle(account)
    }

    /**
     * Every start re-links a restored bottom sheet, shows the bottom bar and either renders the
     * account or starts a refresh.
     */
    override fun onStart() {
        super.onStart()
        presenter.onStart()

        // A bottom sheet restored by the fragment manager has no callbacks, because those objects
        // belong to this fragment instance. This links them again.
        reattachAccountOptionsListener()

        bottomNavigationView.visibility = View.VISIBLE
        refreshAccountState()
        account?.let { updateBalances(it) }
        paymentRepository.showPayeeList()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * The menu is inflated only once the presenter holds an account. onAccountMatricesReturned
     * calls invalidateOptions when the event's flag is set.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (presenter.hasAccount()) {
            inflater.inflate(R.menu.menu_account, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.account_options_action) {
            showAccountOptions()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 10 is handled here, and only a RESULT_OK outcome changes anything.
        // Other codes go to the base class.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.hideViews()
                needsRefresh = true
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSuccess() {
        presenter.hideViews()
        needsRefresh = true
    }

    /**
     * Opens transaction search with the account and the already fetched transactions. The cache
     * page is one less than the position, floored at zero: position 3 gives page 2, while 0 or 1
     * gives page 0.
     */
    override fun onTransactionsLoaded(transactions: ArrayList<Transaction>, hasMore: Boolean, position: Int) {
        val intent = Intent(activity, TransactionSearchActivity::class.java)
        intent.putExtra(TransactionSearchActivity.EXTRA_ACCOUNT, account as Serializable)
        intent.putExtra(TransactionSearchActivity.EXTRA_PRE_FETCHED_CACHE, transactions)
        intent.putExtra(TransactionSearchActivity.EXTRA_CAN_FETCH_MORE_TRANSACTIONS, hasMore)
        intent.putExtra(TransactionSearchActivity.EXTRA_CURRENT_PAGE_IN_CACHE, if (position > 0) position - 1 else 0)
        startActivity(intent)
    }

    override fun onLoadingStarted() {
        account?.let(this::updateBalances)
    }

    override fun onError() {
        (activity as AuthenticatedActivity).setSessionEnabled(true)
    }

    /**
     * The tag check keeps repeated taps from stacking a second dialog. account!! throws if the
     * account cannot be found.
     */
    override fun selectVariable() {
        val fragmentManager = childFragmentManager
        if (fragmentManager.findFragmentByTag("variable-rate-dialog-tag") == null) {
            VariableHomeLoanRefixDialogFragment.newInstance(account!!)
                    .show(fragmentManager, "variable-rate-dialog-tag")
        }
    }

    override fun hideBanner() {
        childFragmentManager.fragments.firstOrNull { it is AccountDetailsFragment }?.let {
            (it as AccountDetailsFragment).setPresenterLoading()
        }
    }

    /**
     * Shows the refix banner with a theme-resolved right arrow. It also adds a pager listener:
     * when page 2 is selected while a tab switch is pending, the refix request is posted 500 ms
     * later and the flag is cleared.
     */
    override fun showBanner(title: String) {
        with(binding) {
            homeLoanBannerContainer.visibility = View.VISIBLE
            refixTitleText.text = title
            refixTitleText.setCompoundDrawablesIcons(0, 0,
                    refixTitleText.context.themeResourceId(R.attr.actionArrowRightDrawable), 0)

            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

                override fun onPageSelected(position: Int) {
                    if (pendingTabSwitch && position == 2) {
                        pager.postDelayed({
                            pendingTabSwitch = false
                            presenter.requestRefix()
                        }, 500)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) = Unit
            })
        }
    }

    /**
     * Stores true for CardMaintenanceCompletedEvent through setPreviousSavedStateValue before
     * popping, so the value is in place when the previous screen resumes.
     */
    override fun onConfirm() {
        setPreviousSavedStateValue(
                ProductEvent.CardMaintenanceCompletedEvent,
                true)

        findNavController().popBackStack()
    }

    override fun onDismissRequested() {
        findNavController().popBackStack()
    }

    /**
     * Same as onConfirm but records AccountClosedEvent.
     */
    override fun onDismiss() {
        setPreviousSavedStateValue(
                ProductEvent.AccountClosedEvent,
                true)

        findNavController().popBackStack()
    }

    override fun selectFixed() {
        tracker.send("Account Details", "Choose fixed home loan")
        findNavController().navigate(
                AccountFragmentDirections.accountListAlertClick(account!!))
    }

    override fun showRateDialog(title: String, subtitle: String) {
        val fragmentManager = childFragmentManager
        // Skips showing the dialog when one with this tag is already attached.
        if (fragmentManager.findFragmentByTag("home-loan-refix-options-tag") == null) {
            val dialogFragment = HomeLoanRefixOptionsDialogFragment.create(title, subtitle)
            dialogFragment.show(fragmentManager,
                    "home-loan-refix-options-tag")
        }
    }

    override fun hideDialog() {
        binding.homeLoanBannerContainer.visibility = View.GONE
    }

    override fun showAuthorityNumber(authorityNumber: String) {
        activity?.startActivity(
                FuturePaymentsDetailsActivity.newIntent(activity, authorityNumber))
    }

    override fun displayHeader(text: CharSequence?) {
    }

    @Subscribe
    fun onAccountMatricesReturned(event: AccountArrayResult) {
        // The event is removed so it is not delivered again. invalidateOptions runs only when the
        // flag is set.
        eventBus.removeStickyEvent(event)

        if (event.isFlag) {
            invalidateOptions()
        }
    }

    /**
     * Sticky, so a bottom-bar click posted before registration still arrives. A click on any tab
     * other than accounts is consumed and leaves this screen. A click on accounts is ignored and
     * stays sticky.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: AuthenticatedActivity.BottomNavClickEvent) {
        if (event.menuItem.itemId != R.id.accounts) {
            eventBus.removeStickyEvent(event)

            findNavController().navigateUp()
        }
    }

    /**
     * Ends the refresh started by showAccountNotFound. Only a set flag re-renders the account and
     * hides the spinner. Otherwise the spinner stays visible.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: AccountListResult) {
        eventBus.removeStickyEvent(event)

        if (event.isFlag) {
            updateAccount()
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun registerBackCallback() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // registered again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@AccountFragment.findNavController().navigateUp()
            }
        })
    }

    /**
     * Looked up again on every read, so two reads can differ after a refresh. showAccountOptions
     * copies it to a local for that reason.
     */
    private val account: Account?
        get() = accountBespokeRepository.getAccountById(accountIdentifier)

    private val accountIdentifier: String
        get() = args.accountId

    private fun showOverdueMessage() {
        with(binding.bannerTitleText) {
            text = getString(R.string.kb_overdue_payment_message)
            setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.ic_chevron_right_white), null)
        }
    }

    /**
     * Order matters. The presenter gets the account before it is asked for the expiry banner, and
     * showCurrentBalanceOnly is set before updateBalances reads it. Nothing happens while the
     * account is missing.
     */
    private fun updateAccount() {
        account?.also {
            presenter.setAccount(it)
            presenter.showRateExpiryBanner()
            showCurrentBalanceOnly = accountBalancePreferencePolicy.shouldShowCurrentBalanceOnly(it)
            setTitleText(it.name)
            setOverdueVisible(it.hasOverduePayment)
            updatePagerAdapter(it)
            updateBalances(it)
        }
    }

    private fun setOverdueVisible(overduePayment: Boolean) {
        with(binding.overdueBannerContainer) {
            if (overduePayment) {
                setVisible()
            } else {
                setInvisibleOrGone()
            }
        }
    }

    private fun setupClickListeners() {
        // The home-loan banner goes to page 2 or requests the refix. The overdue banner collapses
        // the app bar and goes to page 2.
        binding.homeLoanBannerContainer.setOnClickListener { toggleTransactionsTab() }
        binding.overdueBannerContainer.setOnClickListener { showTransactionsTab() }
    }

    /**
     * If another page is showing, the tab switch is marked pending and the pager scrolls to page
     * 2, where the listener from showBanner sends the request. If page 2 is already showing, the
     * request goes out at once. Without that listener the pending flag is never acted on.
     */
    private fun toggleTransactionsTab() {
        with(binding.pager) {
            if (currentItem != 2) {
                pendingTabSwitch = true
                setCurrentItem(2, true)
            } else {
                presenter.requestRefix()
            }
        }
    }

    private fun showTransactionsTab() {
        binding.appBarLayout.setExpanded(false, true)
        binding.pager.currentItem = 2
    }

    private fun reattachAccountOptionsListener() {
        (childFragmentManager
                .findFragmentByTag("account-options-tag") as AccountActionsBottomSheetFragment?)?.apply {
            actionCallbacks = accountOptionsListener
            shareTransactionsCallbacks = accountTransactionsHandler
        }
    }

    /**
     * Shows the spinner and asks the repository to reload. The AccountListResult handler hides the
     * spinner again.
     */
    private fun showAccountNotFound() {
        binding.progressBar.visibility = View.VISIBLE
        accountBespokeRepository.refreshAccounts()
    }

    private fun refreshAccountState() {
        if (account == null) {
            showAccountNotFound()
        } else {
            updateAccount()
        }
    }

    /**
     * Builds the adapter on the first render only. The start page is 2 when
     * args.isDisplayedOnDetail is set, otherwise 0.
     */
    private fun setupViewPager(model: AccountPagerAdapter.AccountPagerAdapterModel) {
        binding.pager.apply {
            adapter = AccountPagerAdapter(
                    context, childFragmentManager, model, applicationConfigProvider)
            currentItem = if (args.isDisplayedOnDetail) {
                2
            } else {
                0
            }
        }

        binding.tabs.setupWithViewPager(binding.pager)
    }

    private fun setAdapterData(model: AccountPagerAdapter.AccountPagerAdapterModel) {
        (binding.pager.adapter as AccountPagerAdapter).setAdapterModel(model)
    }

    /**
     * Later renders replace only the adapter's model, so the selected page and the tab hookup are
     * kept.
     */
    private fun updatePagerAdapter(account: Account) {
        val accountPagerAdapterModel = AccountPagerAdapter.AccountPagerAdapterModel(
                account.supportsAccountGoal,
                account.identifier,
                account.number,
                emptyStateId)

        if (binding.pager.adapter == null) {
            setupViewPager(accountPagerAdapterModel)
        } else {
            setAdapterData(accountPagerAdapterModel)
        }
    }

    private fun updateBalances(account: Account) {
        setBalanceHeader(account)
        setBalanceSubtitle(account)
    }

    private fun setupToolbar() {
        val hostActivity = activity

        (hostActivity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        binding.toolbar.setupWithNavController(findNavController())

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)

        registerBackCallback()
    }

    /**
     * Before the account loads, the title comes from the "extra-account-name" argument. If that
     * argument is absent, the title is left unchanged.
     */
    private fun updateTitle(account: Account?) {
        if (account == null) {
            restoreAccountName()
        } else {
            setTitleText(account.name)
        }
    }

    private fun restoreAccountName() {
        arguments?.getString("extra-account-name")?.let {
            setTitleText(it)
        }
    }

    /**
     * The header shows the booked balance when showCurrentBalanceOnly is set, otherwise available
     * funds. Only the text after the first colon is styled: for "Balance: $10.00" the colon is at
     * index 7, so characters 8 to 15 get the font and size. With no colon, indexOf gives -1 and
     * the whole label is styled.
     */
    private fun setBalanceHeader(account: Account) {
        val balanceLabel = if (showCurrentBalanceOnly) {
            getString(R.string.kb_acc_balance_format, account.formattedBalance)
        } else {
            getString(R.string.kb_acc_available_format, account.formattedAvailableFunds)
        }

        val balanceColStart = balanceLabel.indexOf(':') + 1
        val balanceColEnd = balanceLabel.length

        val font = FontResolver.fontForTextStyle(0)
        val fontTypeface = ResourcesCompat.getFont(requireContext(), font)

        binding.topBalanceText.text = balanceLabel.styledText(
                balanceColStart,
                balanceColEnd,
                fontTypeface,
                AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.font_header_account_details)))
    }

    /**
     * The reverse of setBalanceHeader's choice, so the figure not shown in the header appears
     * here. It uses the same after-colon span at a fixed 16 size with no typeface.
     */
    private fun setBalanceSubtitle(account: Account) {
        val balanceLabel: String
        if (!showCurrentBalanceOnly) {
            balanceLabel = getString(R.string.kb_acc_balance_format, account.formattedBalance)
        } else {
            balanceLabel = getString(R.string.kb_acc_available_format, account.formattedAvailableFunds)
        }

        val balanceColStart = balanceLabel.indexOf(':') + 1
        val balanceColEnd = balanceLabel.length
        binding.bottomBalanceText.text = balanceLabel.styledText(
                balanceColStart,
                balanceColEnd,
                null,
                AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.font_16)))
    }

    /**
     * Opens the sheet only for a found account and only when none is already attached under the
     * tag. The callbacks are set right after show, and onStart sets them again for a restored
     * sheet.
     */
    private fun showAccountOptions() {
        val fragmentManager = childFragmentManager
        val account = account
        if (account != null && fragmentManager.findFragmentByTag("account-options-tag") == null) {
            val bottomSheet = AccountActionsBottomSheetFragment.newInstance(
                    account.identifier, account.name)

            bottomSheet.show(fragmentManager, "account-options-tag")
            bottomSheet.actionCallbacks = accountOptionsListener
            bottomSheet.shareTransactionsCallbacks = accountTransactionsHandler
        }
    }
}
