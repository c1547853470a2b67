package openproduct.labels

import nz.co.sytevio.mobile.ui.openproduct.common.FundingAmountOperationMode

/**
 * Maps each funding-amount mode to a fixed display label. The when has no else, so a new enum
 * value stops compilation until it gets a branch.
 */
fun FundingAmountOperationMode.label(): String = when (this) {
    FundingAmountOperationMode.NOTICE_SAVER ->
        "Notice Saver Funding Amount"
    FundingAmountOperationMode.ONLINE_CALL ->
        "Online Account Funding Amount"
}
