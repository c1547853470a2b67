/*
 * Declares an adapter base bound to BaseViewHolder rows, adding no behaviour.
 */
package listadapters;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseViewHolder;

public abstract class ListAdapterBase extends RecyclerView.Adapter<BaseViewHolder> {
}
