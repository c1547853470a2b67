/*
 * This view holder renders an alert card's secondary button. create inflates its layout, and bind
 * applies the title and a click handler. On click, the button data goes to the listener, bracketed
 * by the callback library's enter and exit hooks.
 */
package alerts.carousel.buttons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.alerts3.AlertActionListener
import app.eventbus.ResourceIds
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertActionViewStateData

class AlertSecondaryButtonViewHolder(private val view: View) : BaseViewHolder(view) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup?): AlertSecondaryButtonViewHolder {
            // With attachToRoot false, the parent list adds the view itself.
            val view = inflater.inflate(
                R.layout.item_alert_card_secondary_button,
                parent,
                false
            )
            return AlertSecondaryButtonViewHolder(
                view
            )
        }
    }

    fun bind(
        buttonData: AlertActionViewStateData,
        listener: AlertActionListener?
    ) {
        // Both lookups use !!, so a layout without this id throws here. Each bind overwrites the
        // previous click listener, so the data a recycled holder reports is the data it was last
        // bound with.
        itemView.findViewById<Button>(R.id.alertCardSecondaryButton)!!.text = buttonData.title
        itemView.findViewById<Button>(R.id.alertCardSecondaryButton)!!.setOnClickListener { onButtonClick(listener, buttonData, it) }
    }

    private fun dispatchAction(
        listener: AlertActionListener?,
        buttonData: AlertActionViewStateData,
        view: View?
    ) {
        listener?.onAlertAction(buttonData)
    }

    // reports the click to Dynatrace around the action
    private fun onButtonClick(
        listener: AlertActionListener?,
        buttonData: AlertActionViewStateData,
        view: View?
    ) {
        // EXIT is in a finally block, so it is reached even when the listener throws. A null
        // listener leaves only the enter and exit calls.
        com.dynatrace.android.callback.Callback.onClick_ENTER(view)
        try {
            dispatchAction(listener, buttonData, view)
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT()
        }
    }

}
