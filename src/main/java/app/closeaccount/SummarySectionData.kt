package app.closeaccount

import com.google.gson.annotations.SerializedName

/**
 * One section of the account-closing summary: its type, optional title and note, and its rows.
 */
class SummarySectionData {
    @SerializedName("Type")
    val type: String = ""

    @SerializedName("Title")
    val title: String? = null

    @SerializedName("Note")
    val note: String? = null

    @SerializedName("Items")
    val items: List<SectionItemData> = emptyList()
}
