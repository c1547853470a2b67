/*
 * Binds one card-design option into a list row. The factory inflates the row layout, and bind
 * fills the image and name from a SelreMexViewModelData. It shows the tick only when this row's
 * design name equals the previously selected one, and sends a row click to the listener with this
 * row's data.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.list.BaseViewHolder
import app.calravo.contracts.CardDesignSelectListener
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

class SelreMexViewHolder(private val view: View) : BaseViewHolder(view) {

    companion object Factory {
        /**
         * Passing attachToRoot as false leaves adding the view to the list, so the parent only
         * supplies layout params and may be null.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup?): SelreMexViewHolder {
            return SelreMexViewHolder(inflater.inflate(R.layout.list_item_card_design, parent, false))
        }
    }

    private val designTextView by lazy { itemView.findViewById(ResourceIds.cardDesignTextView) as TextView }
    private val designImageView by lazy { itemView.findViewById(ResourceIds.cardDesignImageView) as ImageView }
    private val designTickImageView by lazy { itemView.findViewById(ResourceIds.cardDesignTickImageView) as ImageView }

    /**
     * Every bind sets the image, name, tick and click handler again, so a recycled row keeps
     * nothing from the option it showed before.
     */
    fun bind(
        viewModelData: SelreMexViewModelData,
        previousSelected: SelreMexViewModelData,
        listener: CardDesignSelectListener
    ) {
        itemView.findViewById<ImageView>(ResourceIds.cardDesignImageView)
            .setImageResource(viewModelData.getCardDesignResource())
        val nameTextView = itemView.findViewById(ResourceIds.cardDesignTextView) as TextView
        setDesignName(nameTextView, viewModelData.getCardDesign())

        // Selection is matched by design string equality, not by resource id, so two options
        // sharing a name would both show the tick.
        if (previousSelected.getCardDesign() == viewModelData.getCardDesign()) {
            val tickImageView = itemView.findViewById(ResourceIds.cardDesignTickImageView) as ImageView
            tickImageView.setVisible()
        } else {
            designTickImageView.setInvisibleOrGone()
        }
        // The handler is replaced on each bind and captures this row's data, so a click reports
        // the option currently shown.
        itemView.setOnClickListener { view -> handleClick(listener, viewModelData, view) }
    }

    private fun setDesignName(designTextView: TextView, designName: String?) {
        designTextView.text = designName
        // A null name hides the view, while any non-null value, even an empty one, keeps it
        // visible.
        designName?.let { designTextView.setVisible() } ?: designTextView.setInvisibleOrGone()
    }

    private fun handleClick(
        listener: CardDesignSelectListener,
        viewModelData: SelreMexViewModelData,
        view: View
    ) {
        listener.onCardDesignSelected(viewModelData)
    }
}
