/*
 * Backs a card details list. Each item class maps to a numeric view type, and that type picks both
 * the holder built in onCreateViewHolder and the cast used in onBindViewHolder. Rows report user
 * actions to the CardActionsView listener, and card action rows also get the icon mapper when they
 * are created. Spacing and divider answers come from the types of neighbouring items. Assigning
 * items runs a diff update through ItemsObservable.
 */
package nz.co.sytevio.mobile.ui.cards.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cards.CardActionsView
import app.cards.viewholder.CardActionSwitchViewHolder
import app.cards.viewholder.CardActionTextViewHolder
import app.cards.viewholder.ContactPhoneViewHolder
import app.cards.viewholder.LinkedAccountsViewHolder
import app.list.BaseViewHolder
import app.support.CustomSpacingDecoration
import app.support.DividerDecoration
import ui.accounts.viewholders.CardViewHolder as CardDetailsViewHolder
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import galtetor.list.ResourceHeaderViewHolder
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.R
import app.base2.InstructionRow as BaseViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionSwitchViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionTextViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ContactPhoneViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.LinkedAccountsViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import resources.mapping.CardActionMapper
import ui.others.info.ClickableInfoViewHolder
import ui.others.info.MixedInfoViewHolder

class CardDetailsAdapter(
    private val listener: CardActionsView,
    private val cardActionIconPolicy: CardActionMapper
) : ListAdapterBase(), CustomSpacingDecoration.ItemFilter, DividerDecoration.DividerAdapter,
    DividerDecoration.DividerFilter, RecyclerViewExtensions {

    /**
     * View type ids. The values only need to be distinct, but getItemViewType and
     * onCreateViewHolder must use the same constant for each item class.
     */
    companion object {
        private const val INFO_VIEWTYPE = 300
        private const val CARD_ACTION_SWITCH_VIEWTYPE = 610
        private const val CARD_ACTION_TEXT_VIEWTYPE = 600
        private const val CLICKABLE_INFO_VIEWTYPE = 700
        private const val CONTACT_PHONE_VIEWTYPE = 400
        private const val LINKED_CARD_VIEWTYPE = 200
        private const val HEADER_VIEWTYPE = 100
        private const val CARD_VIEWTYPE = 500
    }

    /**
     * Delegate that passes the old and new lists to updateWithDiff on every assignment of items.
     */
    private val itemsObservable = ItemsObservable(emptyList(), this)
    var items by itemsObservable

    override fun getItemCount() = items.size


    /**
     * Goes through getItemViewType, so an index outside the list yields -1 and this answers false.
     */
    private fun isInfoOrClickable(position: Int): Boolean =
        getItemViewType(position) == INFO_VIEWTYPE || getItemViewType(position) == CLICKABLE_INFO_VIEWTYPE

    /**
     * True only for the final item, and only when it is an info or clickable info row; shouldDraw
     * uses this to suppress its divider.
     */
    private fun isLastInfoItem(position: Int): Boolean =
        items.lastIndex == position && isInfoOrClickable(position)

    /**
     * Each branch casts the item at position to the data class paired with that holder's view
     * type, so a holder and item that disagree make the cast throw.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ResourceHeaderViewHolder -> holder.setTitleRes((getItemAt(position) as HeaderOrErrorViewModelData).titleResID)
            is MixedInfoViewHolder -> holder.bindInfo(items[position] as InfoViewModelData)
            is ClickableInfoViewHolder -> holder.bindClickableInfo(
                items[position] as ClickableInfoViewModelData,
                listener::showToast,
                true
            )
            is CardDetailsViewHolder -> holder.bind(items[position] as CardViewModelData)
            is LinkedAccountsViewHolder ->
                holder.bind(items[position] as LinkedAccountsViewModelData, listener::showLinkedAccounts)
            is ContactPhoneViewHolder ->
                holder.bind(items[position] as ContactPhoneViewModelData, listener::showContactPhone)
            is CardActionTextViewHolder -> {
                holder.bind(
                    items[position] as CardActionTextViewModelData,
                    listener::showTextAction
                )
            }
            is CardActionSwitchViewHolder -> {
                holder.bind(
                    items[position] as CardActionSwitchViewModelData,
                    listener::showSwitchAction
                )
            }
        }
    }

    /**
     * Must cover every value getItemViewType returns; an unmatched item gives -1 and lands in the
     * throwing branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        LayoutInflater.from(parent.context)

        return when (viewType) {
            HEADER_VIEWTYPE -> ResourceHeaderViewHolder.create(parent)
            LINKED_CARD_VIEWTYPE -> LinkedAccountsViewHolder.create(parent)
            INFO_VIEWTYPE -> MixedInfoViewHolder.create(parent)
            CONTACT_PHONE_VIEWTYPE -> ContactPhoneViewHolder.create(parent)
            CARD_VIEWTYPE -> CardDetailsViewHolder.create(parent)
            // Both card action holders receive cardActionIconPolicy here, at creation, rather than
            // when bound.
            CARD_ACTION_TEXT_VIEWTYPE -> CardActionTextViewHolder.create(
                parent, cardActionIconPolicy
            )
            CARD_ACTION_SWITCH_VIEWTYPE -> CardActionSwitchViewHolder.create(
                parent, cardActionIconPolicy
            )
            CLICKABLE_INFO_VIEWTYPE -> ClickableInfoViewHolder.create(parent)
            else -> throw RuntimeException("Unknown type")
        }
    }

    /**
     * Spacing after a row depends on whether the next row is accepted. For [card, header],
     * position 0 gets default_margin. For [info, header], position 0 gets margin_none because the
     * header follows an info row. The last position always gets margin_none, since the index after
     * it has type -1.
     */
    override fun getExtraSpaceRes(position: Int): Int {
        val isNextAccepted = accepts(position + 1)
        return if (isNextAccepted) R.dimen.default_margin else R.dimen.margin_none
    }

    // Spacing goes at the top and before headers that do not follow an info row
    override fun accepts(position: Int) =
        position == 0 || isHeader(position) && !isInfoOrClickable(position-1)

    /**
     * Items of any other class, and positions outside the list, map to -1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItemAt(position)) {
            is HeaderOrErrorViewModelData -> HEADER_VIEWTYPE
            is InfoViewModelData -> INFO_VIEWTYPE
            is LinkedAccountsViewModelData -> LINKED_CARD_VIEWTYPE
            is CardViewModelData -> CARD_VIEWTYPE
            is ContactPhoneViewModelData -> CONTACT_PHONE_VIEWTYPE
            is ClickableInfoViewModelData -> CLICKABLE_INFO_VIEWTYPE
            is CardActionTextViewModelData -> CARD_ACTION_TEXT_VIEWTYPE
            is CardActionSwitchViewModelData -> CARD_ACTION_SWITCH_VIEWTYPE
            else -> -1
        }
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing, so neighbour checks can probe
     * position - 1 or position + 1 freely.
     */
    private fun getItemAt(position: Int): BaseViewModelData? =
        if (position >= 0 && position < items.size) items[position] else null

    private fun isBeforeHeader(position: Int): Boolean {
        return isFollowedByHeader(position)
    }

    /**
     * At the last position the next index is out of range, its type is -1, so this is false.
     */
    private fun isFollowedByHeader(position: Int) = getItemViewType(position + 1) == HEADER_VIEWTYPE

    private fun isHeader(position: Int) = getItemViewType(position) == HEADER_VIEWTYPE

    /**
     * No divider is drawn under a last row that is info or clickable info, nor under any row
     * followed directly by a header. For [header, card, header, info], dividers are drawn at
     * positions 0 and 2 only.
     */
    override fun shouldDraw(position: Int) =
        !isLastInfoItem(position) && !isBeforeHeader(position)

    /**
     * Every position counts as the end of its own group.
     */
    override fun isLastInGroup(position: Int): Boolean = true
}
