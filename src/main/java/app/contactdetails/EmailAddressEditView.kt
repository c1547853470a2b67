/*
 * Declares an email edit screen: reading the typed address and preferred flag, setting the
 * preferred flag and visibility, and showing an existing address or an error message.
 */
package app.contactdetails

import app.base2.BaseView
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails

interface EmailAddressEditView : BaseView {
    val emailAddress: String

    fun showEmailError(message: String)

    val isPreferredEmail: Boolean

    fun setEmailPreferred(preferredEmail: Boolean)

    fun setEmailVisible(visible: Boolean)

    fun showEmailAddress(emailAddress: ContactDetails.EmailAddressesDataModel)
}
