/*
 * Declares a switchable trigger source that notifies registered listeners through onTriggered;
 * addListener accepts null.
 */
package app.payments.contract

interface PromptController {

    fun setEnabled(enabled: Boolean)
    fun addListener(listener: PromptListener?)
    fun removeListener(listener: PromptListener)

    interface PromptListener {
        fun onTriggered()
    }
}
