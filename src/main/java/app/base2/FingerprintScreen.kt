/*
 * Exposes a screen's toolbar and a way to dismiss its prompt.
 */
package app.base2

import androidx.appcompat.widget.Toolbar

interface FingerprintScreen {

    val toolbar: Toolbar

    fun dismissPrompt()

}
