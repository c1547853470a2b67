package insurances

import com.google.gson.annotations.SerializedName

/**
 * One named page of the insurance details response.
 */
data class Page(
        @SerializedName("Name") var name: String,
        @SerializedName("Sections") var sections: List<Sections>)
