/*
 * Turns pages of Transaction objects into a flat RecyclerView list of status headers, day headers
 * and transaction rows, followed by a footer row and, when hasLoadMore returns false, a load-more
 * row. updateQueriedTransactions files each transaction into transactionsByTypeAndDate by status
 * group and date. buildItems then appends any rows not already in items, and the new range is
 * announced. The footer and load-more rows are not stored; their positions are worked out from
 * items.size. Transaction rows expand through expandHelper, fee transactions request their fee
 * through TransactionCallback on first expansion, and the expanded position can be kept in a
 * Bundle.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.support.AppUtils
import app.support.DividerDecoration
import app.support.ItemAnimationUtils
import app.support.StickyHeaderDecoration
import app.list.TextViewHolder
import app.eventbus.ResourceIds
import app.banking.repository.TransactionListView.TransactionSelectCallback as TransactionQueryCallback
import listadapters.LazyLoadingAdapter
import resources.mapping.Navigator
import transactions.AmountDisplayer
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.adapters.viewholders.TransactionLoadMoreViewHolder
import nz.co.sytevio.mobile.infrastructure.adapters.viewholders.TransactionLoadMoreViewHolder.LoadMoreType.MORE_RESULTS_TO_LOAD
import nz.co.sytevio.mobile.infrastructure.adapters.viewholders.TransactionLoadMoreViewHolder.LoadMoreType.NO_RESULTS
import nz.co.sytevio.mobile.infrastructure.adapters.viewholders.TransactionLoadMoreViewHolder.LoadMoreType.RESULTS_COMPLETE
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TypedLink
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import nz.co.sytevio.mobile.infrastructure.utils.TransactionDetailsUiBuilder
import java.util.Date
import java.util.TreeMap

/**
 * Adapter to display and sort transactions based on the passed in header abiding to the input header position policy
 */
