package app.analytics3

import androidx.recyclerview.widget.RecyclerView

/**
 * Both methods are abstract, so every implementer must supply each.
 */
interface AdapterCallbacks {
    /**
     * Called when the adapter's data set has changed.
     */
    fun onDataSetChanged()

    /**
     * Called when a view holder has been bound.
     *
     * @param holder the recyclerView holder
     */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder)
}
