package calculators

import com.google.gson.annotations.SerializedName

/**
 * The Action object of a calculator item: a key naming what to do and its value.
 */
data class CalculatorActionDataModel(
    @SerializedName("Key") val key: String,
    @SerializedName("Value") val value: String
)
