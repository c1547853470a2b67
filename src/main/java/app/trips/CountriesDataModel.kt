/*
 * Gson model of a countries list, where each Country pairs a code with an optional display name
 * read from the "name" key.
 */
package app.trips

import com.google.gson.annotations.SerializedName

data class CountriesDataModel(
    @SerializedName("countries")
    val countries: List<Country>
) {
    data class Country(
        @SerializedName("countryCode")
        val countryCode: String,
        @SerializedName("name")
        val displayName: String?
    )
}
