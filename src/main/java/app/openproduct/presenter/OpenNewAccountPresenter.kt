/*
 * Presenter for the open-new-account dialog. It loads products through an event bus, tracks the
 * selected product and account name, and drives a navigator view. onResume registers a subscriber.
 * If no products are held yet, it sets the section key on the request builder and asks the view to
 * retry. A matching ProductListEvent then stores the list, selects the first entry, refreshes the
 * view and posts ProductsRefreshedEvent. onStop unregisters the subscriber. attachView must come
 * first, and showMessage must set the section key before a resume with an empty product list.
 */
package app.openproduct.presenter

import android.view.View
import app.base2.BaseView
import app.contract.ProductListEvent
import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.view2.OpenNewAccountDialogView
import app.openproduct.view2.OpenNewAccountView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.contracts.OpenNewAccountCommonsContract
import nz.co.sytevio.mobile.ui.openproduct.common.contracts.OpenNewAccountContract
import nz.co.sytevio.mobile.ui.openproduct.common.states.OpenNewAccountCommonState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OpenNewAccountPresenter(
  private val openNewAccountInteractor: OpenAccountRequestBuilder,
  private val eventBus: EventBus,
  private val analyticsTracker: AnalyticsTracker
) : OpenNewAccountView {

  /**
   * The view is lateinit. Any call before attachView or setView throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var view: OpenNewAccountDialogView
  private var selectedProduct: ProductViewModel? = null
  private var selectedAccountName: String = ""
  private var products: ArrayList<ProductViewModel> = ArrayList()
  /**
   * The key is also lateinit, and loadProductSection reads it whenever products are empty.
   */
  private lateinit var productSectionKey: String
  private var stringResources: MutableMap<OpenNewAccountContract.StringResource, String>? = null

  /**
   * A single instance is kept so that the same object is registered in onResume and unregistered
   * in onStop.
   */
  private val busSubscriber = BusSubscriber()

  // Registered on the event bus while the presenter is resumed
  inner class BusSubscriber {

    @Subscribe
    fun onGetProductsResponseEvent(event: ProductListEvent) {
      // The refresh notice is posted only when the response held at least one product and the view
      // was refreshed.
      if (handleProductsResponse(event)) {
        eventBus.post(ProductsRefreshedEvent())
      }
    }

    @Subscribe
    fun discardUnsavedChanges(event: DiscardChangesEvent) {
      // DiscardChangesEvent's class is given to the discard button in showLoadingIndicator, and
      // this handler closes the view when that event reaches the bus.
      view.close()
    }
  }

  override fun isValid(): Boolean {
    return products.size != 0
  }

  fun getProductSectionKey(): String {
    return productSectionKey
  }

  override fun getStringResources(): MutableMap<OpenNewAccountContract.StringResource, String>? {
    return stringResources
  }

  override fun getProduct(): ProductViewModel? {
    return selectedProduct
  }

  override fun getState(): BaseState {
    return OpenNewAccountCommonState(
      products,
      getProduct(),
      getAccountName()
    )
  }

  override fun isEnabled(): Boolean {
    return getAccountName().isNotEmpty()
  }

  override fun getNavigator(): OpenNewAccountDialogView = view

  override fun getAccountName(): String = selectedAccountName

  fun setSelectedProduct(selectedProduct: ProductViewModel?) {
    this.selectedProduct = selectedProduct
  }

  fun setView(view: OpenNewAccountDialogView) {
    this.view = view
  }

  override fun setProduct(product: ProductViewModel) {
    setSelectedProduct(product)
    // Available products move the navigator back and show the empty state. Unavailable ones show
    // their message, when it exists, and then hide progress.
    if (product.allowedActions.isAvailable) {
      getNavigator().navigateBack()
      getNavigator().showEmptyState()
    } else {
      val unavailableText = product.unavailabilityMessage

      if (unavailableText != null) {
        getNavigator().showMessageText(unavailableText)
      }
      getNavigator().hideProgress()
    }
  }

  override fun hideError() {
    // The product's analytics label may be null when no product is selected.
    analyticsTracker.send(
      "Personal Apply and Open",
      "View Account Owner Help",
      getProduct()?.analyticsLabel
    )

    getNavigator().showAlertDialogRes(
      R.string.kb_account_owner,
      R.string.kb_open_joint_account_instructions,
      AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
    )
  }

  private fun loadProductSection() {
    openNewAccountInteractor.setProductIdentifier(getProductSectionKey())
    // Setting the identifier before retry makes the retried request use the current section key.
    view.retry()
  }

  override fun onResume() {
    eventBus.register(busSubscriber)
    // Products restored from saved state are redrawn without a new request, and an empty list
    // starts a load.
    if (isValid()) {
      refreshProductsView()
    } else {
      loadProductSection()
    }
  }

  override fun clear() {
    loadProductSection()
  }

  override fun onCreate() {
    // not implemented
  }

  override fun onStop() {
    eventBus.unregister(busSubscriber)
  }

  override fun attachView(view: BaseView) {
    setView(view as OpenNewAccountDialogView)
  }

  override fun showLoadingIndicator() {
    // The discard button carries DiscardChangesEvent, which the bus subscriber handles. The keep
    // button only has the negative disposition.
    getNavigator().showAlertDialogRes(
      View.NO_ID,
      R.string.kb_alert_message_you_have_unsaved_changes,
      AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT, DiscardChangesEvent::class.java),
      AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE)
    )
  }

  override fun showName(accountName: String) {
    setAccountTitle(accountName)
  }

  override fun showMessage(productSectionKey: String) {
    this.productSectionKey = productSectionKey
  }

  fun handleProductsResponse(event: ProductListEvent): Boolean {
    // A false flag, or a successful response with an empty list, hides the empty state and leaves
    // the selection as it was.
    if (event.flag) {
      // The event value is cast to a product list without a check.
      val value = event.value as ArrayList<ProductViewModel>
      products = value

      if (isValid()) {
        // A fresh response always resets the selection to its first product.
        setSelectedProduct(products[0])
        refreshProductsView()
        return true
      } else {
        view.hideEmptyState()
      }
    } else {
      view.hideEmptyState()
    }

    return false
  }

  private fun refreshProductsView() {
    getNavigator().apply {
      // Any open dialog is dismissed before the list and the view state are redrawn.
      dismissDialog()
      showProductList(products)
      updateViewState()

      getProduct()?.let { product ->
        showErrorResId(products.indexOfFirst { product.identifier == it.identifier })
        // The availability branch in setProduct runs again for the re-found selection.
        this@OpenNewAccountPresenter.setProduct(product)
      }
    }
  }

  override fun restoreState(state: BaseState?) {
    if (state is OpenNewAccountCommonsContract.State) {
      // The restored list is copied, so later changes to it leave the state object alone.
      products = ArrayList(state.products)
      setSelectedProduct(state.selectedProduct)
      setAccountTitle(state.accountName)
    }
  }

  private fun updateViewState() {
    // Two or more products take the first branch. A single product, or none, takes showProgress.
    if (products.size > 1) {
      getNavigator().showNetworkError()
    } else {
      getNavigator().showProgress()
    }
  }

  override fun setAccountTitle(accountName: String) {
    selectedAccountName = accountName
  }

  override fun setStringResources(stringResources: MutableMap<OpenNewAccountContract.StringResource, String>?) {
    setStringResourcesMap(stringResources)
  }

  fun setStringResourcesMap(stringResources: MutableMap<OpenNewAccountContract.StringResource, String>?) {
    this.stringResources = stringResources
  }

  class DiscardChangesEvent

  class ProductsRefreshedEvent
}
