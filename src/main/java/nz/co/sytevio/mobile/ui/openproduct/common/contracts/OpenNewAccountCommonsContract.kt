package nz.co.sytevio.mobile.ui.openproduct.common.contracts

import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

interface OpenNewAccountCommonsContract {

    /**
     * selectedProduct is non-null, so a state can't exist without a chosen product.
     */
    interface State : BaseState {
        val accountName: String

        val products: List<ProductViewModel>

        val selectedProduct: ProductViewModel
    }
}
