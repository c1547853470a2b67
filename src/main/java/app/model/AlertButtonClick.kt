package app.model

/**
 * Posted on the event bus when a button of an alert dialog is pressed: the alert's identifier and
 * the index of the button (negative when no button was pressed).
 */
class AlertButtonClick(val identifier: Long, val buttonIndex: Int)
