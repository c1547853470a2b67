/*
 * Runs a search screen over one account's transactions, passing user input to a
 * TransactionSearchPresenter and drawing whatever it sends back through the TransactionSearchView
 * callbacks. onCreate inflates the binding, injects dependencies and attaches the injected paging
 * adapter to the RecyclerView. It then reads the account and any pre-fetched transactions from the
 * intent and hands them to the presenter before showing them. Keyword, amount and date input
 * reaches the presenter through text watchers, pickers and a spinner, while the advanced fields
 * sit in a bottom sheet whose state drives a dimming background view. Row taps, long presses and
 * list detachment go back to the presenter, and results from payment and share screens return
 * through onActivityResult.
 */
package nz.co.sytevio.mobile.ui.accounts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.TransactionAdapter
import app.base2.ToolbarActivity
import com.dynatrace.android.callback.Callback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.TransactionSearchBinding
import app.extensions.loadVectorDrawable
import app.ui.extensions.setDrawablesRelative
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import app.banking.repository.TransactionListView
import app.device.ExternalNavigator
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TypedLink
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import nz.co.sytevio.mobile.ui.payTransfer.PayTaxActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import app.account.presenter.TransactionSearchPresenter
import sharing.ShareLauncher
import app.support.AmountTextWatcher
import app.support.AppUtils
import app.support.DividerItemDecoration
import app.support.SearchTextWatcher
import app.support.StickyHeaderDecoration
import transactions.LatestTransactionDate
import ui.NonScrollingPagerAdapter
import kotlin.LazyThreadSafetyMode

/**
 * Acts as the presenter's view and as the adapter's row listener, so both collaborators call back
 * into this one activity.
 */
