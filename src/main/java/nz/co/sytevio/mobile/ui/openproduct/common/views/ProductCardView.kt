/*
 * Shows one product as a card. Assigning `product` fills the title and description, and shows the
 * more-info button only when the product has links. It also dims and disables the card when the
 * product's allowed actions mark it unavailable. Clicks on the more-info button go to every
 * registered `MoreInfoClickedListener`, but only while `isMoreInfoAllowed` returns true.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import kotlinx.android.synthetic.main.card_product.view.*
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel

class ProductCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Listeners are called in the order they were added; nothing prevents adding the same listener
     * twice, and then it is called twice.
     */
    var moreInfoClickedListeners = ArrayList<MoreInfoClickedListener>()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.card_product, this, true)

        kb_more_info.setOnClickListener { onMoreInfoClick(it) }
    }

    var product: ProductViewModel? = null
        set(value) {
            tv_product_title?.text = value?.title
            tv_product_description?.text = value?.description

            if (value != null && value.links?.isNotEmpty() == true) {
                kb_more_info.setVisible()
            } else {
                kb_more_info.setInvisibleOrGone()
            }

            // Uses the incoming value rather than the backing field, so the card state is right
            // even though `field` is assigned only afterwards.
            applyEnabledState(value)

            field = value
        }

    var productAvailable: Boolean = false

    private fun onMoreInfoClick(view: View) {
        if (!isMoreInfoAllowed()) return
        moreInfoClickedListeners.forEach { it.onMoreInfoClicked(product, kb_more_info) }
    }

    fun isMoreInfoAllowed(): Boolean = product?.allowedActions?.isAvailable ?: false

    interface MoreInfoClickedListener {
        fun onMoreInfoClicked(product: ProductViewModel?, view: View)
    }

    private fun applyEnabledState(product: ProductViewModel?) {
        // A product with no `allowedActions` counts as enabled here, while `isMoreInfoAllowed`
        // treats the same case as not allowed.
        val enabled = product?.allowedActions?.isAvailable ?: true
        isEnabled = enabled

        val alpha = if (enabled) R.dimen.alpha_none else R.dimen.alpha_0_5
        val outValue = TypedValue()
        resources.getValue(
            alpha,
            outValue,
            true
        )
        layout_container.alpha = outValue.float
    }
}
