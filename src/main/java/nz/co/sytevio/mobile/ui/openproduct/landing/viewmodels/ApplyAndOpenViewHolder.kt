/*
 * Binds one product section to a list row: label, description and image, plus a dimmed look and a
 * disabled state when the section can't be opened. The two alpha levels are read from dimension
 * resources once per holder in init, so bind only has to choose between them. Taps on an enabled
 * row report the bound section to the RalroDexListener, and create inflates the row layout for a
 * new holder.
 */
package nz.co.sytevio.mobile.ui.openproduct.landing.viewmodels

import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R.id as ResourceIds
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData
import app.openproduct.view.RalroDexListener

class ApplyAndOpenViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Each view is looked up on first use and then cached for the holder's lifetime, so rebinding
     * does not search the view tree again.
     */
    private val titleTextView: TextView by lazy { itemView.findViewById<TextView>(ResourceIds.titleText) }
    private val descriptionTextView: TextView by lazy { itemView.findViewById<TextView>(ResourceIds.descriptionText) }
    private val titleImageView: ImageView by lazy { itemView.findViewById<ImageView>(ResourceIds.titleImage) }
    private val dimmedAlpha: Float
    private val normalAlpha: Float

    init {
        itemView.resources.let {
            val dimmed = TypedValue()
            // Float-valued dimension resources are read through TypedValue and its float field;
            // resolveRefs set to true follows references to the final value.
            it.getValue(R.dimen.alpha_0_5, dimmed, true)
            dimmedAlpha = dimmed.float

            val normal = TypedValue()
            it.getValue(R.dimen.alpha_none, normal, true)
            normalAlpha = normal.float
        }
    }

    fun bind(viewModelData: RalroDexViewModelData, listener: RalroDexListener) = with(itemView) {
        titleTextView.text = viewModelData.label
        descriptionTextView.text = viewModelData.description
        titleImageView.setImageResource(viewModelData.resourceID)

        // Sections that can't be opened are dimmed in the light theme only
        val uiMode = context.resources.configuration.uiMode
        // The mask isolates the night bits; when night mode is on or undefined, the alphas are
        // left unchanged.
        if ((uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            titleTextView.alpha = if (viewModelData.metaData.isEnabled) normalAlpha else dimmedAlpha
            descriptionTextView.alpha = if (viewModelData.metaData.isEnabled) normalAlpha else dimmedAlpha
            titleImageView.alpha = if (viewModelData.metaData.isEnabled) normalAlpha else dimmedAlpha
        }

        // Touch taps on a disabled view do not reach its click listener, so only enabled sections
        // report a selection.
        itemView.isEnabled = viewModelData.metaData.isEnabled

        // Inside with(itemView) this sets the row's own listener; each bind replaces it, so a
        // recycled holder reports the data it was last bound to.
        setOnClickListener {
            listener.onSectionSelected(viewModelData)
        }
    }

    companion object {
        /**
         * attachToRoot is false, so the parent only supplies layout params and the view is left
         * for the list to attach.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup?): ApplyAndOpenViewHolder = ApplyAndOpenViewHolder(
            view = inflater.inflate(
                R.layout.list_item_apply_and_open,
                parent,
                false
            )
        )
    }
}
