/*
 * Response registered as InsurancesList, holding Insurances entries plus an optional note,
 * extending ResponseBase and marked cacheable.
 */
package insurances

import com.google.gson.annotations.SerializedName
import app.cache.CacheableModel as Cacheable
import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "InsurancesList")
data class InsurancesListResponseDataModel(
        @SerializedName("Insurances") var insurances: List<Insurances>,
        @SerializedName("Note") var note: String?
) : ResponseBase(), Cacheable
