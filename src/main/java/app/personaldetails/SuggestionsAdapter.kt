/*
 * Lists rows that mix email suggestions and info text, choosing a view holder by each row's
 * runtime type. getItemViewType maps EmailFormEvent rows to the suggestion type and
 * InfoSpannableViewModelData rows to the info type, and onBindViewHolder casts each row back to
 * match. The suggestion listener is handed to holders when they are created, so it reaches only
 * holders created after it is set. No divider is drawn for info rows.
 */
package app.personaldetails

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.InstructionRow
import app.list.BaseViewHolder
import app.support.DividerDecoration
import viewholders.SuggestionViewHolder
import viewmodels.EmailFormEvent
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import ui.others.info.MixedInfoViewHolder

class SuggestionsAdapter : ListAdapterBase(), DividerDecoration.DividerFilter {
    private var viewModelDataList: ArrayList<InstructionRow> = ArrayList()
    private var suggestionListener: SuggestionListener? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        if (holder is SuggestionViewHolder) {
            val item = getItemAt(position)
            holder.bind(item as EmailFormEvent)
        } else if (holder is MixedInfoViewHolder) {
            holder.bindSpannable(getItemAt(position) as InfoSpannableViewModelData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            SUGGESTION_VIEW_TYPE -> return SuggestionViewHolder.Factory.create(inflater, parent, suggestionListener)
            INFO_VIEW_TYPE -> return MixedInfoViewHolder.create(parent)
            else -> throw RuntimeException("Not Supported $viewType")
        }
    }

    fun setViewModelData(data: ArrayList<InstructionRow>) {
        // The caller's list is kept as it is, not copied, and each call refreshes every row.
        this.viewModelDataList = data
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItemAt(position)
        if (item is EmailFormEvent) {
            return SUGGESTION_VIEW_TYPE
        } else if (item is InfoSpannableViewModelData) {
            return INFO_VIEW_TYPE
        } else {
            // Any other row type throws here, including when shouldDraw asks about it.
            throw RuntimeException("Not Supported ")
        }
    }

    private fun getItemAt(position: Int): InstructionRow {
        return viewModelDataList[position]
    }

    fun setSuggestionListener(listener: SuggestionListener) {
        this.suggestionListener = listener
    }

    override fun shouldDraw(position: Int): Boolean {
        return getItemViewType(position) != INFO_VIEW_TYPE
    }

    override fun getItemCount(): Int {
        return viewModelDataList.size
    }

    companion object {

        private val SUGGESTION_VIEW_TYPE = 0
        private val INFO_VIEW_TYPE = SUGGESTION_VIEW_TYPE + 1
    }

    interface SuggestionListener {

        fun onSuggestionClicked(suggestion: EmailFormEvent)
    }
}
