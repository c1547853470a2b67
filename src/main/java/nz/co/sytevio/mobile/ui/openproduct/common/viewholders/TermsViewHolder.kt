/*
 * Shows one terms row: bind sets the title, sends row taps to the ProductSelectionListener and
 * calls updateState. updateState picks the right-hand icon and the title's alert icon from the
 * item's mandatory and read flags.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.list.BaseViewHolder
import app.openproduct.view2.ProductSelectionListener
import app.support.getThemeResourceId
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.TermItemViewModelData

class TermsViewHolder (view: View) : BaseViewHolder(view) {

    companion object Factory {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TermsViewHolder {
            return TermsViewHolder(inflater.inflate(R.layout.list_item_terms_and_conditions, parent, false))
        }
    }

    private val titleTextView by lazy { itemView.findViewById<TextView>(R.id.title_text_view) }
    private val rightImageView by lazy { itemView.findViewById<ImageView>(R.id.right_image_view) }

    fun bind(viewModel: TermItemViewModelData, listener: ProductSelectionListener) {

        titleTextView.text = viewModel.displayText


        // Reassigned on each bind so a recycled row reports the item it now shows.
        itemView.setOnClickListener {
            listener.onProductSelected(viewModel)
        }
        updateState(viewModel)
    }

    private fun updateState(data: TermItemViewModelData) {
        val resDrawerRes = rightImageView.context.getThemeResourceId(R.attr.actionOpenExternalLinkDrawable)

        // Only a mandatory item that has been read gets the check icon; every other case,
        // mandatory but unread or optional whether read or not, gets the drawable found through
        // the theme attribute.
        val resId = when {
            data.mandatory -> {
                when {
                    data.read -> {
                        R.drawable.ic_check_blue_24dp
                    }
                    else -> {
                        resDrawerRes
                    }
                }
            }
            else -> {
                resDrawerRes
            }
        }


        rightImageView.setImageResource(resId)
        // The alert shows only for mandatory, unread items, and 0 removes it; for example
        // mandatory=true, read=true gives the check icon and no alert.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (data.mandatory && !data.read) R.drawable.ic_alert_circle else 0, 0)

    }
}
