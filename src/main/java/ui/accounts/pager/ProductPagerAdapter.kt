/*
 * Feeds a ViewPager one ProductDetailFragment per product and reports page selections to
 * registered listeners. The adapter is also a page-change listener, so it must be added to the
 * ViewPager for onPageSelected to fire. Only the current page's fragment is resumed.
 */
package ui.accounts.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import app.ui.openproduct2.ProductDetailFragment

class ProductPagerAdapter(private val context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), ViewPager.OnPageChangeListener {

    private var products: List<ProductViewModel> = ArrayList()
    val listeners: ArrayList<ProductSelectionListener> = ArrayList()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        listeners.forEach {
            // Each listener receives the product at the selected position of the list currently
            // held.
            it.onProductSelected(products[position])
        }
    }

    override fun getCount(): Int {
        return products.size
    }

    override fun getItem(position: Int): Fragment {
        return ProductDetailFragment.newInstance(context, products[position])
    }

    fun setProductsList(products: List<ProductViewModel>) {
        // Stores the list reference as given; getCount and getItem read it on each call.
        this.products = products
    }

    interface ProductSelectionListener {
        fun onProductSelected(product: ProductViewModel)
    }
}
