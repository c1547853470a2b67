/*
 * Turns a list of InstructionRow items into typed rows for a tax details list. getItemViewType
 * maps each row class to a companion type code, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the row back to bind it. attachHost must run before holders are created
 * or bound. The spacing callbacks add a margin below any row that is followed by a clickable info
 * row.
 */
package app.tax.adapter

import android.view.ViewGroup
import app.base2.InstructionRow
import app.list.BaseViewHolder
import app.support.CustomSpacingDecoration
import app.support.DividerDecoration
import velvinex.VelviNexActions
import galtetor.list.TextHeaderViewHolder
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.AddIRDNumberViewData
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import taxdetails.AddIrdNumberViewHolder
import taxdetails.IrdNumberViewHolder
import taxdetails.TaxHelpViewHolder
import taxdetails.TaxRateViewHolder
import ui.others.info.MixedInfoViewHolder
import ui.others.info.TaxHelpInfoViewHolder

class TaxDetailsAdapter : ListAdapterBase(), DividerDecoration.DividerFilter, CustomSpacingDecoration.ItemFilter, DividerDecoration.DividerAdapter {

    /**
     * Reading it before attachHost throws: the add-IRD holder takes it when created, IRD rows take
     * it when bound, and info rows read it when clicked.
     */
    lateinit var host: VelviNexActions

    private val items = ArrayList<InstructionRow>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each viewType comes from getItemViewType, whose -1 for an unknown row class falls to the
        // else branch and throws.
        return when (viewType) {
            HEADER -> TextHeaderViewHolder.create(parent)
            IRD_NUMBER -> IrdNumberViewHolder.create(parent)
            ADD_IRD_NUMBER -> AddIrdNumberViewHolder.create(parent, host)
            RATE -> TaxRateViewHolder.create(parent)
            // Spannable info rows open details when clicked, while plain info rows below call the
            // save action; both listeners read host only at click time.
            INFO_SPANNABLE -> TaxHelpViewHolder.create(parent).apply {
                itemView.isClickable = true
                itemView.setOnClickListener { host.onDetailsActionClicked() }
            }
            INFO -> TaxHelpInfoViewHolder.create(parent).apply {
                itemView.isClickable = true
                itemView.setOnClickListener { host.onSaveClicked() }
            }
            FOOTER -> MixedInfoViewHolder.create(parent)
            else -> throw RuntimeException("Not supported")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each branch casts the row to the class that getItemViewType mapped to this holder, so
        // the two methods must change together or the cast throws ClassCastException.
        when (holder) {
            is TextHeaderViewHolder -> {
                val viewData = getItem(position) as HeaderOrErrorViewModelData
                holder.setTitleRes(viewData.titleResID)
            }
            is AddIrdNumberViewHolder -> {
                val viewData = getItem(position) as AddIRDNumberViewData
                holder.bind(viewData)
            }
            is IrdNumberViewHolder -> {
                val viewData = getItem(position) as TaxDetailsViewData.IRDNumberViewModel
                holder.bind(viewData, host)
            }
            is TaxRateViewHolder -> {
                val viewData = getItem(position) as TaxDetailsViewData.RateViewData
                holder.bind(viewData)
            }

            is TaxHelpViewHolder -> {
                val viewData = getItem(position) as InfoSpannableViewModelData
                holder.bind(viewData)
            }

            is MixedInfoViewHolder -> {
                // Error-body headers reach this footer holder and are repacked as info data from
                // their title resource and title.
                val viewData = getItem(position) as HeaderOrErrorViewModelData
                holder.bindInfo(InfoViewModelData(viewData.titleResID, viewData.title))
            }

            is TaxHelpInfoViewHolder -> {
                val viewData = getItem(position) as InfoViewModelData
                holder.bindInfo(viewData)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val viewData = getItem(position)) {
            is HeaderOrErrorViewModelData -> {
                // One data class feeds two row types: an ERROR_BODY header becomes the footer, and
                // any other header becomes a plain header.
                if (viewData.what == HeaderOrErrorViewModelData.What.ERROR_BODY) FOOTER else HEADER
            }
            is TaxDetailsViewData.IRDNumberViewModel -> IRD_NUMBER
            is TaxDetailsViewData.RateViewData -> RATE
            is InfoSpannableViewModelData -> INFO_SPANNABLE
            is InfoViewModelData -> INFO
            is AddIRDNumberViewData -> ADD_IRD_NUMBER
            else -> -1
        }
    }

    /**
     * Copies the given rows so later changes to the caller's list do not show here, then redraws
     * the whole list.
     */
    fun setItems(recyclerItems: java.util.ArrayList<InstructionRow>) {
        items.clear()
        items.addAll(recyclerItems)
        notifyDataSetChanged()
    }

    private fun getItem(position: Int): InstructionRow {
        return items[position]
    }

    // Info rows after the first position are the clickable ones
    private fun isClickablePosition(position: Int) =
            position in 1..items.lastIndex &&
                    (getItemViewType(position) == INFO_SPANNABLE
                            || getItemViewType(position) == INFO)

    override fun shouldDraw(position: Int) = true

    fun attachHost(adapterHost: VelviNexActions) {
        host = adapterHost
    }

    override fun isLastInGroup(position: Int): Boolean {
        return true
    }

    /**
     * Spacing applies only to clickable info rows, that is, info rows at any position other than
     * 0.
     */
    override fun accepts(position: Int): Boolean {
        return isClickablePosition(position)
    }

    // Adds a margin below an item when the next one is a clickable info row
    override fun getExtraSpaceRes(position: Int): Int {
        // Looks one row ahead: for items [header, rate, info], position 1 checks position 2, an
        // info row, and gets default_margin; the last position checks past lastIndex, which the
        // range test rejects before indexing.
        return when (accepts(position + 1)) {
            true -> R.dimen.default_margin
            false -> R.dimen.margin_none
        }
    }

    /**
     * Type codes run from 0 to 6 in declaration order; a new code must stay distinct from -1, the
     * unknown-row value.
     */
    companion object {
        private val HEADER = 0
        private val FOOTER = HEADER + 1
        private val IRD_NUMBER = FOOTER + 1
        private val RATE = IRD_NUMBER + 1
        private val INFO_SPANNABLE = RATE + 1
        private val INFO = INFO_SPANNABLE + 1
        private val ADD_IRD_NUMBER = INFO + 1
    }
}
