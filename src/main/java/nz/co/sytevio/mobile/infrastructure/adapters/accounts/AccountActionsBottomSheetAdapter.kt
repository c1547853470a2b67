/*
 * Drives a list of account actions that may start with a header row. When header is set, the
 * header sits at position 0 and each entry of universalAccountActions follows in order.
 * getItemCount, getItemViewType and onBindViewHolder all rely on that layout. Assigning a new
 * action list triggers a diff update through the property delegate. Clicks on the header icon or
 * on an action row are forwarded to listener, and release drops the listener and clears
 * changeTracker.
 */
package nz.co.sytevio.mobile.infrastructure.adapters.accounts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.disposables.CompositeDisposable as DisposableContainer
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.list.BaseViewHolder
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountOption
import nz.co.sytevio.mobile.R

class AccountActionsBottomSheetAdapter : ListAdapterBase(), RecyclerViewExtensions {

    companion object {

        private val viewTypeHeader = 0
        private val viewTypeAction = 1
    }

    /**
     * 1 when a header is shown, so it is the offset between adapter positions and list indices.
     */
    private val headerCount get() = if (header == null) 0 else 1

    var header: String? = null
    /**
     * Only assigning a new list runs the delegate's diff update.
     */
    var universalAccountActions: List<AccountOption> by UniversalActionsObservable(emptyList(), this)
    val changeTracker = DisposableContainer()
    var listener: ActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {

            viewTypeHeader -> {

                val inflater = LayoutInflater.from(parent.context)
                AccountNameViewHolder.create(inflater, parent)
            }
            viewTypeAction -> {

                val inflater = LayoutInflater.from(parent.context)
                AccountActionViewHolder.create(inflater, parent)
            }
            else -> {
                // Reached only for a type that getItemViewType does not return.
                throw IllegalArgumentException("Unknown view type ($viewType) requested")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        when (holder) {

            is AccountNameViewHolder -> {

                header?.let {

                    holder.bindHeader(it)
                    // Set again on each bind, replacing the listener from the previous bind of
                    // this view.
                    holder.rootView.findViewById<ImageView>(R.id.headerAction).setOnClickListener { notifyHeaderClicked() }
                }
            }
            is AccountActionViewHolder -> {

                // With a header, position 3 maps to index 2; without one, position 3 maps to index
                // 3.
                val option = universalAccountActions[position - headerCount]

                holder.bindOption(option)
                // The option is captured at bind time, so a click reports the item this row last
                // displayed.
                holder.rootView.setOnClickListener { notifyActionClicked(option) }
            }
            else -> {
                throw IllegalArgumentException("Unknown holder type requested")
            }
        }
    }

    fun release() {

        // Click callbacks still fire after this, but they are dropped because listener is null.
        this.listener = null
        this.changeTracker.clear()
    }

    override fun getItemCount(): Int = universalAccountActions.size + headerCount
    /**
     * With header null, every position, including 0, is an action row.
     */
    override fun getItemViewType(position: Int): Int = if (header != null && position == 0) viewTypeHeader else viewTypeAction

    private fun notifyActionClicked(action: AccountOption) {
        listener?.onActionSelected(action)
    }

    private fun notifyHeaderClicked() {
        listener?.onHeaderClick()
    }

    interface ActionListener {
        fun onActionSelected(action: AccountOption)
        fun onHeaderClick()
    }

    // Dispatches diff updates to the adapter whenever the action list is replaced.
    private class UniversalActionsObservable(initialValue: List<AccountOption>, private val adapter: AccountActionsBottomSheetAdapter) : ObservableProperty<List<AccountOption>>(initialValue) {
        /**
         * with(adapter) supplies the receiver that updateWithDiff, a member extension from
         * RecyclerViewExtensions, needs.
         */
        override fun afterChange(property: KProperty<*>, oldValue: List<AccountOption>, newValue: List<AccountOption>) = with(adapter) { adapter.updateWithDiff(oldValue, newValue, ViewModelEquality) }
    }

    private object ViewModelEquality : ((AccountOption, AccountOption) -> Boolean) {
        /**
         * Two options count as the same item exactly when AccountOption's equals says they are
         * equal.
         */
        override fun invoke(oldViewModel: AccountOption, newViewModel: AccountOption): Boolean = oldViewModel == newViewModel
    }
}
