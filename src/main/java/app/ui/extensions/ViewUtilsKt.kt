package app.ui.extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.extensions.isNightMode
import app.support.DividerDecoration
import mathutil.roundToInt

/**
 * Adds a [DividerDecoration] to the recycler view when [isNightMode] holds for its context
 *
 * @see DividerDecoration
 *
 */
fun RecyclerView.addDividerIfEnabled() {
    if (context.isNightMode) {
        addItemDecoration(
            DividerDecoration(context, true) { position -> position == 0 }
        )
    }
}

/**
 * Returns the px value converted from dp.
 */
fun View.dpToPx(dp: Float): Int {
    val densityDpi = this.context.resources.displayMetrics.densityDpi
    // For example, 8 dp at 320 dpi gives 8 * 2 = 16 px.
    return (dp * (densityDpi / 160f)).roundToInt()
}

/**
 * The default is GONE, which frees the layout space. INVISIBLE keeps it.
 */
fun View.setInvisibleOrGone(invisible: Boolean = false) {
    visibility = if (invisible) View.INVISIBLE else View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}
