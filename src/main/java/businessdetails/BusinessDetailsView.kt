/*
 * Business details screen contract; only inherits the contact details navigation methods.
 */
package businessdetails

import app.contactdetails.ContactDetailsNavigationView

interface BusinessDetailsView : ContactDetailsNavigationView
