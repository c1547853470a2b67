/*
 * Row that lets the user pick a tax rate from a spinner built from the rate's allowed values. If
 * the current or default rate is not among them, it is shown as a temporary first entry and is
 * dropped once the user picks another. Each selection is reported to AnalyticsFacade and, with the
 * rate's label, to the presenter view through showDetails.
 */
package taxdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.analytics3.AnalyticsFacade
import app.analytics3.TouchAction2
import app.list.BaseViewHolder
import app.ui.binding.TaxRateItemBinding
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import velvinex.VelviNexPresenterView

class TaxRateSpinnerViewHolder(private val binding: TaxRateItemBinding) : BaseViewHolder(binding.root) {

    // True while the current rate is shown as an extra first entry that is not among the options
    private var selectionPending = false

    fun bind(rate: TaxDetailsViewData.RateViewData, listener: VelviNexPresenterView) = with(binding) {
        // Reset on every bind because the holder is reused for other rows.
        selectionPending = false

        taxRateSpinnerTitle.setText(rate.label)

        // The stored rate wins, and the default applies only when the rate is null.
        val selectedRate: String? = rate.rate ?: rate.defaultValue

        // toMutableList makes a copy, so inserting the extra entry leaves metadata untouched; when
        // allowedValues is null, no adapter or listener is set.
        val taxRateList = rate.metadata.allowedValues?.toMutableList()

        taxRateList?.let {
            // Example: allowed ["10.5%", "17.5%"] with selected "33%" gives ["33%", "10.5%",
            // "17.5%"] and sets pending to true; a null or blank selection is never inserted.
            if (!it.contains(selectedRate) && !selectedRate.isNullOrBlank()) {
                selectionPending = true
                it.add(0, selectedRate)
            }

            val adapter = ArrayAdapter(itemView.context, android.R.layout.simple_spinner_dropdown_item, it)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            taxRateSpinner.contentDescription = rate.label

            taxRateSpinner.adapter = adapter

            // Selects the entry matching the chosen rate, which is index 0 when it was just
            // inserted.
            taxRateSpinner.setSelection(it.indexOf(selectedRate))

            taxRateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    AnalyticsFacade.reportAction(TouchAction2.TaxRateTouch)

                    val selectedRateText = parent.getItemAtPosition(position) as String
                    val label = rate.label

                    listener.showDetails(label, selectedRateText)

                    // Continuing the example, picking "17.5%" at position 2 reports it, removes
                    // "33%" and reselects position 1, which now holds "17.5%"; picking position 0
                    // keeps the extra entry.
                    if (selectionPending && position != 0) {
                        selectionPending = false
                        adapter.remove(adapter.getItem(0))
                        adapter.notifyDataSetChanged()
                        taxRateSpinner.setSelection(position - 1) // adjust position as we just removed one item
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): TaxRateSpinnerViewHolder {
            val binding = TaxRateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TaxRateSpinnerViewHolder(binding)
        }
    }
}
