package subviewresult

import android.app.Activity
import android.content.Intent
import com.torradex.actioncards.feed.feature.subview.CardSubviewResult

/**
 * What a card subview returned: whether it was submitted or cancelled, and for a submission the
 * card it was for.
 */
data class CardSubviewResultData(
    val cardId: String?,
    val action: CardSubviewResult?,
) {
    companion object {
        /** Null unless the subview finished with RESULT_OK and an intent. */
        fun parseResult(resultCode: Int, data: Intent?): CardSubviewResultData? {
            if (resultCode != Activity.RESULT_OK || data == null) return null
            return CardSubviewResultData(
                cardId = data.getStringExtra("cardId"),
                action = data.getSerializableExtra("subviewResult") as? CardSubviewResult,
            )
        }
    }
}
