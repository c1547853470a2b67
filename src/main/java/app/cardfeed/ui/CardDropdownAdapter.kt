/*
 * Builds a dropdown menu of card actions once, at construction, from the stream container's voting
 * settings and the card's overflow flags. Each entry is a Triple of label, drawable id and action.
 * Entries with action NONE render as dividers, except the first entry, which is a disabled
 * placeholder that renders blank. getView supplies the closed view, and getDropDownView themes
 * each open row with ThemeManager colours and text styles.
 */
package app.cardfeed.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.torradex.actioncards.feed.data.model.CardActions
import com.torradex.actioncards.feed.feature.cardfeed.CardDropdownAction
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer
import com.torradex.actioncards.sdk.VotingOption
import nz.co.sytevio.mobile.R.id as Ids
import nz.co.sytevio.mobile.R.drawable as Integers
import nz.co.sytevio.mobile.R.layout as Layouts
import nz.co.sytevio.mobile.R.string as Strings

class CardDropdownAdapter(
    private val context: Context,
    private val theme: ThemeManager,
    private val streamContainer: AACStreamContainer,
    private val cardActions: CardActions?
) : BaseAdapter() {

    /**
     * The drawable id is -1 for rows that show no icon, which are the placeholder and the
     * dividers.
     */
    private val menuOptions = ArrayList<Triple<String, Int, CardDropdownAction>>()

    init {
        val snoozeText = streamContainer.cardSnoozeTitle ?: context.getString(Strings.aac_remind_me)
        val votingUsefulText = streamContainer.votingUsefulTitle ?: context.getString(Strings.aac_voting_useful)
        val votingNotUsefulText = streamContainer.votingNotUsefulTitle ?: context.getString(Strings.aac_voting_not_useful)

        val hasVoteUpOverflow = cardActions?.voteUp?.overflow == true
        val hasVoteDownOverflow = cardActions?.voteDown?.overflow == true

        // A vote row appears when the container enables that option or the card marks that vote
        // action as overflow.
        val hasVotingUseful =
            streamContainer.cardVotingOptions.contains(VotingOption.Useful) || hasVoteUpOverflow

        val hasVotingNotUseful =
            streamContainer.cardVotingOptions.contains(VotingOption.NotUseful) || hasVoteDownOverflow

        // Index 0 is the placeholder: isEnabled disables it and getDropDownView draws it as an
        // empty View.
        menuOptions += Triple("", -1, CardDropdownAction.NONE)

        if (hasVotingUseful) {
            menuOptions += Triple(votingUsefulText, Integers.aac_icon_useful, CardDropdownAction.VOTING_USEFUL)
        }

        if (hasVotingNotUseful) {
            menuOptions += Triple(votingNotUsefulText, Integers.aac_icon_not_useful, CardDropdownAction.VOTING_NOT_USEFUL)
        }

        // A divider follows only a voting block. For example, Useful enabled plus snooze overflow
        // gives [placeholder, Useful, divider, Snooze].
        if (hasVotingUseful || hasVotingNotUseful) {
            menuOptions += Triple("", -1, CardDropdownAction.NONE)
        }

        // Snooze and dismiss come only from the card's own overflow flags, so a null cardActions
        // leaves only the container-enabled voting rows.
        if (cardActions?.snooze?.overflow == true) {
            menuOptions += Triple(snoozeText, Integers.aac_icon_remind_me, CardDropdownAction.SNOOZE)
        }

        if (cardActions?.dismiss?.overflow == true) {
            menuOptions += Triple(context.getString(Strings.aac_dismiss), Integers.aac_icon_dismiss, CardDropdownAction.DISMISS)
        }
    }

    override fun getCount(): Int = menuOptions.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val option = getItem(position)

        when (option) {
            is Triple<*, *, *> -> {
                // The first entry is a placeholder and renders as an empty view
                if (position != 0) {
                    // Past index 0, a NONE entry is a divider row.
                    if (option.third == CardDropdownAction.NONE) {
                        val view = LayoutInflater.from(context).inflate(Layouts.aac_dropdown_divider, null)
                        view.setBackgroundColor(theme.getBackgroundColor(BackgroundColor.sheet))
                        view.findViewById<View>(Ids.aac_divider).setBackgroundColor(
                            theme.getBorderColor(BorderColor.sheetItemDivider)
                        )
                        return view
                    } else {
                        val view = LayoutInflater.from(context).inflate(Layouts.aac_dropdown_item, null)
                        val icon = view.findViewById<ImageView>(Ids.aac_dropdown_icon)
                        val text = view.findViewById<TextView>(Ids.aac_dropdown_label)

                        view.setBackgroundColor(theme.getBackgroundColor(BackgroundColor.sheet))
                        icon.setImageResource(option.second as Int)
                        // mutate() keeps the tint on this row's drawable from spreading to other
                        // drawables that share the same resource state.
                        icon.drawable.mutate().setColorFilter(
                            theme.getIconColor(IconColor.sheetItem),
                            PorterDuff.Mode.SRC_IN
                        )
                        theme.applyTextStyling(text, Text.sheetItem, TextColor.sheetItem, false)
                        text.text = option.first as String
                        return view
                    }
                }
            }
        }

        // Reached only for position 0, the placeholder.
        return View(context)
    }

    override fun getItem(position: Int): Any = menuOptions[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Every position shows the same closed layout, and a recycled view is returned unchanged.
        return convertView ?: LayoutInflater.from(context).inflate(Layouts.aac_card_dropdown, null)
    }

    override fun isEnabled(position: Int): Boolean = position != 0
}
