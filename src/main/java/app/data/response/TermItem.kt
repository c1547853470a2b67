/*
 * Models one term entry with its display order, its text, an optional blurb and a link.
 */
package app.data.response

import com.google.gson.annotations.SerializedName

data class TermItem(

    @SerializedName("DisplayOrder")
    val displayOrder: Int,

    @SerializedName("DisplayText")
    val displayText: String,

    @SerializedName("AdditionalBlurb")
    val additionalBlurb: String?,

    @SerializedName("Url")
    val url: String
)
