/*
 * Response registered as InsurancesDetails through ApiName, carrying pages and a summary,
 * extending ResponseBase and marked cacheable.
 */
package insurances

import com.google.gson.annotations.SerializedName
import app.cache.CacheableModel as Cacheable
import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "InsurancesDetails")
data class InsurancesDetailsResponseDataModel(
        @SerializedName("Pages") var pages: List<Page>,
        @SerializedName("Summary") var summary: Summary
) : ResponseBase(), Cacheable
