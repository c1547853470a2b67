package nz.co.sytevio.mobile.ui.openproduct.common

/**
 * Declares the same two constants, NOTICE_SAVER and ONLINE_CALL, as a separate type.
 */
enum class NominatedAccountOperationMode {
    NOTICE_SAVER,
    ONLINE_CALL
}
