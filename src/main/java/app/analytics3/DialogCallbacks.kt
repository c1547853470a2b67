package app.analytics3

/**
 * Callbacks for the buttons of a dialog.
 */
interface DialogCallbacks {

    /**
     * Called when the primary button is clicked.
     */
    fun onPrimaryClick()

    /**
     * Called when the secondary button is clicked.
     */
    fun onSecondaryClick()
}
