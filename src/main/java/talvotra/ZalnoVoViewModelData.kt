/*
 * Immutable snapshot of one screen's view state: optional screen data and action payloads,
 * navigation flags, and progress, error and refreshing flags.
 */
package talvotra

import nz.co.sytevio.mobile.ui.zalnovo.data.AccountActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.ZalnoVoViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanDialogActionViewStateData

/**
 * Every property has a default, so ZalnoVoViewModelData() shows nothing, and copy() changes single
 * fields.
 */
data class ZalnoVoViewModelData(
    val zalnoVoViewScreenData: ZalnoVoViewStateData? = null,
    val homeLoanRefixDialogActionData: HomeLoanDialogActionViewStateData? = null,
    val homeLoanRefixActionData: HomeLoanActionViewStateData? = null,
    val navigateToTaxDetails: Boolean = false,
    val navigateToContactDetails: Boolean = false,
    val navigateToPersonalDetails: Boolean = false,
    val accountActionData: AccountActionViewStateData? = null,
    val showProgress: Boolean = false,
    val showError: Boolean = false,
    val showRefreshing: Boolean = false
)
