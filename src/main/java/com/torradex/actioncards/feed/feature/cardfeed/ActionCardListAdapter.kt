/*
 * Feeds a RecyclerView with themed action cards through a ListAdapter diffed by CardDiffCallback,
 * plus one trailing footer row when footer text is given and at least one card exists. A full bind
 * renders each card through the ComponentLayoutRenderer and styles it from the ThemeManager. It
 * then wires the swipe reveal layout and either a single dismiss button or an options dropdown to
 * the CardActionListener. A partial bind carries a CardState payload, which applyState turns into
 * a completion, snooze or dismiss animation, and recycling or detaching resets those views so a
 * reused holder starts as a plain card. The footer row is counted in getItemCount, getItemViewType
 * and getItemId, and the wrapped data observer includes it in the removal reported when the list
 * empties.
 */
package com.torradex.actioncards.feed.feature.cardfeed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.cardfeed.ui.CardActionListener
import app.cardfeed.ui.CardDiffCallback
import app.cardfeed.ui.CardDropdownAdapter

import cards.components.RenderedCard

import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardActions
import com.torradex.actioncards.feed.data.model.CardState
import com.torradex.actioncards.feed.ui.views.CardActionRevealLayout
import com.torradex.actioncards.feed.ui.views.CardDropdownSpinner
import com.torradex.actioncards.renderer.ComponentLayoutRenderer
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.ShapeBlur
import com.torradex.actioncards.renderer.theme.ShapeBorder
import com.torradex.actioncards.renderer.theme.ShapeBorderRadius
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer

import resources.Ids
import resources.Layouts

import java.util.UUID

import errors.EmptyThemeException

/**
 * Callbacks: onMenuButtonPress, when non-null, takes the place of the built-in options dropdown.
 * onBindFirstView fires when position 0 is fully bound or when the list becomes empty.
 * onEmptyTheme fires when rendering a card throws EmptyThemeException. A non-null footerText, even
 * an empty one, enables the footer row.
 */
