package nz.co.sytevio.mobile.ui.openproduct.common

/**
 * Declares two constants, NOTICE_SAVER and ONLINE_CALL, that callers can switch on.
 */
enum class FundingAmountOperationMode {
    NOTICE_SAVER,
    ONLINE_CALL
}
