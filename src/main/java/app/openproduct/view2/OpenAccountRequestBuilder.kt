/*
 * Declares how an OpenAccountRequest is put together and sent. A product identifier and account
 * details can be set step by step, or a full request can be built in one call for each product
 * kind. The result is then passed to submitOpenAccount or dropped through cancelOpenAccount.
 */
package app.openproduct.view2

import app.openproduct.data.OpenOnlineCallViewModelData
import app.openproduct.alvania.OpenAlvaNiaViewModelData
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.OpenTDViewModelData

interface OpenAccountRequestBuilder {

    fun setProductIdentifier(openProductId: String)

    fun setAccountDetails(name: String, number: String)

    fun submitOpenAccount(openAccountRequest: OpenAccountRequest)

    /**
     * All three build functions take a product identifier and an account name plus data for one
     * product kind, and each returns an OpenAccountRequest ready for submitOpenAccount.
     */
    fun buildOnlineCallRequest(productIdentifier: String,accountName: String, openOnlineCallViewModelData: OpenOnlineCallViewModelData): OpenAccountRequest

    fun buildAlvaNiaRequest(productIdentifier: String,accountName: String, openAlvaNiaViewModelData: OpenAlvaNiaViewModelData): OpenAccountRequest

    fun buildTermDepositRequest(productIdentifier: String,accountName: String, openTDViewModelData: OpenTDViewModelData): OpenAccountRequest

    fun cancelOpenAccount()

}
