/*
 * Shows direct debits as tappable rows followed by one footer message row, and reports the tapped
 * debit to a callback. setDirectDebits swaps the array and refreshes everything. getItemCount and
 * getItemViewType derive the footer position from the array size, and the create and bind methods
 * switch on that type. setItemClickedListener must be called before any row is clicked, because
 * the listener is a lateinit property read in onClick.
 */
package ui

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.directdebit.DirectDebitsResponse
import app.list.FooterViewHolder
import app.support.DividerDecoration
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat

class DirectDebitAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerDecoration.DividerFilter {
    private val resources: Resources
    private val inflater: LayoutInflater
    private var directDebits: Array<DirectDebitsResponse.DirectDebit>? = null
    private lateinit var listener: ResultCallback<DirectDebitsResponse.DirectDebit>

    fun setDirectDebits(directDebits: Array<DirectDebitsResponse.DirectDebit>?) {
        this.directDebits = directDebits
        notifyDataSetChanged()
    }

    fun setItemClickedListener(itemClickedListener: ResultCallback<DirectDebitsResponse.DirectDebit>) {
        this.listener = itemClickedListener
    }

    /**
     * With no array set, nothing is bound. The footer always shows the same string resource.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_ITEM) directDebits?.get(position)?.let { (holder as DirectDebitViewHolder).bind(it) } else if (viewType == VIEW_TYPE_FOOTER) (holder as FooterViewHolder).bindText(resources.getString(R.string.kb_direct_debit_footer_message))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        holder = when (viewType) {
            VIEW_TYPE_ITEM -> {
                val itemView = inflater.inflate(R.layout.list_item_simple_transaction, parent, false)
                DirectDebitViewHolder(itemView)
            }
            VIEW_TYPE_FOOTER -> FooterViewHolder(inflater.inflate(R.layout.list_item_simple_text_footer, parent, false))
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
        return holder
    }

    /**
     * The footer is only added when there is at least one debit. Three debits give 4 items, while
     * a null or empty array gives 0, so getItemViewType is never asked for a position then.
     */
    override fun getItemCount(): Int {
        return if (directDebits.isNullOrEmpty()) 0 else directDebits!!.size + 1
    }

    /**
     * Positions below the array size are debits and the one after them is the footer. With 3
     * debits, positions 0 to 2 are items and position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < directDebits!!.size) VIEW_TYPE_ITEM else VIEW_TYPE_FOOTER
    }

    override fun shouldDraw(position: Int): Boolean {
        // With 3 debits, itemCount is 4, so positions 0 to 2 draw a divider and the footer at 3
        // does not.
        return position < itemCount - 1 // Remove bottom divider on the last item
    }

    inner class DirectDebitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
            // The icon is hidden once per holder because these rows never show it.
            itemView.findViewById<ImageView>(R.id.kb_icon).visibility = View.GONE
        }

        private var directDebit: DirectDebitsResponse.DirectDebit? = null
        /**
         * Stores the debit for onClick, then picks the secondary line. With a last payment date,
         * it combines that date formatted with DateFormat.d_MMMM and the source name. Otherwise it
         * uses only the source name in the from string.
         */
        fun bind(directDebit: DirectDebitsResponse.DirectDebit) {
            this.directDebit = directDebit
            var fromLastPaymentText: String?
            fromLastPaymentText = if (directDebit.lastPaymentDate != null) {
                val lastPaymentDateText = DateFormat.d_MMMM.format(directDebit.lastPaymentDate)
                resources.getString(R.string.kb_from_last_payment_prefix, lastPaymentDateText, directDebit.sourceName)
            } else {
                resources.getString(R.string.kb_from_prefix, directDebit.sourceName)
            }
            itemView.findViewById<TextView>(R.id.kb_amount_text_view).text = directDebit.formattedLastPaymentAmount
            itemView.findViewById<TextView>(R.id.kb_emphasis_text_view).text = directDebit.targetName
            itemView.findViewById<TextView>(R.id.kb_secondary_text_view).text = fromLastPaymentText
            itemView.findViewById<View>(R.id.kb_emphasis_text_view).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.kb_secondary_text_view).visibility = View.VISIBLE
        }

        override fun onClick(view: View) {
            // Passes on the debit last bound to this holder.
            listener.onResult(directDebit)
        }
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_FOOTER = 1
    }

    init {
        resources = context.resources
        inflater = LayoutInflater.from(context)
    }
}
