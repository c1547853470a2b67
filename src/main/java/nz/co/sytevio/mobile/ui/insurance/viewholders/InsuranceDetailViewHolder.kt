/*
 * Binds one row of an insurance detail list: a title, an optional subtitle, a value and an action
 * icon, styled by the item's type and made clickable by its action identifier. Callers build the
 * holder with create and then call bind for each item. bind first resets and styles the text views
 * in bindStyle, then sets the icon and click handling in bindAction. The four view lookups and the
 * default text appearance are lazy, so each is resolved once per holder and reused across
 * recycles. Every click path ends by passing the bound item to the listener given to bind.
 */
package nz.co.sytevio.mobile.ui.insurance.viewholders

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.ui.extensions.dpToPx
import app.ui.extensions.highlightText
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceDetailItemViewModelData
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils

class InsuranceDetailViewHolder(val view: View) : BaseViewHolder(view) {

    /**
     * Each view is found on first use and then cached; the cast throws if the layout lacks the id.
     */
    private val actionImageView by lazy {
        view.findViewById(ResourceIds.actionImageView) as ImageView
    }
    private val titleTextView by lazy {
        view.findViewById(ResourceIds.titleTextView) as TextView
    }
    private val subtitleTextView by lazy {
        view.findViewById(ResourceIds.subtitleTextView) as TextView
    }
    private val valueTextView by lazy {
        view.findViewById(ResourceIds.valueTextView) as TextView
    }

    /**
     * The theme's small text appearance, the one the layout's text views are inflated with.
     */
    private val defaultTextAppearance by lazy {
        // resolveAttribute with resolveRefs true follows the attribute to its style, and
        // resourceId then holds that style's id for setTextAppearance.
        TypedValue().also { view.context.theme.resolveAttribute(android.R.attr.textAppearanceSmall, it, true) }.resourceId
    }

    /**
     * The holder is recycled, so every bind restyles the row and creates new click handlers that
     * capture this item and listener.
     */
    fun bind(insuranceDetail: InsuranceDetailItemViewModelData,listener: (InsuranceDetailItemViewModelData) -> Unit) {
        bindStyle(insuranceDetail)
        bindAction(insuranceDetail, listener)
    }

    private fun bindAction(insuranceDetail: InsuranceDetailItemViewModelData, listener: (InsuranceDetailItemViewModelData) -> Unit) {
        // These defaults describe a clickable row with an icon, and each branch overrides only
        // what differs: "Phone" stays clickable but hides the icon, and any unknown identifier
        // gets no listener and is not clickable.
        var showImageView = true
        @DrawableRes var drawableId = 0
        var clickable = true
        var onClick: View.OnClickListener? = null

        when (insuranceDetail.actionIdentifier) {
            "Link" -> {
                drawableId = R.drawable.ic_external_alt
                onClick = View.OnClickListener { dispatchLinkClick(listener, insuranceDetail, it) }
            }
            "Phone" -> {
                showImageView = false
                onClick = View.OnClickListener { dispatchPhoneClick(listener, insuranceDetail, it) }
            }
            "Info" -> {
                drawableId = R.drawable.ic_info
                onClick = View.OnClickListener { dispatchInfoClick(listener, insuranceDetail, it) }
            }
            else -> {
                showImageView = false
                clickable = false
            }
        }

        // The listener is set before isClickable because setOnClickListener makes the view
        // clickable even when given null; in the other order, rows with no action would stay
        // clickable.
        itemView.setOnClickListener(onClick)
        itemView.isClickable = clickable

        actionImageView.visibility = if(showImageView) View.VISIBLE else View.GONE
        // drawableId is still 0 for hidden icons, which clears any image left from a recycled row.
        actionImageView.setImageResource(drawableId)
    }

