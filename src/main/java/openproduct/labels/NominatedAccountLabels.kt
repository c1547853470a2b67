/*
 * Gives each nominated-account mode two fixed strings: a footer tag and a display label.
 */
package openproduct.labels

import nz.co.sytevio.mobile.ui.openproduct.common.NominatedAccountOperationMode

/**
 * The tags have no spaces, unlike the readable labels below. Like accountLabel, this when needs a
 * branch for every mode.
 */
fun NominatedAccountOperationMode.footerTag(): String = when (this) {
    NominatedAccountOperationMode.NOTICE_SAVER ->
        "MobileNominatedAccountFooter"
    NominatedAccountOperationMode.ONLINE_CALL ->
        "MobileOnlineCallNominatedAccountFooter"
}

fun NominatedAccountOperationMode.accountLabel(): String = when (this) {
    NominatedAccountOperationMode.NOTICE_SAVER ->
        "Notice Saver Nominated Account"
    NominatedAccountOperationMode.ONLINE_CALL ->
        "Online Account Nominated Account"
}
