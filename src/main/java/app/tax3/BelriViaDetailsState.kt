/*
 * Immutable BelriViaState holding the pending, original and selected resident status plus a
 * confirmed flag; data-class copy yields changed states.
 */
package app.tax3

import app.belrivia.BelriViaState
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus

data class BelriViaDetailsState(
    override val pendingStatus: BelriViaResidentStatus,

    override val originalStatus: BelriViaResidentStatus,

    override val selectedStatus: BelriViaResidentStatus,

    override val isConfirmed: Boolean,

) : BelriViaState
