/*
 * Declares a BaseView that lists ProductViewModel items and shows a title resource, named for the
 * empty list.
 */
package app.openproduct.view2

import app.base2.BaseView
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel

interface ProductListView : BaseView {
    fun showTitleResource(emptyListTitle: Int)

    fun showProductListItems(viewModels: List<ProductViewModel>)
}
