/*
 * Begins with zero on every side. setSpacingDimens turns the four dimension ids into whole pixels
 * and stores them through setSpacing, and getItemOffsets reads them for each item.
 */
package app.support

import android.content.Context
import androidx.annotation.DimenRes

/**
 * A spacing decoration whose four spacings are set from dimension resources.
 */
class ResourceSpacingDecoration(private val context: Context) : SpacingItemDecoration(0, 0, 0, 0) {
    fun setSpacingDimens(@DimenRes left: Int, @DimenRes top: Int, @DimenRes right: Int, @DimenRes bottom: Int) {
        val resources = context.resources
        setSpacing(resources.getDimensionPixelSize(left), resources.getDimensionPixelSize(top),
            resources.getDimensionPixelSize(right), resources.getDimensionPixelSize(bottom))
    }
}
