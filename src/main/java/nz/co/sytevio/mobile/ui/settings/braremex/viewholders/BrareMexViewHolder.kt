/*
 * Shows an account row with its name and the identifier of its value, and passes the bound data to
 * a click callback when the row is tapped.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.BrareMexViewModelData

class BrareMexViewHolder(private val rootView: View) : BaseViewHolder(rootView) {

    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): BrareMexViewHolder = BrareMexViewHolder(
            inflater.inflate(
                R.layout.list_item_account_alert,
                parent,
                false
            )
        )
    }
    private val accountNameTextView: TextView by lazy { itemView.findViewById<TextView>(R.id.tvAccountName)!! }
    private val valueTextView: TextView by lazy { itemView.findViewById<TextView>(R.id.tvValue)!! }

    fun bind(
        viewModelData: BrareMexViewModelData,
        clickListener: (BrareMexViewModelData) -> Unit
    ) {
        accountNameTextView.text = viewModelData.name
        // Shows the identifier property of value rather than value itself.
        valueTextView.text = viewModelData.value.identifier
        setUpClickListener(viewModelData, clickListener)
    }

    private fun setUpClickListener(
        data: BrareMexViewModelData,
        clickListener: (BrareMexViewModelData) -> Unit
    ) {
        // Set on every bind; the lambda captures this bind's data, so a recycled row reports the
        // item it currently shows.
        itemView.setOnClickListener {
            notifyClick(clickListener, data, it)
        }
    }

    private fun notifyClick(
        clickListener: (BrareMexViewModelData) -> Unit,
        viewModelData: BrareMexViewModelData,
        it: View
    ) {
        // The clicked view is not passed on; only the data object reaches the callback.
        clickListener.invoke(viewModelData)
    }
}
