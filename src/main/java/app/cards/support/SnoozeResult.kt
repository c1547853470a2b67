/*
 * Builds a snooze result from an activity result intent, returning null unless the result is OK
 * and the intent carries a CardActionSource.
 */
package app.cards.support

import android.app.Activity
import android.content.Intent
import cardaction.CardActionSource

data class SnoozeResult(
    val snoozeDateTime: String?,
    val cardId: String,
    val source: CardActionSource
) {
    companion object {
        fun fromActivityResult(resultCode: Int, intent: Intent?): SnoozeResult? {
            if (resultCode != Activity.RESULT_OK || intent == null) return null

            // A result without a valid action source is ignored
            val source: CardActionSource = intent.getSerializableExtra("actionSource") as? CardActionSource
                ?: return null
            // A missing snoozeDateTime stays null, while a missing cardId becomes an empty string.
            return SnoozeResult(
                snoozeDateTime = intent.getStringExtra("snoozeDateTime"),
                cardId = intent.getStringExtra("cardId") ?: "",
                source = source
            )
        }
    }
}
