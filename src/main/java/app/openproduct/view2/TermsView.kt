/*
 * Declares a FingerprintContract terms view that shows a success flag with an optional message,
 * hides its dialog, and toggles feedback for a given id.
 */
package app.openproduct.view2

import app.base2.FingerprintContract

interface TermsView : FingerprintContract {
    fun showResult(success: Boolean, message: String?)

    fun hideDialog()

    fun showFeedback(show: Boolean, id: Int)
}
