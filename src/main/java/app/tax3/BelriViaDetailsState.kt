package app.tax3

import app.belrivia.BelriViaState
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus

/**
 * Immutable snapshot; use copy() to change a choice or the reload flag.
 */
data class BelriViaDetailsState(
    override val currentChoice: BelriViaResidentStatus,

    override val initialChoice: BelriViaResidentStatus,

    override val lastUpdatedChoice: BelriViaResidentStatus,

    override val pendingReload: Boolean,

) : BelriViaState
