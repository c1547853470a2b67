package app.trips

import com.google.gson.annotations.SerializedName

/**
 * The customer's travel notices (trips), as the travel-notice service lists them.
 */
data class TripsDataModel(
    @SerializedName("trips")
    val trips: List<TripDataModel>
)
