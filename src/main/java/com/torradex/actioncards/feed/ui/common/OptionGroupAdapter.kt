/*
 * Turns grouped sheet entries into list rows. The groups are flattened into one item list, and
 * each position inflates either an action row styled by the ThemeManager or a separator view. The
 * count comes from the flattened items, not from the groups handed to ArrayAdapter, so positions
 * index items across all groups. Action clicks go through a wrapper that brackets the action with
 * Dynatrace click callbacks.
 */
package com.torradex.actioncards.feed.ui.common

import databinding.ModalActionItemBinding
import databinding.ModalSeparatorBinding
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.dynatrace.android.callback.Callback
import resources.Layouts
import java.util.ArrayList

class OptionGroupAdapter(private val context: Context, optionGroups: ArrayList<ModalActionGroup>, private val themeManager: ThemeManager) : ArrayAdapter<ModalActionGroup>(context, Layouts.optionGroupItem, optionGroups) {
    private val groupedItems: ModalActionGroups

    init {
        this.groupedItems = ModalActionGroups(optionGroups)
    }

    /**
     * Overrides ArrayAdapter's group count: for example, groups holding 3 and 2 items give 5
     * positions.
     */
    override fun getCount(): Int {
        return groupedItems.size()
    }

    /**
     * convertView is ignored, so every call inflates a fresh binding.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = groupedItems.getItem(position)
        val v: View
        if (item is ModalAction) {
            val itemBinding = ModalActionItemBinding.inflate(LayoutInflater.from(context))
            themeManager.applyTextStyling(itemBinding.aacModalActionItemText, Text.sheetItem, TextColor.sheetItem)
            itemBinding.aacModalActionIcon.setColorFilter(themeManager.getIconColor(IconColor.sheetItem),
                    PorterDuff.Mode.SRC_IN)
            itemBinding.aacModalActionItemText.setText(item.text)
            itemBinding.aacModalActionIcon.setImageResource(item.iconDrawable)
            itemBinding.root.setOnClickListener(View.OnClickListener { view -> runActionTracked(item, view) })
            v = itemBinding.root
        } else if (item is ModalSeparator) {
            val itemBinding = ModalSeparatorBinding.inflate(LayoutInflater.from(context))
            if (item.sheetItemDividerColor != null) {
                itemBinding.separator.setBackgroundColor(item.sheetItemDividerColor)
            }

            v = itemBinding.root
        } else {
            // Any other ModalItem subtype falls back to a plain separator view.
            val itemBinding = ModalSeparatorBinding.inflate(LayoutInflater.from(context))
            v = itemBinding.root
        }

        return v
    }

    /**
     * The cast to ModalAction holds because only action rows get this click listener.
     */
    private fun runAction(modalAction: ModalItem, view: View) {

        (modalAction as ModalAction).action.invoke()

    }

    // Click handler wrapped with Dynatrace click tracking
    private fun runActionTracked(modalAction: ModalItem, v: View) {
        Callback.onClick_ENTER(v)
        // The finally block runs the exit callback even if the action throws, so enter and exit
        // stay paired.
        try {
            runAction(modalAction, v)
        } finally {
            Callback.onClick_EXIT()
        }
    }
}