open class TransactionAdapter(
    private val context: Context,
    private val headerPolicy: Navigator,
    private val amountFormatter: AmountDisplayer
) : LazyLoadingAdapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.StickyHeaderAdapter,
    DividerDecoration.DividerFilter, TransactionLoadMoreViewHolder.LoadMoreClickListener {

    /**
     * Group key (0 holding, 1 other, 2 unstatemented credit card, 3 statemented credit card) to
     * date to transactions. The TreeMap visits groups in ascending key order. Inner maps are
     * LinkedHashMaps, so dates keep the order they first arrived in. Pages accumulate here until
     * clearTransactions.
     */
    private val transactionsByTypeAndDate: MutableMap<Int, MutableMap<Date, MutableList<Transaction>>> =
        TreeMap()

    /**
     * Flattened rows that buildItems only appends to between clears, so a row keeps its position
     * once added. Footer and load-more rows are never stored here.
     */
    private val items: ArrayList<ListItem> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds the single expanded transaction position that saveState and restoreState carry as an
     * int.
     */
    private val expandHelper = ItemAnimationUtils.ExpandableItemController<TransactionViewHolder>()

    private val secondaryBackgroundColor =
        AppUtils.getColorCompat(context, R.color.secondary_background_color)

    private val highlightColor = AppUtils.getColorCompat(
        context,
        AppUtils.getThemeResourceId(context, R.attr.colorAccountTransactionHighlightBackground)
    )

    private var account: Account? = null
    private var transactionListener: TransactionListener? = null
    private var transactionCallback: TransactionCallback? = null
    private var startDate: Date? = null
    /**
     * Three states: null and true both bind the load-more row as MORE_RESULTS_TO_LOAD, and false
     * lets the row count choose between complete and no results.
     */
    private var canScrollForMore: Boolean? = false
    /**
     * Used to bold the first match in each description and passed on to the detail builder.
     */
    private var lastQueryString: String? = null

    /**
     * The first three values are stored in ListItem rows; footer and load-more types come only
     * from position checks in getItemViewType.
     */
    private val transactionViewType = 0
    private val statusHeaderViewType = 1
    private val dayHeaderViewType = 2
    private val footerViewType = 3
    private val loadMoreViewType = 4

    /**
     * Each view type gets its own layout, and the footer holder comes from the LazyLoadingAdapter
     * base class. Any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            transactionViewType -> {
                val itemView = inflater.inflate(R.layout.list_item_transaction, parent, false)
                TransactionViewHolder(itemView, transactionListener)
            }
            statusHeaderViewType -> {
                val itemView = inflater.inflate(R.layout.list_header_transaction_status, parent, false)
                StatusHeaderViewHolder(itemView)
            }
            dayHeaderViewType -> {
                val itemView = inflater.inflate(R.layout.list_item_transaction_day_header, parent, false)
                TextViewHolder(itemView)
            }
            footerViewType -> {
                createFooterViewHolder(inflater, parent)
            }
            loadMoreViewType -> {
                val itemView = inflater.inflate(R.layout.layout_list_item_transaction_load_more, parent, false)
                TransactionLoadMoreViewHolder(itemView, this)
            }
            else -> throw IllegalArgumentException("View type not supported.")
        }
    }

    /**
     * getItem must be read back as the type stored for that row type: a Transaction, a string
     * resource Int or a header String.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            transactionViewType -> {
                val transaction = items[position].getItem<Transaction>()
                (holder as TransactionViewHolder).bind(transaction)
            }
            statusHeaderViewType -> {
                val statusTextRes = items[position].getItem<Int>()
                (holder as StatusHeaderViewHolder).bindStatus(statusTextRes)
            }
            dayHeaderViewType -> {
                val headerText = items[position].getItem<String>()
                (holder as TextViewHolder).bindText(headerText)
            }
            footerViewType -> {
                bindFooterViewHolder(holder as LazyLoadingAdapter.FooterViewHolder)
            }
            loadMoreViewType -> {
                // Example: canScrollForMore false with itemCount 1 (only the load-more row) gives
                // NO_RESULTS. Any count above 2 gives RESULTS_COMPLETE.
                val loadMoreType = when (canScrollForMore != null) {
                    true -> when (canScrollForMore!!) {
                        true -> MORE_RESULTS_TO_LOAD
                        false -> if (itemCount > 2) RESULTS_COMPLETE else NO_RESULTS
                    }
                    else -> MORE_RESULTS_TO_LOAD
                }
                (holder as TransactionLoadMoreViewHolder).bind(loadMoreType, startDate)
            }
            else -> throw IllegalArgumentException("View type not supported.")
        }
    }

    /**
     * Example rows [day, t1, t2, day, t3]: t1 draws (t2 follows), t2 does not (a header follows),
     * and t3 draws because it is the last stored row.
     */
    override fun shouldDraw(position: Int): Boolean {
        return getItemViewType(position) == transactionViewType &&
            ((position + 1) >= items.size || getItemViewType(position + 1) == transactionViewType)
    }

    /**
     * Adds one page to the grouped data. The query string, start date and scroll flag replace the
     * previous values even when transactions is empty.
     */
    fun updateQueriedTransactions(
        isCreditCard: Boolean,
        transactions: Array<Transaction>,
        lastQueryString: String? = null,
        startDate: Date? = null,
        canScrollForMoreTransactions: Boolean? = null
    ) {
        this.lastQueryString = lastQueryString
        this.startDate = startDate
        canScrollForMore = canScrollForMoreTransactions

        val previousSize = items.size
        val previousCount = itemCount
        for (transaction in transactions) {
            // Credit cards split on isStatemented (null counts as unstatemented, key 2). Other
            // accounts split on isHoldingTransaction.
            val key: Int = if (isCreditCard) {
                if (transaction.isStatemented == true) 3 else 2
            } else {
                if (transaction.isHoldingTransaction) 0 else 1
            }
            if (!transactionsByTypeAndDate.containsKey(key)) {
                transactionsByTypeAndDate[key] = LinkedHashMap()
            }
            val itemsByDate = transactionsByTypeAndDate[key]

            val dateKey: Date? = if (isCreditCard) {
                transaction.purchaseDate
            } else {
                transaction.processedDate
            }

            // Every transaction must carry the date used as its key, because a null date throws
            // here.
            if (!itemsByDate!!.containsKey(dateKey!!)) {
                itemsByDate[dateKey] = ArrayList()
            }
            itemsByDate[dateKey]?.add(transaction)
        }
        buildItems()

        if (transactions.isNotEmpty()) {
            // buildItems only appends rows it has not seen before, so new rows always sit from
            // previousSize onward. If it ever inserted mid-list, this range notification would be
            // wrong. The count announced is the change of itemCount, so a first page also
            // announces the footer row that appears with it.
            notifyItemRangeInserted(previousSize, itemCount - previousCount)
        }
    }

    open fun hasLoadMore(): Boolean {
        return true
    }

    /**
     * When hasLoadMore is true: 5 stored rows give 6 (footer at 5), and an empty list gives 0.
     * When it is false: 5 rows give 7, and an empty list gives 1 for the load-more row alone.
     */
    override fun getItemCount(): Int {
        return when (items.isEmpty()) {
            true -> if (hasLoadMore()) 0 else 1
            false -> if (hasLoadMore()) {
                items.size + 1
            } else {
                // Rows for the footer and the load more item
                items.size + 2
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (!items.isEmpty()) {
            if (hasLoadMore()) {
                if (items.size == position) {
                    footerViewType
                } else {
                    items[position].getType()
                }
            } else {
                // With 5 stored rows: position 6 is load-more, 5 is footer, and 0 to 4 come from
                // items.
                when (position == items.size + 1) {
                    true -> loadMoreViewType
                    else -> {
                        if (position == items.size) {
                            footerViewType
                        } else {
                            items[position].getType()
                        }
                    }
                }
            }
        } else {
            // Reached only when no rows are stored, where the load-more row is the single
            // position.
            loadMoreViewType
        }
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    /**
     * Reads items directly, so the position must be below items.size.
     */
    override fun isHeader(position: Int): Boolean {
        return items[position].getType() == dayHeaderViewType
    }

    fun setAccount(account: Account) {
        this.account = account
    }

    open fun showStatusHeaders(): Boolean {
        return true
    }

    /**
     * A Bundle without the key restores NO_POSITION, meaning nothing is expanded.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            val expandedPosition =
                savedInstanceState.getInt(EXTRA_EXPANDED_POS, RecyclerView.NO_POSITION)
            expandHelper.setExpandedPosition(expandedPosition)
        }
    }

    fun saveState(outState: Bundle) {
        outState.putInt(EXTRA_EXPANDED_POS, expandHelper.getExpandedPosition())
    }

    /**
     * The expanded position is reset as well, because the rows it pointed at no longer exist.
     */
    fun clearTransactions() {
        items.clear()
        transactionsByTypeAndDate.clear()
        expandHelper.setExpandedPosition(RecyclerView.NO_POSITION)
        notifyDataSetChanged()
    }

    fun setTransactionListener(listener: TransactionListener) {
        transactionListener = listener
    }

    fun setTransactionCallback(callback: TransactionCallback) {
        transactionCallback = callback
    }

    fun clearListeners() {
        transactionListener = null
        transactionCallback = null
    }

    /**
     * Refreshes the whole list so the load-more row rebinds with the new state.
     */
    fun setLoadMoreState(canScroll: Boolean, date: Date?) {
        canScrollForMore = canScroll
        startDate = date
        notifyDataSetChanged()
    }

    override fun onLoadMoreClick() {
        transactionListener?.onListDetached()
    }

    /**
     * Rows are appended in group, date and transaction order. The contains checks skip rows added
     * by earlier pages, which makes each call a linear scan of items for every candidate row.
     */
    private fun buildItems() {
        for (type in transactionsByTypeAndDate.keys) {
            // Status headers appear only when more than one group exists. Group 2 never gets one.
            if (transactionsByTypeAndDate.size > 1 && showStatusHeaders()) {
                val headerText = when (type) {
                    0 -> R.string.kb_outstanding_authorization_text
                    1 -> R.string.kb_processed_text
                    3 -> R.string.kb_statemented_text
                    else -> -1
                }
                if (headerText != -1) {
                    val statusHeader = ListItem(headerText, statusHeaderViewType)
                    if (!items.contains(statusHeader)) {
                        items.add(statusHeader)
                    }
                }
            }

            val mappedItems = transactionsByTypeAndDate[type]
            for (date in mappedItems!!.keys) {
                val headerText = headerPolicy.getHeader(date)
                // The group key is kept as extra, so the same day text under two groups gives two
                // separate headers.
                val dayHeader = ListItem(headerText, dayHeaderViewType, type)
                if (!items.contains(dayHeader)) {
                    items.add(dayHeader)
                }

                for (transaction in mappedItems[date]!!) {
                    val transactionItem = ListItem(transaction, transactionViewType)
                    if (!items.contains(transactionItem)) {
                        items.add(ListItem(transaction, transactionViewType))
                    }
                }
            }
        }
    }

    /**
     * One stored row: a payload, its view type, and an extra value that takes part in equality.
     */
    inner class ListItem(
        private val item: Any,
        private val type: Int,
        private val extra: Int = RecyclerView.NO_POSITION
    ) {

        fun <T> getItem(): T {
            return item as T
        }

        fun getType(): Int {
            return type
        }

        override fun equals(other: Any?): Boolean {
            if (other is ListItem) {
                return other.item == item && other.type == type && other.extra == extra
            }
            return false
        }

        /**
         * Built from the same three fields that equals compares, so equal rows hash equally.
         */
        override fun hashCode(): Int {
            return item.hashCode() * type * extra * 9
        }
    }

    inner class TransactionViewHolder(
        itemView: View,
        private val listener: TransactionListener?
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener, ItemAnimationUtils.ItemViewProvider,
        ItemAnimationUtils.AnimationCallback {

        private val descriptionText = itemView.findViewById<TextView>(R.id.transactionDescription)
        private val dateText = itemView.findViewById<TextView>(R.id.transactionDate)
        private val amountText = itemView.findViewById<TextView>(R.id.transactionAmount)
        private val referenceText = itemView.findViewById<TextView>(R.id.transactionReference)
        private val pendingText = itemView.findViewById<TextView>(R.id.transactionPendingLabel)
        private val detailContainer = itemView.findViewById<LinearLayout>(R.id.transactionDetailContainer)
        /**
         * Set at the start of bind, because onClick and the expansion callbacks read it.
         */
        private lateinit var currentTransaction: Transaction

        override fun getItemView(): View {
            return detailContainer
        }

        fun bind(transaction: Transaction) {
            currentTransaction = transaction
            expandHelper.refresh(this)
            itemView.setOnClickListener(this)
            // Without an account, processedDate is shown.
            val date = if (account?.sortsTransactionsByPurchaseDate() == true) {
                transaction.purchaseDate
            } else {
                transaction.processedDate
            }

            val desc = AppUtils.collapseSpaces(transaction.description)
            // Example: description "Coffee Shop" with query "shop" gives startIndex 7, so
            // characters 7 to 11 become bold. Without a match, the text is set unstyled. With no
            // query, plain text is set.
            lastQueryString?.let {
                val descriptionSpan: Spannable = SpannableString(desc)
                val startIndex: Int = desc.indexOf(it, ignoreCase = true)
                if (startIndex != -1) {
                    descriptionSpan.setSpan(
                        StyleSpan(Typeface.BOLD),
                        startIndex,
                        (startIndex + it.length),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                descriptionText.text = descriptionSpan
            } ?: descriptionText.setText(desc)

            dateText.text = DateFormat.d_MMMM.format(date)
            // A zero amount counts as not positive. A null amount throws.
            amountText.run {
                amountFormatter.display(
                    this,
                    transaction.formattedAmount,
                    transaction.amount!! > 0.0,
                    true,
                    true
                )
            }
            // The text is only replaced when a balance exists; a recycled row with no balance is
            // hidden by the visibility set below instead.
            transaction.formattedBalance?.let {
                referenceText.text = transaction.formattedBalance
            }
            pendingText.visibility = getPendingVisibility(transaction)
            referenceText.visibility = getReferenceVisibility(transaction)
            showDetails(transaction)
        }

        /**
         * A collapsed row shows one description line on the secondary background.
         */
        override fun onAnimationHidden() {
            descriptionText.maxLines = 1
            itemView.setBackgroundColor(secondaryBackgroundColor)
        }

        /**
         * An expanded row reports its position, then allows three lines and the highlight, and may
         * start a fee request.
         */
        override fun onAnimationShown() {
            transactionCallback?.onPositionChanged(adapterPosition)
            descriptionText.maxLines = 3
            itemView.setBackgroundColor(highlightColor)
            onExpandRequested()
        }

        /**
         * When an expanded fee row's request has failed, a tap retries the request instead of
         * collapsing the row.
         */
        override fun onClick(v: View) {
            if (currentTransaction.hasFeeCallFailed == true && expandHelper.isExpanded(this)) {
                onExpandRequested()
            } else {
                expandHelper.toggle(this)
            }
        }

        /**
         * Existing detail views are cleared first, so rebinding or refreshing does not stack
         * details.
         */
        private fun showDetails(transaction: Transaction) {
            detailContainer.removeAllViewsInLayout()
            TransactionDetailsUiBuilder.create(context, listener).populate(
                detailContainer,
                account,
                transaction,
                lastQueryString
            )
        }

        /**
         * The listener removes itself after the first layout pass, so the position is reported
         * once, after the detail container has taken its new size.
         */
        private fun observeLayout() {
            detailContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    AppUtils.removeLayoutListener(detailContainer.viewTreeObserver, this)
                    transactionCallback?.onPositionChanged(adapterPosition)
                }
            })
        }

        /**
         * Only fee transactions without a loaded transactionFee make a request. The failed flag is
         * cleared and the details are redrawn before asking.
         */
        private fun onExpandRequested() {
            if (currentTransaction.isFee) {
                if (currentTransaction.transactionFee == null) {
                    currentTransaction.hasFeeCallFailed = (false)
                    showDetails(currentTransaction)
                    observeLayout()

                    // The identity check drops results that arrive after this holder was rebound
                    // to another transaction. A failure sets hasFeeCallFailed, which onClick uses
                    // to offer a retry.
                    transactionCallback?.requestExpand(currentTransaction,
                        TransactionQueryCallback { success, transaction ->
                            if (transaction === currentTransaction) {
                                if (success) {
                                    showDetails(transaction)
                                    observeLayout()
                                    return@TransactionQueryCallback
                                }
                                transaction.hasFeeCallFailed = (true)

                                showDetails(currentTransaction)
                                observeLayout()
                            }
                        })
                }
            }
        }

        private fun getReferenceVisibility(transaction: Transaction): Int {
            return if (transaction.formattedBalance == null) View.GONE else View.VISIBLE
        }

        /**
         * Example: pending with isStatemented null skips the first branch and is shown only if it
         * is a holding transaction.
         */
        private fun getPendingVisibility(transaction: Transaction): Int {
            return if (transaction.isPending &&
                transaction.isStatemented != null && !transaction.isStatemented!!
            ) {
                View.VISIBLE
            } else {
                if (transaction.isHoldingTransaction) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The inflated status header layout must itself be a TextView, because of the cast.
     */
    inner class StatusHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val statusText = itemView as TextView

        fun bindStatus(@StringRes textRes: Int) {
            statusText.setText(textRes)
        }
    }

    /**
     * Given to each transaction holder and the detail builder. onListDetached is also what a
     * load-more click triggers.
     */
    interface TransactionListener {
        fun onTransactionClicked(transaction: Transaction)
        fun onTransactionLongClicked(transaction: Transaction)
        fun onLinkClicked(linkToFollow: TypedLink)
        fun onListDetached()
    }

    /**
     * requestExpand fetches fee details for a fee transaction, and onPositionChanged reports row
     * positions after expansion or relayout.
     */
    interface TransactionCallback {
        fun requestExpand(transaction: Transaction, callback: TransactionQueryCallback)
        fun onPositionChanged(position: Int)
    }

    companion object {
        /**
         * The Bundle key under which saveState and restoreState keep the expanded position.
         */
        private const val EXTRA_EXPANDED_POS =
            "_extra-expanded-transaction-pos"
    }
}
