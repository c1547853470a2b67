/*
 * Shows one product as a ProductCardView and turns its more-info button into a popup menu of the
 * product's links. newInstance stores the ProductViewModel under "product", and onCreateView reads
 * it back into the inflated card. More-info clicks reach the fragment only between onResume and
 * onPause. Picking a menu item logs an analytics event and opens the matching link's URL.
 */
package app.ui.openproduct2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.base2.BaseFragment
import app.device.ExternalNavigator
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils as KUtility
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.views.ProductCardView

class ProductDetailFragment : BaseFragment(), ProductCardView.MoreInfoClickedListener {
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var urlHandler: ExternalNavigator

    companion object {
        /**
         * The fragment is created through FragmentFactory by class name, so it must keep a public
         * no-argument constructor.
         */
        fun newInstance(context: Context, product: ProductViewModel): Fragment {
            val args = Bundle()

            val fragmentFactory = FragmentFactory()
            val fragment = fragmentFactory.instantiate(
                context.classLoader,
                ProductDetailFragment::class.java.name
            )
            args.putParcelable("product", product)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before any click can reach onMenuItemClicked, which uses both
        // lateinit fields.
        screenInjector.injectDependency(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? =
        if (container == null) {
            null
        } else {
            (inflater.inflate(R.layout.fragment_product, container, false) as ProductCardView)
                .also { it.product = KUtility.requireNonNull(arguments).getParcelable("product") }
        }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<ProductCardView>(ResourceIds.productCard).moreInfoClickedListeners.remove(this)
    }

    override fun onResume() {
        super.onResume()
        // Adding here and removing in onPause keeps the listener attached only while the fragment
        // is resumed, so it is not added twice across pause-resume cycles.
        requireView().findViewById<ProductCardView>(ResourceIds.productCard).moreInfoClickedListeners.add(this)
    }

    override fun onMoreInfoClicked(model: ProductViewModel?, button: View) {
        // Nothing is shown when the model is null or when the fragment is no longer attached to an
        // activity.
        model?.let {
            activity?.let { hostActivity ->
                val popup = PopupMenu(hostActivity, button, Gravity.END)
                // Menu items carry only the link text, in getSortedLinks order, so the click
                // handler has to find the link again by its title.
                it.getSortedLinks().forEach { link ->
                    popup.menu.add(link.displayText)
                }
                popup.setOnMenuItemClickListener { item -> onMenuItemClicked(it, item) }
                popup.show()
            }
        }
    }

    private fun onMenuItemClicked(model: ProductViewModel, menuItem: MenuItem): Boolean {
        analyticsTracker.send(
            "Personal Apply and Open",
            buildViewLabel(menuItem),
            model.analyticsLabel
        )

        // first picks the earliest link whose displayText equals the title and throws
        // NoSuchElementException if none does; returning true marks the click as handled.
        return model
            .getSortedLinks()
            .first { it.displayText == (menuItem.title.toString()) }
            .let {
                urlHandler.openUrl(it.url.toString())
                true
            }
    }

    /**
     * For example, "Account Information" becomes "View More Information", and any other title T
     * becomes "View T".
     */
    @SuppressLint("DefaultLocale")
    private fun buildViewLabel(menuItem: MenuItem): String = when (menuItem.title.toString()) {
        "Account Information" -> "View More Information"
        else -> String.format("View %s", menuItem.title.toString())
    }
}
