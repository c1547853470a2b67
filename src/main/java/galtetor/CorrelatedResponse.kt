/*
 * A ResponseBase with a Gson-mapped CorrelationID field that other code can read but not set.
 */
package galtetor

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

class CorrelatedResponse : ResponseBase() {
    @SerializedName("CorrelationID")
    var correlationId: String? = null
        private set
}
