/*
 * Adapts AccountsCallback to a BusinessListRefresher, so each loadBusinessDetails call triggers
 * one refresh and does nothing else.
 */
package app.businessdetails

import app.callback2.AccountsCallback
import business.list.BusinessListRefresher

class BusinessDetailsPresenterImpl(
    private val businessDetailsInteractorImpl: BusinessListRefresher
) : AccountsCallback {

    override fun loadBusinessDetails() {
        businessDetailsInteractorImpl.refresh()
    }

}
