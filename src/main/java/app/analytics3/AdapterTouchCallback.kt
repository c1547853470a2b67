package app.analytics3

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A callback class for handling touch events on a [RecyclerView].
 *
 * @constructor Creates a new instance.
 * @property adapter The adapter associated with the `RecyclerView`.
 * @property dragEnabled Indicates whether drag is enabled.
 * @property swipeEnabled Indicates whether swipe is enabled.
 */
class AdapterTouchCallback(
    private val adapter: ItemTouchListener,
    private val dragEnabled: Boolean = false,
    private val swipeEnabled: Boolean = false
) : ItemTouchHelper.Callback() {

    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int
    ) {

        // Only a drag or swipe start notifies the holder. The idle call is skipped, so each
        // gesture gives one onSecondaryClick, and clearView gives the matching onPrimaryClick.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is DialogCallbacks) {
            viewHolder.onSecondaryClick()
        }
        // The holder is notified before the base class handles the selection change.
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        super.clearView(recyclerView, viewHolder)

        // clearView runs when the interaction ends. The base cleanup happens first, then the
        // holder gets onPrimaryClick to pair with the earlier onSecondaryClick.
        if (viewHolder is DialogCallbacks) {
            viewHolder.onPrimaryClick()
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {

        // For example, drag only gives vertical drag flags and 0 swipe flags. START/END follow the
        // layout direction, so swiping works the same in right-to-left layouts.
        val dragFlags = if (dragEnabled) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        } else {
            0
        }
        val swipeFlags = if (swipeEnabled) {
            ItemTouchHelper.START or ItemTouchHelper.END
        } else {
            0
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {

        // Only items of the same view type may be swapped
        if (viewHolder.itemViewType != target.itemViewType) {
            return false
        }

        // Returning true afterwards tells ItemTouchHelper the swap took effect, so onItemMoved has
        // to apply it.
        adapter.onItemMoved(
            fromPosition = viewHolder.adapterPosition,
            toPosition = target.adapterPosition
        )

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismissed(
            position = viewHolder.adapterPosition
        )
    }

    /**
     * Swipe is gated here as well as by the swipe flags, so both come from the same setting.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun isLongPressDragEnabled(): Boolean {
        return dragEnabled
    }

}
