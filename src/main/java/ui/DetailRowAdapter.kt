/*
 * Extends a payment-detail list with header, detail, section and footer rows, using each item's
 * iconResId as a row-kind marker. getItemViewType maps section markers to view type 1 and leaves
 * the rest to the base adapter. onCreateViewHolder builds headers, detail rows and footers itself
 * and hands every other type, section rows included, to the base adapter. The same markers drive
 * the decorations: isLastInGroup and getExtraSpaceRes look one item ahead, and shouldDraw skips
 * footer rows.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.model.MenuItem2
import app.list.FooterViewHolder
import app.support.CustomSpacingDecoration
import app.support.DividerDecoration
import galtetor.list.ResourceHeaderViewHolder
import listadapters.PaymentDetailAdapter
import nz.co.sytevio.mobile.R

class DetailRowAdapter : PaymentDetailAdapter(), CustomSpacingDecoration.ItemFilter, DividerDecoration.DividerAdapter {
    inner class DetailRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(detailRow: MenuItem2) {
            itemView.findViewById<TextView>(R.id.kb_title).text = detailRow.title
            itemView.findViewById<TextView>(R.id.kb_subtitle).text = detailRow.subtitle
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> ResourceHeaderViewHolder.create(parent)
            VIEW_TYPE_DETAIL_ROW -> DetailRowViewHolder(inflater.inflate(R.layout.list_item_direct_debit_history, parent, false))
            VIEW_TYPE_FOOTER -> FooterViewHolder(inflater.inflate(R.layout.list_item_simple_text_footer, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when (holder) {
            is DetailRowViewHolder -> holder.bind(items[position])
            is FooterViewHolder -> holder.bindText(items[position].title)
            is PaymentDetailAdapter.PaymentDetailViewHolder -> super.onBindViewHolder(holder, position)
            is ResourceHeaderViewHolder -> holder.setTitleRes(R.string.kb_payment_history_header)
        }
    }

    /**
     * A row ends its group when the next item is a header, section or footer marker, or when it is
     * the last item. For example, with [header, row, row, section, row], positions 2 and 4 end a
     * group while 0 and 1 do not.
     */
    override fun isLastInGroup(position: Int): Boolean {
        var lastInGroup = true
        val nextPosition = position + 1
        if (nextPosition < items.size) {
            val iconResId = items[nextPosition].iconResId
            lastInGroup = iconResId == VIEW_TYPE_HEADER || iconResId == ROW_TYPE_SECTION || iconResId == VIEW_TYPE_FOOTER
        }
        return lastInGroup
    }

    private fun isFooterRow(position: Int) = items[position].iconResId == VIEW_TYPE_FOOTER
    override fun shouldDraw(position: Int) = !isFooterRow(position)
    /**
     * Gives the row before a section its extra margin. With a section at position 3, position 2
     * gets default_margin and every other row gets margin_none. The bounds check keeps the last
     * row from reading past the list.
     */
    override fun getExtraSpaceRes(position: Int): Int {
        val nextPosition = position + 1
        return if (nextPosition < items.size && accepts(nextPosition)) R.dimen.default_margin else R.dimen.margin_none
    }

    override fun accepts(position: Int) = items[position].iconResId == ROW_TYPE_SECTION
    override fun getItemViewType(position: Int) = if (items[position].iconResId == ROW_TYPE_SECTION) VIEW_TYPE_SECTION else super.getItemViewType(position)
    companion object {
        // Section rows are shown with this view type and get extra spacing above them
        private const val VIEW_TYPE_SECTION = 1
        private const val VIEW_TYPE_HEADER = 10
        private const val VIEW_TYPE_DETAIL_ROW = 11
        private const val ROW_TYPE_SECTION = 12
        private const val VIEW_TYPE_FOOTER = 13
    }
}