class TransactionSearchActivity : ToolbarActivity(),
        TransactionSearchPresenter.TransactionSearchView,
        TransactionAdapter.TransactionListener {

    /**
     * Injected pager adapter that also backs the RecyclerView. It saves and restores its own state
     * alongside the presenter's.
     */
    @Inject
    lateinit var transactionsAdapter: NonScrollingPagerAdapter

    @Inject
    lateinit var presenter: TransactionSearchPresenter

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    @Inject
    lateinit var sharingProvider: ShareLauncher

    /**
     * Assigned in onCreate. scrollToItem depends on it, so no scrolling callback can be handled
     * before onCreate has run.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Read from EXTRA_ACCOUNT in onCreate. showTransactionsPage falls back to a non-credit-card
     * layout while this is null.
     */
    private var account: Account? = null
    /**
     * Pre-fetched cache from EXTRA_PRE_FETCHED_CACHE. It is null when the extra is absent.
     */
    private var transactions: ArrayList<Transaction>? = null
    /**
     * Pixel value of R.dimen.default_margin, loaded in onCreate. scrollToItem adds it to the
     * scroll distance so an expanded row ends up that far above the list's bottom edge.
     */
    private var defaultMargin: Int = 0

    /**
     * NONE skips locking. The first access is setContentView(binding.root) in onCreate, so every
     * later use sees the same inflated views.
     */
    private val binding: TransactionSearchBinding by lazy(LazyThreadSafetyMode.NONE) {
        TransactionSearchBinding.inflate(layoutInflater)
    }

    /**
     * Intent extra keys built by AppUtils.makeExtraName for this class. Callers must use these
     * exact keys for onCreate to find the data.
     */
    companion object {

        val EXTRA_ACCOUNT: String = AppUtils.makeExtraName(TransactionSearchActivity::class.java, "extra-account")
        val EXTRA_PRE_FETCHED_CACHE: String = AppUtils.makeExtraName(TransactionSearchActivity::class.java, "extra-pre-fetched-cache")
        val EXTRA_CAN_FETCH_MORE_TRANSACTIONS: String = AppUtils.makeExtraName(TransactionSearchActivity::class.java, "extra-can-fetch-more-transactions")
        val EXTRA_CURRENT_PAGE_IN_CACHE: String = AppUtils.makeExtraName(TransactionSearchActivity::class.java, "extra-current-page-in-cache")
        /**
         * Held statically, outside any activity instance. onActivityResult for request 667 casts
         * it to a non-null Transaction, so it must be set through setSharedTransaction before that
         * result arrives.
         */
        private var sharedTransaction: Transaction? = null

        fun setSharedTransaction(transaction: Transaction?) {
            sharedTransaction = transaction
        }
    }

    /**
     * Hides the dimming view at once rather than waiting for the STATE_HIDDEN callback, so the
     * background disappears even if the sheet is already hidden and no callback fires.
     */
    private fun collapseAdvancedSearch() {
        binding.advanceSearchBackgroundView.setInvisibleOrGone()
        BottomSheetBehavior.from(binding.advancedSearchLayout.root)
                .setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Keeps the dimming view in step with the sheet. Expanded shows it and focuses the from-amount
     * field; hidden removes it; dragging, settling and collapsed leave it unchanged.
     */
    private fun setupBottomSheet() {
        BottomSheetBehavior.from(binding.advancedSearchLayout.root)
                .addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // no op
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                binding.advanceSearchBackgroundView.setInvisibleOrGone()
                            }
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                binding.advanceSearchBackgroundView.setVisible()
                                binding.advancedSearchLayout.amountFromEditText.requestFocus()
                            }
                        }
                    }
                })
    }

    /**
     * Registers the callback first and then forces the sheet hidden, so the screen opens with the
     * advanced panel closed and no background showing.
     */
    private fun initAdvancedSearch() {
        setupBottomSheet()
        collapseAdvancedSearch()
    }

    /**
     * Each click goes through a track* wrapper, which pairs Callback enter and exit calls around
     * the real handler.
     */
    private fun bindListeners() {

        with(binding.advancedSearchLayout) {
            dateFromEditText.setOnClickListener(::trackDateFromClick)
            dateToEditText.setOnClickListener(::trackDateToClick)
            resetActionTextView.setOnClickListener(::trackClearClick)
            // Both amount fields share one editor-action handler, so pressing Done in either field
            // collapses the sheet via searchWithDelay.
            listOf(amountFromEditText, amountToEditText).forEach {
                it.setOnEditorActionListener(::onAdvancedSearchEditorAction)
            }
        }

        // Tapping the dimmed area outside the sheet counts as confirming the search and closes the
        // panel.
        binding.advanceSearchBackgroundView.setOnClickListener(::trackSearchClick)
        // A Spinner also reports its initial selection once an adapter is set, so the presenter
        // receives the first type option without any user action. The String cast relies on the
        // ArrayAdapter built in showFilter.
        binding.transactionTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Callback.onItemSelected_ENTER(view, position)
                try {
                    presenter.setTransactionType(binding.transactionTypeSpinner.getItemAtPosition(position) as String)
                } finally {
                    Callback.onItemSelected_EXIT()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.connectionErrorContainer.retryButton.setOnClickListener(::trackRetryClick)
    }

    /**
     * Hides the keyboard first, then asks the presenter, which answers through showDateFromPicker
     * with the current date and allowed bounds.
     */
    private fun onDateFromClicked(view: View) {
        onRefreshRequired()
        presenter.showDateFromPicker()
    }

    private fun onDateToClicked(view: View) {
        onRefreshRequired()
        presenter.showDateToPicker()
    }

    /**
     * Opens the screen with the keyword field focused and the soft keyboard toggled through
     * AppUtils.
     */
    private fun focusSearchInput() {
        binding.searchByKeywordEditText.requestFocus()
        AppUtils.toggleKeyboard(this)
    }

    /**
     * Only called from the first global layout pass, so text set on these fields before that pass
     * does not reach the presenter through the watchers.
     */
    private fun setupTextWatchers() {
        val callback = object : SearchTextWatcher.Callback {
            // invalidateOptionsMenu makes onPrepareOptionsMenu re-check whether the delete action
            // should show for the new keyword.
            override fun onTextChanged(query: String) {
                invalidateOptionsMenu()
                presenter.setKeywordSearch(query)
            }
        }
        binding.searchByKeywordEditText.addTextChangedListener(SearchTextWatcher(callback))

        // Each amount watcher sends its parsed value to the matching presenter setter. It rebuilds
        // the summary label from its own new text plus the other field's current text. Example:
        // from "$50" with an empty to-field gives kb_range of "$50" and the kb_amount_any text.
        with(AmountTextWatcher(binding.advancedSearchLayout.amountFromEditText)) {
            setOnAmountChanged { amount ->
                presenter.setAmountFrom(amount.parseAmount(binding.advancedSearchLayout.amountFromEditText))
            }
            setOnLabelChanged { value ->
                binding.searchByAmountTextView.text = formatRange(value, binding.advancedSearchLayout.amountToEditText.text.toString())
                        ?: getString(R.string.kb_search_transaction_any_amount)
            }
            binding.advancedSearchLayout.amountFromEditText.addTextChangedListener(this)
        }
        with(AmountTextWatcher(binding.advancedSearchLayout.amountToEditText)) {
            setOnAmountChanged { amount ->
                presenter.setAmountTo(amount.parseAmount(binding.advancedSearchLayout.amountToEditText))
            }
            setOnLabelChanged { value ->
                binding.searchByAmountTextView.text = formatRange(binding.advancedSearchLayout.amountFromEditText.text.toString(), value)
                        ?: getString(R.string.kb_search_transaction_any_amount)
            }
            binding.advancedSearchLayout.amountToEditText.addTextChangedListener(this)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // The back arrow is resolved from a theme attribute, so it follows whichever theme the
            // activity runs with.
            binding.toolbar.navigationIcon = binding.toolbar.context
                    .loadVectorDrawable(AppUtils.getThemeResourceId(this@TransactionSearchActivity, R.attr.actionArrowBackDrawable))
        }
    }

    private fun applySearchIcons() {
        binding.searchByAmountTextView.setDrawablesRelative(start = R.drawable.ic_dollar)
        binding.searchByDateTextView.setDrawablesRelative(start = R.drawable.ic_calendar)
        with(binding.advancedSearchLayout) {
            amountFromEditText.setDrawablesRelative(start = R.drawable.ic_dollar_gray)
            amountToEditText.setDrawablesRelative(start = R.drawable.ic_dollar_gray)
            dateFromEditText.setDrawablesRelative(start = R.drawable.ic_calendar_gray)
            dateToEditText.setDrawablesRelative(start = R.drawable.ic_calendar_gray)
        }
    }

    /**
     * Only STATE_EXPANDED counts. Collapsed, dragging or hidden states let onBackPressed finish
     * the screen.
     */
    private fun isAdvancedSearchExpanded(): Boolean =
            BottomSheetBehavior.from(binding.advancedSearchLayout.root).state == BottomSheetBehavior.STATE_EXPANDED
    /**
     * Builds an ACTION_SEND intent carrying the file as EXTRA_STREAM.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
     */
    private fun createShareIntent(fileUri: Uri, contentType: String): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = contentType
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        addShareExtras(intent, fileUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    override fun getLayoutResId(): Int = R.layout.activity_transaction_search
    private fun addShareExtras(intent: Intent, fileUri: Uri) {}

    override fun clearTransactions() {
        transactionsAdapter.clearTransactions()
    }

    /**
     * Configures the adapter before any data arrives. When a cache exists, it is shown at once as
     * the first page, with its size as the total count: 25 cached transactions give a totalCount
     * of 25.
     */
    private fun setupTransactions(account: Account,
                                  transactions: ArrayList<Transaction>?,
                                  query: String?,
                                  startDate: Date?,
                                  canScrollForMoreTransactions: Boolean) =
            with(transactionsAdapter) {
                setAccount(account)
                setRetryListener { reloadTransactions() }
                setTransactionCallback(object : TransactionAdapter.TransactionCallback {
                    // The adapter reports a row whose position changed, and the list scrolls so
                    // that row's bottom is visible.
                    override fun onPositionChanged(position: Int) {
                        scrollToItem(position)
                    }

                    // Expanding a row is delegated to the presenter, which is given the adapter's
                    // callback to answer with the updated transaction.
                    override fun requestExpand(transaction: Transaction, callback: TransactionListView.TransactionSelectCallback) {
                        presenter.updateTransaction(transaction, callback)
                    }
                })
                if (transactions != null) {
                    val totalCount = transactions.size
                    val array: Array<Transaction> = transactions.toTypedArray()
                    showTransactionsPage(totalCount, array, query, startDate, canScrollForMoreTransactions)
                }
            }

    /**
     * findViewByPosition returns null for rows that are not laid out, so off-screen positions are
     * ignored. Example: row bottom 1200, list height 1000 and margin 16 give a scroll of 216 px. A
     * row that already fits causes no scroll.
     */
    private fun scrollToItem(position: Int) {
        val itemView: View? = linearLayoutManager.findViewByPosition(position)

        if (itemView != null) {
            val scrollOffset = itemView.bottom
            val remainingSpace = binding.transactionsRecyclerView.measuredHeight
            if (scrollOffset > remainingSpace) {
                binding.transactionsRecyclerView.smoothScrollBy(0, scrollOffset - remainingSpace + defaultMargin)
            }
        }
    }

    /**
     * Clearing the amount texts fires the amount watchers, so the presenter and the summary label
     * update before resetQuery runs. Date fields are not touched here and are rewritten by
     * showFilter.
     */
    private fun clearSearchFields() {
        onRefreshRequired()
        listOf(binding.advancedSearchLayout.amountFromEditText,
                binding.advancedSearchLayout.amountToEditText)
                .forEach { it.text?.clear() }
        presenter.resetQuery()
    }

    /**
     * Pushes the other controls below the query container. It reads the container's laid-out
     * bottom, so it is only valid after layout, which is why the global layout listener calls it.
     */
    private fun adjustTopMargin() {
        (binding.othersControllersContainerLayout.layoutParams as CoordinatorLayout.LayoutParams).topMargin =
                binding.queryContainerLayout.bottom
    }

    /**
     * Shows the background immediately instead of waiting for the STATE_EXPANDED callback.
     */
    private fun expandAdvancedSearch() {
        binding.advanceSearchBackgroundView.setVisible()
        BottomSheetBehavior.from(binding.advancedSearchLayout.root)
                .setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * true hides the advanced search header and shows the connection error layout; false does the
     * reverse. showError passes true and showProgress passes false.
     */
    private fun setProgressVisible(visible: Boolean) {
        binding.advancedSearchHeaderContainer.run {
            if (visible) {
                setInvisibleOrGone()
            } else {
                setVisible()
            }
        }
        AppUtils.setVisibleWithoutAnimation(binding.connectionErrorContainer.errorLayout, visible)
    }

    /**
     * The share chooser is launched with request code 667. baseViewModel is enabled here and
     * disabled again when that request returns in onActivityResult.
     */
    override fun shareFile(fileUri: Uri, contentType: String) {
        val intent = createShareIntent(fileUri, contentType)
        baseViewModel.setEnabled(true)
        sharingProvider.startForActivity(this, intent, 667)
    }

    override fun shareFileTo(fileUri: Uri, contentType: String, componentName: String) {
        val intent = createShareIntent(fileUri, contentType)
        // componentName is the flattened form handed to presenter.shareTransactionTo.
        // unflattenFromString returns null for a malformed string, which leaves the intent without
        // an explicit component.
        intent.component = ComponentName.unflattenFromString(componentName)
        startActivity(intent)
    }

    /**
     * The picked date comes back through onFromDatePicked and is forwarded to
     * presenter.setDateFrom.
     */
    override fun showDateFromPicker(currentDate: Date, minDate: Date, maxDate: Date) {
        AppUtils.DatePickers.createDatePicker(this, ::onFromDatePicked, currentDate, minDate, maxDate)
    }

    override fun showDateToPicker(currentDate: Date, minDate: Date, maxDate: Date) {
        AppUtils.DatePickers.createDatePicker(this, ::onToDatePicked, currentDate, minDate, maxDate)
    }

    /**
     * With no rows loaded, the full-screen error replaces the spinner. Otherwise only the
     * adapter's state changes to 1, and the list stays in place.
     */
    override fun showError() {
        collapseAdvancedSearch()
        if (transactionsAdapter.isEmpty()) {
            setProgressVisible(true)
            AppUtils.setVisibleWithoutAnimation(binding.progressBar, false)
        } else {
            transactionsAdapter.setState(1)
        }
    }

    /**
     * Mirrors showError. A non-empty list gets adapter state 2, while an empty one shows the
     * central progress bar with the error layout hidden.
     */
    override fun showProgress() {
        if (!transactionsAdapter.isEmpty()) {
            transactionsAdapter.setState(2)
        } else {
            setProgressVisible(false)
            AppUtils.setVisibleWithoutAnimation(binding.progressBar, true)
        }
    }

    override fun showThirdPartyWarning() {
        baseViewModel.setEnabled(true)
    }

    override fun showLink(url: String) {
        externalUrlHandler.openCustomTab(url)
    }

    /**
     * Request code 100 is shared by all three payment launches. onActivityResult handles every one
     * of them the same way on RESULT_OK.
     */
    override fun showTransferPayment(payment: Payment) {
        startActivityForResult(PayTransferActivity.newIntent(this, payment, false), 100)
    }

    override fun showRepeatTaxPayment(taxPayment: TaxPayment) {
        startActivityForResult(PayTaxActivity.newIntent(this, taxPayment), 100)
    }

    override fun showRepeatPayment(payment: Payment) {
        startActivityForResult(PayTransferActivity.newIntent(this, payment, true), 100)
    }

    /**
     * Date texts are always rewritten. rangeDuration indexes R.array.kb_search_date_max, so it
     * must stay within that array's bounds. The error line shows only when filtered is true, and
     * the message shows whenever a duration exists.
     */
    override fun showFilter(filter: TransactionSearchPresenter.SearchFilter) {
        with(binding.advancedSearchLayout) {
            dateFromEditText.setText(filter.dateFromText ?: "")
            dateToEditText.setText(filter.dateToText ?: "")

            filter.rangeDuration?.let { index ->
                if (filter.filtered) {
                    dateRangeErrorTextView.text = getString(R.string.kb_search_date_range_error,
                            resources.getStringArray(R.array.kb_search_date_max)[index])
                    dateRangeErrorTextView.setVisible()
                } else {
                    dateRangeErrorTextView.setInvisibleOrGone()
                }
                dateRangeMessageTextView.text = getString(R.string.kb_search_date_range_message,
                        resources.getStringArray(R.array.kb_search_date_max)[index])
                dateRangeMessageTextView.setVisible()
            } ?: run {
                dateRangeErrorTextView.setInvisibleOrGone()
                dateRangeMessageTextView.setInvisibleOrGone()
            }

            // Summary labels are rebuilt only when no pre-fetched cache extra remains and the
            // filter is not marked filtered. The amounts are formatted with the "$###,###" pattern
            // before going through formatRange.
            if (!hasPreFetchedCache() && !filter.filtered) {
                val format = AppUtils.createDecimalFormat("$###,###")
                val amountFrom = filter.amountFrom?.let {
                    AmountTextWatcher.formatAmount(it.toString(), binding.advancedSearchLayout.amountFromEditText, format)
                } ?: ""

                val amountTo = filter.amountTo?.let {
                    AmountTextWatcher.formatAmount(it.toString(), binding.advancedSearchLayout.amountToEditText, format)
                } ?: ""
                binding.searchByAmountTextView.text = formatRange(amountFrom, amountTo) ?: getString(R.string.kb_search_transaction_any_amount)

                val dateFrom = filter.dateFromText ?: ""
                val dateTo = filter.dateToText ?: ""
                binding.searchByDateTextView.text = formatRange(dateFrom, dateTo) ?: getString(R.string.kb_search_transaction_any_date)
            }

            // The spinner adapter is built only on the first call, so later typeOptions values do
            // not replace the list.
            if (binding.transactionTypeSpinner.adapter == null) {
                val adapter = ArrayAdapter(this@TransactionSearchActivity, android.R.layout.simple_spinner_item, filter.typeOptions)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.transactionTypeSpinner.adapter = adapter
            }
        }
    }

    /**
     * Removing the cache extras makes hasPreFetchedCache return false afterwards, so showFilter
     * starts updating the summary labels.
     */
    override fun showLoading() {
        if (hasPreFetchedCache()) {
            intent.removeExtra(EXTRA_PRE_FETCHED_CACHE)
            intent.removeExtra(EXTRA_PRE_FETCHED_CACHE)
            intent.removeExtra(EXTRA_CURRENT_PAGE_IN_CACHE)
        }
    }

    /**
     * Sends the page to the adapter with the account's credit card flag, false when there is no
     * account. It then resets the adapter to state 0 and swaps the progress bar for the list.
     */
    override fun showTransactionsPage(totalTransactionsCount: Int, transactions: Array<Transaction>, query: String?, startDate: Date?, canScrollForMoreTransactions: Boolean?) =
            with(transactionsAdapter) {
                updateQueriedTransactions(isCreditCard = account?.isCreditCard
                        ?: false, transactions = transactions, lastQueryString = query, startDate = startDate, canScrollForMoreTransactions = canScrollForMoreTransactions)
                setState(0)

                AppUtils.setVisibleWithoutAnimation(binding.progressBar, false)
                AppUtils.setVisibleWithoutAnimation(binding.transactionsRecyclerView, true)
            }

    /**
     * Sends the user to UnauthenticatedActivity and finishes this screen.
     */
    override fun showShareFailure() {
        navigateToLogin()
        closeScreen()
    }

    /**
     * Only hides the keyboard. Date clicks, clearing and the delete action call it before the
     * presenter works.
     */
    override fun onRefreshRequired() {
        AppUtils.hideKeyboardForActivity(this)
    }

    private fun navigateToLogin() {
        Intent(this@TransactionSearchActivity, UnauthenticatedActivity::class.java).run {
            // CLEAR_TASK together with NEW_TASK removes the existing back stack, so Back cannot
            // return to this screen.
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_transaction_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Callback.onOptionsItemSelected_ENTER(item)
        try {
            // delete_action is visible only while the keyword field has non-blank text, as
            // onPrepareOptionsMenu decides.
            return if (item.itemId == R.id.delete_action) {
                clearSearchQuery()
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        } finally {
            Callback.onOptionsItemSelected_EXIT()
        }
    }

    /**
     * Clearing the text fires SearchTextWatcher, which pushes an empty keyword to the presenter
     * and refreshes the menu. The field keeps focus afterwards.
     */
    private fun clearSearchQuery() {
        binding.searchByKeywordEditText.text?.clear()
        binding.searchByKeywordEditText.requestFocus()
        onRefreshRequired()
    }

    private fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applySearchIcons()
        // Injection must come before the adapter and presenter are used below.
        appComponent.injectTransactionSearch(this)

        defaultMargin = resources.getDimensionPixelSize(R.dimen.default_margin)

        // savedInstanceState is null on a fresh start, and the adapter receives it unchanged.
        transactionsAdapter.restoreState(savedInstanceState)
        transactionsAdapter.setTransactionListener(this)
        ViewCompat.setElevation(binding.appBarLayout, 0f)

        val recyclerView = binding.transactionsRecyclerView
        linearLayoutManager = LinearLayoutManager(this)
        recyclerView.adapter = transactionsAdapter
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(this))
        recyclerView.addItemDecoration(StickyHeaderDecoration())

        // The account extra is required, because the non-null cast fails when it is absent.
        account = intent.getSerializableExtra(EXTRA_ACCOUNT) as Account
        account?.let { account ->
            presenter.setView(this)
            transactions = intent.getParcelableArrayListExtra(EXTRA_PRE_FETCHED_CACHE)
            val canFetchMoreTransactions = intent.getBooleanExtra(EXTRA_CAN_FETCH_MORE_TRANSACTIONS, false)
            val pageInCache: Int = intent.getIntExtra(EXTRA_CURRENT_PAGE_IN_CACHE, 0)
            presenter.init(savedInstanceState, account, transactions, canFetchMoreTransactions, pageInCache)

            val lastQuery = presenter.query.reference
            // The start date passed to the adapter is the query's fromDate. Without one, it falls
            // back to the latest date found in the cached transactions.
            val lastFetchedStartDate = presenter.query.fromDate ?: transactions?.let { LatestTransactionDate.latestDate(it) }
            setupTransactions(account, transactions, lastQuery, lastFetchedStartDate, canFetchMoreTransactions)
        }

        // Hides the sheet and focuses the keyword field only after the list and presenter are set
        // up.
        initAdvancedSearch()
        focusSearchInput()
        setupToolbar()

        val contentView = findViewById<View>(android.R.id.content)
        // Runs once, removing itself first. Listeners, watchers, the bottom sheet callback and the
        // top margin all wait until the views have real sizes.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                AppUtils.removeLayoutListener(contentView.viewTreeObserver, this)

                binding.advancedSearchHeaderContainer.setOnClickListener(::trackCloseClick)
                binding.searchByKeywordEditText.setOnFocusChangeListener { _, hasFocus -> onSearchFocusChanged(hasFocus) }
                binding.searchByKeywordEditText.setOnEditorActionListener { _, actionId, event -> onSearchFieldEditorAction(actionId, event) }

                setupTextWatchers()
                setupBottomSheet()
                adjustTopMargin()

                // Stops the user from dragging the app bar, but only when it has already been laid
                // out.
                if (ViewCompat.isLaidOut(binding.appBarLayout)) {
                    // Disable appbar expand/collapse behavior
                    (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).run {

                        (this.behavior as AppBarLayout.Behavior?)?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                return false
                            }
                        })
                    }
                }

            }

            // Lives inside the listener object, so the activity is reached as
            // this@TransactionSearchActivity.
            private fun trackCloseClick(v: View) {
                Callback.onClick_ENTER(v)
                try {
                    onCloseClicked(v)
                } finally {
                    Callback.onClick_EXIT()
                }
            }

            private fun onCloseClicked(view: View) {
                AppUtils.hideKeyboardForActivity(this@TransactionSearchActivity)

                // Expansion waits 1000 ms after the keyboard hide request before opening the
                // sheet.
                binding.advancedSearchHeaderContainer.postDelayed({
                    expandAdvancedSearch()
                }, 1000)
            }

            // Focusing the keyword field closes the advanced panel, so the two inputs are never
            // open at once.
            private fun onSearchFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    collapseAdvancedSearch()
                }
            }

            private fun onSearchFieldEditorAction(actionId: Int, event: KeyEvent?): Boolean {
                // A search action or the Enter key is consumed and keeps focus on the field. Other
                // actions return false and get default handling.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    binding.searchByKeywordEditText.requestFocus()
                    true
                } else {
                    false
                }
            }
        })

        bindListeners()
    }

    /**
     * Empty sides become the kb_amount_any text. Both empty gives null, so callers fall back to
     * their own "any" string. Example: "" and "$100" give kb_range of that any text and "$100".
     */
    private fun formatRange(from: String, to: String): String? {
        val any = getString(R.string.kb_amount_any)
        val fromAmount = if (from == "") any else from
        val toAmount = if (to == "") any else to
        return if (fromAmount == any && toAmount == any) {
            null
        } else {
            getString(R.string.kb_range, fromAmount, toAmount)
        }
    }

    /**
     * A zero amount counts as a real bound only when the field has text. An empty field gives null
     * (no bound), while a typed "0" gives 0.0.
     */
    private fun Double.parseAmount(editText: EditText): Double? {
        return when (this) {
            0.0 -> if (AppUtils.isEmptyCharSequence(editText.text)) null else 0.0
            else -> this
        }
    }

    /**
     * IME Done in either amount field closes the panel and consumes the event.
     */
    private fun onAdvancedSearchEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean =
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchWithDelay()
                true
            } else {
                false
            }

    private fun onSearchClicked(view: View) {
        searchWithDelay()
    }

    /**
     * There is no presenter call here, because the query already changed through the setters. The
     * sheet closes at once and the keyboard is hidden 1000 ms later.
     */
    private fun searchWithDelay() {
        collapseAdvancedSearch()
        binding.coordinatorLayout.postDelayed({ AppUtils.hideKeyboardForActivity(this) }, 1000)
    }

    /**
     * Puts the adapter back in state 0 and passes the load-more flag, treating null as false, so
     * the list is shown even without matches.
     */
    override fun onNoResultsFound(canScrollForMoreTransactions: Boolean?, startDate: Date?) {
        if (transactionsAdapter.isEmpty()) {
            AppUtils.setVisibleWithoutAnimation(binding.progressBar, false)
        }
        transactionsAdapter.setState(0)
        transactionsAdapter.setLoadMoreState(canScrollForMoreTransactions ?: false, startDate)

        AppUtils.setVisibleWithoutAnimation(binding.progressBar, false)
        AppUtils.setVisibleWithoutAnimation(binding.transactionsRecyclerView, true)
    }

    private fun hasPreFetchedCache(): Boolean = intent.hasExtra(EXTRA_PRE_FETCHED_CACHE)

    override fun onResume() {
        super.onResume()
        presenter.unregister()
        trackScreen("Transaction Search")
    }

    override fun onPause() {
        super.onPause()
        presenter.register()
        // The keyboard is always hidden when the screen leaves the foreground.
        AppUtils.hideKeyboardForActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only a successful payment flow marks a pending search for the presenter.
            requestCode == 100 && resultCode == Activity.RESULT_OK -> presenter.markPendingSearch()
            requestCode == 197 -> baseViewModel.setEnabled(false)
            // After the share chooser returns, the chosen component is flattened and used to share
            // sharedTransaction directly to that target.
            requestCode == 667 -> {
                baseViewModel.setEnabled(false)
                if (resultCode == Activity.RESULT_OK && data != null && data.component != null && data.component?.className != null) {
                    presenter.shareTransactionTo(sharedTransaction as Transaction, data.component!!.flattenToString())
                }
            }
        }
        // super still runs for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back first closes an expanded panel and only finishes the screen when the panel is not
        // expanded.
        if (isAdvancedSearchExpanded()) {
            collapseAdvancedSearch()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Results are cleared only when the activity is truly finishing, so a configuration change
        // keeps them.
        if (isFinishing) {
            presenter.clearResults()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter and adapter write into the same bundle. onCreate restores them through
        // presenter.init and restoreState.
        presenter.saveState(outState)
        transactionsAdapter.saveState(outState)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // isNullOrBlank also hides the action when the keyword is only whitespace.
        menu.findItem(R.id.delete_action)?.isVisible = !binding.searchByKeywordEditText.text.isNullOrBlank()
        return super.onPrepareOptionsMenu(menu)
    }

    private fun onFromDatePicked(date: Date) {
        presenter.setDateFrom(date)
    }

    private fun onToDatePicked(date: Date) {
        presenter.setDateTo(date)
    }

    /**
     * Shared by the adapter's retry row and the connection error retry button.
     */
    private fun reloadTransactions() {
        presenter.refresh()
    }

    override fun onTransactionClicked(transaction: Transaction) {
        presenter.shareTransaction(transaction)
    }

    /**
     * A long press asks the presenter to repeat the transaction, which can lead to one of the
     * show*Payment methods.
     */
    override fun onTransactionLongClicked(transaction: Transaction) {
        presenter.repeatTransaction(transaction)
    }

    /**
     * The adapter reports list detachment, and this screen answers by asking the presenter for the
     * next page.
     */
    override fun onListDetached() {
        presenter.loadMore()
    }

    override fun onLinkClicked(link: TypedLink) {
        presenter.openLink(link)
    }

    private fun onClearClicked(view: View) {
        clearSearchFields()
    }

    private fun onRetryClicked(view: View) {
        reloadTransactions()
    }

    /**
     * Each track* wrapper runs its handler between Callback enter and exit calls. The finally
     * block makes the exit call run even when the handler throws.
     */
    private fun trackDateFromClick(view: View) {
        Callback.onClick_ENTER(view)
        try {
            onDateFromClicked(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun trackDateToClick(view: View) {
        Callback.onClick_ENTER(view)
        try {
            onDateToClicked(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun trackClearClick(view: View) {
        Callback.onClick_ENTER(view)
        try {
            onClearClicked(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun trackSearchClick(view: View) {
        Callback.onClick_ENTER(view)
        try {
            onSearchClicked(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun trackRetryClick(view: View) {
        Callback.onClick_ENTER(view)
        try {
            onRetryClicked(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }
}
