/*
 * Declares an email entry screen on FingerprintContract that shows form events, reads and writes
 * the typed email, and sets the preferred and home visibility flags.
 */
package app.contactdetails

import app.base2.FingerprintContract
import viewmodels.EmailFormEvent

interface EmailEntryView : FingerprintContract {
    fun showEmailEvent(emailFormEventUIModel: EmailFormEvent)
    fun getEmailInput(): String
    fun setEmailInput(emailInput: String)
    fun getEmailType(): String
    fun setEmailFlags(isPreferredEmail: Boolean, isHomeEmailVisible: Boolean)
}
