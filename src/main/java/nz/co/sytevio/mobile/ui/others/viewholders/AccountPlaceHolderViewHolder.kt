/*
 * Shows one placeholder row in an accounts list. create inflates the row layout, and bind fills
 * its text and badge from an AccountPlaceholderViewModelData. A tap hands that same data to the
 * adapter's listener.
 */
package nz.co.sytevio.mobile.ui.others.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import adapters.AccountsAdapter
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.others.viewmodeldata.AccountPlaceholderViewModelData
import app.list.BaseViewHolder

class AccountPlaceHolderViewHolder(private val view: View) : BaseViewHolder(view) {
    /**
     * Looked up on first use, then reused for every later bind of this recycled holder.
     */
    private val placeHolderTextView: TextView by lazy { itemView.findViewById<TextView>(R.id.account_place_holder_text) }
    private val placeHolderImageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.account_place_holder_badge) }

    fun bind(placeholderViewModelData: AccountPlaceholderViewModelData, listener: AccountsAdapter.Listener) {
        placeHolderTextView.text = view.context.getText(placeholderViewModelData.titleResID)
        placeHolderImageView.setImageResource(placeholderViewModelData.imageResID)
        // Replaces the previous bind's listener, so a recycled row reports only its current data.
        view.setOnClickListener { onItemClicked(listener, placeholderViewModelData, view) }
    }

    private fun onItemClicked(listener: AccountsAdapter.Listener, placeholderViewModelData: AccountPlaceholderViewModelData, v: View) {
        listener.onPlaceholderClicked(placeholderViewModelData)
    }

    companion object {
        /**
         * attachToRoot is false so the list, not the inflater, adds the row to parent.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): AccountPlaceHolderViewHolder {
            return AccountPlaceHolderViewHolder(inflater.inflate(R.layout.list_item_account_placeholder, parent, false))
        }
    }
}
