/*
 * Gson model of one trip whose JSON keys differ from its property names: startDate and endDate
 * fill startDateTime and endDateTime, and destinations fills countries. Dates stay strings, and
 * id, comments and contact details may be null.
 */
package app.trips

import com.google.gson.annotations.SerializedName

data class TripDataModel(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String,
    @SerializedName("startDate")
    val startDateTime: String,
    @SerializedName("endDate")
    val endDateTime: String,
    @SerializedName("destinations")
    val countries: List<CountriesDataModel.Country>,
    @SerializedName("comments")
    val comments: String?,
    @SerializedName("contactDetails")
    val contactDetails: String?
)
