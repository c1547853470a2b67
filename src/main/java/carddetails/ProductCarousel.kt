/*
 * Runs a paged product carousel. bindViews, withChildFragmentManager and withActivity must be
 * called before showProductListItems, which builds a new ProductPagerAdapter on each call,
 * attaches it to the ViewPager and shows the dot indicator only for more than one product.
 * Selections come back from the adapter through onProductSelected, which sends an analytics event
 * and then passes the product to the supplied listener. refreshLayout sets the page margin and
 * side padding from the window width.
 */
package carddetails

import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.openproduct.view2.ProductListView
import app.ui.extensions.setInvisibleOrGone
import java.lang.ref.WeakReference
import me.relex.circleindicator.CircleIndicator
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import ui.accounts.pager.ProductPagerAdapter

class ProductCarousel(
    private val listener: ProductSelectListener,
    private val analyticsTracker: AnalyticsTracker
) : ProductListView, ProductPagerAdapter.ProductSelectionListener {

    private lateinit var carouselPager: ViewPager
    private lateinit var circleIndicator: CircleIndicator
    private lateinit var carouselAdapter: ProductPagerAdapter
    private lateinit var childFragmentManager: FragmentManager

    /**
     * Held weakly and empty by default. If it is empty, setupCarousel does nothing and the padding
     * falls back to 0.
     */
    private var activityRef: WeakReference<FragmentActivity?> = WeakReference(null)

    override fun showProductListItems(products: List<ProductViewModel>) {
        // Removes every page listener, including those left by an earlier adapter and by the
        // indicator. setViewPager below adds the indicator's listener back when it is shown.
        carouselPager.clearOnPageChangeListeners()
        setupCarousel(products)
        // For example, one product hides the dots and two products show them.
        val shouldShowCircleIndicator = products.size > 1
        if (shouldShowCircleIndicator) {
            circleIndicator.visibility = View.VISIBLE
            circleIndicator.setViewPager(carouselPager)
        } else {
            circleIndicator.setInvisibleOrGone()
        }
    }

    override fun showTitleResource(position: Int) {
        // The carousel leaves the adapter's listeners while it moves the pager, so any callback
        // the adapter fires for this move does not reach it. carouselAdapter must already be set
        // by setupCarousel, or this throws UninitializedPropertyAccessException.
        carouselAdapter.listeners.remove(this)
        carouselPager.setCurrentItem(position)
        carouselAdapter.listeners.add(this)
    }

    private fun setupCarousel(products: List<ProductViewModel>) {
        // If the activity has been collected, no adapter is built and carouselAdapter keeps its
        // earlier value.
        activityRef.get()?.let { activity ->
            val productPagerAdapter = ProductPagerAdapter(
                activity,
                childFragmentManager
            )
            productPagerAdapter.setProductsList(products)
            carouselPager.adapter = productPagerAdapter
            productPagerAdapter.notifyDataSetChanged()
            // The adapter follows page changes itself, and the carousel then registers for its
            // selection callbacks.
            carouselPager.addOnPageChangeListener(productPagerAdapter)
            productPagerAdapter.listeners.add(this)
            carouselAdapter = productPagerAdapter
        }
    }

    fun bindViews(view: View) = apply {
        carouselPager = view.findViewById(R.id.kb_viewpager)
        circleIndicator = view.findViewById(R.id.indicator)
    }

    override fun onProductSelected(product: ProductViewModel) {
        analyticsTracker.send("Personal Apply and Open", "Browse Accounts", product.title)
        listener.onProductSelected(product)
    }

    fun withChildFragmentManager(childFragmentManager: FragmentManager) =
        apply { this.childFragmentManager = childFragmentManager }

    fun withActivity(context: FragmentActivity?) = apply { this.activityRef = WeakReference(context) }

    fun refreshLayout() {
        applyCarouselPadding()
    }

    private fun applyCarouselPadding() {
        // From API 30 the width comes from currentWindowMetrics bounds; older versions read the
        // default display's metrics. For example, a width of 1080 gives a margin of 54 and padding
        // of 108 on each side.
        val pageMargin: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            with(activityRef.get()) {
                this?.getSystemService(WindowManager::class.java)
                    ?.currentWindowMetrics
                    ?.bounds
                    ?.width()
                    ?.div(20)
            }
        } else {
            with(activityRef.get()) {
                val display = this?.windowManager?.defaultDisplay
                val outMetrics = DisplayMetrics()
                display?.getMetrics(outMetrics)
                // With no activity, outMetrics keeps its default width of 0, so the margin is 0.
                outMetrics.widthPixels.div(20)
            }
        } ?: 0

        carouselPager.pageMargin = pageMargin
        carouselPager.setPadding(pageMargin * 2, 0, pageMargin * 2, 0)
    }

    interface ProductSelectListener {
        fun onProductSelected(product: ProductViewModel)
    }
}
