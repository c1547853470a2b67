/*
 * Binds a calculator link row: the theme's external link icon, the item's title and body, an icon
 * taken from iconKey, and a click listener that hands the bound item to the caller's callback.
 */
package selrelix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.list.BaseViewHolder
import app.support.AppUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsViewModelData

class CalculatorLinkViewHolder(private val view: View) : BaseViewHolder(view) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup?): CalculatorLinkViewHolder {
            // The row is inflated with the parent for layout parameters but not attached, leaving
            // attachment to the list.
            val view = inflater.inflate(R.layout.list_item_calculator_link, parent, false)
            return CalculatorLinkViewHolder(view)
        }
    }

    fun bind(
        viewModelData: CalculatorsViewModelData,
        onItemSelected: (CalculatorsViewModelData) -> Unit
    ) {
        // The icon comes from a theme attribute resolved with the view's context, so it follows
        // the current theme.
        itemView.findViewById<ImageView>(ResourceIds.kb_calculator_link_icon).setImageResource(AppUtils.getThemeResourceId(itemView.findViewById<ImageView>(ResourceIds.kb_calculator_link_icon).context, R.attr.actionOpenExternalLinkDrawable))
        itemView.findViewById<TextView>(ResourceIds.kb_calculator_link_title).text = viewModelData.title
        itemView.findViewById<TextView>(ResourceIds.kb_calculator_link_description).text = viewModelData.body

        // A null iconKey clears whatever icon the view already shows.
        // Otherwise the value is used directly as a drawable resource id.
        itemView.findViewById<ImageView>(ResourceIds.kb_calculator_icon).setImageResource(viewModelData.iconKey?.toInt() ?: 0)

        // Set again on every bind, so a recycled row reports the item it was last bound to.
        itemView.setOnClickListener {
            invokeItemSelected(onItemSelected, viewModelData, it)
        }
    }

    private fun invokeItemSelected(
        onItemSelected: (CalculatorsViewModelData) -> Unit,
        viewModelData: CalculatorsViewModelData,
        clickedView: View
    ) {
        onItemSelected.invoke(viewModelData)
    }
}
