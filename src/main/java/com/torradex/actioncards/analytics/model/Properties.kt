/*
 * Carries the optional fields of one analytics event's properties, all defaulting to null. Its
 * companion factories each fill only the fields for one kind of event. Moshi serializes it through
 * PropertiesJsonAdapter using the @Json names. The factories turn CardActionSource and
 * FeedbackType values into fixed hyphenated strings, so the JSON holds those strings rather than
 * enum names.
 */
package com.torradex.actioncards.analytics.model

import com.torradex.actioncards.feed.feature.feedback.FeedbackType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cardaction.CardActionSource

@JsonClass(generateAdapter = true)
data class Properties(
    @Json(name = "subviewId") val subviewId: String? = null,
    @Json(name = "subviewTitle") val subviewTitle: String? = null,
    @Json(name = "subviewLevel") val subviewLevel: Int? = null,

    @Json(name = "linkMethod") val linkMethod: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "payload") val payload: Map<String, Any>? = null,

    @Json(name = "resolvedVariables") val resolvedVariables: Map<String, String>? = null,

    @Json(name = "reason") val reason: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "source") val source: String? = null,

    @Json(name = "path") val path: String? = null,
    @Json(name = "statusCode") val statusCode: Int? = null
) {
    companion object {
        /**
         * Every field stays null.
         */
        fun empty(): Properties {
            return Properties()
        }

        fun variables(runtimeVariables: Map<String, String>): Properties =
            Properties(resolvedVariables = runtimeVariables)

        /**
         * linkMethod is set to "url" even when url is null, so the event still records which link
         * kind was used.
         */
        fun url(
            url: String?
        ): Properties {
            return Properties(
                linkMethod = "url",
                url = url
            )
        }

        /**
         * Works like url() but tags linkMethod as "payload"; a null payload leaves only linkMethod
         * set.
         */
        fun payload(payload: Map<String, Any>?): Properties {
            return Properties(
                linkMethod = "payload",
                payload = payload
            )
        }

        fun source(source: CardActionSource): Properties {
            return Properties(
                source = sourceName(source)
            )
        }

        fun subview(
            subviewId: String?,
            subviewTitle: String?,
            subviewLevel: Int?
        ): Properties {
            return Properties(
                subviewId = subviewId,
                subviewTitle = subviewTitle,
                subviewLevel = subviewLevel
            )
        }

        /**
         * Combines a feedback reason, optional free text and where the action came from; source
         * uses the same strings as source().
         */
        fun feedback(feedbackType: FeedbackType, source: CardActionSource, message: String?): Properties {
            return Properties(
                reason = feedbackReason(feedbackType),
                message = message,
                source = sourceName(source)
            )
        }

        /**
         * There is no else branch, so a new FeedbackType case fails to compile until it gets a
         * string here; for example, TooOften maps to "too-often".
         */
        private fun feedbackReason(feedbackType: FeedbackType): String {
            return when (feedbackType) {
                FeedbackType.NotRelevant -> "not-relevant"
                FeedbackType.TooOften -> "too-often"
                FeedbackType.Other -> "other"
            }
        }

        /**
         * Shared by source() and feedback(); a new CardActionSource case must be given a string
         * here before the code compiles.
         */
        private fun sourceName(source: CardActionSource): String {
            return when (source) {
                CardActionSource.swipeMenu -> "swipe-menu"
                CardActionSource.overflowMenu -> "overflow-menu"
                CardActionSource.cardButton -> "card-button"
            }
        }
    }
}
