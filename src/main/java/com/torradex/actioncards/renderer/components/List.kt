/*
 * Renders a list of items either as one comma-joined text block or as one inflated row per item
 * with a number or bullet marker. The outer container is inflated once by getContainerView and
 * reused, and every rebuild clears it first. Each row is tagged by its index so that applyTheme
 * can find it again. The last theme applied is remembered and applied again after each rebuild,
 * because new rows start unstyled.
 */
package com.torradex.actioncards.renderer.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.ListAttributes
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import resources.Ids
import resources.Layouts

@Keep
class List(attributes: ComponentAttributes) : Component(attributes) {
    companion object {
        /**
         * List types handled here; any other value falls through to per-item rows with an empty
         * marker.
         */
        const val NUMBER_LIST_TYPE = "number"
        const val COMMA_LIST_TYPE = "comma"
        const val BULLET_LIST_TYPE = "bullet"
    }

    var props = ListAttributes(attributes)

    // Last applied theme, re-applied whenever the list is rebuilt.
    private var activeTheme: ThemeManager? = null
    /**
     * Inflated lazily by getContainerView and reused on each rebuild, so renderList and applyTheme
     * work on the same view.
     */
    var container: View? = null
    private var layout: LinearLayout? = null

    /**
     * Builds the marker text from the row index: the number type gives one-based numbers (index 0
     * gives "1", index 2 gives "3"), the bullet type gives a bullet character, and any other type
     * gives an empty string.
     */
    private fun getListIconContent(index: Int, type: String): String {
        return when (type) {
            NUMBER_LIST_TYPE -> "${index + 1}"
            BULLET_LIST_TYPE -> "\u2022"
            else -> ""
        }
    }

    /**
     * Links each row to its index; applyTheme looks rows up with this same tag, so both must build
     * it the same way.
     */
    private fun getTag(index: Int) = "aac_listItem_$index"

    private fun renderList() {
        val listView = getContainerView() as ViewGroup
        // Clears the earlier rows so that a rebuild after an attribute update does not append
        // duplicates.
        listView.removeAllViews()

        if (props.listType == COMMA_LIST_TYPE) {
            val view = View.inflate(context, Layouts.text_block_view, null)
            // All items are joined into one text view, so items a, b and c become "a, b, c", with
            // no per-item markers.
            view.findViewById<TextView>(Ids.textBlockTextView)!!.text = props.listItems.map { it.content }.joinToString(", ")
            listView.addView(view)
        } else {
            for (i in 0 until props.listItems.size) {
                val view = View.inflate(context, Layouts.list_item_view, null).also {
                    it.tag = getTag(i)
                }

                val listItemText: TextView = view.findViewById(Ids.listItemText)!!
                val listItemIcon: TextView = view.findViewById(Ids.listItemIcon)!!
                view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

                listItemText.text = props.listItems[i].content
                listItemIcon.text = getListIconContent(i, props.listType)

                listView.addView(view)
            }
        }

        // Newly inflated rows carry no theme styling, so the remembered theme is applied again;
        // before any theme has been applied, this does nothing.
        activeTheme?.let { applyTheme(it) }
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)
        activeTheme = theme

        if (props.listType == COMMA_LIST_TYPE) {
            // Needs container to hold the rendered list already, so render must run before the
            // theme is applied.
            val textBlockTextView = container!!.findViewById<TextView>(Ids.textBlockTextView)!!
            theme.applyTextStyling(textBlockTextView, Text.body, TextColor.body)
        } else {
            for (i in 0 until props.listItems.size) {
                // Finds each row by the tag set in renderList; the loop uses the current props, so
                // the item count must match the last rebuild.
                val view = container!!.findViewWithTag<View>(getTag(i))
                val listItemText = view.findViewById<TextView>(Ids.listItemText)!!
                val listItemIcon = view.findViewById<TextView>(Ids.listItemIcon)!!

                theme.applyTextColorStyle(listItemIcon, Text.bullet, IconColor.bullet)
                theme.applyTextStyling(listItemText, Text.body, TextColor.body)
            }
        }
    }

    override fun getContainerView(): View = container ?: run {
        container = View.inflate(context, Layouts.list_view, null)
        container!!
    }

    override fun invalidate() {
        super.invalidate()
        layout?.invalidate()
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = ListAttributes(newAttributes)
        renderList()
    }

    override fun onCreate() {
        super.onCreate()
        layout = View.inflate(context, Layouts.list_view, null) as LinearLayout
    }

    override fun render(): View {
        renderList()
        return getContainerView()
    }
}
