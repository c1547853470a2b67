/*
 * Turns a closing message into confirmation text, replacing a null title or body with an empty
 * string and setting the default button-title resource.
 */
package closeaccount.summary

import app.closeaccount.ClosingMessage
import nz.co.sytevio.mobile.R

data class CloseAccountSummaryConfirmationMessage(
    val title: String,
    val body: String,
    var actionTitleResID: Int
) {
    constructor(message: ClosingMessage) : this(
        title = message.title.orEmpty(),
        body = message.body.orEmpty(),
        actionTitleResID = R.string.kb_transfer_and_close_account_button_title
    )
}
