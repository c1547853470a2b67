/*
 * Binds one insurance summary row, showing its title, covered entity, policy number and icon, with
 * a click that reports the item to a callback. create inflates the row layout, and bind is called
 * for each item. The four views are looked up lazily once and reused on every rebind.
 */
package nz.co.sytevio.mobile.ui.insurance.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceItemViewModelData
import nz.co.sytevio.mobile.R.id as ResourceIds

class InsuranceViewHolder(private val view: View) : BaseViewHolder(view) {
    private val titleTextView by lazy {
        itemView.findViewById(ResourceIds.titleTextView) as TextView
    }
    private val entityCoveredTextView by lazy {
        itemView.findViewById(ResourceIds.entityCoveredTextView) as TextView
    }
    private val policyNumberTextView by lazy {
        itemView.findViewById(ResourceIds.policyNumberTextView) as TextView
    }
    private val insuranceIconImageView by lazy {
        itemView.findViewById(ResourceIds.insuranceIconImageView) as ImageView
    }

    fun bind(viewModelData: InsuranceItemViewModelData,onInsuranceItemSelected: (InsuranceItemViewModelData) -> Unit) {
        titleTextView.text = viewModelData.title
        entityCoveredTextView.text = viewModelData.entityCovered
        policyNumberTextView.text = viewModelData.policyNumber
        // insuranceIconDesignResID is passed straight to setImageResource, so it must be a
        // drawable resource id.
        insuranceIconImageView.setImageResource(viewModelData.insuranceIconDesignResID)

        // Each bind replaces the previous listener, so a recycled row reports the item it
        // currently shows.
        itemView.setOnClickListener {
            onInsuranceItemSelected(viewModelData)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup?): InsuranceViewHolder {
            val view = inflater.inflate(R.layout.list_item_insurance, parent, false)
            return InsuranceViewHolder(view)
        }
    }
}
