/*
 * Collects an address's non-null parts in display order: line1, line2, suburb, city, country,
 * postCode. Missing parts are skipped, so positions shift; for example, an address without line2
 * puts suburb second.
 */
package extensions

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails

fun ContactDetails.AddressDataModel.getAddressLines(): ArrayList<String> {
    val addressLines = arrayListOf<String>()
    this.line1?.let { addressLines.add(it) }
    this.line2?.let { addressLines.add(it) }
    this.suburb?.let { addressLines.add(it) }
    this.city?.let { addressLines.add(it) }
    this.country?.let { addressLines.add(it) }
    this.postCode?.let { addressLines.add(it) }
    return addressLines
}
