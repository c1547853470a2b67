package params

import com.google.gson.annotations.SerializedName

/** One runtime variable: its name and the text it is replaced with. */
data class GeneralValue(
    @SerializedName("Key")
    val key: String,
    @SerializedName("Value")
    val value: String
)
