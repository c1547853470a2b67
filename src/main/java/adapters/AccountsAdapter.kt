/*
 * Lists a mixed set of accounts and placeholder items and picks each row's layout from the item's
 * class. setItems swaps in a new list and redraws all rows. setOnItemClickListener supplies the
 * one listener that both row kinds report taps to, and it receives the tapped item typed as Any,
 * so the receiver checks its type.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.getColorCompat
import images.AccountImageHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.adapters.AccountViewHolder
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.others.viewholders.AccountPlaceHolderViewHolder
import nz.co.sytevio.mobile.ui.others.viewmodeldata.AccountPlaceholderViewModelData
import transactions.AccountBalanceFormatter

/**
 * The rows of an account selector: accounts and placeholder rows (for example "add an account").
 * A tap on either kind of row is reported to the ItemClickListener with the row's item.
 */
class AccountsAdapter(
    private val accountBalanceFormatter: AccountBalanceFormatter,
    private val accountImageHelper: AccountImageHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the Account or AccountPlaceholderViewModelData behind a tapped row.
     */
    interface ItemClickListener {
        fun onItemClick(item: Any)
    }

    /**
     * The callback shape that AccountPlaceHolderViewHolder.bind takes; in this adapter it is
     * implemented only by placeholderListener.
     */
    interface Listener {
        fun onPlaceholderClicked(placeholderViewModelData: AccountPlaceholderViewModelData)
    }

    /**
     * Accounts and placeholder items in display order; the item at index n is shown in row n.
     */
    private var items: List<Any> = emptyList()
    /**
     * Null until setOnItemClickListener is called; the safe calls drop any tap made before then.
     */
    private var itemClickListener: ItemClickListener? = null

    /**
     * Passes placeholder taps on to the shared ItemClickListener, which is read at tap time, so a
     * listener set later still receives them.
     */
    private val placeholderListener = object : Listener {
        override fun onPlaceholderClicked(placeholderViewModelData: AccountPlaceholderViewModelData) {
            itemClickListener?.onItemClick(placeholderViewModelData)
        }
    }

    fun setItems(items: List<Any>) {
        this.items = items
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    /** Position of the row showing this account (matched by identifier), or -1. */
    fun getPositionOf(account: Account): Int =
        items.indexOfFirst { it is Account && it.identifier == account.identifier }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) =
        if (items[position] is AccountPlaceholderViewModelData) TYPE_PLACEHOLDER else TYPE_ACCOUNT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_PLACEHOLDER) return AccountPlaceHolderViewHolder.create(inflater, parent)
        val context = parent.context
        return AccountViewHolder(
            inflater.inflate(R.layout.list_item_account, parent, false),
            accountImageHelper,
            accountBalanceFormatter,
            context.getColorCompat(R.color.secondary_background_color),
            context.getColorCompat(R.color.secondary_label_color)
        ).apply {
            // The lambda reads itemClickListener when the account is tapped, not when the holder
            // is made, so holders created before setOnItemClickListener still report taps.
            setOnAccountClickListener { account -> itemClickListener?.onItemClick(account) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is AccountPlaceholderViewModelData -> (holder as AccountPlaceHolderViewHolder).bind(item, placeholderListener)
            is Account -> (holder as AccountViewHolder).bindAccount(item, false)
        }
    }

    private companion object {
        const val TYPE_ACCOUNT = 0
        const val TYPE_PLACEHOLDER = 1
    }
}
