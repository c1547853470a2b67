/*
 * Turns an alerts response into a list of AlertItem values, dropping alerts and actions whose type
 * cannot be mapped, and wraps that list with equality by content. The secondary constructor passes
 * the response's alerts through the companion's private mappers. Those mappers convert each
 * alert's type and actions, and each action's type and style, through the enums' fromKey lookups.
 */
package alerts2

import app.alerts.AlertActionDataModel
import app.alerts.AlertDataModel
import app.alerts.AlertsResponseDataModel
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertActionIdentifier
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertActionItem
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertActionStyle
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertItem
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertType

class AlertCollectionModel(override val alerts: List<AlertItem>) : AlertCollection {
    constructor(responseDataModel: AlertsResponseDataModel) : this(AlertMapper.toAlertItems(responseDataModel.alerts))

    companion object AlertMapper {
        private fun toActionIdentifier(actionIdentifier: String): AlertActionIdentifier = AlertActionIdentifier.fromKey(actionIdentifier)
        private fun toAlertType(alertType: String): AlertType = AlertType.fromKey(alertType)
        private fun toActionStyle(actionStyle: String?): AlertActionStyle = AlertActionStyle.fromKey(actionStyle)

        // A null list yields an empty list. Alerts whose type resolves to the Unknown key are
        // skipped, and a null body becomes an empty string. The type is looked up twice, once to
        // filter and once to build.
        private fun toAlertItems(alertDataModels: List<AlertDataModel>?): List<AlertItem> =
            alertDataModels?.filter { toAlertType(it.type).key != AlertType.Unknown.key }
                ?.map {
                    AlertItem(
                        it.alertIdentifier,
                        it.title,
                        it.body ?: "",
                        toAlertType(it.type),
                        toAlertActionItems(it.actions)
                    )
                } ?: listOf()

        // Keeps only actions whose type is not Unknown and whose style is non-null. For example,
        // given three actions where one has an unknown type and one has no style, only the third
        // survives. A null list gives an empty list.
        private fun toAlertActionItems(alertActionDataModels: List<AlertActionDataModel>?): List<AlertActionItem> =
            alertActionDataModels?.filter { toActionIdentifier(it.actionType).key != AlertActionIdentifier.Unknown.key }
                ?.filter { it.actionStyle != null }
                ?.map {
                    AlertActionItem(
                        it.title,
                        it.actionParameter,
                        toActionIdentifier(it.actionType),
                        toActionStyle(it.actionStyle?.name)
                    )
                } ?: listOf()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertCollectionModel) return false
        if (alerts != other.alerts) return false
        return true
    }

    override fun hashCode(): Int {
        return alerts.hashCode()
    }

    override fun toString(): String {
        return "BOAlerts(alerts=$alerts)"
    }
}
