/*
 * Lists tax types, each showing its display code and name, and reports the tapped type to an
 * optional ResultCallback. setTaxTypes replaces the array and refreshes the whole list. With no
 * array, the list is empty.
 */
package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.StringUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType

class TaxTypeAdapter(context: Context?) : RecyclerView.Adapter<TaxTypeAdapter.TaxTypeViewHolder>() {

    private val inflater: LayoutInflater
    private var taxTypes: Array<TaxType>? = null
    private var listener: ResultCallback<TaxType>? = null

    inner class TaxTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var taxType: TaxType? = null
        /**
         * The name view's left padding from the layout, captured in init before any bind changes
         * it, so that a recycled holder can restore it.
         */
        private val defaultPaddingLeft: Int
        fun bind(taxType: TaxType) {
            this.taxType = taxType
            itemView.findViewById<TextView>(R.id.kb_tax_type_code_and_id).setText(taxType.displayCode())
            itemView.findViewById<TextView>(R.id.kb_tax_type_name).text = taxType.name
            // With an empty code, the code view is hidden and the name loses its left padding.
            // Otherwise the code is shown and the padding is restored, so each bind undoes the
            // previous row's layout.
            if (StringUtils.isEmpty(taxType.displayCode())) {
                itemView.findViewById<TextView>(R.id.kb_tax_type_code_and_id).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.kb_tax_type_name).setPadding(0, 0, 0, 0)
            } else {
                itemView.findViewById<TextView>(R.id.kb_tax_type_code_and_id).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.kb_tax_type_name).setPadding(defaultPaddingLeft, 0, 0, 0)
            }
        }

        override fun onClick(v: View) {
            // Nothing happens when no listener is set.
            listener?.onResult(taxType)
        }

        init {
            itemView.setOnClickListener(this)
            defaultPaddingLeft = itemView.findViewById<TextView>(R.id.kb_tax_type_name).paddingLeft
        }
    }

    override fun onBindViewHolder(holder: TaxTypeViewHolder, position: Int) {
        taxTypes?.let { holder.bind(it[position]) }
    }

    fun setTaxTypes(values: Array<TaxType>?) {
        taxTypes = values
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TaxTypeViewHolder(inflater.inflate(R.layout.list_item_tax_type, parent, false))

    fun setListener(listener: ResultCallback<TaxType>?) {
        this.listener = listener
    }

    override fun getItemCount() = taxTypes?.size ?: 0

    init {
        inflater = LayoutInflater.from(context)
    }
}
