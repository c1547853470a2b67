/*
 * Funnels dozens of alert-showing names into nine abstract methods. Each default method only
 * forwards its arguments, and Kotlin picks the overload by whether the title and message are Int
 * ids or String? text. The companion offers one shared no-op dismiss handler under many names, and
 * that handler is the default callback. Because every alias forwards unchanged, behaviour differs
 * only between the nine abstract targets, so a change in how alerts look belongs in the
 * implementation of those.
 */
package transactions

import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodyList
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodySingleChoiceItemGroup
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton

/**
 * Shows alert dialogs from presenters, states and screens that hold no view of their own.
 * A title or message is given as text or as a string resource id (-1 or 0 for none); the style
 * is called back when the alert is dismissed without a button, and each button carries its own
 * action, target class or event.
 *
 * The implementation (AlertDialogManager) provides the abstract methods; the other show methods
 * are the names the callers use for the same alerts, and pick the abstract method by the types
 * of the title and message.
 */
interface AlertDialogHelper {

    /** Called when the alert is dismissed without a button press. */
    fun interface AlertStyle {
        /**
         * The single abstract method makes AlertStyle a fun interface, so a Kotlin lambda written
         * as AlertStyle { ... }, or a Java lambda, can be passed wherever a callback is taken.
         */
        fun onDismiss()
    }

    /** The dismiss handler that screens pass on to the helper. */
    fun interface EventDismissHandler : AlertStyle

    /**
     * On dismiss, the helper builds an instance of targetClass and posts it on the event bus
     * instead of calling onDismiss.
     */
    open class AlertDialogClickAction(val targetClass: Class<*>) : EventDismissHandler {
        /**
         * Left empty because the dismiss outcome of this type is carried by targetClass; calling
         * onDismiss on it directly does nothing.
         */
        override fun onDismiss() {}
    }

    /** The same click action under the name some callers use. */
    class AlertClickAction(targetClass: Class<*>) : AlertDialogClickAction(targetClass)

    /**
     * Target of every (Int, String?) overload below: a title resource id with literal message
     * text.
     */
    fun showAlertWithTitleResource(titleId: Int, message: String?, callback: AlertStyle, vararg buttons: AlertButton?)

    /**
     * Target of every (String?, Int) overload: literal title text with a message resource id.
     */
    fun showAlertWithMessageResource(title: String?, messageId: Int, callback: AlertStyle, vararg buttons: AlertButton?)

    /**
     * Target of every (Int, Int) overload, where both the title and the message are resource ids.
     */
    fun showResourceAlert(titleResId: Int, messageResId: Int, callback: AlertStyle, vararg alertButtons: AlertButton?)

    /** Shows the text as the message, with no title. */
    fun showMessageAlert(message: String?, callback: AlertStyle, vararg buttons: AlertButton?)

    /**
     * The only abstract method that takes isCancellable. It is reached from the four-argument
     * showMessageAlert(Int, AlertStyle, Boolean, ...), and none of the title overloads pass the
     * flag.
     */
    fun showMessageAlertWithCancellable(messageResId: Int, callback: AlertStyle, isCancellable: Boolean, vararg alertButtons: AlertButton?)

    /**
     * Target of every (String?, String?) overload, including calls where both are null.
     */
    fun showTextAlert(title: String?, message: String?, callback: AlertStyle, vararg alertButtons: AlertButton?)

    /**
     * Target of the message-id-only overloads such as show(Int, AlertStyle).
     */
    fun showMessageResourceAlert(messageResId: Int, callback: AlertStyle, vararg alertButtons: AlertButton?)

    /**
     * The choice group is nullable, so a null group still reaches the implementation; showChoice
     * and showSingleChoice forward here unchanged.
     */
    fun showSingleChoiceAlert(titleResId: Int, callback: AlertStyle, singleChoice: AlertBodySingleChoiceItemGroup?, vararg buttons: AlertButton?)

    /**
     * Takes no message argument, only the title id and the list; reached from show(Int,
     * AlertStyle, AlertBodyList?, ...).
     */
    fun showListAlert(titleResId: Int, callback: AlertStyle, bodyList: AlertBodyList?, vararg alertButtons: AlertButton?)

