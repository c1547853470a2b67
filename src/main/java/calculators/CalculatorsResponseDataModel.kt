/*
 * Top of a calculators response: a title plus the Items array, which Gson builds into
 * CalculatorItemDataModel entries.
 */
package calculators

import api.model.ApiName
import app.cache.CacheableModel
import com.google.gson.annotations.SerializedName

@ApiName(name = "Response")
data class CalculatorsResponseDataModel(
    @SerializedName("Title") val title: String,
    @SerializedName("Items") val itemDataModels: List<CalculatorItemDataModel>
) : CacheableModel
