/*
 * Request body that Gson serializes under the keys CorrelationID, Questions and Sticky; its
 * private fields have no public getters.
 */
package galtetor

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion

@ApiName(name = "UK")
class GaltetorQuestionsPayload(
    @SerializedName("CorrelationID")
    private val correlationId: String?,
    @SerializedName("Questions")
    private val questions: Array<GaltetorQuestion>,
    @SerializedName("Sticky")
    private val sticky: Boolean
)
