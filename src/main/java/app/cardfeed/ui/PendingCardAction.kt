/*
 * A card action awaiting its result, tagged by kind (snooze, dismiss or vote). Each kind stores
 * the card, the source of the action and an optional snooze time, which defaults to null for every
 * kind.
 */
package app.cardfeed.ui

import cardaction.CardActionSource
import com.torradex.actioncards.feed.data.model.Card
import org.threeten.bp.LocalDateTime

sealed class PendingCardAction(
    val card: Card,
    val source: CardActionSource,
    val snoozeDateTime: LocalDateTime?,
) {
    class SnoozeAction(
        card: Card,
        source: CardActionSource,
        snoozeDateTime: LocalDateTime? = null,
    ) : PendingCardAction(card, source, snoozeDateTime)

    class DismissAction(
        card: Card,
        source: CardActionSource,
        snoozeDateTime: LocalDateTime? = null,
    ) : PendingCardAction(card, source, snoozeDateTime)

    class VoteAction(
        card: Card,
        source: CardActionSource,
        snoozeDateTime: LocalDateTime? = null,
    ) : PendingCardAction(card, source, snoozeDateTime)
}
