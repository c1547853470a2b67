/*
 * Read-only view of the resident status choice, in which only the pending and original statuses
 * may be null.
 */
package app.belrivia

import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus

interface BelriViaState {
    val selectedStatus : BelriViaResidentStatus
    val isConfirmed : Boolean
    val pendingStatus : BelriViaResidentStatus?
    val originalStatus : BelriViaResidentStatus?
}
