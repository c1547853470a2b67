/*
 * Extends the dialog view with saved-account and payee messages, enabling save, the terms link,
 * opening a URL, and marking the terms as accepted.
 */
package app.openproduct.view2

import java.net.URL

interface OpenNewAccountNavigationView : OpenNewAccountDialogView {

    fun showAccountSaved()

    fun showTitleText(title: String)

    fun showPayeeMessage(name: String)

    fun setSaveEnabled(enabled: Boolean)

    fun showTermsLink()

    fun openUrl(url: URL)

    fun setAcceptedTerms(value: Boolean)

}
