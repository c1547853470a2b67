package app.alerts

import com.google.gson.annotations.SerializedName

/**
 * Gson model for one alert. alertIdentifier, title and type are lateinit, so reading one throws if
 * the payload omitted its key.
 */
class AlertDataModel {

    @SerializedName("AlertIdentifier")
    lateinit var alertIdentifier: String
        private set

    @SerializedName("Title")
    lateinit var title: String
        private set

    @SerializedName("Body")
    var body: String? = null
        private set

    @SerializedName("Type")
    lateinit var type: String
        private set

    @SerializedName("Actions")
    var actions: List<AlertActionDataModel>? = null
        private set


    /**
     * Equality check for objects.
     */
    override fun equals(other: Any?): Boolean {

        // If not the same class, else the same object
        if (other !is AlertDataModel) {
            return false
        }

        // If [alertIdentifier] is not equal, else continue checks
        if (alertIdentifier != other.alertIdentifier) {
            return false
        }

        // If [title] is not equal, else continue checks
        if (title != other.title) {
            return false
        }

        // If [body] is not equal, else continue checks
        if (body != other.body) {
            return false
        }

        // If [type] is not equal, else continue checks
        if (type != other.type) {
            return false
        }

        // If [actions] is not equal, else continue checks
        return if (actions != other.actions) {
            false
        } else true

    }

    /**
     * Hashcode for object.
     */
    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares. A null body or null actions adds 0.
        // The actions list is order-sensitive, so the same actions in another order make a
        // different hash.
        var result = alertIdentifier.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (actions?.hashCode() ?: 0)
        return result
    }

    /**
     * String representation of the object.
     */
    override fun toString(): String {
        // Labels the actions list "alertActionDataModels" rather than using its property name.
        return "AlertDataModel(alertIdentifier=$alertIdentifier, title=$title," +
                " body=$body, type=$type, alertActionDataModels=$actions)"
    }
}
