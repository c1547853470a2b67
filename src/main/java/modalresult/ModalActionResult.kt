package modalresult

import android.app.Activity
import android.content.Intent
import com.torradex.actioncards.feed.feature.overlay.ModalActionType

/**
 * What the card's overflow overlay (ModalCardActionOverlay) returned: the card and the action
 * picked for it. A cancelled overlay gives no action and an empty card id.
 */
data class ModalActionResult(
    val cardId: String,
    val action: ModalActionType?,
) {
    companion object {
        fun parseResult(resultCode: Int, data: Intent?): ModalActionResult {
            if (resultCode != Activity.RESULT_OK || data == null) return ModalActionResult("", null)
            return ModalActionResult(
                cardId = data.getStringExtra("cardId") ?: "",
                action = data.getSerializableExtra("modalAction") as? ModalActionType,
            )
        }
    }
}
