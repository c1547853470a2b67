/*
 * Declares the product-specific open-account view. It holds a product and a map of string
 * resources, reports account name, validity and enabled state, and gives access to its navigator
 * dialog view.
 */
package app.openproduct.view2

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.contracts.OpenNewAccountContract

interface OpenNewAccountView: FingerprintContract {

    /**
     * The map is keyed by OpenNewAccountContract.StringResource and can be null. It is passed in
     * and out as a mutable map, so the caller and the view may share it.
     */
    fun getStringResources(): MutableMap<OpenNewAccountContract.StringResource, String>?

    fun setStringResources(stringResources: MutableMap<OpenNewAccountContract.StringResource, String>?)

    fun getAccountName(): String

    fun showName(productName: String)

    fun setAccountTitle(title: String)

    fun setProduct(product: ProductViewModel)

    fun clear()

    fun isEnabled(): Boolean

    fun hideError()

    fun getNavigator(): OpenNewAccountDialogView?

    fun getProduct(): ProductViewModel?

    fun showLoadingIndicator()

    fun isValid(): Boolean

    fun showMessage(message: String)
}
