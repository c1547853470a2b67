/*
 * Carries an alert's identifier plus the type and optional parameter of an action to apply to it.
 * It is an immutable value compared by all three fields.
 */
package alerts2

class AlertActionUpdate(
    override val alertIdentifier: String,
    override val actionParameter: String?,
    override val actionType: String
) : AlertActionUpdateSource {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertActionUpdate) return false
        if (alertIdentifier != other.alertIdentifier) return false
        if (actionParameter != other.actionParameter) return false
        if (actionType != other.actionType) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier combination so that equal instances hash alike, and a null
     * actionParameter contributes 0.
     */
    override fun hashCode(): Int {
        var result = alertIdentifier.hashCode()
        result = 31 * result + (actionParameter?.hashCode() ?: 0)
        result = 31 * result + actionType.hashCode()
        return result
    }

    override fun toString(): String {
        return "BOUpdateAlert(alertIdentifier=$alertIdentifier, actionParameter=$actionParameter, actionType=$actionType)"
    }
}
