/*
 * Lists accounts in a RecyclerView, together with a hidden-accounts toggle row and a footer row.
 * Each ListItem class maps to one of three view types. submitList replaces the whole list and
 * refreshes every row, with no diffing. Account rows forward clicks and long clicks, and the
 * toggle row forwards taps, to onAcctClickListener. That listener must be assigned before any of
 * these fire.
 */
package nz.co.sytevio.mobile.infrastructure.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.accounts.list.AccountItem
import app.accounts.list.AccountViewHolder as AccountsViewHolder
import app.accounts.list.Footer as FooterItem
import app.accounts.list.HiddenAccountToggle as HiddenAccountToggleItem
import app.accounts.list.ListItem
import app.analytics3.AnalyticsFacade
import app.ui.binding.AccountListFooterBinding
import app.ui.binding.HiddenAccountsHeaderBinding
import transactions.AccountBalanceFormatter
import images.AccountImageHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount
import app.support.DividerDecoration
import app.support.getColorCompat
import ui.ToggleViewHolder

class AccountListAdapter(private val accountBalanceFormatter: AccountBalanceFormatter,
                         private val context: Context,
                         private val layoutInflater: LayoutInflater,
                         private val accountImageHelper: AccountImageHelper)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerDecoration.DividerFilter {

    // Instance fields ----------------------------------------------------------------------------
    private var displayedItems: List<ListItem> = emptyList()
    /**
     * A click or toggle tap before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onAcctClickListener: AccountClickListener

    /**
     * Dispatches on the row's class and casts the holder, relying on onCreateViewHolder having
     * built the matching holder for this position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (displayedItems[position]) {
            is AccountItem -> (holder as AccountViewHolder).bind((displayedItems[position] as AccountItem).account)
            is HiddenAccountToggleItem -> (holder as ToggleViewHolder).setLabelRes((displayedItems[position] as HiddenAccountToggleItem).textRes)
            is FooterItem -> (holder as AccountsViewHolder).bindText((displayedItems[position] as FooterItem).textRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ACCOUNT -> createAccountViewHolder(parent)
            // The toggle callback notifies the listener first, then redraws every row.
            TYPE_HEADER -> ToggleViewHolder(HiddenAccountsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                onAcctClickListener.onRetryClicked()
                notifyDataSetChanged()
            }
            TYPE_FOOTER -> AccountsViewHolder(AccountListFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw RuntimeException("Unknown view type requested - $viewType ")
        }
    }

    // Required by DividerDecoration.DividerFilter
    override fun shouldDraw(position: Int) =
            if (!isHeaderItem(position) && !isFooterItem(position)) {
                // Rows other than the header and footer get a divider only when the next row is
                // the toggle, or when they are last. Example: [account, account, toggle, account]
                // draws at 1 and 3 but not at 0 or 2.
                if (position < displayedItems.size - 1) {
                    isHeaderItem(position + 1)
                } else true
            } else false

    /**
     * As an expression this when must be exhaustive, so every ListItem subtype maps to one of the
     * three types.
     */
    override fun getItemViewType(pos: Int): Int =
            when (displayedItems[pos]) {
                is AccountItem -> TYPE_ACCOUNT
                is HiddenAccountToggleItem -> TYPE_HEADER
                is FooterItem -> TYPE_FOOTER
            }

    private fun isFooterItem(position: Int) = getItemViewType(position) == TYPE_FOOTER
    private fun isHeaderItem(position: Int) = getItemViewType(position) == TYPE_HEADER

    override fun getItemCount() = displayedItems.size

    fun submitList(displayedList: List<ListItem>) {
        this.displayedItems = displayedList
        notifyDataSetChanged()
    }

    /**
     * Account rows use the injected layoutInflater rather than the parent's. Each holder also gets
     * two color resources resolved from the stored context.
     */
    private fun createAccountViewHolder(viewGroup: ViewGroup): AccountViewHolder {
        val holder = AccountViewHolder(
                layoutInflater.inflate(R.layout.list_item_account, viewGroup, false),
                accountImageHelper,
                accountBalanceFormatter,
                context.getColorCompat(R.color.secondary_background_color),
                context.getColorCompat(R.color.secondary_label_color)
        )
        // A long click goes to the info callback and a plain click to the account callback. Both
        // read onAcctClickListener at click time, so the listener may be set after holders exist.
        with(holder) {
            setOnAccountLongClickListener { dispatchAccountInfoClick(this@AccountListAdapter, it) }
            setOnAccountClickListener { dispatchAccountClick(this@AccountListAdapter, it) }
        }
        return holder
    }

    private fun dispatchAccountInfoClick(adapter: AccountListAdapter, account: BaseAccount) {
        // Pending analytics are flushed before the info callback runs.
        AnalyticsFacade.flush()
        adapter.onAcctClickListener.onAccountInfoClicked(account)
    }
    private fun dispatchAccountClick(adapter: AccountListAdapter, account: BaseAccount) = adapter.onAcctClickListener.onAccountClicked(account)

    /**
     * The values only need to be distinct; they link getItemViewType to onCreateViewHolder.
     */
    companion object {
        private const val TYPE_ACCOUNT = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_FOOTER = 2
    }

    /**
     * The list's host implements this to receive account taps, long-press info requests and toggle
     * taps, which arrive as onRetryClicked.
     */
    interface AccountClickListener {
        fun onAccountClicked(account: BaseAccount)
        fun onAccountInfoClicked(account: BaseAccount)
        fun onRetryClicked()
    }
}
