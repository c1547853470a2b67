package app.data.response

import com.google.gson.annotations.SerializedName

/**
 * One rate of a term-deposit option, kept as the strings received.
 */
data class TermRateResponse(

    @SerializedName("Key")
    val key: String,

    @SerializedName("Rate")
    val rate: String,

    @SerializedName("Description")
    val description: String
)
