package layoutmanager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Lays out the views of a rendered card one under another. [root] is the view to add to the
 * card's root view; components are added to [container].
 */
class LayoutManager(context: Context) {
    val root: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    val container: ViewGroup
        get() = root

    /** Sizes the root to fill the width of the view it is going to be added to. */
    fun attach(rootView: ViewGroup) {
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun addComponent(view: View) {
        container.addView(view)
    }
}
