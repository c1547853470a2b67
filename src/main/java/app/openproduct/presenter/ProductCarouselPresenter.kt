/*
 * Holds the product list and the selected product for a product carousel and pushes both to a
 * ProductListView. The list is saved and restored through ProductCarouselState. attachView must
 * run before any call that reaches the view.
 */
package app.openproduct.presenter

import app.base2.BaseView
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.ProductListView
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState

class ProductCarouselPresenter : ProductCarouselView {

  private lateinit var view: ProductListView
  private var products: ArrayList<ProductViewModel> = ArrayList()
  private var selectedProduct: ProductViewModel? = null

  override fun isCarouselVisible(): Boolean {
    return products.size != 0
  }

  override fun getState(): BaseState {
    return ProductCarouselState(products, selectedProduct)
  }

  override fun attachView(view: BaseView) {
    this.view = view as ProductListView
  }

  override fun onResume() {
    // not implemented
  }

  override fun onCreate() {
    // not implemented
  }

  /**
   * An empty list returns false and keeps the previous products. A non-empty one replaces them,
   * selects the first product and redraws the carousel.
   */
  override fun containsProducts(productsList: ArrayList<ProductViewModel>): Boolean {
    if (productsList.isNotEmpty()) {
      products = productsList
      selectedProduct = products[0]
      scrollToStart()
      return true
    }
    return false
  }

  override fun setCarouselState(state: ProductCarouselState) {
    state?.let {
      // The list is copied, and nothing is redrawn until scrollToStart is called.
      products = ArrayList(it.products)
      selectedProduct = it.selectedProduct
    }
  }

  override fun scrollToStart() {
    // The full list is sent first, then the selected product's position, found by identifier. For
    // products A, B with B selected, 1 is sent; no match gives -1.
    view.showProductListItems(products)

    selectedProduct?.let { product ->
      view.showTitleResource(products.indexOfFirst {
        product.identifier == it.identifier
      })
    }
  }

  override fun onStop() {
  }

  override fun restoreState(savedInstanceState: BaseState?) {
    (savedInstanceState as? ProductCarouselState)?.let { setCarouselState(it) }
  }

  override fun selectProduct(product: ProductViewModel) {
    // Only the field changes; the view is not told until the next scrollToStart.
    selectedProduct = product
  }
}
