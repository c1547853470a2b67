/*
 * Declares where the contact details flow can navigate: back, up, home, settings and tabs by
 * index. Other targets are the email and phone lists, search, details and address fields by type.
 */
package app.contactdetails

import app.ui.settings.ContactDetailsProvider
import app.viewmodels.AddressFormEvents
interface ContactDetailsNavigationView : ContactDetailsProvider {
    fun navigateBack()

    fun navigateToAddressType(addressFieldType: AddressFormEvents.AddressFieldType)

    fun navigateToEmailList()

    fun canNavigateBack(): Boolean

    fun navigateToPhoneList()

    fun navigateToSettings()

    fun navigateToDetails()

    fun navigateToSearch()

    fun navigateToTab(tabIndex: Int)

    fun navigateToHome()

    fun navigateUp()
}
