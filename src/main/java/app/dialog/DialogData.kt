/*
 * Holds the title, message, dismiss style and buttons of one alert dialog, with each text given
 * either as a resource id or as a literal string, and compares instances by the value of all six
 * fields.
 */
package app.dialog

import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper

class DialogData {

    /**
     * -1 marks an unset resource id, the same value the builder tests for messageResId.
     */
    var titleResId = -1
    var title: String? = null
    var messageResId = -1
    var message: String? = null
    var dismissHandler: AlertDialogHelper.AlertStyle = AlertDialogHelper.DISMISS_NO_ACTION
    /**
     * Read by equals and hashCode, so both throw on an instance whose buttons were never assigned.
     */
    lateinit var alertButtons: List<AlertButton>

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (javaClass != other?.javaClass)
            return false

        val that = other as DialogData

        if (titleResId != that.titleResId)
            return false
        if (title != that.title)
            return false
        if (messageResId != that.messageResId)
            return false
        if (message != that.message)
            return false
        if (dismissHandler != that.dismissHandler)
            return false
        return alertButtons == that.alertButtons

    }

    override fun hashCode(): Int {
        var result = titleResId
        result = 31 * result + (if (title != null) title!!.hashCode() else 0)
        result = 31 * result + messageResId
        result = 31 * result + if (message != null) message!!.hashCode() else 0
        result = 31 * result + dismissHandler.hashCode()
        result = 31 * result + alertButtons.hashCode()
        return result
    }

    companion object
}