    /**
     * Each name below comes as four overloads, routed by type. (Int, Int) goes to
     * showResourceAlert, (Int, String?) to showAlertWithTitleResource, (String?, Int) to
     * showAlertWithMessageResource and (String?, String?) to showTextAlert. For example,
     * show(R.string.a, "Paid") ends in showAlertWithTitleResource. The callback defaults to
     * DEFAULT_STYLE. Because it sits before the vararg, buttons given by position need an explicit
     * callback first, or must be passed by name.
     */
    fun show(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun show(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun show(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    /**
     * show(null, null) lands here because a null argument cannot match an Int parameter; both
     * parts then reach showTextAlert as null.
     */
    fun show(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * Same four-way routing as show: showAlert(titleId, messageId) and show(titleId, messageId)
     * reach the same abstract method with the same arguments.
     */
    fun showAlert(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showAlert(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showAlert(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showAlert(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * showDialog forwards exactly as show does. Java callers get no defaults from these Kotlin
     * interface methods and must pass the callback themselves.
     */
    fun showDialog(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showDialog(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showDialog(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showDialog(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    fun showAlertDialog(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showAlertDialog(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showAlertDialog(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showAlertDialog(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * These pass the callback on unchanged, so dismiss handling is the same as for show: it goes
     * through the AlertStyle passed, or DEFAULT_STYLE.
     */
    fun showAlertWithDismiss(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showAlertWithDismiss(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showAlertWithDismiss(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showAlertWithDismiss(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * No cancellable flag is taken or passed. These reach the same targets as show, so whether the
     * alert can be cancelled is decided by those targets.
     */
    fun showCancelableAlert(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showCancelableAlert(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showCancelableAlert(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showCancelableAlert(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * showConfirm routes like show; any confirm and cancel choices come only from the buttons
     * given.
     */
    fun showConfirm(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showConfirm(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showConfirm(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showConfirm(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * showAlertRes also accepts text for either part and routes it the same way as the id forms.
     */
    fun showAlertRes(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showAlertRes(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showAlertRes(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showAlertRes(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * showAlertWithMessage follows the same four routes; with a String? title and a String?
     * message it reaches showTextAlert.
     */
    fun showAlertWithMessage(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showAlertWithMessage(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showAlertWithMessage(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showAlertWithMessage(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    fun showAlertWithTitle(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showAlertWithTitle(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showAlertWithTitle(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showAlertWithTitle(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * showError adds nothing of its own: showError(R.string.e, R.string.m) reaches
     * showResourceAlert exactly as show would.
     */
    fun showError(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showError(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showError(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showError(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * These title overloads share their name with the abstract showMessageAlert(String?,
     * AlertStyle, ...), and the type of the second argument chooses between them.
     * showMessageAlert("t", "m") reaches showTextAlert, while showMessageAlert("m", style) stays
     * on the untitled abstract one.
     */
    fun showMessageAlert(titleId: Int, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showResourceAlert(titleId, messageId, callback, *buttons)

    fun showMessageAlert(titleId: Int, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithTitleResource(titleId, message, callback, *buttons)

    fun showMessageAlert(title: String?, messageId: Int, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showAlertWithMessageResource(title, messageId, callback, *buttons)

    fun showMessageAlert(title: String?, message: String?, callback: AlertStyle = DEFAULT_STYLE, vararg buttons: AlertButton?) =
        showTextAlert(title, message, callback, *buttons)

    /**
     * From here on the message-only forms have no default callback, so show("text") alone does not
     * compile. The AlertStyle second argument is what keeps them apart from the title overloads.
     */
    fun show(message: String?, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageAlert(message, callback, *buttons)

    /**
     * show(R.string.m, style) matches this overload, not show(titleId, messageId), because the
     * second argument is an AlertStyle rather than an Int.
     */
    fun show(messageId: Int, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageResourceAlert(messageId, callback, *buttons)

    /**
     * Each message-only pair below sends text to showMessageAlert and an id to
     * showMessageResourceAlert.
     */
    fun showAlert(message: String?, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageAlert(message, callback, *buttons)

    fun showAlert(messageId: Int, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageResourceAlert(messageId, callback, *buttons)

    fun showMessage(message: String?, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageAlert(message, callback, *buttons)

    fun showMessage(messageId: Int, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageResourceAlert(messageId, callback, *buttons)

    fun showAlertMessage(message: String?, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageAlert(message, callback, *buttons)

    fun showAlertMessage(messageId: Int, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageResourceAlert(messageId, callback, *buttons)

    /**
     * showConfirmation and showDecision do the same message-only forwarding; any choices come from
     * the buttons.
     */
    fun showConfirmation(message: String?, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageAlert(message, callback, *buttons)

    fun showConfirmation(messageId: Int, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageResourceAlert(messageId, callback, *buttons)

    fun showDecision(message: String?, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageAlert(message, callback, *buttons)

    fun showDecision(messageId: Int, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageResourceAlert(messageId, callback, *buttons)

    /**
     * Id form of showMessageAlert. Adding the Boolean, as in the next overload, switches to
     * showMessageAlertWithCancellable.
     */
    fun showMessageAlert(messageId: Int, callback: AlertStyle, vararg buttons: AlertButton?) =
        showMessageResourceAlert(messageId, callback, *buttons)

    /**
     * showMessageAlert(id, style, true) picks this overload because a Boolean cannot be an
     * AlertButton.
     */
    fun showMessageAlert(messageId: Int, callback: AlertStyle, isCancellable: Boolean, vararg buttons: AlertButton?) =
        showMessageAlertWithCancellable(messageId, callback, isCancellable, *buttons)

    /**
     * showChoice and showSingleChoice forward in the same way to showSingleChoiceAlert.
     */
    fun showChoice(titleId: Int, callback: AlertStyle, choices: AlertBodySingleChoiceItemGroup?, vararg buttons: AlertButton?) =
        showSingleChoiceAlert(titleId, callback, choices, *buttons)

    fun showSingleChoice(titleId: Int, callback: AlertStyle, choices: AlertBodySingleChoiceItemGroup?, vararg buttons: AlertButton?) =
        showSingleChoiceAlert(titleId, callback, choices, *buttons)

    /**
     * The AlertBodyList third argument separates this from show(messageId, callback, ...), whose
     * arguments from the third on are buttons.
     */
    fun show(titleId: Int, callback: AlertStyle, bodyList: AlertBodyList?, vararg buttons: AlertButton?) =
        showListAlert(titleId, callback, bodyList, *buttons)

    /** Shows the generic unexpected-error alert with an OK button. */
    fun showUnexpectedError() = app.support.AppUtils.showUnexpectedError(this)

    companion object {
        /** Does nothing on dismiss. The callers use these names for the same no-op style. */
        @JvmField val DEFAULT_STYLE: EventDismissHandler = EventDismissHandler {}
        // Every alias below holds the same instance as DEFAULT_STYLE, so DEFAULT_TAG === NO_ACTION
        // is true. Each copies DEFAULT_STYLE as the companion initializes in declaration order, so
        // DEFAULT_STYLE must stay declared first.
        @JvmField val DEFAULT_TYPE: EventDismissHandler = DEFAULT_STYLE
        @JvmField val DEFAULT: EventDismissHandler = DEFAULT_STYLE
        @JvmField val DEFAULT_TAG: EventDismissHandler = DEFAULT_STYLE
        @JvmField val DEFAULT_TITLE: EventDismissHandler = DEFAULT_STYLE
        @JvmField val DEFAULT_OPTIONS: EventDismissHandler = DEFAULT_STYLE
        @JvmField val DEFAULT_CONFIG: EventDismissHandler = DEFAULT_STYLE
        @JvmField val DEFAULT_BODY: EventDismissHandler = DEFAULT_STYLE
        @JvmField val NO_ACTION: EventDismissHandler = DEFAULT_STYLE
        @JvmField val NO_OP_ACTION: EventDismissHandler = DEFAULT_STYLE
        @JvmField val NO_ICON: EventDismissHandler = DEFAULT_STYLE
        @JvmField val DISMISS_NO_ACTION: EventDismissHandler = DEFAULT_STYLE
        @JvmField val TITLE: EventDismissHandler = DEFAULT_STYLE
        @JvmField val defaultStyle: EventDismissHandler = DEFAULT_STYLE
        @JvmField val defaultClickAction: EventDismissHandler = DEFAULT_STYLE
        @JvmField val defaultDismissListener: EventDismissHandler = DEFAULT_STYLE
        @JvmField val defaultAction: EventDismissHandler = DEFAULT_STYLE
        // The last alias of the same no-op; passing any of these as the callback is the same as
        // leaving the default.
        @JvmField val dialogTag: EventDismissHandler = DEFAULT_STYLE
    }
}
