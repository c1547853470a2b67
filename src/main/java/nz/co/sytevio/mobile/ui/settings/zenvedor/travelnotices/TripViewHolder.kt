/*
 * Shows one trip as a list row with its name and date range, and turns taps into callbacks: the
 * icon calls the delete action and the whole row calls the select action, each with the trip given
 * to bind. createViewHolder inflates the row layout without attaching it to the parent, so the
 * list can add it itself.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import app.ui.binding.OverseasTravelTripBinding
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip

class TripViewHolder(private val binding: OverseasTravelTripBinding) : BaseViewHolder(binding.root) {
    lateinit var trip: Trip
    private var selectAction: (Trip) -> Unit = {}
    private var deleteAction: (Trip) -> Unit = {}

    fun bind(trip: Trip, selectAction: (Trip) -> Unit, deleteAction: (Trip) -> Unit) {
        this.trip = trip
        this.deleteAction = deleteAction
        this.selectAction = selectAction

        binding.tripTitleText.text = trip.name
        binding.tripSubtitleText.text = trip.dateRangeText()

        // RxBinding's clicks() emits once per tap, and each emission passes the trip captured in
        // this bind call.
        binding.tripIconImage.clicks().subscribe { deleteAction.invoke(trip) }
        itemView.clicks().subscribe { selectAction.invoke(trip) }
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): TripViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = OverseasTravelTripBinding.inflate(layoutInflater, parent, false)

            return TripViewHolder(binding)
        }
    }
}
