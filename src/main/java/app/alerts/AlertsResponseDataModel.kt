package app.alerts

import com.google.gson.annotations.SerializedName
import api.model.ApiName
import app.cache.CacheableModel as CacheableResponse
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Cacheable alerts response. Equality and hash depend only on the alerts list and ignore any base
 * response fields.
 */
@ApiName(name = "AlertResponse")
class AlertsResponseDataModel : ResponseBase(), CacheableResponse {


    @SerializedName("Alerts")
    var alerts: List<AlertDataModel>? = null
        private set


    /**
     * Equality check for objects.
     *
     * @return If object is equal or not to the current one.
     */
    override fun equals(other: Any?): Boolean {

        // If not the same class, else the same object
        if (other !is AlertsResponseDataModel) {
            return false
        }

        // If [alerts] is not equal, else continue checks
        return if (alerts != other.alerts) {
            false
        } else true

    }

    /**
     * Hashcode for object.
     */
    override fun hashCode(): Int {
        // Null alerts hash to 0, which matches equals treating two null lists as equal.
        return if (alerts != null) alerts!!.hashCode() else 0
    }

    /**
     * String representation of the object.
     */
    override fun toString(): String {
        return "AlertsResponseDataModel(alertDataModels=$alerts)"
    }

}
