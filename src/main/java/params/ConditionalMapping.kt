package params

import com.google.gson.annotations.SerializedName

/**
 * Runtime variables that apply only to cards whose variable named in the condition has the
 * condition's value.
 */
data class ConditionalMapping(
    @SerializedName("Condition")
    val condition: Condition,
    @SerializedName("Values")
    val values: List<GeneralValue>
) {
    data class Condition(
        @SerializedName("Name")
        val name: String,
        @SerializedName("Value")
        val value: String
    )
}
