/*
 * Exposes a read-only list of alert items to consumers.
 */
package alerts2

import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertItem

interface AlertCollection {
    val alerts: List<AlertItem>
}
