/*
 * Declares a FingerprintContract carousel of ProductViewModel items. It can say whether it is
 * visible or holds given products, select one, scroll to the start and apply a
 * ProductCarouselState.
 */
package app.openproduct.view2

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState

interface ProductCarouselView : FingerprintContract {
    fun isCarouselVisible(): Boolean

    fun selectProduct(name: ProductViewModel)

    fun containsProducts(productsList: ArrayList<ProductViewModel>): Boolean

    fun setCarouselState(state: ProductCarouselState)

    fun scrollToStart()

}
