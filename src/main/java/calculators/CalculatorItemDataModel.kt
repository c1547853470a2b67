/*
 * One calculator entry read by Gson; body and iconKey may be null, title and action not.
 */
package calculators

import com.google.gson.annotations.SerializedName

data class CalculatorItemDataModel(
    @SerializedName("Title") val title: String,
    @SerializedName("Body") val body: String?,
    @SerializedName("IconKey") val iconKey: String?,
    @SerializedName("Action") val action: CalculatorActionDataModel
)
