/*
 * Renders a list of alert actions as buttons, choosing a primary, secondary or link view holder
 * from each action's style string. Styles are lowercased with the default locale before they are
 * compared. getItemViewType maps each style to a view type code, onCreateViewHolder turns that
 * code into a holder, and onBindViewHolder casts the holder back by the same style before binding
 * the action and the optional listener. setActions replaces the backing list that getItemCount and
 * the position lookups read from.
 */
package zalnovo

import android.view.LayoutInflater
import android.view.ViewGroup
import alerts.carousel.buttons.AlertLinkButtonViewHolder
import alerts.carousel.buttons.AlertPrimaryButtonViewHolder
import alerts.carousel.buttons.AlertSecondaryButtonViewHolder
import app.alerts3.AlertActionListener
import app.list.BaseViewHolder
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertActionViewStateData
import java.util.Locale

/**
 * This is returned for an unknown or missing style. onCreateViewHolder has no branch for it and
 * throws IllegalArgumentException, so an action styled "banner" maps to -1 and fails when its
 * holder is created.
 */
private const val ALERT_DEFAULT = -1

class AlertActionsAdapter(private val listener: AlertActionListener?) : ListAdapterBase() {

    private var actions: List<AlertActionViewStateData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ALERT_PRIMARY -> AlertPrimaryButtonViewHolder.create(LayoutInflater.from(parent.context), parent)
            ALERT_SECONDARY -> AlertSecondaryButtonViewHolder.create(LayoutInflater.from(parent.context), parent)
            ALERT_LINK -> AlertLinkButtonViewHolder.create(LayoutInflater.from(parent.context), parent)
            else -> throw IllegalArgumentException("Unsupported Card Type view holder was requested")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // An out-of-range position yields null and binds nothing, and so does a style outside the
        // three known ones. For example, "Primary" lowercases to "primary", the same match that
        // made getItemViewType return ALERT_PRIMARY, so the cast hits the
        // AlertPrimaryButtonViewHolder created for that code.
        getAction(position)?.run {
            when (style.lowercase(Locale.getDefault())) {
                "primary" -> (holder as AlertPrimaryButtonViewHolder).bind(this, listener)
                "secondary" -> (holder as AlertSecondaryButtonViewHolder).bind(this, listener)
                "link" -> (holder as AlertLinkButtonViewHolder).bind(this, listener)
            }
        }
    }

    private fun getAction(position: Int): AlertActionViewStateData? {
        return actions.getOrNull(position)
    }

    fun setActions(newActions: List<AlertActionViewStateData>) {
        actions = newActions
    }

    override fun getItemCount(): Int {
        return actions.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (getAction(position)?.style?.lowercase(Locale.getDefault())) {
            "primary" -> ALERT_PRIMARY
            "secondary" -> ALERT_SECONDARY
            "link" -> ALERT_LINK
            else -> ALERT_DEFAULT
        }
    }

    companion object {
        /**
         * These view type codes only need to differ from each other and from ALERT_DEFAULT.
         */
        private const val ALERT_PRIMARY = 100
        private const val ALERT_SECONDARY = 200
        private const val ALERT_LINK = 300
    }
}
