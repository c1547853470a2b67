/*
 * A RecyclerView adapter that always holds exactly one row, inflated from layoutId.
 * onBindViewHolder binds nothing, so the layout must be complete when it is inflated.
 */
package app.cardfeed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CardListAdapter(private val layoutId: Int) : 
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return CardViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
    
    override fun getItemCount(): Int = 1
    
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
