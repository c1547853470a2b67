/*
 * Turns the Intent returned by the feedback screen into a parcelable FeedbackResult.
 * fromResultIntent reads the extras only when the result code is RESULT_OK and an action source
 * extra is present. In every other case it returns null.
 */
package com.torradex.actioncards.feed.feature.feedback

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import cardaction.CardActionSource
import kotlinx.parcelize.Parcelize

/**
 * Result data returned from the feedback flow.
 */
@Parcelize
data class FeedbackResult(
    val cardId: String,
    val feedbackType: FeedbackType,
    val message: String?,
    val source: CardActionSource,
) : Parcelable {
    companion object {
        /**
         * Extracts [FeedbackResult] from activity result intent.
         */
        fun fromResultIntent(
            resultCode: Int,
            data: Intent?,
        ): FeedbackResult? =
            if (resultCode == Activity.RESULT_OK) {
                // A missing or non-CardActionSource source ends parsing with null, so the
                // following lines can use data without a null check.
                val source = data?.getSerializableExtra("actionSource") as? CardActionSource ?: return null
                // A missing card id becomes an empty string rather than null.
                val cardId = data.getStringExtra("cardId") ?: ""
                val feedbackType = data.getSerializableExtra("feedbackType") as FeedbackType
                val feedbackMessage = data.getStringExtra("feedbackMessage")
                FeedbackResult(
                    cardId = cardId,
                    feedbackType = feedbackType,
                    message = feedbackMessage,
                    source = source,
                )
            } else {
                null
            }
    }
}
