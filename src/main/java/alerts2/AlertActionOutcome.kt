/*
 * Holds whether an alert action succeeded, built either from a flag or from an entity. Equality
 * and hashing depend only on that flag.
 */
package alerts2

import app.alerts.AlertActionEntity

class AlertActionOutcome(override val success: Boolean) : AlertActionOutcomeSource {
    /**
     * A null entity maps to false.
     */
    constructor(dataModel: AlertActionEntity?) : this(dataModel?.success ?: false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertActionOutcome) return false
        if (success != other.success) return false
        return true
    }

    override fun hashCode(): Int {
        return if (success) 1 else 0
    }

    override fun toString(): String {
        return "BOAlertAction(success=$success)"
    }
}
