/*
 * Feeds a list of account rows and info rows to a RecyclerView-style adapter and lets the user
 * drag account rows to new positions. Assigning a new viewModelListData triggers
 * ViewModelListObservable, which passes the old and new lists to applyDiff so that only the
 * changed rows update. Dragging instead swaps items in place and reports the move directly.
 * getItemViewType maps each row's class to a view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts the row back to that class. setDragListener must be called
 * before any account row is bound.
 */
package nz.co.sytevio.mobile.ui.settings.accountlistorder.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import java.util.Collections

import app.base2.InstructionRow
import app.list.BaseViewHolder
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import listadapters.ListAdapterBase
import images.AccountImageHelper
import transactions.AccountBalanceFormatter
import app.payments.contract.PaymentContract as SettingsHelper
import app.analytics3.AdapterCallbacks
import app.analytics3.ItemTouchListener
import ui.others.info.MixedInfoViewHolder

import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewholders.AccountListOrderViewHolder
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodeldata.AccountListOrderViewModelData

class AccountListOrderAdapter(
    private val accountImageHelper: AccountImageHelper,
    private val accountBalanceFormatter: AccountBalanceFormatter,
    private val settingsHelper: SettingsHelper
) : ListAdapterBase(), RecyclerViewExtensions,
        ItemTouchListener {

    /**
     * Set only by setDragListener; binding an account row before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dragListener: AdapterCallbacks

    /**
     * Only assigning a new list runs the diff; changing the current list in place, as onItemMoved
     * does, bypasses it.
     */
    var viewModelListData: List<InstructionRow> by ViewModelListObservable(
            emptyList()
    , this)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        getItem(position)?.let { instructionRow ->
            when (holder) {
                is AccountListOrderViewHolder -> {
                    // The cast holds because getItemViewType gives the account view type only to
                    // AccountListOrderViewModelData rows.
                    val accountListOrderViewModelData = instructionRow as AccountListOrderViewModelData
                    holder.bind(
                            viewModelData = accountListOrderViewModelData,
                            dragListener = dragListener
                    )
                }
                is MixedInfoViewHolder -> {
                    // Likewise, only InfoViewModelData rows get the info view type, so only they
                    // reach MixedInfoViewHolder.
                    val infoViewModelData = instructionRow as InfoViewModelData
                    holder.bindInfo(infoViewModelData)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ACCOUNT ->
                AccountListOrderViewHolder.create(
                        inflater = LayoutInflater.from(parent.context),
                        parent = parent,
                        accountImageHelper = accountImageHelper,
                        accountBalanceFormatter = accountBalanceFormatter
                )
            VIEW_TYPE_INFO -> MixedInfoViewHolder.create(parent)
            else -> throw RuntimeException("Unknown view type")
        }
    }

    /**
     * Swaps the two rows in the backing list without reassigning it, so no diff runs and
     * notifyItemMoved updates the view instead; for example, [A, B, C] moved from 0 to 1 becomes
     * [B, A, C]. Returning true accepts the move.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(viewModelListData, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        settingsHelper.retry()
        return true
    }

    /**
     * Rows of any other class fall back to the base type, and onCreateViewHolder throws for every
     * type except the two declared here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is AccountListOrderViewModelData -> VIEW_TYPE_ACCOUNT
            is InfoViewModelData -> VIEW_TYPE_INFO
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        return viewModelListData.size
    }

    /**
     * Out-of-range positions give null rather than throwing: with three rows lastIndex is 2, so
     * positions 0 to 2 return rows while -1 or 3 return null, and an empty list (lastIndex -1)
     * returns null everywhere.
     */
    private fun getItem(position: Int): InstructionRow? {
        return if (position >= 0 && position <= viewModelListData.lastIndex) {
            viewModelListData[position]
        } else {
            null
        }
    }

    fun setDragListener(dragListener: AdapterCallbacks) {
        this.dragListener = dragListener
    }

    // Dispatches a diff to the adapter whenever the list is replaced
    class ViewModelListObservable(
        value: List<InstructionRow>,
        private val adapter: AccountListOrderAdapter
    ) : ObservableProperty<List<InstructionRow>>(
            value
    ) {
        /**
         * Runs after every assignment to viewModelListData and compares old and new rows with ==.
         */
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<InstructionRow>,
            newValue: List<InstructionRow>
        ) {
            adapter.applyDiff(
                    adapter = adapter,
                    oldList = oldValue,
                    newList = newValue,
                    equals = fun(
                        oldViewModel: InstructionRow,
                        newViewModel: InstructionRow
                    ): Boolean {
                        return oldViewModel == newViewModel
                    }
            )
        }
    }

    /**
     * The two constants only need to be distinct so that getItemViewType and onCreateViewHolder
     * agree on which holder a row gets.
     */
    companion object {
        private const val VIEW_TYPE_ACCOUNT = 100
        private const val VIEW_TYPE_INFO = 200
    }
}
