/*
 * Gson model whose BespokeResponse array pairs each authority number with its projected dates.
 * Reading projections before it is assigned throws, while entry fields are nullable and default to
 * null.
 */
package payment.api

import com.google.gson.annotations.SerializedName
import java.util.Date
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

class ProjectionsResponse : ResponseBase() {
    @SerializedName("BespokeResponse")
    lateinit var projections: Array<ProjectionEntry>

    class ProjectionEntry {
        @JvmField
        @SerializedName("AuthorityNumber")
        var authorityNumber: String? = null

        @JvmField
        @SerializedName("Projection")
        var projectionDates: Array<Date>? = null
    }
}
