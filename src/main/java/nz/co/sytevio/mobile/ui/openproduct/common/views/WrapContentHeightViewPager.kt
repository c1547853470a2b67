/*
 * Makes a `ViewPager` as tall as its tallest child. `onMeasure` measures every child with an
 * unbounded height twice, once against the pager's own width spec and once against a
 * padding-adjusted child spec. It then fixes the pager's height to the largest result with
 * `EXACTLY`.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import kotlin.math.max

class WrapContentHeightViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun measureChildHeight(child: View, widthMeasureSpec: Int): Int {
        val childWidthMeasureSpec =
            ViewGroup.getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, child.layoutParams.width)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        return child.measuredHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The pager takes the height of its tallest child
        var measurableHeight = 0
        for (i in 0..(childCount - 1)) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // Taking the larger of the two measurements covers children whose height depends on
            // width. For example, a child measuring 120 and 140 counts as 140, and children of 140
            // and 300 give the pager 300; with no children the height is 0.
            val currentHeight = max(child.measuredHeight, measureChildHeight(child, widthMeasureSpec))
            if (currentHeight > measurableHeight) {
                measurableHeight = currentHeight
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measurableHeight, MeasureSpec.EXACTLY))

    }

}
