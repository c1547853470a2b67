package app.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.ResourceIds
import app.list.FooterViewHolder
import app.support.DividerDecoration
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate
import ui.ResultCallback

/**
 * Lays out one header row, one row per rate, then one footer.
 */
class LoanRateAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerDecoration.DividerFilter {

    private var listener: ResultCallback<LoanRate>? = null
    /**
     * Must be set through updateData before the list is measured, or reading it throws.
     */
    private lateinit var loanRates: Array<LoanRate>
    private lateinit var footerText: String

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_CONTENT -> {
                val loanRateViewHolder = holder as LoanRateAdapter.LoanRateViewHolder
                // The header takes position 0, so rate rows are offset by one.
                loanRateViewHolder.bind(loanRates[position - 1])
            }

            VIEW_TYPE_FOOTER -> {
                val footerViewHolder = holder as FooterViewHolder
                footerViewHolder.bindText(footerText)
            }

            else -> {
                // header
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                LoanRateHeaderViewHolder(
                    inflater.inflate(
                        R.layout.list_loan_rate_header,
                        parent,
                        false
                    )
                )
            }

            VIEW_TYPE_CONTENT -> {
                LoanRateViewHolder(
                    inflater.inflate(
                        R.layout.list_item_loan_rate,
                        parent,
                        false
                    )
                )
            }

            VIEW_TYPE_FOOTER -> {
                FooterViewHolder.newInstance(inflater, parent)
            }

            else -> {
                // Only the three view types from getItemViewType are expected here.
                throw IllegalArgumentException("unknown view type: $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        // Adds the header and footer rows. For example, 3 rates give 5 rows.
        return loanRates.size + 2
    }

    inner class LoanRateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private lateinit var currentRate: LoanRate

        init {
            itemView.setOnClickListener(this)
        }

        @SuppressLint("DefaultLocale")
        fun bind(rate: LoanRate) {
            currentRate = rate
            itemView.findViewById<TextView>(R.id.rateText).text = String.format(
                context.getString(R.string.formatted_rate),
                rate.rate
            )
            itemView.findViewById<TextView>(R.id.termText).text = rate.formattedTerm
        }

        override fun onClick(v: View) {
            // A click before any listener is set is ignored.
            listener?.onResult(currentRate)
        }
    }

    inner class LoanRateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                VIEW_TYPE_HEADER
            }

            // For example, with 3 rates, positions 1 to 3 are rates and 4 is the footer.
            position < loanRates.size + 1 -> {
                VIEW_TYPE_CONTENT
            }

            else -> {
                VIEW_TYPE_FOOTER
            }
        }
    }

    /**
     * A null argument keeps the previous value instead of clearing it.
     */
    fun updateData(footerText: String?, loanRates: Array<LoanRate>?) {
        if (loanRates != null) {
            this.loanRates = loanRates
        }

        if (footerText != null) {
            this.footerText = footerText
        }

        // Refreshes every row, even when both arguments are null.
        notifyDataSetChanged()
    }

    fun setListener(listener: ResultCallback<LoanRate>?) {
        this.listener = listener
    }

    override fun shouldDraw(position: Int): Boolean {
        // Dividers are drawn only under rate rows, never under the header or footer.
        return (position != 0 && position <= loanRates.size)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_CONTENT = 2
        private const val VIEW_TYPE_FOOTER = 3
    }
}
