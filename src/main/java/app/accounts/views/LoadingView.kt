/*
 * Adds a single refresh call to ContactDetailsEditView.
 */
package app.accounts.views

import app.contactdetails.ContactDetailsEditView

interface LoadingView: ContactDetailsEditView{
    fun refresh()
}
