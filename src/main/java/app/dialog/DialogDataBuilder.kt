/*
 * Fills one DialogData through chained setters and hands it out from build once its checks pass.
 */
package app.dialog

import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper

class DialogDataBuilder {

    /**
     * build returns this same instance, so setters called after build change the object already
     * returned.
     */
    private val dialogData: DialogData

    /**
     * Nullable copy of the buttons that lets build tell whether alertButtons was ever called.
     */
    private var alertButtons: List<AlertButton>? = null

    init {
        dialogData = DialogData()
    }


    fun build(): DialogData {
        // False only when both a message resource id and a message string are set. For example,
        // messageResId(5) with message("x") makes build throw, while either one alone, or neither,
        // passes this check.
        val isDataFull = !(dialogData.messageResId != -1
                && dialogData.message != null)

        if (isDataFull && alertButtons != null) {
            return dialogData
        } else {
            throw RuntimeException("One of the criteria is not met. Send proper data for dialog")
        }
    }

    /**
     * Set buttons for the dialog
     * @param alertButtons list of buttons that should be added to the dialog
     * @return this builder
     */
    fun alertButtons(alertButtons: List<AlertButton>): DialogDataBuilder {
        dialogData.alertButtons = alertButtons
        this.alertButtons = alertButtons
        return this
    }

    fun dismissHandler(dismissHandler: AlertDialogHelper.AlertStyle): DialogDataBuilder {
        dialogData.dismissHandler = dismissHandler
        return this
    }

    fun message(message: String): DialogDataBuilder {
        dialogData.message = message
        return this
    }

    fun messageResId(resId: Int): DialogDataBuilder {
        dialogData.messageResId = resId
        return this
    }

    fun title(title: String): DialogDataBuilder {
        dialogData.title = title
        return this
    }

    fun titleResId(resId: Int): DialogDataBuilder {
        dialogData.titleResId = resId
        return this
    }
}
