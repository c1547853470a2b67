/*
 * Binds a calculator type row: the title, an external link icon beside the title for Link actions
 * only, and a click listener that passes the bound item to the callback.
 */
package selrelix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.extensions.setCompoundDrawablesIcons
import app.list.BaseViewHolder
import app.support.AppUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorActionKey
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsMainViewModelData

class CalculatorTypeViewHolder(private val view: View) : BaseViewHolder(view) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup?): CalculatorTypeViewHolder {
            // The row is inflated against the parent for layout parameters without attaching it.
            val view = inflater.inflate(R.layout.list_item_calculator_type, parent, false)
            return CalculatorTypeViewHolder(view)
        }
    }

    fun bind(
        viewModelData: CalculatorsMainViewModelData,
        onItemSelected: (CalculatorsMainViewModelData) -> Unit
    ) {
        itemView.findViewById<TextView>(ResourceIds.kb_calculator_title).text = viewModelData.title

        // Only Link actions get the theme's external link icon. For other types the title's
        // compound drawables are cleared.
        if (viewModelData.action.key.key == CalculatorActionKey.Link.key) {
            itemView.findViewById<TextView>(ResourceIds.kb_calculator_title).setCompoundDrawablesIcons(
                0,
                0,
                AppUtils.getThemeResourceId(itemView.findViewById<TextView>(ResourceIds.kb_calculator_title).context, R.attr.actionOpenExternalLinkDrawable),
                0
            )
        } else {
            // Clearing is needed because rows are reused: without it, a row once bound to a Link
            // item would keep the icon.
            itemView.findViewById<TextView>(ResourceIds.kb_calculator_title).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // Replaced on every bind, so the callback always gets the item the row currently shows.
        itemView.setOnClickListener {
            invokeItemSelected(onItemSelected, viewModelData, it)
        }
    }

    private fun invokeItemSelected(
        onItemSelected: (CalculatorsMainViewModelData) -> Unit,
        viewModelData: CalculatorsMainViewModelData,
        clickedView: View
    ) {
        onItemSelected.invoke(viewModelData)
    }
}
