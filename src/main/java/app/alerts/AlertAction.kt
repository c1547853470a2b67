/*
 * Holds an alert action's identifier, type and optional parameter for Gson serialization under the
 * listed JSON keys.
 */
package app.alerts

import com.google.gson.annotations.SerializedName
import alerts2.AlertActionUpdateSource
import api.model.ApiName

@ApiName(name = "AlertAction")
class AlertAction(
    @SerializedName("AlertIdentifier") private val accountIdentifier: String,
    @SerializedName("ActionType") private val actionType: String,
    @SerializedName("ActionParameter") private val actionParameter: String?
) {

    /**
     * Copies each field of the update source into the primary constructor.
     */
    constructor(alertAction: AlertActionUpdateSource) : this(
        alertAction.alertIdentifier,
        alertAction.actionType,
        alertAction.actionParameter
    )

}