    private fun bindStyle(insuranceDetail: InsuranceDetailItemViewModelData) {
        // Layout params are cast to ConstraintLayout.LayoutParams, so the title and value must sit
        // directly in a ConstraintLayout or binding throws.
        // A recycled row may have been bound as another type, so first the views are set back to
        // what the layout gives.
        titleTextView.visibility = View.VISIBLE
        valueTextView.visibility = View.VISIBLE
        subtitleTextView.visibility = View.GONE
        // Zeroing the value's margins here stops the 8dp top margin from a "TitleText" bind
        // carrying into the next type.
        valueTextView.layoutParams = (valueTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(0,0,0,0)
        }
        TextViewCompat.setTextAppearance(titleTextView, defaultTextAppearance)
        TextViewCompat.setTextAppearance(valueTextView, defaultTextAppearance)
        // A type that matches no branch keeps only the reset state above.
        when (insuranceDetail.type) {

            "TitleOnly" -> {
                // Set the title's margins to zero
                titleTextView.layoutParams = (titleTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(0,0,0,0)
                }
                titleTextView.text = insuranceDetail.name
                valueTextView.visibility = View.GONE
            }

            "Link" -> {
                // Link rows show the name in the value view with the link style and hide the
                // title.
                valueTextView.text = insuranceDetail.name
                TextViewCompat.setTextAppearance(valueTextView, R.style.AppTheme_TextView_List_Value_Link)
                titleTextView.visibility = View.GONE
            }

            "Phone" -> {

                val value = insuranceDetail.value
                if (value == null) {
                    // Without a value the row shows only the name, in the phone style.
                    valueTextView.text = insuranceDetail.name
                } else {
                    // For example, name "Call" and value "0800 100" give the label "Call 0800
                    // 100"; the label, the value to pick out and the two colours all go to
                    // highlightText.
                    val label = insuranceDetail.name + " " + value
                    val primaryColor = AppUtils.getColorCompat(
                        view.context,
                        R.color.selector_primary_list_item
                    )
                    val linkColor = AppUtils.getColorCompat(
                        view.context,
                        R.color.text_color_link
                    )

                    valueTextView.highlightText(label, value, primaryColor, linkColor)
                }
                // The phone style is applied after the text in both branches, so it holds whether
                // or not a value is present.
                TextViewCompat.setTextAppearance(valueTextView, R.style.AppTheme_TextView_List_Value_Phone)
                titleTextView.visibility = View.GONE
            }

            "TitleValue", "TitleMultilineValue" -> {
                // The two types are bound the same way here.
                titleTextView.text = insuranceDetail.name
                valueTextView.text = insuranceDetail.value
            }
            "TitleText" -> {
                // Add an 8dp top margin to the value
                valueTextView.layoutParams = (valueTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(0,valueTextView.dpToPx(8f),0,0)
                }
                titleTextView.text = insuranceDetail.name
                valueTextView.text = insuranceDetail.value
                // This type overrides both reset appearances, giving a large title and a light
                // value.
                TextViewCompat.setTextAppearance(titleTextView, R.style.AppTheme_TextView_List_LargeTitle)
                TextViewCompat.setTextAppearance(valueTextView, R.style.AppTheme_TextView_List_Value_Light)
            }
            "TitleSubtitleValue" -> {
                titleTextView.text = insuranceDetail.name
                // The text is null when additionalInfo is null, but the subtitle is still made
                // visible.
                subtitleTextView.text = insuranceDetail.additionalInfo?.description
                subtitleTextView.visibility = View.VISIBLE
                valueTextView.text = insuranceDetail.value
            }
        }
    }

    /**
     * Each dispatch method passes through to its on*Click counterpart, which hands the bound item
     * to the listener, so every action reaches the same listener with the same item.
     */
    private fun dispatchInfoClick(listener: (InsuranceDetailItemViewModelData) -> Unit, insuranceDetail: InsuranceDetailItemViewModelData, v: View)
            = onInfoClick(listener, insuranceDetail, v)
    private fun dispatchLinkClick(listener: (InsuranceDetailItemViewModelData) -> Unit, insuranceDetail: InsuranceDetailItemViewModelData, v: View)
            = onLinkClick(listener, insuranceDetail, v)
    private fun dispatchPhoneClick(listener: (InsuranceDetailItemViewModelData) -> Unit, insuranceDetail: InsuranceDetailItemViewModelData, v: View)
            = onPhoneClick(listener, insuranceDetail, v)
    private fun onInfoClick(listener: (InsuranceDetailItemViewModelData) -> Unit, insuranceDetail: InsuranceDetailItemViewModelData, v: View) {
        listener(insuranceDetail)
    }

    private fun onLinkClick(listener: (InsuranceDetailItemViewModelData) -> Unit, insuranceDetail: InsuranceDetailItemViewModelData, v: View) {
        listener(insuranceDetail)
    }
    private fun onPhoneClick(listener: (InsuranceDetailItemViewModelData) -> Unit, insuranceDetail: InsuranceDetailItemViewModelData, v: View) {
        listener(insuranceDetail)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup?): InsuranceDetailViewHolder {
            // Passing parent with attachToRoot false lets the root's layout attributes resolve
            // against it without adding the view to it.
            val view = inflater.inflate(R.layout.list_item_insurance_detail, parent, false)
            return InsuranceDetailViewHolder(view)
        }

    }
}
