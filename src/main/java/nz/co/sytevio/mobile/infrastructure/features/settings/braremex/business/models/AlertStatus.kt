/*
 * Two alert statuses, each carrying a label string.
 */
package nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models

enum class AlertStatus(val identifier : String) {
    ON("On"),
    OFF("Off")
}
