/*
 * Shows one account's transactions in a RecyclerView and acts as the view for
 * TransactionListPresenter, which pushes loaded lists, loading and error states, fee results and
 * share or payment navigation into it. Taps, long presses, expand requests and links from the
 * adapter are forwarded back to the presenter, while loaded lists, loading starts and errors are
 * passed up to the parent fragment through FragmentCallback. onCreate injects dependencies and
 * gives the presenter this view and the account id; onViewCreated prepares refresh and status
 * views before initialising the presenter; onResume and onPause register and unregister presenter
 * events. Sharing through the chooser uses request code 667, whose result is read in
 * onActivityResult, and the companion holds state shared by every instance.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapters.TransactionAdapter
import app.banking.repository.PayeeManagerView
import app.banking.repository.TransactionListView.TransactionSelectCallback
import app.base2.TrackedBaseFragment
import preferences.AccountPreferences
import app.device.ExternalNavigator
import app.payments.contract.DateSource
import app.payments.contract.TransferView
import app.account.presenter.TransactionListPresenter
import sharing.ShareLauncher
import app.support.AppUtils
import app.support.AppUtils.ViewOffsets.offsetViewsAfterLayout
import app.support.AppUtils.makeExtraName
import app.support.AppUtils.requireInstanceOf
import app.support.AppUtils.setVisibleAnimated
import app.support.AppUtils.setVisibleWithoutAnimation
import app.support.DividerItemDecoration
import app.support.StickyHeaderDecoration
import app.support.ThrottledRefreshListener

import nz.co.sytevio.mobile.R
import app.ui.binding.TransactionsBinding
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TypedLink
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import nz.co.sytevio.mobile.ui.payTransfer.PayTaxActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import nz.co.sytevio.mobile.ui.payTransfer.helpers.PaymentFormPresenter
import nz.co.sytevio.mobile.ui.viewBinding

import javax.inject.Inject

class AccountTransactionsFragment : TrackedBaseFragment(), TransactionListPresenter.TransactionListView, TransactionAdapter.TransactionListener {
    /**
     * Set in onAttach from the parent fragment and replaced with EMPTY_CALLBACK in onDetach, so it
     * is initialised whenever the fragment is attached.
     */
    private lateinit var fragmentCallback: FragmentCallback
    /**
     * Both dimensions are read once in onCreate and fall back to 0 when there is no context;
     * scrollToRevealItem uses them.
     */
    private var defaultMargin: Float = 0F
    private var collapsedHeaderHeight = 0F
    /**
     * Stays null until showAccountDetails runs, so until then scrollToRevealItem and
     * ScrollListener do nothing.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Filled from the fragment arguments in onCreate and copied to the presenter there.
     */
    lateinit var accountId: String

    @Inject
    lateinit var transactionsAdapter: TransactionAdapter

    @Inject
    lateinit var environment: AccountPreferences

    @Inject
    lateinit var presenter: TransactionListPresenter

    @Inject
    lateinit var analytics: PayeeManagerView

    @Inject
    lateinit var paymentHelper: PaymentFormPresenter

    @Inject
    lateinit var sessionStore: DateSource

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    @Inject
    lateinit var sharingProvider: ShareLauncher

    @Inject
    lateinit var clientSession: TransferView

    /**
     * Read lazily from the arguments on first use in onViewCreated, defaulting to 0 when the extra
     * or the arguments are absent.
     */
    private val headerOffset: Int by lazy {
        arguments?.getInt(headerOffsetExtra) ?: 0
    }
    private val binding by viewBinding(TransactionsBinding::bind)

    /**
     * Used as the swipe-refresh listener: onUpdateContent reloads the account through the
     * presenter, while onFakeUpdate only stops the spinner without loading anything.
     */
    private val refreshTimer = object : ThrottledRefreshListener(30000L, 2000L) {
        override fun onUpdateContent() {
            presenter.reloadAccount()
        }

        override fun onFakeUpdate() {
            binding.transactionsSwipeRefresh.isRefreshing = false
        }
    }

    /**
     * Passed to the adapter in showAccount; an expand request starts a fee lookup and keeps the
     * adapter's callback so showTransactionFee can answer it later.
     */
    private val transactionsListener = object : TransactionAdapter.TransactionCallback {
        override fun requestExpand(transaction: Transaction, callback: TransactionSelectCallback) {
            presenter.fetchTransactionFee(transaction)
            pendingCallback = callback
        }

        override fun onPositionChanged(position: Int) {
            // A changed row position scrolls the list so the whole row is visible.
            scrollToRevealItem(position)
        }
    }

    /**
     * Holds one waiting callback at a time: a new expand request replaces it and
     * showTransactionFee clears it after one use.
     */
    private var pendingCallback: TransactionSelectCallback? = null

    private fun createShareIntent(fileUri: Uri, contentType: String): Intent {
        // ACTION_SEND carries the file as EXTRA_STREAM, and FLAG_GRANT_READ_URI_PERMISSION lets
        // the receiving app read that content URI.
        return Intent().apply {
            action = Intent.ACTION_SEND
            type = contentType
            putExtra(Intent.EXTRA_STREAM, fileUri)

            addFileUri(this, fileUri)

            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    companion object {
        /**
         * Argument keys built from this class, written by newInstance and read in onCreate and
         * headerOffset.
         */
        private val accountIdentifierExtra: String = makeExtraName(AccountTransactionsFragment::class.java, "account-identifier")
        private val headerOffsetExtra: String = makeExtraName(AccountTransactionsFragment::class.java, "header-offset")
        /**
         * Companion state is shared by every instance and outlives any single fragment; a set
         * pendingTransaction makes a chooser result share that transaction rather than the whole
         * list.
         */
        private var pendingTransaction: Transaction? = null
        private var pendingRefreshFlag: Boolean = false

        /** True while a transactions list is on screen, so its list can be shared. */
        var isShareTransactionsEnabled: Boolean = false
            private set

        // Used once the fragment is detached so late callbacks go nowhere
        private val EMPTY_CALLBACK: FragmentCallback = object : FragmentCallback {
            override fun onTransactionsLoaded(transactions: ArrayList<Transaction>, shouldLoadMore: Boolean, afterCategoryPosition: Int) {}

            override fun onLoadingStarted() {}

            override fun onError() {}
        }

        /**
         * The identifier is required; onCreate finishes the host activity when it is missing.
         */
        fun newInstance(identifier: String, offset: Int) = AccountTransactionsFragment().apply {
            arguments = Bundle().apply {
                putString(accountIdentifierExtra, identifier)
                putInt(headerOffsetExtra, offset)
            }
        }

        fun hasPendingRefresh(): Boolean {
            return pendingRefreshFlag
        }

        fun setPendingTransaction(transaction: Transaction?) {
            pendingTransaction = transaction
        }

        fun setPendingRefresh(refreshPending: Boolean) {
            pendingRefreshFlag = refreshPending
        }
    }

    /**
     * Scrolls only when the row's bottom goes below the list bottom minus the collapsed header
     * height, and then by the overlap plus a margin. For example, with list bottom 1000, header
     * 100, margin 16 and row bottom 950, 950 exceeds 900, so the list scrolls by 950 - 900 + 16 =
     * 66.
     */
    private fun scrollToRevealItem(position: Int) {
        layoutManager?.findViewByPosition(position)?.let {
            val bottom = it.bottom
            val listHeight = binding.transactionsRecyclerView.bottom

            if (bottom > listHeight - collapsedHeaderHeight) {
                val margin = bottom - (listHeight - collapsedHeaderHeight) + defaultMargin
                binding.transactionsRecyclerView.smoothScrollBy(0, margin.toInt())
            }
        }
    }

    /**
     * Stops any update the refresh listener still has pending and removes the adapter's listeners,
     * so no callback reaches a destroyed view.
     */
    private fun cancelRefresh() {
        refreshTimer.cancelPendingUpdate()
        transactionsAdapter.clearListeners()
    }

    private fun setupSwipeRefresh() {
        binding.transactionsSwipeRefresh.isNestedScrollingEnabled = true
        // Pull-to-refresh stays off until showTransactions enables it according to
        // environment.isPullToRefreshEnabled().
        binding.transactionsSwipeRefresh.isEnabled = false
        binding.transactionsSwipeRefresh.setColorSchemeResources(AppUtils.getThemeResourceId(context, R.attr.colorPrimary), AppUtils.getThemeResourceId(context, R.attr.colorPrimaryVariant))
        binding.transactionsSwipeRefresh.setOnRefreshListener(refreshTimer)
    }

    override fun showAccountDetails(account: Account) {
        // Creates the layout manager that scrollToRevealItem and ScrollListener read, then
        // attaches dividers, sticky headers, the adapter and the paging scroll listener.
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        with(binding.transactionsRecyclerView) {
            setLayoutManager(this@AccountTransactionsFragment.layoutManager)
            addItemDecoration(DividerItemDecoration(context))
            addItemDecoration(StickyHeaderDecoration())
            adapter = transactionsAdapter
            addOnScrollListener(ScrollListener())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            197 -> {
                clientSession.showEmpty()
            }
            // Result of the share chooser started in shareImage
            667 -> {
                // Both request codes call showEmpty on clientSession first; 667 then continues
                // with the chosen share target.
                clientSession.showEmpty()
                // Acts only on an OK result that names the chosen target component. Its flattened
                // name is handed to the presenter so the content goes straight to that app.
                if (resultCode == Activity.RESULT_OK && data != null && data.component != null) {
                    // A single transaction set through setPendingTransaction takes priority;
                    // otherwise the whole visible list is shared.
                    if (pendingTransaction != null)
                        data.component?.flattenToString()?.let {
                            presenter.shareTransactionTo(pendingTransaction!!, it)
                        }
                    else
                        data.component?.flattenToString()?.let {
                            presenter.shareTransactionListTo(binding.transactionsRecyclerView, it)
                        }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is expected to implement FragmentCallback.
        fragmentCallback = requireInstanceOf<FragmentCallback>(parentFragment, FragmentCallback::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before anything below, because presenter and the other injected
        // fields are used right after it.
        screenInjector.injectAccountTransactions(this)

        defaultMargin = context?.resources?.getDimension(R.dimen.default_margin) ?: 0F
        collapsedHeaderHeight = context?.resources?.getDimension(R.dimen.threshold_acc_transaction_coll_header_height) ?: 0F

        if (arguments == null) {
            activity?.finish()
        } else {
            // The elvis branch runs only when the identifier string is missing, and then the host
            // activity is finished.
            arguments?.getString(accountIdentifierExtra)?.let { accountId = it } ?: activity?.finish()
        }

        // The presenter receives this view before its account id, and both are set before
        // onViewCreated calls initialise.
        presenter.setView(this)
        presenter.accountId = accountId

        setHasOptionsMenu(true)
    }

    override fun showEmptyState() {
        setVisibleWithoutAnimation(binding.progressBar, false)
        setVisibleWithoutAnimation(binding.noTransactionsTextView, true)
    }

    override fun onDestroyView() {
        // Cleared before the view goes away so the list is no longer offered for sharing.
        isShareTransactionsEnabled = false
        super.onDestroyView()
        cancelRefresh()
    }

    override fun appendTransactions(transactions: Array<Transaction>, account: Account) {
        // Resets the adapter state before handing over the newly fetched rows.
        transactionsAdapter.setState(0)
        transactionsAdapter.updateQueriedTransactions(account.isCreditCard, transactions)
    }

    override fun onDetach() {
        super.onDetach()
        // Late presenter results after detaching then call the empty callback instead of a parent
        // that is gone.
        fragmentCallback = EMPTY_CALLBACK
    }

    override fun shareImage(fileUri: Uri, contentType: String) {
        val shareIntent = createShareIntent(fileUri, contentType)

        clientSession.setEnabled(true)
        // The chooser result comes back to onActivityResult with request code 667.
        sharingProvider.startForFragment(this, shareIntent, 667)
    }

    override fun shareImageTo(fileUri: Uri, contentType: String, componentName: String) {
        startActivity(createShareIntent(fileUri, contentType).apply {
            // Skips the chooser and sends the intent straight to the component whose flattened
            // name came from an earlier chooser result.
            component = ComponentName.unflattenFromString(componentName)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_transactions, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = when (item.itemId) {
            R.id.search_action -> {
                // The search action only asks the presenter to display transactions; every other
                // item goes to the superclass.
                presenter.displayTransactions()
                true
            }
            else -> false
        }
        return handled || super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_transactions, container, false)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregisterEvents()
    }

    /**
     * Three outcomes: during a pull refresh it stops the spinner and shows a toast; with an empty
     * list it hides the progress bar and shows the full-screen error with its retry button;
     * otherwise the adapter is set to state 1 and keeps the rows it already has.
     */
    override fun showLoadFailed() {
        if (binding.transactionsSwipeRefresh.isRefreshing) {
            binding.transactionsSwipeRefresh.isRefreshing = false
            Toast.makeText(context, R.string.kb_unexpected_error_message, Toast.LENGTH_SHORT).show()
        } else if (transactionsAdapter.isEmpty()) {
            setVisibleWithoutAnimation(binding.progressBar, false)
            setVisibleWithoutAnimation(binding.connectionError.errorLayout, true)
        } else {
            transactionsAdapter.setState(1)
        }
    }

    /**
     * Hides the error and empty views and shows the progress bar.
     */
    override fun hideLoading() {
        setVisibleWithoutAnimation(binding.connectionError.errorLayout, false)
        setVisibleWithoutAnimation(binding.noTransactionsTextView, false)
        setVisibleWithoutAnimation(binding.progressBar, true)
    }

    override fun onResume() {
        super.onResume()
        presenter.registerEvents()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The adapter writes its own state into the bundle; onViewCreated restores it from the
        // same bundle.
        transactionsAdapter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the list as shareable for as long as this view exists; onDestroyView clears it
        // again.
        isShareTransactionsEnabled = true

        // Adapter state is restored before the presenter is initialised with the same bundle.
        savedInstanceState?.let { transactionsAdapter.restoreState(it) }

        setupSwipeRefresh()
        // The header offset is applied to the progress, error and empty views, the ones shown in
        // place of the list.
        offsetViewsAfterLayout(view, headerOffset, binding.progressBar, binding.connectionError.errorLayout, binding.noTransactionsTextView)
        presenter.initialise(savedInstanceState)

        // Retry from the error layout and the adapter's retry listener both go through
        // presenter.refreshTransactions.
        binding.connectionError.retryButton.setOnClickListener { presenter.refreshTransactions() }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Gives the presenter the restored bundle after the view hierarchy has been restored.
        presenter.setRestored(savedInstanceState)
    }

    override fun openTransferScreen(payment: Payment) {
        // Same screen as openPaymentScreen; only the boolean passed to
        // PayTransferActivity.newIntent differs, false here and true there.
        startActivity(PayTransferActivity.newIntent(requireContext(), payment, false))
    }

    override fun showTransactions(transactions: Array<Transaction>, account: Account) {
        // Ends any pull refresh, signals the parent, enables pull-to-refresh per preference, then
        // swaps the progress bar for the list with an animation.
        binding.transactionsSwipeRefresh.isRefreshing = false
        fragmentCallback.onLoadingStarted()
        binding.transactionsSwipeRefresh.isEnabled = environment.isPullToRefreshEnabled()
        transactionsAdapter.updateQueriedTransactions(account.isCreditCard, transactions)
        setVisibleWithoutAnimation(binding.progressBar, false)
        setVisibleAnimated(binding.transactionsRecyclerView, true)
    }

    override fun showAccount(account: Account) {
        // Wires this fragment as listener for clicks and links, sets retry and the account, and
        // sets the expand callback.
        transactionsAdapter.setTransactionListener(this@AccountTransactionsFragment)
        transactionsAdapter.setRetryListener { presenter.refreshTransactions() }
        transactionsAdapter.setAccount(account)
        transactionsAdapter.setTransactionCallback(transactionsListener)
    }

    override fun openPaymentScreen(payment: Payment) {
        startActivity(PayTransferActivity.newIntent(requireContext(), payment, true))
    }

    override fun showTransactionFee(hasFeeInfo: Boolean, transaction: Transaction) {
        // Answers only a waiting expand request, and only once; a result with no waiting callback
        // is dropped.
        pendingCallback?.let {
            it.onTransactionChecked(hasFeeInfo, transaction)
            pendingCallback = null
        }
    }

    override fun openTaxPaymentScreen(payment: TaxPayment) {
        startActivity(PayTaxActivity.newIntent(context, payment))
    }

    private fun addFileUri(shareIntent: Intent, fileUri: Uri) {
    }

    fun attachRecyclerView() {
        // The presenter receives the RecyclerView itself so it can share the list.
        presenter.shareTransactionList(binding.transactionsRecyclerView)
    }

    override fun onListDetached() {}

    override fun getTransactionCount(): Int {
        return transactionsAdapter.itemCount
    }

    override fun showLoadingMore() {
        // Adapter state 2 is set while more rows are being loaded.
        transactionsAdapter.setState(2)
    }

    override fun onTransactionClicked(transaction: Transaction) {
        // A tap shares the transaction, while a long press asks the presenter to repeat it.
        presenter.shareTransaction(transaction)
    }

    override fun onTransactionLongClicked(transaction: Transaction) {
        presenter.repeatTransaction(transaction)
    }

    override fun resetList() {
        transactionsAdapter.clearTransactions()
    }

    override fun showErrorMessage() {
        fragmentCallback.onError()
    }

    override fun onLinkClicked(typedLink: TypedLink) {
        // The presenter turns the link into a URL and calls showFeeInfo, which opens it in a
        // custom tab.
        presenter.showFeeInfo(typedLink)
    }

    override fun showFeeInfo(url: String) {
        externalUrlHandler.openCustomTab(url)
    }

    override fun showShareError() {
        super.showShareError()
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Ignores state changes while the user is dragging or once the fragment is no longer
            // added, so loading is checked only when scrolling settles or stops.
            if (!isAdded || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                return
            }

            layoutManager?.let {
                // The presenter decides from the last visible position whether the next page is
                // needed.
                presenter.loadMoreIfNeeded(it.findLastVisibleItemPosition())
            }
        }
    }

    override fun getScreenName(): String {
        return "Transactions"
    }

    override fun setLoadingFinished(gotNewData: Boolean) {
        // Writes the companion flag that hasPendingRefresh reports, so the result is seen by every
        // instance.
        pendingRefreshFlag = gotNewData
    }

    override fun displayTransactionList(transactions: ArrayList<Transaction>, shouldLoadMore: Boolean, afterCategoryPosition: Int) {
        // Loaded lists go to the parent along with whether more can load and the position after
        // the category.
        fragmentCallback.onTransactionsLoaded(transactions, shouldLoadMore, afterCategoryPosition)
    }

    /**
     * Implemented by the parent fragment to receive loaded transactions, loading starts and errors
     * from this list.
     */
    interface FragmentCallback {

        fun onTransactionsLoaded(transactions: ArrayList<Transaction>, shouldLoadMore: Boolean, afterCategoryPosition: Int)
        fun onLoadingStarted()
        fun onError()
    }
}
