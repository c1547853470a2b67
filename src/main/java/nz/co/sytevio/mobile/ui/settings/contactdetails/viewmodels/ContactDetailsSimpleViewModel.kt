/*
 * Builds a SimpleItem from a title, a null second argument and the integer of the chosen What:
 * HEADER gives 100 and ERROR_BODY gives 200.
 */
package nz.co.sytevio.mobile.ui.settings.contactdetails.viewmodels

import app.model2.SimpleItem

class ContactDetailsSimpleViewModel(title: String, what: What) :
    SimpleItem(title, null, what.value) {
    enum class What(val value: Int) {
        HEADER(100),
        ERROR_BODY(200)
    }
}
