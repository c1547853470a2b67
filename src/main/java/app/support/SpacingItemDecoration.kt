package app.support

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the same spacing (in pixels) around every list item: left, top, right, bottom, or one
 * dimension resource on all four sides.
 */
open class SpacingItemDecoration(
    private var left: Int,
    private var top: Int,
    private var right: Int,
    private var bottom: Int,
) : RecyclerView.ItemDecoration() {

    constructor(context: Context, @DimenRes spacing: Int) : this(0, 0, 0, 0) {
        val size = context.resources.getDimensionPixelSize(spacing)
        setSpacing(size, size, size, size)
    }

    fun setSpacing(left: Int, top: Int, right: Int, bottom: Int) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
