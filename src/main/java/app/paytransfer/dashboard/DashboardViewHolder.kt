/*
 * Wraps an inflated dashboard row view, while the adapter does all the binding.
 */
package app.paytransfer.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView

public class DashboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
