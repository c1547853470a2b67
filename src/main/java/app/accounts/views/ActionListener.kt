/*
 * Declares the two callbacks for a dismiss or confirm choice.
 */
package app.accounts.views

interface ActionListener {
    fun onDismiss()

    fun onConfirm()
}
