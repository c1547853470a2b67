package app.alerts

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.data.models.ActionStyle

/**
 * Gson model for one alert action. Gson sets fields by reflection, so if the payload lacks
 * "ActionType" or "Title", reading that lateinit property throws.
 */
class AlertActionDataModel {

    @SerializedName("ActionType")
    lateinit var actionType: String
        private set

    @SerializedName("ActionParameter")
    var actionParameter: String? = null
        private set

    @SerializedName("Title")
    lateinit var title: String
        private set

    @SerializedName("ActionStyle")
    var actionStyle: ActionStyle? = null
        private set

    /**
     * Equality check for objects.
     */
    override fun equals(other: Any?): Boolean {

        // If not the same class, else the same object
        if (other is AlertActionDataModel) {

            // If [actionType] is not equal, else continue checks
            if (actionType != other.actionType) {
                return false
            }

            // If [actionParameter] is not equal, else continue checks
            if (actionParameter != other.actionParameter) {
                return false
            }

            // If [title] is not equal, else continue checks
            if (title != other.title) {
                return false
            }

            // If [actionStyle] is not equal, else continue checks
            return if (actionStyle != other.actionStyle) {
                false
            } else true

        } else {
            return false
        }
    }

    /**
     * Hashcode for object.
     */
    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combine over the same four fields that equals compares. A
        // null nullable field adds 0, so equal objects always hash equally.
        var result = actionType.hashCode()
        result = 31 * result + (actionParameter?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (actionStyle?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "AlertActionDataModel(actionType=$actionType," +
                " actionParameter=$actionParameter, title=$title, actionStyle=$actionStyle)"
    }
}
