/*
 * Shows a list of delivery options and info text, all taken from one list of InstructionRow items.
 * getItemViewType maps each row to a view type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the row back and binds it. Option rows also receive the shared listener.
 * Call setListener before rows are bound, because each holder gets whatever listener is set at
 * bind time. The adapter also tells the divider decoration which rows get a divider.
 */
package ui.accounts.delivery

import android.view.ViewGroup
import app.accounts.views.DeliveryOptionSelectListener
import app.base2.InstructionRow
import app.list.BaseViewHolder
import app.support.DividerDecoration
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel.Option
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import ui.accounts.viewholders.DeliveryOptionViewHolder
import ui.accounts.viewholders.DeliveryOptionsViewHolder
import ui.others.info.InfoSpannableViewHolder

internal class DeliveryOptionsAdapter : ListAdapterBase(), DividerDecoration.DividerFilter {

    private var listener: DeliveryOptionSelectListener? = null

    private var viewModels = ArrayList<InstructionRow>()

    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        when (holder) {
            is DeliveryOptionsViewHolder -> {
                // This cast holds because the holder type was chosen from the same row's view
                // type.
                val model = getViewModel(pos) as Option
                holder.bindOption(model, listener)
            }
            is DeliveryOptionViewHolder -> {
                val model = getViewModel(pos) as Option
                holder.bind(model, listener)
            }
            is InfoSpannableViewHolder -> {
                with(holder) {
                    val model = getViewModel(pos) as InfoSpannableViewModelData
                    bindSpannable(model)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_OPTION -> DeliveryOptionsViewHolder.create(parent)
            TYPE_INFO -> InfoSpannableViewHolder.create(parent)
            TYPE_OPTION_CHECKED -> DeliveryOptionViewHolder.create(parent)
            else -> throw RuntimeException("Should not happen")
        }
    }

    fun setViewModels(viewModelsALData: ArrayList<InstructionRow>) {
        // The caller's list is kept by reference, so later edits to it only appear after another
        // notify.
        viewModels = viewModelsALData

        notifyDataSetChanged()
    }

    // A divider is drawn under a non-info row that is directly followed by an info row.
    override fun shouldDraw(position: Int): Boolean = getItemViewType(position) != TYPE_INFO &&
        (position + 1 < viewModels.size && getItemViewType(position + 1) == TYPE_INFO)

    /**
     * An option with isEmptyEmail gets the checked layout. Any other row class yields -1, which
     * onCreateViewHolder rejects by throwing.
     */
    override fun getItemViewType(position: Int): Int = when (val viewModel = getViewModel(position)) {
        is Option -> if (viewModel.isEmptyEmail) TYPE_OPTION_CHECKED else TYPE_OPTION
        is InfoSpannableViewModelData -> TYPE_INFO
        else -> -1
    }

    private fun getViewModel(position: Int): InstructionRow {
        return viewModels[position]
    }

    fun setListener(adaptersView: DeliveryOptionSelectListener) {
        listener = adaptersView
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    /**
     * Position -1 is skipped, so a not-found index does nothing.
     */
    fun refreshItem(position: Int) {
        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    companion object {
        private const val TYPE_OPTION = 1
        private const val TYPE_INFO = 2
        private const val TYPE_OPTION_CHECKED = 3
    }
}
