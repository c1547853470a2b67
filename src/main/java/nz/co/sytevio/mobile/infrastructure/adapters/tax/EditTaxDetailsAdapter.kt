/*
 * Backs the editable tax details list. Each time items is assigned, the old and new lists go to
 * updateWithDiff, so callers should assign a new list rather than change one in place. A row's
 * class, plus its editable flag or its what value, picks the holder. The adapter passes itself as
 * the TaxDetailsListener to the IRD holders and forwards those callbacks to adapterListener.
 * adapterListener is lateinit, so it must be set before rate rows are bound, IRD callbacks fire,
 * or a help row is tapped. The adapter also answers divider and spacing queries for the list's
 * decorations.
 */
package nz.co.sytevio.mobile.infrastructure.adapters.tax

import android.view.ViewGroup
import app.support.CustomSpacingDecoration
import app.support.DividerDecoration
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import galtetor.list.TextHeaderViewHolder
import ui.others.info.MixedInfoViewHolder
import listadapters.ListAdapterBase
import app.list.BaseViewHolder
import app.base2.InstructionRow
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import taxdetails.IrdNumberEditViewHolder
import taxdetails.IrdNumberViewHolder
import taxdetails.TaxDetailsListener
import taxdetails.TaxHelpViewHolder
import taxdetails.TaxRateSpinnerViewHolder
import velvinex.VelviNexPresenterView
import validation.IrdNumberValidator
import kotlin.properties.Delegates

class EditTaxDetailsAdapter : ListAdapterBase(),
    DividerDecoration.DividerFilter, TaxDetailsListener, CustomSpacingDecoration.ItemFilter,
    DividerDecoration.DividerAdapter, RecyclerViewExtensions {

    /**
     * Runs after every assignment, even of an equal list. Rows are compared with ==, so rows with
     * equal contents count as unchanged.
     */
    var items: List<InstructionRow> by Delegates.observable(listOf()) { _, old, new ->
        updateWithDiff(old, new) { oldViewModel, newViewModel -> oldViewModel == newViewModel }
    }
    lateinit var adapterListener: VelviNexPresenterView
    /**
     * Read only when an editable IRD row is bound, so changing it alone does not refresh a row
     * already on screen.
     */
    var irdNumber: String = ""

    companion object {
        /**
         * The values run from 0 to 5 in order. getItemViewType returns -1 for any row it does not
         * know, and onCreateViewHolder rejects that value by throwing.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_ERROR = TYPE_HEADER + 1
        private const val TYPE_IRD_NUMBER_VALID = TYPE_ERROR + 1
        private const val TYPE_IRD_NUMBER_INVALID = TYPE_IRD_NUMBER_VALID + 1
        private const val TYPE_RATE = TYPE_IRD_NUMBER_INVALID + 1
        private const val TYPE_INFO = TYPE_RATE + 1
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is TextHeaderViewHolder -> {
                val data = getItem(position) as HeaderOrErrorViewModelData
                holder.setTitleRes(data.titleResID)
            }
            is IrdNumberEditViewHolder -> {
                val irdNumberViewModel = getItem(position) as TaxDetailsViewData.IRDNumberViewModel
                // A new IrdNumberValidator is made on every bind, and the adapter itself is passed
                // as the callback target.
                holder.bind(irdNumberViewModel, irdNumber, IrdNumberValidator(), this)
            }
            is IrdNumberViewHolder -> {
                val irdNumberViewModel = getItem(position) as TaxDetailsViewData.IRDNumberViewModel
                holder.bindWithInfo(irdNumberViewModel, this)
            }
            is TaxRateSpinnerViewHolder -> {
                val rateViewData = getItem(position) as TaxDetailsViewData.RateViewData
                holder.bind(rateViewData, adapterListener)
            }
            is TaxHelpViewHolder -> {
                val infoViewModelData = getItem(position) as InfoSpannableViewModelData
                holder.bind(infoViewModelData)
            }
            is MixedInfoViewHolder -> {
                val data = getItem(position) as HeaderOrErrorViewModelData
                // Error rows reuse the header data, copying its resource id and title into an
                // InfoViewModelData.
                holder.bindInfo(InfoViewModelData(data.titleResID, data.title))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_HEADER -> TextHeaderViewHolder.create(parent)
            TYPE_IRD_NUMBER_VALID -> IrdNumberEditViewHolder.FACTORY
                    .create(parent)
            TYPE_IRD_NUMBER_INVALID -> IrdNumberViewHolder.create(parent)
            TYPE_RATE -> TaxRateSpinnerViewHolder.create(parent)
            TYPE_INFO -> {
                val taxHelpViewHolder = TaxHelpViewHolder.create(parent)
                // The click handler is set once, when the holder is created, so it also applies to
                // any help row bound to this holder later.
                taxHelpViewHolder.itemView.isClickable = true
                taxHelpViewHolder.itemView.setOnClickListener {
                    adapterListener.showLoading()
                }
                taxHelpViewHolder
            }

            TYPE_ERROR -> MixedInfoViewHolder.create(parent)
            else -> throw RuntimeException("Not supported")
        }
    }

    // Adds a margin below a row that is followed by a help row
    override fun getExtraSpaceRes(position: Int): Int {
        // For example, with rows header, IRD and help, position 1 looks at position 2, which is a
        // help row, so it gets default_margin. Position 2 looks at position 3, which is past the
        // end, so it gets margin_none.
        val resId = when (accepts(position + 1)) {
            true -> R.dimen.default_margin
            false -> R.dimen.margin_none
        }

        return resId
    }

    override fun getItemViewType(position: Int): Int {
        return when (val viewModel = getItem(position)) {
            is HeaderOrErrorViewModelData -> when (viewModel.what) {
                HeaderOrErrorViewModelData.What.ERROR_BODY -> TYPE_ERROR
                else -> TYPE_HEADER
            }
            is TaxDetailsViewData.IRDNumberViewModel -> when (viewModel.editable) {
                true -> TYPE_IRD_NUMBER_VALID
                false -> TYPE_IRD_NUMBER_INVALID
            }
            is TaxDetailsViewData.RateViewData -> TYPE_RATE
            is InfoSpannableViewModelData -> TYPE_INFO
            else -> -1
        }
    }

    /**
     * Every row draws a divider, and each row is treated as the end of its own group.
     */
    override fun shouldDraw(position: Int) = true

    override fun isLastInGroup(position: Int) = true

    /**
     * The TaxDetailsListener callbacks below come from the IRD holders, and each one calls
     * straight into adapterListener.
     */
    override fun onIrdNumberAdded() {
        adapterListener.showSaveSuccess()
    }

    override fun onNumberEdited(validIRDNumber: String) {
        adapterListener.showMessage(validIRDNumber)
    }

    override fun onInfoClicked() {
        adapterListener.hideLoading()
    }

    override fun onRateSelected(irdNumber: String?) {
        // A null number is sent on as an empty string.
        adapterListener.showNameError(irdNumber.orEmpty())
    }

    override fun accepts(position: Int) =
        position >= 1 && position <= items.lastIndex && getItemViewType(position) == TYPE_INFO

    private fun getItem(position: Int) = items[position]
}
