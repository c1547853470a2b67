package app.trips

import com.google.gson.annotations.SerializedName

/**
 * The travel notice (trip) as saved, returned when one is added or changed.
 */
data class TripResponse(
    @SerializedName("trip")
    val trip: TripDataModel
)
