/*
 * Gson model grouping Items under an optional title and note.
 */
package insurances

import com.google.gson.annotations.SerializedName

data class Sections(
        @SerializedName("Items") var items: List<Items>,
        @SerializedName("Note") var note: String?,
        @SerializedName("Title") var title: String?)
