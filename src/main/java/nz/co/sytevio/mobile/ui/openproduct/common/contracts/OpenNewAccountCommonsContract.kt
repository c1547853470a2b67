package nz.co.sytevio.mobile.ui.openproduct.common.contracts

import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

interface OpenNewAccountCommonsContract {

    /**
     * selectedProduct is null while no product has been chosen, e.g. before the product list arrives.
     */
    interface State : BaseState {
        val accountName: String

        val products: List<ProductViewModel>

        val selectedProduct: ProductViewModel?
    }
}
