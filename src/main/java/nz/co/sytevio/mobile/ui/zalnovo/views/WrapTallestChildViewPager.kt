/*
 * Measures each page with unbounded height, then asks ViewPager for exactly the tallest height
 * plus the vertical padding. With no pages, or only zero-height pages, the parent's spec passes
 * through unchanged.
 */
package nz.co.sytevio.mobile.ui.zalnovo.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose height wraps its tallest page, so carousel cards of different lengths all fit.
 */
class WrapTallestChildViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var tallest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // UNSPECIFIED lets each page report its natural height instead of being clipped.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            tallest = maxOf(tallest, child.measuredHeight)
        }
        // For example, pages 120 and 200 px tall with 8 px top and bottom padding give an EXACTLY
        // spec of 216.
        val heightSpec = if (tallest > 0) {
            MeasureSpec.makeMeasureSpec(tallest + paddingTop + paddingBottom, MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
