/*
 * Lets adapters apply change notifications computed by DiffUtil between an old and a new list.
 * updateWithDiff is a member extension, so it can only be called inside an implementer; applyDiff
 * exposes it to code holding the adapter as a value.
 */
package extensions

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

interface AdapterDiffUpdater {
    fun <T> RecyclerView.Adapter<*>.updateWithDiff(oldList: List<T>, newList: List<T>, equals: (T, T) -> Boolean) {
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = newList.size

            // Items count as the same only when equal by ==, so the supplied lambda only ever
            // compares pairs already equal this way. An edited item whose equals result changes
            // shows up as a removal plus an insertion.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]
                return equals(oldItem, newItem)
            }

        })

        // The adapter should already serve newList when this runs, since the updates describe
        // changes relative to oldList.
        diffResult.dispatchUpdatesTo(this)
    }

    /** The same diff for callers that pass the adapter as an argument. */
    fun <T> applyDiff(adapter: RecyclerView.Adapter<*>, oldList: List<T>, newList: List<T>, equals: (T, T) -> Boolean) =
        adapter.updateWithDiff(oldList, newList, equals)
}
