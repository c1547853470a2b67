/*
 * Holds the card fields sent with analytics data as a Moshi-serialized data class, with a factory
 * that turns two display flags into fixed text labels.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardContext (
    @Json(name = "cardInstanceId") val cardInstanceId: String? = null,
    @Json(name = "cardInstanceStatus") val cardInstanceStatus: String? = null,
    @Json(name = "cardPresentation") val cardPresentation: String? = null,
    @Json(name = "cardViewState") val cardViewState: String? = null,
) {

    companion object {


        /**
         * Each flag picks one of two labels, isTopView giving "topview" or "subview" and isBundle
         * giving "bundle" or "individual", while the id and status pass through unchanged.
         */
        fun create(cardInstanceId: String?, cardInstanceStatus: String?, isTopView: Boolean, isBundle: Boolean): CardContext {

            val presentation = if(isTopView)"topview" else "subview"
            val viewStage = if(isBundle) "bundle" else "individual"
            return  CardContext(cardInstanceId, cardInstanceStatus, viewStage, presentation)
        }

    }

}
