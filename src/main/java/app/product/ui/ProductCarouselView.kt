/*
 * Runs a product carousel: a ViewPager filled by a ProductPagerAdapter, a circle indicator that
 * follows it, and analytics plus a presenter call when a product is selected. Views come from
 * bindViews, the activity and fragment manager come from setters, and setUp sizes the margins. All
 * of these must come before showProductListItems, because createCarousel reads the lateinit
 * fragment manager and pager. Each new product list clears the page listeners and builds a fresh
 * adapter. showTitleResource needs an adapter that has already been built.
 */
package app.product.ui

import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.openproduct.view2.ProductListView
import app.openproduct.view2.ProductCarouselView as ProductPresenter
import ui.accounts.pager.ProductPagerAdapter
import java.lang.ref.WeakReference
import me.relex.circleindicator.CircleIndicator
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel

class ProductCarouselView constructor(
    private val presenter: ProductPresenter,
    private val analyticsTracker: AnalyticsTracker
) : ProductListView, ProductPagerAdapter.ProductSelectionListener {

    private lateinit var carouselPager: ViewPager
    private lateinit var carouselAdapter: ProductPagerAdapter
    private lateinit var circleIndicator: CircleIndicator

    private lateinit var childFragmentManager: FragmentManager
    /**
     * Starts out empty, and setHostContext ignores null, so an activity set earlier is kept.
     * Because the reference is weak, a collected activity means no adapter is built and the margin
     * becomes 0.
     */
    private var hostContext: WeakReference<FragmentActivity> = WeakReference(null)


    private fun createCarousel(products: List<ProductViewModel>) {
        hostContext.get()?.also {
            val adapter = ProductPagerAdapter(it, childFragmentManager).apply {
                setProductsList(products)
            }

            // Setup up the carousel
            carouselPager.apply {
                this.adapter = adapter
                adapter.notifyDataSetChanged()
            }

            // The adapter itself listens for page changes; the listeners of earlier adapters were
            // already cleared by showProductListItems.
            carouselPager.addOnPageChangeListener(adapter)

            // Listen for product selection from the adapter
            adapter.listeners.apply {
                // Registering here sends the adapter's product selections to onProductSelected.
                add(this@ProductCarouselView)
            }
            carouselAdapter = adapter
        }
    }

    private fun updateCarouselPadding() {
        // The page margin is a twentieth of the window width
        val pageMargin: Int = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                hostContext.get()?.getSystemService(
                    WindowManager::class.java
                )?.currentWindowMetrics?.bounds?.width()?.div(20) ?: 0
            }
            else -> {
                @Suppress("DEPRECATION")
                val defaultDisplay = hostContext.get()?.windowManager?.defaultDisplay
                val displayMetrics = DisplayMetrics()

                @Suppress("DEPRECATION")
                defaultDisplay?.getMetrics(displayMetrics)

                // If the display is unavailable, the metrics stay at their default zero width, so
                // the margin is 0.
                displayMetrics.widthPixels / 20
            }
        }

        carouselPager.setPageMargin(pageMargin)
        // Adjust the side padding to center the components in the viewPager
        carouselPager.setPadding(2 * pageMargin, 0, 2 * pageMargin, 0)
    }

    override fun showTitleResource(resourceInt: Int) {
        // The listener is removed while the page is moved, so any selection the adapter raises
        // during setCurrentItem does not reach onProductSelected; it is added back afterwards. The
        // argument is used as a page index.
        carouselAdapter.listeners.remove(this)
        carouselPager.setCurrentItem(resourceInt)
        carouselAdapter.listeners.add(this)
    }

    fun bindViews(rootView: View): ProductCarouselView {
        rootView.also {
            carouselPager = it.findViewById(R.id.kb_viewpager)
            circleIndicator = it.findViewById(R.id.indicator)
        }
        return this
    }

    override fun showProductListItems(products: List<ProductViewModel>) {
        // Clearing first stops the previous adapter, which is still registered as a page listener,
        // from receiving page events from the new one.
        carouselPager.clearOnPageChangeListeners()
        createCarousel(products)
        // The indicator is attached after createCarousel sets the new adapter on the pager.
        circleIndicator.setViewPager(carouselPager)
    }

    override fun onProductSelected(product: ProductViewModel) {
        // Each selection is tracked with a fixed category and action plus the product title, and
        // only then is the presenter told.
        analyticsTracker.send("Personal Apply and Open", "Browse Accounts",
            product.title
        )
        presenter.selectProduct(product)
    }

    fun setUp() {
        updateCarouselPadding()
    }

    fun setHostContext(hostContext: FragmentActivity?): ProductCarouselView =
        apply { hostContext?.also { this.hostContext = WeakReference(it) } }

    fun setChildFragmentManager(childFragmentManager: FragmentManager): ProductCarouselView =
        apply { this.childFragmentManager = childFragmentManager }
}