class ActionCardListAdapter(
    val renderer: ComponentLayoutRenderer,
    val actionHandler: CardActionListener,
    val aacStreamContainer: AACStreamContainer,
    val onMenuButtonPress: ((Card) -> Unit)?,
    private val onBindFirstView: () -> Unit,
    val onEmptyTheme: () -> Unit,
    private val footerText: String?
) : ListAdapter<Card, ActionCardListAdapter.BaseCardViewHolder>(CardDiffCallback()) {

    /**
     * Holds the latest RenderedCard per card id. bind replaces any earlier entry for the same id,
     * so validateCard finds at most one match, and a failed render leaves the previous entry in
     * place.
     */
    private val renderedCards = arrayListOf<RenderedCard>()

    /** Validates the form components of the card as last rendered (true for a card without any). */
    fun validateCard(cardId: String): Boolean =
        renderedCards.lastOrNull { it.cardId == cardId }?.validateComponents() ?: true

    // Last bound position of each recycled card, keyed by card id
    private val positionsByCardId: MutableMap<String, Int> = mutableMapOf()

    // Stable item id for the footer row.
    private val fallbackId = View.generateViewId().toLong()

    companion object {
        private const val VIEW_TYPE_CARD = 0
        private const val VIEW_TYPE_FOOTER = 1
    }

    /**
     * Returns the index of the card whose identifier id matches, or 0 when none does, so a missing
     * id and the first card both give 0; e.g. ids [a, b, c] give 2 for c and 0 for z.
     */
    fun findCardPosition(cardId: String): Int {
        val index = currentList.indexOfFirst { it.identifier.id == cardId }
        return if (index != -1) index else 0
    }

    /**
     * Adds one row for the footer only when a footer is configured and at least one card exists,
     * so an empty list shows neither cards nor footer: 3 cards with footer text give 4 rows, and 0
     * cards give 0.
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        return if (hasFooter() && itemCount > 0) {
            itemCount + 1
        } else {
            itemCount
        }
    }

    /**
     * Footer positions, at or past the card count, all share fallbackId. A card's item id comes
     * from its identifier string turned into a name-based (MD5) UUID, keeping the high 64 bits, so
     * the same card id always yields the same item id across binds and list updates.
     */
    override fun getItemId(position: Int): Long {
        return if (position >= currentList.size) {
            fallbackId
        } else {
            val item = getItem(position)
            val bytes = item.identifier.id.toByteArray()
            UUID.nameUUIDFromBytes(bytes).mostSignificantBits
        }
    }

    override fun onBindViewHolder(holder: BaseCardViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    /**
     * Payloads come from partial change notifications. Only the first one is read, and it must be
     * a CardState or the cast throws.
     */
    override fun onBindViewHolder(
        holder: BaseCardViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (getItemViewType(position) == VIEW_TYPE_CARD) {
            // A payload means only the card's state changed. The item is looked up at the holder's
            // bindingAdapterPosition rather than the passed position, its cardState is
            // overwritten, and applyState animates the new state without re-rendering the card.
            if (payloads.isNotEmpty()) {
                val cardItem = getItem(holder.bindingAdapterPosition)
                cardItem.cardState = payloads.first() as CardState
                (holder as CardViewHolder).apply {
                    applyState(cardItem)
                }
            } else {
                (holder as CardViewHolder).apply {
                    bind(getItem(position), position)

                    // The callback is tied to a full bind of position 0, so it fires again
                    // whenever the first row is fully rebound.
                    if (position == 0) {
                        onBindFirstView()
                    }
                }
            }
        } else {
            (holder as FooterViewHolder).apply {
                // getItemCount only adds a footer row when footerText is non-null, so the empty
                // fallback here only satisfies the nullable type.
                bindFooter(footerText ?: "")
            }
        }
    }

    /**
     * Any position at or beyond the card count is the footer; given the counting in getItemCount,
     * that can only be the single last row.
     */
    override fun getItemViewType(position: Int): Int {
        // The last row is a footer
        return if (position >= currentList.size) {
            VIEW_TYPE_FOOTER
        } else {
            VIEW_TYPE_CARD
        }
    }

    /**
     * Both view types are inflated into a fresh LinearLayout that fills the list width and wraps
     * its height. Because inflate with attachToRoot true returns that wrapper, the holder's
     * itemView is the LinearLayout, and every findViewById below searches inside it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = LinearLayout(parent.context).also {
            it.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }

        return if (viewType == VIEW_TYPE_CARD) {
            CardViewHolder(
                inflater.inflate(Layouts.cardItem, viewHolder, true),
                parent.context
            )
        } else {
            FooterViewHolder(
                inflater.inflate(Layouts.footerItem, viewHolder, true),
                parent.context
            )
        }
    }

    /**
     * Before a holder is reused, the card's last bound position is recorded, and its views are set
     * to that card's state with zero-duration animations rather than being left mid-animation.
     */
    override fun onViewRecycled(holder: BaseCardViewHolder) {
        super.onViewRecycled(holder)

        if (holder is CardViewHolder) {
            holder.boundCard?.let {
                positionsByCardId[it.identifier.id] = holder.boundPosition
                holder.applyState(it, false)
            }
        }
    }

    /**
     * Detaching always resets to a plain card without animation, whatever the card's state; a
     * later full bind reapplies the state through applyState.
     */
    override fun onViewDetachedFromWindow(holder: BaseCardViewHolder) {
        resetItemView(holder, false)
    }

    /**
     * Cancels any ViewPropertyAnimator still running on the content, checkmark and circle first,
     * so a pending completion end callback sees the cancel and does not show the circle after the
     * reset. Card holders also get their opacity and scale restored and the completion circle
     * hidden.
     */
    private fun resetItemView(holder: BaseCardViewHolder, animated: Boolean) {
        val itemView = holder.itemView

        val contentContainer = itemView.findViewById<ViewGroup>(Ids.cardContent)
        val completionCheckmark = itemView.findViewById<ImageView>(Ids.completionCheckmark)
        val completionCircle = itemView.findViewById<View>(Ids.completionCircle)

        contentContainer?.animate()?.cancel()
        completionCheckmark?.animate()?.cancel()
        completionCircle?.animate()?.cancel()

        contentContainer.alpha = 1f

        if (holder is CardViewHolder) {
            val cardView = itemView.findViewById<CardView>(Ids.baseCard)
            val revealLayout = itemView.findViewById<CardActionRevealLayout>(Ids.revealLayout)

            cardView.alpha = 1f
            cardView.scaleX = 1f
            cardView.scaleY = 1f

            completionCircle.scaleX = 1f
            completionCircle.scaleY = 1f
            completionCircle.visibility = View.GONE

            // animated is true only when this is reached through an animated applyState, such as a
            // payload bind, so the reveal layout snaps back on detach and full binds.
            revealLayout.reset(animated)
        }
    }

    abstract class BaseCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class CardViewHolder(
        itemView: View,
        private val context: Context
    ) : BaseCardViewHolder(itemView) {

        var boundCard: Card? = null
            private set
        var boundPosition = 0
            private set

        /**
         * Maps the card's state to what the row shows: the three completion states drive the
         * completion overlay and removal animation, the four snooze and dismiss states drive the
         * reveal layout, and every other state restores a plain card. With animate false, the same
         * transitions happen with zero duration.
         */
        fun applyState(cardItem: Card, animate: Boolean = true) {
            val revealLayout = itemView.findViewById<CardActionRevealLayout>(Ids.revealLayout)
            val themeManager = renderer.getThemeManager()

            // Completing only fades the content and shows the checkmark and circle.
            // SingleStepCompleted does the same and then chains the shrink-and-remove animation,
            // and Completed runs the shrink-and-remove animation directly.
            when (cardItem.cardState) {
                CardState.Completing -> {
                    playCompletionAnimation(
                        itemView,
                        cardItem,
                        themeManager,
                        animate
                    )
                    return
                }

                CardState.Completed -> {
                    animateCompleted(itemView, cardItem, animate)
                    return
                }

                CardState.SingleStepCompleted -> {
                    playCompletionAnimation(
                        itemView,
                        cardItem,
                        themeManager,
                        animate,
                        true
                    )
                    return
                }

                CardState.Snoozing -> revealLayout?.revealSnooze(animate)
                CardState.Snoozed -> revealLayout?.animateReveal(animate)
                CardState.Dismissing -> revealLayout?.revealDismiss(animate)
                CardState.Dismissed -> revealLayout?.animateReveal(animate)
                else -> resetItemView(this, animate)
            }
        }

        /**
         * Full bind: stores the card and position for onViewRecycled, applies theme and state,
         * renders the card's default view into the root container, then wires the swipe handlers
         * and either the single dismiss button or the options menu. It runs again for each card a
         * reused holder shows, so every listener set here replaces the previous card's.
         */
        fun bind(cardItem: Card, position: Int) {
            boundCard = cardItem
            boundPosition = position

            val container = itemView.findViewById<LinearLayout>(Ids.cardRootView)
            val baseCard = itemView.findViewById<CardView>(Ids.baseCard)
            val completionButton = itemView.findViewById<ImageView>(Ids.optionsButton)

            val revealLayout = itemView.findViewById<CardActionRevealLayout>(Ids.revealLayout)
            val cardContainer = itemView.findViewById<ViewGroup>(Ids.cardContent)

            val themeManager = renderer.getThemeManager()

            revealLayout.applyTheme(themeManager)
            // A full rebind (a reload in the same frame drops a state change's payload) shows the
            // card as its state says, e.g. back in place after a refused dismiss.
            applyState(cardItem, false)

            completionButton.setColorFilter(
                themeManager.getIconColor(IconColor.options),
                PorterDuff.Mode.SRC_IN
            )

            // One theme radius feeds both the CardView corners and the border drawable, so the
            // stroke follows the card's rounded outline.
            val groupCornerRadius = themeManager.getBorderRadius(ShapeBorderRadius.card).toFloat()
            baseCard.setCardBackgroundColor(themeManager.getBackgroundColor(BackgroundColor.card))
            baseCard.radius = groupCornerRadius
            baseCard.cardElevation = themeManager.getBlurRadius(ShapeBlur.cardShadow).toFloat()

            val borderWidth = themeManager.getBorderWidth(ShapeBorder.card).toFloat()

            // The stroke border is drawn only for a positive width. RoundRectShape takes eight
            // values, an x and a y radius for each of the four corners, all set to the card radius
            // here. Null inset and inner radii make it a plain rounded rectangle, which the STROKE
            // paint outlines.
            if (borderWidth > 0f) {
                val radii = floatArrayOf(
                    groupCornerRadius,
                    groupCornerRadius,
                    groupCornerRadius,
                    groupCornerRadius,
                    groupCornerRadius,
                    groupCornerRadius,
                    groupCornerRadius,
                    groupCornerRadius
                )

                val shape = RoundRectShape(radii, null, null)
                val border = ShapeDrawable(shape).apply {
                    paint.strokeWidth = borderWidth
                    paint.style = Paint.Style.STROKE
                    paint.color = themeManager.getBorderColor(BorderColor.card)
                }

                cardContainer.background = border
            }

            // The render result replaces any earlier entry for this card id, keeping one per card
            // for validateCard. An EmptyThemeException is handed to onEmptyTheme, and the rest of
            // the bind still runs.
            try {
                val renderedCard = renderer.renderCard(container, cardItem, cardItem.defaultView)
                renderedCards.removeAll { it.cardId == cardItem.identifier.id }
                renderedCards += renderedCard
            } catch (e: EmptyThemeException) {
                onEmptyTheme()
            }

            // Swipe dismissal and swipe snoozing on the reveal layout are each allowed only if the
            // card's actions mark them as swipe actions.
            boundCard?.actions?.let {
                revealLayout.dismissEnabled = it.dismiss.swipe
                revealLayout.snoozeEnabled = it.snooze.swipe
            }

            // Dismissing reports onUsefulVote with the card captured at bind time. Snoozing
            // reports onNotUsefulVote with the card found at the holder's adapterPosition when the
            // handler runs. Both pass true, whereas the button and menu paths below pass false to
            // these two methods.
            revealLayout.setDismissHandler {
                actionHandler.onUsefulVote(cardItem, true)
            }
            revealLayout.setSnoozeHandler {
                actionHandler.onNotUsefulVote(currentList[adapterPosition], true)
            }

            // When dismiss is the only overflow action, e.g. dismiss overflow true with snooze,
            // voteUp and voteDown all false, the options button is swapped for a direct dismiss
            // button and no dropdown is set up.
            if (hasOnlyCompleteAction(cardItem.actions)) {
                val dismissButton = itemView.findViewById<ImageView>(Ids.dismissButton)
                completionButton.visibility = View.GONE
                dismissButton.visibility = View.VISIBLE
                dismissButton.setOnClickListener {
                    actionHandler.onUsefulVote(currentList[adapterPosition], false)
                }
            } else {
                val dropdownAnchor = itemView.findViewById<CardDropdownSpinner>(Ids.dropdownSpinner)

                // A very high translation Z keeps the dropdown anchor drawn above the card's
                // sibling views.
                ViewCompat.setTranslationZ(dropdownAnchor, 999f)
                val dropdownAdapter =
                    CardDropdownAdapter(
                        context,
                        themeManager,
                        aacStreamContainer,
                        boundCard?.actions
                    )

                dropdownAnchor.setAdapter(dropdownAdapter)
                // Closing hides and disables the anchor so it takes no touches until the options
                // button shows it again; opening re-enables it.
                dropdownAnchor.onCloseListener = {
                    dropdownAnchor.isEnabled = false
                    dropdownAnchor.isClickable = false
                    dropdownAnchor.visibility = View.GONE
                }
                dropdownAnchor.onOpenListener = {
                    dropdownAnchor.isEnabled = true
                    dropdownAnchor.isClickable = true
                }

                // With onMenuButtonPress set, the press goes only to that callback and the
                // built-in dropdown stays hidden. Otherwise the button toggles the anchor. A
                // hidden anchor is enabled and shown, and performClick then opens its list; a
                // visible anchor is hidden.
                completionButton.setOnClickListener {
                    if (onMenuButtonPress != null) {
                        onMenuButtonPress.invoke(cardItem)
                    } else {
                        val newVisibility = if (dropdownAnchor.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            dropdownAnchor.isEnabled = true
                            dropdownAnchor.isClickable = true
                            View.VISIBLE
                        }
                        dropdownAnchor.visibility = newVisibility
                        dropdownAnchor.performClick()
                    }
                }

                dropdownAnchor.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                    // The spinner reports a selection once when it is set up; that one is skipped.
                    private var ignoreInitialSelection = true

                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        if (ignoreInitialSelection) {
                            ignoreInitialSelection = false
                        } else {
                            // Position 0 is never acted on. A chosen entry must be a Triple whose
                            // third value is a CardDropdownAction, and any other item is ignored
                            // without changing the selection.
                            if (position != 0) {
                                val item = parent!!.getItemAtPosition(position)
                                if (item !is Triple<*, *, *>) return

                                val action = item.third
                                if (action !is CardDropdownAction) return

                                // The spinner returns to position 0 before dispatching, so the
                                // next pick of any action, even the same one twice, is again a
                                // change from 0. The callback for position 0 that this may cause
                                // falls into the ignored case above.
                                parent.setSelection(0)

                                // DISMISS reports onUsefulVote and SNOOZE reports onNotUsefulVote,
                                // both with false. VOTING_USEFUL reports onRemindMe with true and
                                // VOTING_NOT_USEFUL with false, and NONE does nothing. Each looks
                                // up the card at the holder's current adapterPosition.
                                when (action) {
                                    CardDropdownAction.DISMISS -> {
                                        actionHandler.onUsefulVote(
                                            currentList[adapterPosition],
                                            false
                                        )
                                    }

                                    CardDropdownAction.VOTING_USEFUL -> {
                                        actionHandler.onRemindMe(
                                            currentList[adapterPosition],
                                            true
                                        )
                                    }

                                    CardDropdownAction.VOTING_NOT_USEFUL -> {
                                        actionHandler.onRemindMe(
                                            currentList[adapterPosition],
                                            false
                                        )
                                    }

                                    CardDropdownAction.SNOOZE -> {
                                        actionHandler.onNotUsefulVote(
                                            currentList[adapterPosition],
                                            false
                                        )
                                    }

                                    CardDropdownAction.NONE -> {}
                                }
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            }
        }
    }

    inner class FooterViewHolder(
        itemView: View,
        private val context: Context
    ) : BaseCardViewHolder(itemView) {
        /**
         * Applies the theme's footer text style and colour before setting the string, so a reused
         * footer row always picks up the current theme.
         */
        fun bindFooter(footerText: String) {
            val messageView = itemView.findViewById<TextView>(Ids.footerMessage)

            val themeManager = renderer.getThemeManager()

            themeManager.applyTextStyling(
                messageView,
                Text.footerMessage,
                TextColor.footerMessage
            )

            messageView.text = footerText
        }
    }

    /**
     * An empty list produces no position-0 bind, so onBindFirstView is called here instead, after
     * the superclass has handled the list change.
     */
    override fun onCurrentListChanged(
        previousList: MutableList<Card>,
        currentList: MutableList<Card>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        if (currentList.isEmpty()) {
            onBindFirstView()
        }
    }

    /**
     * Each observer registered with the adapter is wrapped. Every event passes through unchanged
     * except removals, because getItemCount drops the footer as soon as no cards remain.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Wrap in our own and account for the footer view.
        super.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                observer.onChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                observer.onItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeChanged(
                positionStart: Int,
                itemCount: Int,
                payload: Any?
            ) {
                observer.onItemRangeChanged(positionStart, itemCount, payload)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                observer.onItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                observer.onItemRangeMoved(fromPosition, toPosition, itemCount)
            }

            // When a removal leaves no cards and a footer exists, the footer row is reported
            // removed too, so the observer's count matches getItemCount. For example, 3 cards plus
            // footer make 4 rows, and removing all 3 reports 4 removed from position 0, leaving 0.
            // ListAdapter updates currentList before dispatching, so this check sees the new list.
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                var effectiveItemCount = itemCount
                if (currentList.isEmpty() && hasFooter()) {
                    effectiveItemCount += 1
                }
                observer.onItemRangeRemoved(positionStart, effectiveItemCount)
            }
        })
    }

    /**
     * A two-stage completion overlay. First the card content fades out; then the tinted circle
     * grows and the tinted checkmark fades in. Each stage takes 300 ms, or 0 ms when not animated.
     * With animateCompleted true, the shrink-and-remove animation follows once the circle has
     * finished growing.
     */
    private fun playCompletionAnimation(
        view: View,
        card: Card,
        themeManager: ThemeManager,
        animated: Boolean = true,
        animateCompleted: Boolean = false
    ) {
        val cardContent = view.findViewById<ConstraintLayout>(Ids.cardContent)
        val completionCheckmark = view.findViewById<ImageView>(Ids.completionCheckmark)
        val completionCircle = view.findViewById<View>(Ids.completionCircle)

        val duration = if (animated) 300L else 0L

        completionCircle.background.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                themeManager.getBackgroundColor(BackgroundColor.cardCompletion),
                BlendModeCompat.SRC_IN
            )
        )
        completionCheckmark.setColorFilter(
            themeManager.getIconColor(IconColor.cardCompletion),
            PorterDuff.Mode.SRC_IN
        )

        // A cancelled ViewPropertyAnimator reports the cancel and then still calls onAnimationEnd.
        // This flag is set by a cancel such as the one in resetItemView, and it stops the second
        // stage from running on a view that has been reset.
        var isCancelled = false

        cardContent.animate().apply {
            alpha(0.0f)
            setDuration(duration)
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    isCancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (isCancelled) return
                    completionCircle.visibility = View.VISIBLE

                    // The circle's scale grows by the content's larger side in pixels, not to it,
                    // because scaleXBy adds to the current scale. Content of 400 x 250 takes a
                    // circle at scale 1 to scale 401 on both axes.
                    val targetSize =
                        (if (cardContent.height > cardContent.width) cardContent.height else cardContent.width).toFloat()
                    completionCheckmark.animate().apply {
                        alpha(1.0f)
                        setDuration(duration)
                    }
                    completionCircle.animate().apply {
                        scaleXBy(targetSize)
                        scaleYBy(targetSize)
                        setDuration(duration)
                        setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                if (animateCompleted) {
                                    animateCompleted(view, card, animated)
                                }
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Shrinks and fades the whole card after a delay equal to the duration: a 300 ms delay then a
     * 300 ms run, or 0 for both when not animated. The value runs from 1 to 0, and scale is 0.8 +
     * 0.2 x value, giving 1.0 at the start, 0.9 halfway and 0.8 at the end. Alpha equals the
     * value.
     */
    private fun animateCompleted(view: View, card: Card, animated: Boolean) {
        var hasInvokedRemoveHandler = false
        val baseCard = view.findViewById<CardView>(Ids.baseCard)
        val duration = if (animated) 300L else 0L
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.apply {
            this.duration = duration
            startDelay = duration
            addUpdateListener {
                val scale = 0.8f + (0.2f * it.animatedValue as Float)
                baseCard.scaleX = scale
                baseCard.scaleY = scale

                baseCard.alpha = it.animatedValue as Float
                // onCardDismissed is reported before the fade finishes: at fraction 0.50 in a
                // multi-card feed, otherwise at 0.95. The flag stops later frames from reporting
                // it again, so it fires at most once per animation.
                val fraction = if (aacStreamContainer.isMultiCardFeed) 0.50f else 0.95f
                if (it.animatedFraction >= fraction && !hasInvokedRemoveHandler) {
                    actionHandler.onCardDismissed(card)
                    hasInvokedRemoveHandler = true
                }
            }
            start()
        }
    }

    /**
     * Any non-null footer text, including an empty string, counts as having a footer.
     */
    private fun hasFooter(): Boolean {
        return footerText != null
    }

    /**
     * True only when dismiss is offered in the overflow menu and snooze, voteUp and voteDown are
     * not.
     */
    private fun hasOnlyCompleteAction(cardActions: CardActions): Boolean {
        return cardActions.dismiss.overflow
                && !cardActions.snooze.overflow
                && !cardActions.voteUp.overflow
                && !cardActions.voteDown.overflow
    }
}
