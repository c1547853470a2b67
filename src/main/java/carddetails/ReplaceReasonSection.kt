/*
 * Runs the replacement-reason row in a scrolling form. bindViews finds and shows the row and its
 * spacers, hides the terms spacer, marks the row as required and sends row taps to the listener's
 * onEditRequested. showReasonMenu then lists the reasons in a popup, and a pick calls
 * onReasonSelected. showSelectedReason fills in the reason's title, an edit icon and its formatted
 * body, hides the bottom spacer and scrolls to the end. bindViews must run first, because every
 * view is lateinit.
 */
package carddetails

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.support.AppUtils
import app.text.html.HtmlFormatter
import app.ui.extensions.getAlphaHalf
import app.ui.extensions.getAlphaNone
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.features.cards.data.ReplaceReason

class ReplaceReasonSection(
    private val listener: ReplaceReasonListener,
    private val htmlTagsHandler: HtmlFormatter
) {
    private lateinit var parent: NestedScrollView
    private lateinit var topSpaceView: View
    private lateinit var rowView: View
    private lateinit var topDividerView: View
    private lateinit var bottomDividerView: View
    private lateinit var bottomSpaceView: View
    private lateinit var conditionSpace: View
    private lateinit var titleTextView: TextView
    private lateinit var secondaryTextView: TextView
    private lateinit var editItemImageView: ImageView
    private lateinit var infoLayoutTextView: TextView

    private var topSpacing = 0F
    private var bottomSpacing = 0F

    fun bindViews(view: View) = apply {
        parent = view.findViewById(R.id.kb_open_product_scroll_view)
        topSpaceView = view.findViewById(R.id.kb_replacement_reason_section_top_space_view)
        rowView = view.findViewById(R.id.kb_select_replacement_reason_row)
        conditionSpace = view.findViewById(R.id.kb_terms_and_conditions_space)
        topDividerView = view.findViewById(R.id.kb_select_replacement_top_divider)
        bottomDividerView = view.findViewById(R.id.kb_select_replacement_bottom_divider)
        bottomSpaceView = view.findViewById(R.id.kb_select_replacement_space_view)
        infoLayoutTextView = view.findViewById(R.id.kb_list_item_card_replace_card_info)

        // These five views are made visible on each bind.
        arrayOf(
            topSpaceView, rowView, topDividerView,
            bottomDividerView, bottomSpaceView
        ).forEach { it.setVisible() }

        conditionSpace.setInvisibleOrGone()

        // These are looked up inside rowView rather than the whole view, so they refer to this
        // row's own title, secondary text and icon.
        titleTextView = rowView.findViewById(R.id.kb_list_item_title_text)
        secondaryTextView = rowView.findViewById(R.id.kb_list_item_secondary_text)
        editItemImageView = rowView.findViewById(R.id.kb_list_item_right_image_view)


        titleTextView.setText(R.string.kb_reason_for_replacement)
        secondaryTextView.setText(R.string.kb_required)
        rowView.setOnClickListener { view -> onRowClick(view) }

        topSpacing = TypedValue().getAlphaNone(view.resources)
        bottomSpacing = TypedValue().getAlphaHalf(view.resources)

    }


    fun showSelectedReason(replaceReason: ReplaceReason) {
        secondaryTextView.text = replaceReason.title
        // The icon is read from the theme attribute actionEditDrawable, so it follows the current
        // theme.
        editItemImageView.setImageDrawable(
            ContextCompat.getDrawable(
                editItemImageView.context,
                AppUtils.getThemeResourceId(editItemImageView.context, R.attr.actionEditDrawable)
            )
        )
        editItemImageView.setVisible()

        // The body is rewritten by formatReasonHtml before the HTML is parsed.
        infoLayoutTextView.setText(htmlTagsHandler.fromHtml(replaceReason.body.formatReasonHtml()))
        infoLayoutTextView.setVisible()

        // The scroll is posted so it runs after layout and includes the info text that was just
        // shown.
        bottomSpaceView.setInvisibleOrGone()
        // 130 is View.FOCUS_DOWN
        parent.post { parent.fullScroll(130) }
    }

    fun showReasonMenu(replaceReasonTypeList: List<ReplaceReason>, view: View) {
        // The popup is anchored on rowView and aligned to the end; the view argument only supplies
        // the context.
        val menu = PopupMenu(view.context, rowView, Gravity.END)
        // Menu items hold only titles. The click handler maps a title back to the first reason
        // with that title, so duplicate titles always resolve to the earlier reason. Returning
        // true marks the click as handled.
        replaceReasonTypeList.forEach { menu.menu.add(it.title) }
        menu.setOnMenuItemClickListener { menuItem ->
            replaceReasonTypeList.first { it.title == menuItem.title }.let(listener::onReasonSelected)
            true
        }
        menu.show()
    }

    /**
     * Each list item gets a leading space, and a break straight after a closing list is dropped.
     * For example, "<ul><li>A</li></ul><br/>" becomes "<ul><li> &nbsp; A</li></ul>".
     */
    private fun String.formatReasonHtml() =
        replace("<li>", "<li> &nbsp; ")
            .replace("</li></ul><br/>", "</li></ul>").replace("\r\n", "<br/>").replace("\n", "<br/>")

    private fun onRowClick(view: View) {
        listener.onEditRequested()
    }

    /**
     * onEditRequested comes from row taps and onReasonSelected from popup picks.
     */
    interface ReplaceReasonListener {
        fun onReasonSelected(replaceReason: ReplaceReason)
        fun onEditRequested()
    }
}
